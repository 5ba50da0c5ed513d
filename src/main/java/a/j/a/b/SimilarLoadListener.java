package a.j.a.b;

import app.client.core.adapters.ListAdapter;
import app.client.core.helpers.AppUtils;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * Set in the similar list's section-row slot: a tapped section row opens its category.
 */
public class SimilarLoadListener implements ListAdapter.OnItemClickListener {
    public NodeSoruActivity activity;

    public SimilarLoadListener(NodeSoruActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
        AppUtils.instance.openCategory(activity, adapter.items.get(position).tid);
    }
}
