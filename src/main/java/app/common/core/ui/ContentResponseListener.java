package app.common.core.ui;

import networking.ResponseListener;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;
import app.common.core.model.ListResultCallback;
import app.common.core.model.ListType;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodesJson;

import java.util.ArrayList;

/**
 * A page from the server: its nodes are stored and become rows typed as the local query types
 * them; a page shorter than 20 ends the list. A failed request ends the wait, and scrolling or
 * refreshing asks again.
 */
public class ContentResponseListener implements ResponseListener<NodesJson> {
    public IcerikListeleActivity.ContentLoadThread thread;
    public ListResultCallback resultCallback;

    public ContentResponseListener(IcerikListeleActivity.ContentLoadThread thread, ListResultCallback resultCallback) {
        this.thread = thread;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(NodesJson response) {
        ArrayList<ListItem> items = new ArrayList<>();
        if (response.data == null) response.data = new ArrayList<>();
        for (NodeJson n : response.data) {
            ItemType itemType = ItemType.node;
            if (thread.activity.listType == ListType.cokmerak) {
                itemType = ItemType.cokmerakedilen;
            } else if ("blog".equals(n.type)) {
                itemType = ItemType.blog;
            }
            items.add(new ListItem(n.convertNodeRecord(), itemType));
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
