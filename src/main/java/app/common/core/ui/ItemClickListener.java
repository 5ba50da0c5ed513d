/*
 * Opens the record behind a tapped row of the content list screen, passing that row's node to the
 * shared link handler.
 */
package app.common.core.ui;

import app.client.core.helpers.AppLinkHandler;
import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * A tapped row opens its record's screen.
 */
public class ItemClickListener implements ItemAdapter.OnItemClickListener {
    public IcerikListeleActivity activity;

    public ItemClickListener(IcerikListeleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemAdapter adapter, View view, int position) {
        // position indexes adapter.items directly, so it must match the adapter's current list.
        AppLinkHandler.instance.open(activity, adapter.items.get(position).node);
    }
}
