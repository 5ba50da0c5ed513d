/*
 * Finds the LinearLayout by id in the inflated layout and assigns it to an OfflineKullanFragment,
 * which must happen before rows are added to it. unbind clears that field and its target, and
 * throws IllegalStateException if called again.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class OfflineKullanFragment_ViewBinding implements Unbinder {
  public OfflineKullanFragment target;

  @UiThread
  public OfflineKullanFragment_ViewBinding(OfflineKullanFragment target, View source) {
    this.target = target;

    target.llcontainer = Utils.findRequiredViewAsType(source, R.id.llcontainer, "field 'llcontainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineKullanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llcontainer = null;
  }
}
