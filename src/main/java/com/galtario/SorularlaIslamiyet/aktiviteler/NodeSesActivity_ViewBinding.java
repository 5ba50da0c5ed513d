/*
 * Sets the audio activity's player view and title fields from the views with ids video_view and
 * tvTitle, and sets them back to null on unbind.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class NodeSesActivity_ViewBinding implements Unbinder {
    public NodeSesActivity target;

    public NodeSesActivity_ViewBinding(NodeSesActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NodeSesActivity target = this.target;
        // Unbinding twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.tvTitle = null;
    }
}
