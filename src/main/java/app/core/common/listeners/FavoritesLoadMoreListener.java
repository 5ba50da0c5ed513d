package app.core.common.listeners;

import app.common.core.adapter.ItemAdapter;

import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;

/**
 * Loads the next page of favourites when the end of the list shows.
 */
public class FavoritesLoadMoreListener implements ItemAdapter.OnLoadMoreListener {
    public FavorilerFragment fragment;

    public FavoritesLoadMoreListener(FavorilerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        new FavorilerFragment.PageLoaderThread(fragment, fragment.filter.page, new FavoritesLoadCallback(fragment)).start();
    }
}
