/*
 * Shows the user's favorite records in a paged list with pull-to-refresh and load-more.
 * onActivityCreated wires the RecyclerView, the FavoritesAdapter and the refresh, load-more and
 * click listeners, then calls loadFavorites for page 0. Each load starts a PageLoaderThread that
 * waits 800 ms and then, on the main thread, reads one page of 30 records and sets allLoaded when
 * the page is short. It then replaces or appends the adapter's items depending on whether
 * filter.page is page 0. The fragment's filter, allLoaded flag and adapter are shared state, read
 * and changed by the loader's callback.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.core.common.adapters.FavoritesAdapter;
import app.core.common.listeners.FavoriteItemChildClickListener;
import app.core.common.listeners.FavoriteItemClickListener;
import app.core.common.listeners.FavoritesLoadCallback;
import app.core.common.listeners.FavoritesLoadMoreListener;
import app.core.common.listeners.FavoritesRefreshListener;
import app.core.common.models.ItemsCallback;
import app.common.core.model.ListItem;
import app.core.common.models.PageFilter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;

import java.util.ArrayList;
import java.util.List;

public class FavorilerFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by the loader when a page returns fewer than 30 records. Once it is true, later loads
     * deliver an empty list without querying, and load-more is ended instead of completed.
     */
    public boolean allLoaded = false;
    public static final int INITIAL_PAGE = 0;
    /**
     * Holds the current page index. loadFavorites resets it to INITIAL_PAGE, and nextPage advances
     * it after each delivered page, so it decides whether a result replaces or appends.
     */
    public PageFilter filter = new PageFilter();

    public FavoritesAdapter adapter;

    public FavorilerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts empty; the first page fills it through setItems once the loader calls back.
        adapter = new FavoritesAdapter(new ArrayList<ListItem>());

        adapter.isFavoriteList = true;

        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //set the refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));


        // Load-more is wired to the adapter's helper returned by getLoadMore().
        adapter.getLoadMore().listener = new FavoritesLoadMoreListener(this);
        // These settings belong to the adapter's load-more helper. loadFavorites disables it again
        // while page 0 loads, and the loader's callback re-enables it.
        adapter.getLoadMore().setEnabled(true);
        adapter.getLoadMore().autoLoad = true;
        adapter.getLoadMore().loadWhenNotFull = false;

        adapter.onItemClickListener = new FavoriteItemClickListener(this);
        adapter.onItemChildClickListener = new FavoriteItemChildClickListener(this);

        //load first page
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner switched on just before this call is switched off by the loader's callback
        // when the page arrives.
        loadFavorites();
    }

    public final void loadFavorites() {
        // Disabled so that a load-more cannot start while the first page is loading; the callback
        // enables it again.
        adapter.getLoadMore().setEnabled(false);

        // Resets to page 0 and clears allLoaded, so a refresh replaces the list instead of
        // appending to it and the pages after it load again.
        filter.page = INITIAL_PAGE;
        allLoaded = false;
        // The page is copied into the thread's own int field at construction, so later changes to
        // filter.page do not affect this load.
        new PageLoaderThread(this, filter.page, new FavoritesLoadCallback(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favoriler, container, false);
        // Assigns the @BindView fields from rootView. They stay null until this runs, and
        // onActivityCreated depends on them.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * A marker with no methods. The loader casts the listener to FavoritesLoadCallback, so only
     * that type works where a LoadListener is passed.
     */
    public static interface LoadListener {
    }

    /**
     * Loads one page of favorites. It sleeps 800 ms off the main thread, then posts both the query
     * and the adapter update to the main looper, so the database read and every view change run on
     * the UI thread.
     */
    public static class PageLoaderThread extends Thread {
        public Handler handler;
        public int page;
        public FavorilerFragment fragment;
        public LoadListener listener;

        public PageLoaderThread(FavorilerFragment fragment, int page, LoadListener listener) {
            this.fragment = fragment;
            this.page = page;
            this.listener = listener;
            // Bound to the main looper, so the posted Runnable runs on the UI thread whichever
            // thread built the loader.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            try {
                // An interruption only ends the wait early; the load still goes on.
                Thread.sleep(800);
            } catch (InterruptedException ex) {

            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Applies a loaded page to the fragment reached through the listener's
                    // fragment field, not through the thread's own fragment field.
                    ItemsCallback callback = new ItemsCallback() {
                        @Override
                        public void onItemsLoaded(List<ListItem> records) {

                            FavoritesLoadCallback loadCallback = (FavoritesLoadCallback)listener;
                            loadCallback.fragment.mSwipeRefreshLayout.setRefreshing(false);
                            loadCallback.fragment.adapter.getLoadMore().setEnabled(true);

                            // A result for page 0 replaces the adapter's items, so a refresh
                            // discards the old rows; any later page is appended.
                            boolean isFirstPage = loadCallback.fragment.filter.page == FavorilerFragment.INITIAL_PAGE;
                            if (isFirstPage) {
                                //replace items
                                loadCallback.fragment.adapter.setItems(records);
                            } else {
                                //add items
                                loadCallback.fragment.adapter.addItems(records);
                            }
                            //check if last page
                            if (loadCallback.fragment.allLoaded) {
                                // Once allLoaded is true, load-more is ended rather than
                                // completed, for example after a page of 12 records.
                                loadCallback.fragment.adapter.getLoadMore().end();
                            } else{
                                loadCallback.fragment.adapter.getLoadMore().complete();
                            }

                            // Advances the page after every delivery, including the empty one sent
                            // once allLoaded is true.
                            loadCallback.fragment.filter.nextPage();
                        }
                    };

                    // Once all pages are loaded, an empty list is delivered and the query below
                    // does not run.
                    if (fragment.allLoaded) {
                        //last page
                        callback.onItemsLoaded(new ArrayList<ListItem>());
                        return;
                    }

                    List<ListItem> records = new ArrayList<ListItem>();

                    // Reads the page stored in this thread, at 30 records per page, and wraps each
                    // FavoriteRecord in a ListItem for the adapter.
                    List<FavoriteRecord> items = FavoriteRecord.sayfayaGoreFavoriVer(page, 30);
                    for (FavoriteRecord record : items) {
                        records.add(new ListItem(record));
                    }

                    // detect if we load the last page
                    if ( items.size() < 30) {
                        // last page
                        fragment.allLoaded = true;
                    }

                    // Example: 75 favorites give pages of 30, 30 and 15, and the third page sets
                    // allLoaded before delivery. With 60 favorites, both pages hold 30 and leave
                    // it false, so a third load returns 0 records, which then sets it.
                    callback.onItemsLoaded(records);
                }
            });
        }
    }


}
