/*
 * Takes the tapped row's node from the adapter and lets AppLinkHandler choose the video, audio or
 * question screen for it, started from the fragment's activity.
 */
package app.client.core.listeners;

import app.client.core.adapters.ListAdapter;
import app.client.core.helpers.AppLinkHandler;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.AnasayfaFragment;

/**
 * A home entry opens its screen.
 */
public class ItemClickListener implements ListAdapter.OnItemClickListener {
    public AnasayfaFragment fragment;

    public ItemClickListener(AnasayfaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
        // Only content rows reach this listener, because ListAdapter sends rows with a sectionType
        // to the section listener.
        AppLinkHandler.instance.open(fragment.getActivity(), adapter.items.get(position).node);
    }
}
