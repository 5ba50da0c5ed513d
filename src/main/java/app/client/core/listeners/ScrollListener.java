package app.client.core.listeners;

import androidx.core.widget.NestedScrollView;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * Shows the back-to-top button once the page is scrolled down, and hides it at the top.
 */
public class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public NodeSoruActivity activity;

    public ScrollListener(NodeSoruActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 0) activity.fab.show();
        else activity.fab.hide();
    }
}
