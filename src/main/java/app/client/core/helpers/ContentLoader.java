package app.client.core.helpers;

import networking.ResponseListener;
import networking.GetRequest;
import app.common.core.util.AppConfig;
import app.common.core.util.UrlHelper;

import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

/**
 * Fetches content from the site's API: one node (islem=node), stored through
 * NodeJson.convertNodeRecord and handed on, and the JSON of a node's list such as "benzerleri".
 */
public class ContentLoader {
    public static final ContentLoader instance = new ContentLoader();

    public interface NodeCallback {
        /** The stored node, or null when the server has none or cannot be reached. */
        void onLoaded(NodeRecord node);
    }

    public interface ListCallback {
        /** The answer's JSON text, or null when the request failed. */
        void onFetched(String json);
    }

    public void load(final NodeCallback callback, int nid) {
        GetRequest.Builder<NodeJson> request = new GetRequest.Builder<>(UrlHelper.buildUrl());
        request.queryParameters.put("os", "android");
        request.queryParameters.put("dil", AppConfig.getInstance().settings.language);
        request.queryParameters.put("islem", "node");
        request.queryParameters.put("nid", nid + "");
        new GetRequest<>(request).fetch(NodeJson.class, new ResponseListener<NodeJson>() {
            @Override
            public void onResponse(NodeJson response) {
                callback.onLoaded(response.status == 1 ? response.convertNodeRecord() : null);
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                callback.onLoaded(null);
            }
        });
    }

    /**
     * GET baseUrl/mobilapp/{list}?nid=...
     */
    public void fetchList(final ListCallback callback, String list, String baseUrl, int nid) {
        GetRequest.Builder<String> request = new GetRequest.Builder<>(baseUrl + "/mobilapp/" + list);
        request.queryParameters.put("os", "android");
        request.queryParameters.put("nid", nid + "");
        new GetRequest<>(request).fetch(String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onFetched(response);
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                callback.onFetched(null);
            }
        });
    }
}
