/*
 * Finds the RecyclerView by id in the inflated layout and assigns it to an EncokokunanlarFragment.
 * unbind later clears that field and its own target reference, so it must run after the
 * constructor.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class EncokokunanlarFragment_ViewBinding implements Unbinder {
  public EncokokunanlarFragment target;

  @UiThread
  public EncokokunanlarFragment_ViewBinding(EncokokunanlarFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncokokunanlarFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
