package app.client.core.helpers;

import app.common.core.util.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSesActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.NodeVideoActivity;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a link inside the app when it points at the site (a path alone counts as one): node/NID
 * opens that record's screen, a stored category's url its category screen;
 * any other link goes to the browser.
 */
public class LinkHandler {
    public static final LinkHandler instance = new LinkHandler();

    public static final Pattern NODE = Pattern.compile("^/?node/(\\d+)");

    public void handle(final Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String siteHost = Uri.parse(AppConfig.getInstance().siteInfo.getBaseUrl()).getHost();
        String path = uri.getPath();
        if ((uri.getHost() == null || uri.getHost().equals(siteHost)) && path != null && path.length() > 1) {
            Matcher node = NODE.matcher(path);
            if (node.find()) {
                ContentLoader.instance.load(new ContentLoader.NodeCallback() {
                    @Override
                    public void onLoaded(NodeRecord record) {
                        if (record != null) openNode(activity, record);
                    }
                }, Integer.parseInt(node.group(1)));
                return;
            }
            CategoryRecord category = CategoryRecord.getCategoriyWithUrlSuffix(path);
            if (category != null) {
                AppUtils.instance.openCategory(activity, category.tid);
                return;
            }
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** A record's screen by its type: video, audio, else the question or article screen. */
    public void openNode(Activity activity, NodeRecord node) {
        Class<?> screen = NodeSoruActivity.class;
        if ("video".equals(node.type)) screen = NodeVideoActivity.class;
        else if ("ses".equals(node.type)) screen = NodeSesActivity.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtra("nid", node.nid);
        activity.startActivity(intent);
    }
}
