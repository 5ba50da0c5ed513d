/*
 * When the category list scrolls to its end, starts a background load of the screen's current
 * page, whose rows return through a new callback bound to the same screen.
 */
package app.common.core.ui;

import app.common.core.adapter.ItemAdapter;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Set in the adapter's load-more slot: loads the page that pageState names.
 */
public class CategoryLoadMoreListener implements ItemAdapter.OnLoadMoreListener {
    public KategoriIcerigiActivity activity;

    public CategoryLoadMoreListener(KategoriIcerigiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page number is copied now, so a later advance of pageState does not change this
        // load.
        new KategoriIcerigiActivity.CategoryLoadThread(activity, activity.pageState.page, new CategoryLoadCallbackImpl(activity)).start();
    }
}
