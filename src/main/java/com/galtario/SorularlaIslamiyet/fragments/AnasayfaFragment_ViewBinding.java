/*
 * Binds AnasayfaFragment.recyclerView to the view with id recyclerView in the given layout, and
 * throws if that view is absent. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class AnasayfaFragment_ViewBinding implements Unbinder {
  public AnasayfaFragment target;

  public AnasayfaFragment_ViewBinding(AnasayfaFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnasayfaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
