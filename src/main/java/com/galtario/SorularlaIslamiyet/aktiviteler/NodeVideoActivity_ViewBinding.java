/*
 * Connects NodeVideoActivity's player view, title view and finish button to the views of an
 * inflated layout, and undoes that on unbind. Each lookup throws if its id is absent from source.
 * A click on the finish button closes the activity.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class NodeVideoActivity_ViewBinding implements Unbinder {
  public NodeVideoActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  public View btnFinishView;

  public NodeVideoActivity_ViewBinding(final NodeVideoActivity target, View source) {
    this.target = target;

    View view;
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'btnFinish'");
    btnFinishView = view;
    // The debouncing listener ignores repeated rapid clicks, so finish is not triggered several
    // times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    NodeVideoActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youTubePlayerView = null;
    target.tvTitle = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
