/*
 * Sets the activity's recycler and swipe-refresh fields from the views with ids recyclerView and
 * swipeLayout in a source view, and sets them back to null on unbind.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class IcerikListeleActivity_ViewBinding implements Unbinder {
    public IcerikListeleActivity target;

    public IcerikListeleActivity_ViewBinding(IcerikListeleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, so the
        // layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IcerikListeleActivity target = this.target;
        // Unbind is allowed once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
