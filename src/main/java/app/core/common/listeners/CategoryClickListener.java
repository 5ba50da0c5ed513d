/*
 * Opens a tapped main category row as that category's content, passing the row's tid and the
 * fragment's activity to the app helper.
 */
package app.core.common.listeners;

import app.client.core.helpers.AppUtils;
import app.common.core.adapter.ItemAdapter;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.KategorilerFragment;

/**
 * A main category row opens its category content.
 */
public class CategoryClickListener implements ItemAdapter.OnItemClickListener {
    public KategorilerFragment fragment;

    public CategoryClickListener(KategorilerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ItemAdapter adapter, View view, int position) {
        // The position indexes adapter.items at tap time, so it must match the list shown;
        // getActivity() is null once the fragment is detached.
        AppUtils.instance.openCategory(fragment.getActivity(), adapter.items.get(position).tid);
    }
}
