package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Set in the adapter's child-click slot: the list's rows have no child that takes a tap, so it
 * has nothing to do.
 */
public class CategoryItemChildClickListener implements ItemAdapter.OnItemChildClickListener {
    public CategoryItemChildClickListener(KategoriIcerigiActivity activity) {
    }

    @Override
    public void onItemChildClick(ItemAdapter adapter, View view, int position) {
    }
}
