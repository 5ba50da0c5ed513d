/*
 * Finds the list and the swipe-refresh layout of a FavorilerFragment by id in the inflated view
 * and assigns them to the fragment; unbind detaches them again. The constructor must run before
 * the fragment uses either field. unbind nulls both fields and its target, so a second call throws
 * IllegalStateException.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class FavorilerFragment_ViewBinding implements Unbinder {
  public FavorilerFragment target;

  @UiThread
  public FavorilerFragment_ViewBinding(FavorilerFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, at bind time, rather than later in
    // onActivityCreated.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorilerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
