package app.client.core.helpers;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the node whose id the frame was started with, once it is loaded.
 */
public class IntentNodeCallback implements ContentLoader.NodeCallback {
    public AppLinkHandler appLinkHandler;
    public AppCompatActivity activity;

    public IntentNodeCallback(AppLinkHandler appLinkHandler, AppCompatActivity activity) {
        this.appLinkHandler = appLinkHandler;
        this.activity = activity;
    }

    @Override
    public void onLoaded(NodeRecord node) {
        LoadingHelper.instance.hide(activity);
        if (node != null) {
            appLinkHandler.open(activity, node);
        }
    }
}
