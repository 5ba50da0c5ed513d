package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Set in the adapter's child-click slot: a tap on a row's child opens the row like a tap on it.
 */
public class LoadMoreListener implements ItemAdapter.OnItemChildClickListener {
    public IcerikListeleActivity activity;

    public LoadMoreListener(IcerikListeleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(ItemAdapter adapter, View view, int position) {
        adapter.f.onItemClick(adapter, view, position);
    }
}
