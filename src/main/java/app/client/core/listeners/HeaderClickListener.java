/*
 * Builds an IcerikListeleActivity intent from the tapped header row and starts it through the
 * fragment. The row's contentSource supplies the list kind, and its title becomes the screen
 * title.
 */
package app.client.core.listeners;

import app.client.core.adapters.ListAdapter;
import app.common.core.model.ListItem;

import android.content.Intent;
import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;
import com.galtario.SorularlaIslamiyet.fragments.AnasayfaFragment;

/**
 * A home section header opens the content list of its kind.
 */
public class HeaderClickListener implements ListAdapter.OnItemClickListener {
    public AnasayfaFragment fragment;

    public HeaderClickListener(AnasayfaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
        ListItem item = adapter.items.get(position);
        Intent intent = new Intent(fragment.getActivity(), IcerikListeleActivity.class);
        // Header rows need a non-null contentSource, because name() is called on it. The
        // constant's name is sent as text.
        intent.putExtra("key", item.contentSource.name());
        intent.putExtra("title", item.title);
        fragment.startActivity(intent);
    }
}
