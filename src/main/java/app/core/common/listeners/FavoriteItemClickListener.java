/*
 * Opens the screen of a tapped favourite row by handing that row's node to the app's link handler
 * with the fragment's activity.
 */
package app.core.common.listeners;

import app.client.core.helpers.AppLinkHandler;
import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;

/**
 * A favourite row opens its screen.
 */
public class FavoriteItemClickListener implements ItemAdapter.OnItemClickListener {
    public FavorilerFragment fragment;

    public FavoriteItemClickListener(FavorilerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ItemAdapter adapter, View view, int position) {
        // The position is read from adapter.items at tap time, so rows already removed are no
        // longer counted.
        AppLinkHandler.instance.open(fragment.getActivity(), adapter.items.get(position).node);
    }
}
