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

import f.b.c.h_2;
import f.n.ViewModelStore;
import f.n.p;
import f.n.v;
import f.n.w;
import f.n.x;
import f.n.z;

import app.factory.PdfViewModelFactory;
import app.listener.SearchHistoryListener;
import app.model.SearchHistory;
import app.repository.ClearHistoryTask;
import app.repository.CoroutineJobHolder;
import app.repository.SearchHistoryListLiveData;
import app.util.AdBannerLoader;
import app.util.CoroutineUtilsKt;
import app.viewmodel.PdfViewModel;

import i.l.b.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SearchHistoryActivity extends h_2 implements SearchHistoryListener.Callback {
    public PdfViewModel viewModel;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_history);

        PdfDatabase instance = PdfDatabase.instance;
        PdfDatabase pdfDatabase = PdfDatabase.getDatabase(this);
        w factory = (w)(new PdfViewModelFactory(pdfDatabase));

        v modelInstance;
        ViewModelStore store = this.k();

        String canonicalName = PdfViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key;
        key = "androidx.lifecycle.ViewModelProvider.DefaultKey" + ':' + canonicalName;
        modelInstance = (v)store.a.get(key);
        if (PdfViewModel.class.isInstance(modelInstance)) {
            if (factory instanceof z) {
                Objects.requireNonNull((z)factory);
            }
        } else {
            modelInstance = factory instanceof x ? ((x)factory).b(key, PdfViewModel.class) : factory.a(PdfViewModel.class);
            v previous = (v)store.a.put(key, modelInstance);
            if (previous != null) {
                previous.a();
            }
        }

        Intrinsics.d(modelInstance, "ViewModelProvider(this, \u2026PdfViewModel::class.java)");
        this.viewModel = (PdfViewModel)modelInstance;

        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerViewHistory);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerViewHistory);
        Intrinsics.d(recyclerView, "recyclerViewHistory");
        recyclerView.setLayoutManager(linearLayoutManager);

        if (viewModel == null) {
            Intrinsics.i("viewModel");
            throw null;
        }

        PdfViewModel vm = viewModel;

        PdfDatabase database = vm.database;
        Intrinsics.e(database, "mhtmlDatabase");
        CoroutineJobHolder.job = CoroutineUtilsKt.newJob(null, 1, null);
        SearchHistoryListLiveData historyLiveData = new SearchHistoryListLiveData(database);

        historyLiveData.d(this, new p() {
            @Override
            public void a(Object value) {
                List list = (List)value;
                Intrinsics.d(list, "it");
                if (!list.isEmpty()) {
                    LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                    Intrinsics.d(layoutNoSearchHistory, "layoutNoSearchHistory");
                    layoutNoSearchHistory.setVisibility(8);

                    RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.d(recyclerViewHistory, "recyclerViewHistory");
                    recyclerViewHistory.setVisibility(0);

                    SearchHistoryListener listener = new SearchHistoryListener(list, SearchHistoryActivity.this);
                    RecyclerView historyView = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.d(historyView, "recyclerViewHistory");
                    historyView.setAdapter(listener);
                } else {
                    LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                    Intrinsics.d(layoutNoSearchHistory, "layoutNoSearchHistory");
                    layoutNoSearchHistory.setVisibility(0);

                    RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                    Intrinsics.d(recyclerViewHistory, "recyclerViewHistory");
                    recyclerViewHistory.setVisibility(8);
                }

            }
        });

        ((TextView)this.findCachedView(R.id.tvClearHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (viewModel == null) {
                    Intrinsics.i("viewModel");
                    throw null;
                }
                PdfViewModel vm = viewModel;

                PdfDatabase database = vm.database;
                Intrinsics.e(database, "mhtmlDatabase");
                CoroutineJobHolder.job = CoroutineUtilsKt.newJob(null, 1, null);
                ClearHistoryTask historyLiveData = new ClearHistoryTask(database);

                historyLiveData.d(SearchHistoryActivity.this, new p() {
                    @Override
                    public void a(Object value) {
                        Long result = (Long)value;

                        LinearLayout layoutNoSearchHistory = (LinearLayout)findCachedView(R.id.layoutNoSearchHistory);
                        Intrinsics.d(layoutNoSearchHistory, "layoutNoSearchHistory");
                        layoutNoSearchHistory.setVisibility(0);

                        RecyclerView recyclerViewHistory = (RecyclerView)findCachedView(R.id.recyclerViewHistory);
                        Intrinsics.d(recyclerViewHistory, "recyclerViewHistory");
                        recyclerViewHistory.setVisibility(8);
                    }
                });
            }
        });
        LinearLayout layoutAdContainer = (LinearLayout)this.findCachedView(R.id.layoutAdContainer);
        Intrinsics.d(layoutAdContainer, "layoutAdContainer");
        AdBannerLoader.loadBanner(this, layoutAdContainer);
    }

    @Override
    public void onHistoryItemClick(SearchHistory item) {
        Intrinsics.e(item, "item");
        Intent intent = new Intent(this, CreatePdfFromWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", item.url);
        intent.putExtra("title", item.title);
        startActivity(intent);
    }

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
