/*
 * Fills the five view fields of CerceveActivity from a source view by id and type, and unbind
 * nulls them again so the views are not held after the activity is destroyed.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.galtario.SorularlaIslamiyet.R;
import com.google.android.material.navigation.NavigationView;

public class CerceveActivity_ViewBinding implements Unbinder {
  public CerceveActivity target;

  public CerceveActivity_ViewBinding(CerceveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.araTavsiyeView = Utils.findRequiredViewAsType(source, R.id.etAra, "field 'araTavsiyeView'", FloatingSearchView.class);
    target.llaracontainer = Utils.findRequiredViewAsType(source, R.id.llaracontainer, "field 'llaracontainer'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    CerceveActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.araTavsiyeView = null;
    target.llaracontainer = null;
  }
}
