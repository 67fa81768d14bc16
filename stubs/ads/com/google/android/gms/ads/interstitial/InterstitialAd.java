// Stand-in for Google Mobile Ads (not served by any registry here): the members this app calls.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in: a full-screen ad. No ad is served: every load reports failure to its callback. */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails at once, synchronously; the real load answers later.
        callback.onAdFailedToLoad(new LoadAdError("No ad to show (stand-in)"));
    }
}
