package app.core.common.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;

/**
 * Pull to refresh loads the favourites again from the first page.
 */
public class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public FavorilerFragment fragment;

    public FavoritesRefreshListener(FavorilerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.allLoaded = false;
        fragment.loadFavorites();
    }
}
