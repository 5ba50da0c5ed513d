package app.client.core.helpers;

import app.common.core.util.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a link inside the app when it points at the site (a path alone counts as one): a stored
 * category's url opens its category screen, a path ending in a number (the site's /type/NID and
 * node/NID) that record's screen; any other link goes to the browser.
 */
public class LinkHandler {
    public static final LinkHandler instance = new LinkHandler();

    public static final Pattern NODE = Pattern.compile("/(\\d+)/?$");

    public void handle(final Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Uri site = Uri.parse(AppConfig.getInstance().currentSite.getUrl());
        String path = uri.getPath();
        if ((uri.getHost() == null || uri.getHost().equals(site.getHost())) && path != null) {
            // The site's own paths, without the path of its address.
            if (site.getPath() != null && path.startsWith(site.getPath())) path = path.substring(site.getPath().length());
            CategoryRecord category = path.length() > 1 ? CategoryRecord.getCategoriyWithUrlSuffix(path) : null;
            if (category != null) {
                AppUtils.instance.openCategory(activity, category.tid);
                return;
            }
            Matcher node = NODE.matcher(path);
            if (node.find()) {
                ContentLoader.instance.load(new ContentLoader.NodeCallback() {
                    @Override
                    public void onLoaded(NodeRecord record) {
                        if (record != null) AppLinkHandler.instance.open(activity, record);
                    }
                }, Integer.parseInt(node.group(1)));
                return;
            }
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
