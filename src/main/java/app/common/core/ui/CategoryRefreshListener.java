package app.common.core.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Pull to refresh: the header is rebuilt as it is and the content starts again at its first page.
 */
public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public KategoriIcerigiActivity activity;

    public CategoryRefreshListener(KategoriIcerigiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.endReached = false;
        activity.loadCategoryItems(activity.showAll);
    }
}
