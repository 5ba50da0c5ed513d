package app.client.core.helpers;

import android.app.Activity;
import android.content.Intent;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSesActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.NodeVideoActivity;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

/**
 * Opens a node on the screen of its type: videos, audio questions, and the question screen for
 * the rest.
 */
public class AppLinkHandler {
    public static final AppLinkHandler instance = new AppLinkHandler();

    public void open(Activity activity, NodeRecord node) {
        Class<?> screen = NodeSoruActivity.class;
        if ("video".equals(node.type)) {
            screen = NodeVideoActivity.class;
        } else if ("ses".equals(node.type)) {
            screen = NodeSesActivity.class;
        }
        activity.startActivity(new Intent(activity, screen).putExtra("nid", node.nid.intValue()));
    }
}
