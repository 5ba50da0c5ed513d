package app.client.core.listeners;

import app.client.core.adapters.ListAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * Set in the similar list's section-row slot: that list holds questions alone, so it has nothing
 * to do.
 */
public class SimilarSectionClickListener implements ListAdapter.OnItemClickListener {
    public SimilarSectionClickListener(NodeSoruActivity activity) {
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
    }
}
