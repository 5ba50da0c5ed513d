package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Set in the adapter's load-more slot: loads the page that pageState names.
 */
public class LoadMoreListener implements ItemAdapter.OnLoadMoreListener {
    public IcerikListeleActivity activity;

    public LoadMoreListener(IcerikListeleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        new IcerikListeleActivity.ContentLoadThread(activity, activity.pageState.page, new ContentLoadCallbackImpl(activity)).start();
    }
}
