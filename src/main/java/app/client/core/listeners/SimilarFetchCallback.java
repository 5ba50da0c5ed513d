package app.client.core.listeners;

import app.client.core.helpers.ContentLoader;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

/**
 * The fetched similar questions go to showSimilar, which also caches them; a failed fetch brings
 * the arrow back so the reader can try again.
 */
public class SimilarFetchCallback implements ContentLoader.ListCallback {
    public NodeSoruActivity activity;

    public SimilarFetchCallback(NodeSoruActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(String json) {
        if (json != null) {
            activity.showSimilar(json, true);
        } else {
            activity.pbBenzerleri.setVisibility(View.GONE);
            activity.ivSagBenzerleri.setVisibility(View.VISIBLE);
        }
    }
}
