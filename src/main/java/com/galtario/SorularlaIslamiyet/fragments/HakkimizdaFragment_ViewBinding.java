/*
 * Finds the WebView by id in the inflated layout and assigns it to a HakkimizdaFragment. unbind
 * clears that field and its own target reference, and calling unbind twice throws because target
 * is already null.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class HakkimizdaFragment_ViewBinding implements Unbinder {
  public HakkimizdaFragment target;

  @UiThread
  public HakkimizdaFragment_ViewBinding(HakkimizdaFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HakkimizdaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
