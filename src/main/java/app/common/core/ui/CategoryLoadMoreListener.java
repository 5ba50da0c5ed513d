package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Set in the adapter's child-click slot: a tap on a row's child acts like a tap on the row.
 */
public class CategoryLoadMoreListener implements ItemAdapter.OnItemChildClickListener {
    public KategoriIcerigiActivity activity;

    public CategoryLoadMoreListener(KategoriIcerigiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(ItemAdapter adapter, View view, int position) {
        adapter.f.onItemClick(adapter, view, position);
    }
}
