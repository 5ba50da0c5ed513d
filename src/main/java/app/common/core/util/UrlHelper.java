package app.common.core.util;

/**
 * The address of the current site's JSON API; the request names its work in "islem".
 */
public class UrlHelper {

    public static String buildUrl() {
        return AppConfig.getInstance().settings.getApiUrl() + "/mobilapp/api";
    }
}
