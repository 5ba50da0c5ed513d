package app.core.common.listeners;

import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;

/**
 * Names the favourites screen that a loaded page goes to.
 */
public class FavoritesLoadCallback implements FavorilerFragment.LoadListener {
    public FavorilerFragment fragment;

    public FavoritesLoadCallback(FavorilerFragment fragment) {
        this.fragment = fragment;
    }
}
