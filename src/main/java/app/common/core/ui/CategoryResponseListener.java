package app.common.core.ui;

import networking.ResponseListener;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;
import app.common.core.model.ListResultCallback;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodesJson;

import java.util.ArrayList;

/**
 * A page of the category's content from the server: its nodes are stored and become rows; a page
 * shorter than 20 ends the list. A failed request ends the wait, and scrolling or refreshing asks
 * again.
 */
public class CategoryResponseListener implements ResponseListener<NodesJson> {
    public KategoriIcerigiActivity.CategoryLoadThread thread;
    public ListResultCallback resultCallback;

    public CategoryResponseListener(KategoriIcerigiActivity.CategoryLoadThread thread, ListResultCallback resultCallback) {
        this.thread = thread;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(NodesJson response) {
        ArrayList<ListItem> items = new ArrayList<>();
        if (response.data == null) response.data = new ArrayList<>();
        for (NodeJson n : response.data) {
            items.add(new ListItem(n.convertNodeRecord(), "blog".equals(n.type) ? ItemType.blog : ItemType.node));
        }
        if (response.data.size() < 20) {
            thread.activity.endReached = true;
        }
        resultCallback.onResult(items);
    }

    @Override
    public void onError(Exception error) {
        error.printStackTrace();
        thread.activity.mSwipeRefreshLayout.setRefreshing(false);
        thread.activity.adapter.getLoadMore().setEnabled(true);
        thread.activity.adapter.getLoadMore().complete();
    }
}
