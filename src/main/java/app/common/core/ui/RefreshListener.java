package app.common.core.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Pull to refresh: the list starts again at its first page.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public IcerikListeleActivity activity;

    public RefreshListener(IcerikListeleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.endReached = false;
        activity.loadContent();
    }
}
