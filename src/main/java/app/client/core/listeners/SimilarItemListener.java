/*
 * Keeps the activity to open screens from. It reads the tapped row's node from the adapter and
 * leaves AppLinkHandler to choose the screen by the node's type.
 */
package app.client.core.listeners;

import app.client.core.adapters.ListAdapter;
import app.client.core.helpers.AppLinkHandler;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * A tapped similar question opens its screen.
 */
public class SimilarItemListener implements ListAdapter.OnItemClickListener {
    public NodeSoruActivity activity;

    public SimilarItemListener(NodeSoruActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
        // The similar list holds content rows only, so node is expected to be set on every row
        // tapped here.
        AppLinkHandler.instance.open(activity, adapter.items.get(position).node);
    }
}
