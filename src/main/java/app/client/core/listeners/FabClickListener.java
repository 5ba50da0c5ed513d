package app.client.core.listeners;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * The floating button takes the reader back to the top of the page.
 */
public class FabClickListener implements View.OnClickListener {
    public NodeSoruActivity activity;

    public FabClickListener(NodeSoruActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mScrollView.smoothScrollTo(0, 0);
    }
}
