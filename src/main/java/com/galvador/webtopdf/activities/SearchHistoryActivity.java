/*
 * Lists saved search history in a RecyclerView and swaps to an empty-state layout when there are
 * no entries; it also lets the user clear the history or reopen an entry. The ViewModel only
 * supplies the PdfDatabase; the activity builds a SearchHistoryListLiveData over that database and
 * observes it. Each emission replaces the adapter with a new SearchHistoryListener over the list.
 * Clearing stores a fresh job in the shared CoroutineJobHolder before creating ClearHistoryTask,
 * the same order onStart follows. Item taps arrive through the Callback interface and open
 * CreatePdfFromWebActivity with the entry's url and title.
 */
package com.galvador.webtopdf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvador.webtopdf.R;
import com.galvador.webtopdf.database.PdfDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.web.pdf.factory.PdfViewModelFactory;
import app.listener.SearchHistoryListener;
import app.model.SearchHistory;
import app.repository.ClearHistoryTask;
import app.repository.CoroutineJobHolder;
import app.repository.SearchHistoryListLiveData;
import app.util.AdBannerLoader;
import app.util.CoroutineUtilsKt;
import app.web.pdf.viewmodel.PdfViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class SearchHistoryActivity extends AppCompatActivity implements SearchHistoryListener.Callback {
    /**
     * Assigned in onCreate. Both reads below throw UninitializedPropertyAccessException if it is
     * still null.
     */
    public PdfViewModel viewModel;
    /**
     * Maps a view id to its View, created lazily by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_history);

        PdfDatabase pdfDatabase = PdfDatabase.getDatabase(this);
        // The factory passes the database into the ViewModel. The provider hands back the same
        // instance for this activity across configuration changes.
        ViewModel modelInstance = new ViewModelProvider(this, new PdfViewModelFactory(pdfDatabase)).get(PdfViewModel.class);
        Intrinsics.checkNotNullExpressionValue(modelInstance, "ViewModelProvider(this, \u2026PdfViewModel::class.java)");
        this.viewModel = (PdfViewModel)modelInstance;

        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerViewHistory);
        // Tells RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself for them.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Fetched again through the cache, so this is the same view object as above.
        recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerViewHistory);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerViewHistory");
        recyclerView.setLayoutManager(linearLayoutManager);

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        PdfViewModel vm = viewModel;

        PdfDatabase database = vm.database;
        Intrinsics.checkNotNullParameter(database, "mhtmlDatabase");
        // A new LiveData is built on every onCreate. It is observed with this activity as owner,
        // so updates stop once the activity is destroyed.
        SearchHistoryListLiveData historyLiveData = new SearchHistoryListLiveData(database);

        historyLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List)value;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // A non-empty list hides the empty-state layout and shows the list. An empty list
                // does the reverse in the else branch.
                if (!list.isEmpty()) {
                    LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                    Intrinsics.checkNotNullExpressionValue(layoutNoSearchHistory, "layoutNoSearchHistory");
                    layoutNoSearchHistory.setVisibility(View.GONE);

                    RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.checkNotNullExpressionValue(recyclerViewHistory, "recyclerViewHistory");
                    recyclerViewHistory.setVisibility(View.VISIBLE);

                    // A new adapter is built for each emission, so the view always shows the
                    // latest full list.
                    SearchHistoryListener listener = new SearchHistoryListener(list, SearchHistoryActivity.this);
                    RecyclerView historyView = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.checkNotNullExpressionValue(historyView, "recyclerViewHistory");
                    historyView.setAdapter(listener);
                } else {
                    LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                    Intrinsics.checkNotNullExpressionValue(layoutNoSearchHistory, "layoutNoSearchHistory");
                    layoutNoSearchHistory.setVisibility(View.VISIBLE);

                    RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.checkNotNullExpressionValue(recyclerViewHistory, "recyclerViewHistory");
                    recyclerViewHistory.setVisibility(View.GONE);
                }

            }
        });

        ((TextView)this.findCachedView(R.id.tvClearHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PdfViewModel vm = viewModel;

                PdfDatabase database = vm.database;
                Intrinsics.checkNotNullParameter(database, "mhtmlDatabase");
                // The shared job is replaced before ClearHistoryTask is created, the same order
                // onStart uses before the history is observed.
                CoroutineJobHolder.job = CoroutineUtilsKt.newJob(null);
                ClearHistoryTask historyLiveData = new ClearHistoryTask(database);

                // Any emission from the clear task switches to the empty-state layout, whatever
                // its value, without checking for remaining entries.
                historyLiveData.observe(SearchHistoryActivity.this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                        Intrinsics.checkNotNullExpressionValue(layoutNoSearchHistory, "layoutNoSearchHistory");
                        layoutNoSearchHistory.setVisibility(View.VISIBLE);

                        RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                        Intrinsics.checkNotNullExpressionValue(recyclerViewHistory, "recyclerViewHistory");
                        recyclerViewHistory.setVisibility(View.GONE);
                    }
                });
            }
        });
        // The banner is requested last, after all listeners and observers are in place.
        LinearLayout layoutAdContainer = (LinearLayout)this.findCachedView(R.id.layoutAdContainer);
        Intrinsics.checkNotNullExpressionValue(layoutAdContainer, "layoutAdContainer");
        AdBannerLoader.loadBanner(this, layoutAdContainer);
    }

    /** The history reloads on each start, under a fresh job: the previous load completed the last one. */
    @Override
    public void onStart() {
        CoroutineJobHolder.job = CoroutineUtilsKt.newJob(null);
        super.onStart();
    }

    @Override
    public void onHistoryItemClick(SearchHistory item) {
        // Throws if the adapter delivers a null item.
        Intrinsics.checkNotNullParameter(item, "item");
        Intent intent = new Intent(this, CreatePdfFromWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entry's url and title travel as extras under the keys "url" and "title".
        intent.putExtra("url", item.url);
        intent.putExtra("title", item.title);
        startActivity(intent);
    }

    /**
     * Works like MainActivity's lookup: a missing id caches null and is looked up again on every
     * call.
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
}
