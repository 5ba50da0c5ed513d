package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Set in the adapter's child-click slot: the list's rows have no child that takes a tap, so it
 * has nothing to do.
 */
public class ItemChildClickListener implements ItemAdapter.OnItemChildClickListener {
    public ItemChildClickListener(IcerikListeleActivity activity) {
    }

    @Override
    public void onItemChildClick(ItemAdapter adapter, View view, int position) {
    }
}
