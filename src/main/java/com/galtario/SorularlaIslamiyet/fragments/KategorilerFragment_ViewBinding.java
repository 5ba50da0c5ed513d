/*
 * Finds the RecyclerView by id in the inflated layout and assigns it to a KategorilerFragment.
 * unbind clears that field and the target reference, and throws IllegalStateException when called
 * a second time, since target is then null.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class KategorilerFragment_ViewBinding implements Unbinder {
  public KategorilerFragment target;

  @UiThread
  public KategorilerFragment_ViewBinding(KategorilerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KategorilerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
