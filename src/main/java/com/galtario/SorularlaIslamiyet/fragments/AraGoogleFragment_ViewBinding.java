/*
 * Binds AraGoogleFragment.mwebview to the WebView with id webView, and throws if the layout lacks
 * it. unbind clears the field, and unbinding a second time throws IllegalStateException.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;

public class AraGoogleFragment_ViewBinding implements Unbinder {
  public AraGoogleFragment target;

  public AraGoogleFragment_ViewBinding(AraGoogleFragment target, View source) {
    this.target = target;

    target.mwebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mwebview'", WebView.class);
  }

  @Override
  public void unbind() {
    AraGoogleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwebview = null;
  }
}
