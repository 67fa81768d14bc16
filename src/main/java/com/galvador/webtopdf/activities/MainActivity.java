/*
 * Home screen that wires four menu layouts to click listeners, shows a banner ad and starts
 * loading an interstitial ad. The static open* helpers take the activity as an argument and do the
 * navigation. Bookmarks and search history always open directly. Creating or viewing PDFs opens
 * directly on API 29 and above; below that, Dexter first requests external storage read and write
 * permission and hands the result to a permission listener. View lookups go through
 * findCachedView, and both ad fields are cleared by onDestroy or clearAds.
 */
package com.galvador.webtopdf.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.karumi.dexter.Dexter;
import com.galvador.webtopdf.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.print.BookmarkClickListener;
import app.print.CreateMhtClickListener;
import app.print.SearchHistoryClickListener;
import app.print.StoragePermissionListener;
import app.print.ViewMhtClickListener;
import app.print.ViewPermissionListener;

import app.util.AdBannerLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Only the load callback sets this field. It stays null until an ad loads and is set back to
     * null when a load fails, so readers must null-check it.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public int counter;
    /**
     * Maps a view id to the View found for it. It is created lazily on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Builds a fresh request, stores it in adRequest and starts an asynchronous load. The ad
     * arrives later through the callback, so interstitialAd is not yet set when this method
     * returns.
     */
    public final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        this.adRequest = adRequestBuilder.build();

        String adUnitId = getString(R.string.interstitial_ad);
        AdRequest request = this.adRequest;
        // Throws if the field is null. It was assigned just above, so this check only guards the
        // read back from the field.
        Intrinsics.checkNotNull(request);
        InterstitialAd.load(this, adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");

                // A failed load leaves no ad at all rather than keeping an earlier one.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                InterstitialAd _interstitialAd = loadedAd;
                Intrinsics.checkNotNullParameter(_interstitialAd, "_interstitialAd");
                interstitialAd = _interstitialAd;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout layoutAdContainer = (LinearLayout) findCachedView(R.id.layoutAdContainer);
        // Throws a NullPointerException if the inflated layout has no view with this id, before
        // any listener is attached.
        Intrinsics.checkNotNullExpressionValue(layoutAdContainer, "layoutAdContainer");
        AdBannerLoader.loadBanner(this, layoutAdContainer);
        ((LinearLayout) findCachedView(R.id.layoutCreateMHT)).setOnClickListener(new CreateMhtClickListener(this));
        ((LinearLayout) findCachedView(R.id.layoutViewMHT)).setOnClickListener(new ViewMhtClickListener(this));
        ((LinearLayout) findCachedView(R.id.layoutViewBookmark)).setOnClickListener(new BookmarkClickListener(this));
        ((LinearLayout) findCachedView(R.id.layoutSearchHistory)).setOnClickListener(new SearchHistoryClickListener(this));

        // Called last in onCreate; the ad loads in the background, so the menu listeners are
        // already active.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both ad references once the activity is gone, so a later callback finds nothing to
        // show.
        interstitialAd = null;
        adRequest = null;
    }

    /**
     * Calls findViewById only when the cache has no non-null view for the id. A missing id stores
     * null, and get then returns null, so that id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final void openCreatePdf(MainActivity activity) {
        // API 29 and above skip the storage permission request and start the screen at once.
        boolean android10 = Build.VERSION.SDK_INT >= 29;

        if (android10) {
            Intent intent = new Intent(activity, CreatePdfFromWebActivity.class);
            // NEW_TASK together with CLEAR_TOP reuses an existing instance in the task and clears
            // the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Below API 29 nothing is started here. The outcome of the request for both
            // permissions goes to StoragePermissionListener.
            Dexter.withContext(activity)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .withListener(new StoragePermissionListener(activity))
                    .check();
        }
    }

    public static final void openViewPdfFiles(MainActivity activity) {
        boolean android10 = Build.VERSION.SDK_INT >= 29;
        if (android10) {
            Intent intent = new Intent(activity, ViewPdfFilesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Same permission flow as openCreatePdf, but the outcome goes to
            // ViewPermissionListener.
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .withListener(new ViewPermissionListener(activity))
                    .check();
        }
    }

    public static final void openBookmarks(MainActivity activity) {
        Intent intent = new Intent(activity, BookMarkListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static final void openSearchHistory(MainActivity activity) {
        Intent intent = new Intent(activity, SearchHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Has the same effect as the reset in onDestroy, and other code can call it with the activity
     * passed in.
     */
    public static final void clearAds(MainActivity activity) {
        activity.interstitialAd = null;
        activity.adRequest = null;
    }
}
