/*
 * Binds NodeSoruActivity's views and attaches its three click handlers, then undoes both in
 * unbind. The category buttons open the record's category or its most-curious list, and the
 * similar-questions button starts a fetch whose result SimilarFetchCallback handles. Binding runs
 * right after setContentView in onCreate, so the handlers exist before node and category are
 * filled, and they read those fields only at click time.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.client.core.listeners.SimilarFetchCallback;
import app.common.core.util.AppConfig;
import app.client.core.helpers.AppUtils;
import app.client.core.helpers.ContentLoader;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * target is held until unbind clears it; the three view fields keep the clickable views so their
 * listeners can be removed.
 */
public class NodeSoruActivity_ViewBinding implements Unbinder {
  public NodeSoruActivity target;

  public View viewBtnCategory;

  public View viewBtnMostCorious;

  public View viewBtnBenzerIcerikler;

  /**
   * Each required view is looked up by id and cast; a missing id or wrong type fails here with a
   * message naming the field.
   */
  public NodeSoruActivity_ViewBinding(final NodeSoruActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnCategory, "field 'btnCategory' and method 'btnCategory'");
    target.btnCategory = Utils.castView(view, R.id.btnCategory, "field 'btnCategory'", TextView.class);
    viewBtnCategory = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reads node.tid at click time; loadContent hides this button unless a category was found
        // for that tid.
        AppUtils.instance.openCategory(target, target.node.tid);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMostCorious, "field 'btnMostCorious' and method 'btnMostCorious'");
    target.btnMostCorious = Utils.castView(view, R.id.btnMostCorious, "field 'btnMostCorious'", TextView.class);
    viewBtnMostCorious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // category is non-null whenever this button is visible, since loadContent hides it
        // otherwise.
        CategoryRecord category = target.category;
        AppUtils.instance.openMostCurious(target, category.name, category.tid);
      }
    });
    target.lblHit = Utils.findRequiredViewAsType(source, R.id.lblHit, "field 'lblHit'", TextView.class);
    target.constraintContainer = Utils.findRequiredViewAsType(source, R.id.constraintContainer, "field 'constraintContainer'", ConstraintLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'fab'", FloatingActionButton.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.pbBenzerleri = Utils.findRequiredViewAsType(source, R.id.pbBenzerleri, "field 'pbBenzerleri'", ProgressBar.class);
    target.ivSagBenzerleri = Utils.findRequiredViewAsType(source, R.id.ivSagBenzerleri, "field 'ivSagBenzerleri'", ImageView.class);
    target.recyclerViewBenzerleri = Utils.findRequiredViewAsType(source, R.id.recyclerViewBenzerleri, "field 'recyclerViewBenzerleri'", RecyclerView.class);
    target.benzerSorularContainer = Utils.findRequiredViewAsType(source, R.id.benzerSorularContainer, "field 'benzerSorularContainer'", LinearLayout.class);
    target.viewBilgiContainer = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'viewBilgiContainer'", CardView.class);
    target.viewHitContainer = Utils.findRequiredViewAsType(source, R.id.viewHitContainer, "field 'viewHitContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBenzerIcerikler, "method 'benzerleriCek'");
    viewBtnBenzerIcerikler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Benzer soruları yalnızca bir kez ve çevrimiçiyken çek
        if (target.ivSagBenzerleri.getVisibility() != View.GONE && AppUtils.instance.isOnline()) {
          target.ivSagBenzerleri.setVisibility(View.GONE);
          target.pbBenzerleri.setVisibility(View.VISIBLE);
          // Fetches the "benzerleri" list for this record from the site's base URL.
          ContentLoader.instance.fetchList(new SimilarFetchCallback(target), "benzerleri", AppConfig.getInstance().currentSite.getUrl(), target.node.nid);
        }
      }
    });
  }

  @Override
  public void unbind() {
    NodeSoruActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnCategory = null;
    target.btnMostCorious = null;
    target.lblHit = null;
    target.constraintContainer = null;
    target.fab = null;
    target.mScrollView = null;
    target.pbBenzerleri = null;
    target.ivSagBenzerleri = null;
    target.recyclerViewBenzerleri = null;
    target.benzerSorularContainer = null;
    target.viewBilgiContainer = null;
    target.viewHitContainer = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the activity.
    viewBtnCategory.setOnClickListener(null);
    viewBtnCategory = null;
    viewBtnMostCorious.setOnClickListener(null);
    viewBtnMostCorious = null;
    viewBtnBenzerIcerikler.setOnClickListener(null);
    viewBtnBenzerIcerikler = null;
  }
}
