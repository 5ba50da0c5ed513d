/*
 * Sets the category activity's recycler and swipe-refresh fields from the views with ids
 * recyclerView and swipeLayout in a source view, and sets both to null on unbind.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class KategoriIcerigiActivity_ViewBinding implements Unbinder {
    public KategoriIcerigiActivity target;

    public KategoriIcerigiActivity_ViewBinding(KategoriIcerigiActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes findRequiredViewAsType fail, so the layout
        // must hold both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        KategoriIcerigiActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
