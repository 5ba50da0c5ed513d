/*
 * A tap on a favourite row's child control takes that row out of the adapter's list, deletes its
 * stored favourite by node id and animates the removal.
 */
package app.core.common.listeners;

import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ListItem;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;

/**
 * A favourite row's remove control deletes it from the list and the database.
 */
public class FavoriteItemChildClickListener implements ItemAdapter.OnItemChildClickListener {
    public FavorilerFragment fragment;

    public FavoriteItemChildClickListener(FavorilerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(ItemAdapter adapter, View view, int position) {
        ListItem item = adapter.items.remove(position);
        FavoriteRecord.delete(item.node.nid);
        // The item leaves adapter.items before this call, so the adapter's count already matches
        // when the view is told that a row left this position.
        adapter.notifyItemRemoved(position);
    }
}
