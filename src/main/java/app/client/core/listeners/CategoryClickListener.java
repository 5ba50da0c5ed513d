/*
 * Looks up the tapped row in the adapter's own items list and passes that row's tid, together with
 * the fragment's host activity, to AppUtils.openCategory.
 */
package app.client.core.listeners;

import app.client.core.adapters.ListAdapter;
import app.client.core.helpers.AppUtils;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.EncokokunanlarFragment;

/**
 * A category or subcategory row of the question categories opens its category content.
 */
public class CategoryClickListener implements ListAdapter.OnItemClickListener {
    public EncokokunanlarFragment fragment;

    public CategoryClickListener(EncokokunanlarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ListAdapter adapter, View view, int position) {
        // getActivity() is null while the fragment is detached. The position is the one the
        // adapter's click handler passes in.
        AppUtils.instance.openCategory(fragment.getActivity(), adapter.items.get(position).tid);
    }
}
