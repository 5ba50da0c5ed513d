package app.common.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The sites of the app (assets/siteler.json, the first one is the default site) and the current
 * one, kept in the "secilisite" preference as its language code. It is read again when the
 * application context changes.
 */
public class AppConfig {
    /**
     * Where the sites are served from instead of their own addresses: runs and tests set it to
     * a local server.
     */
    public static String siteHost;

    private static AppConfig instance;

    private final Context context;
    private final ArrayList<SiteInfo> sites;
    public SiteInfo currentSite;
    public Settings settings;

    private AppConfig(Context context) {
        this.context = context;
        try (InputStream stream = context.getAssets().open("siteler.json")) {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            sites = new ArrayList<>(Arrays.asList(new Gson().fromJson(new String(bytes, "UTF-8"), SiteInfo[].class)));
        } catch (IOException e) {
            throw new IllegalStateException("siteler.json", e);
        }
        String code = context.getSharedPreferences(AppPreferences.NAME, Context.MODE_PRIVATE).getString("secilisite", "");
        SiteInfo site = sites.get(0);
        for (SiteInfo s : sites) {
            if (s.languageCode.equals(code)) site = s;
        }
        currentSite = site;
        settings = new Settings(site);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null || instance.context != MyApplication.appContext) {
            instance = new AppConfig(MyApplication.appContext);
        }
        return instance;
    }

    public ArrayList<SiteInfo> getSites() {
        return sites;
    }

    /**
     * Makes the site current and keeps it for the next starts.
     */
    public void setCurrentSite(SiteInfo site) {
        currentSite = site;
        settings = new Settings(site);
        AppPreferences.getInstance().editor.putString("secilisite", site.languageCode).commit();
    }

    public boolean isDefaultSite() {
        return currentSite == sites.get(0);
    }

    public boolean usesTextLogo() {
        return currentSite.textLogo;
    }

    public boolean isQuestionFormEnabled() {
        return currentSite.questionForm;
    }

    /**
     * Sets the current site's language on the context's resources and gives a context in it.
     */
    public Context applyLocale(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(currentSite.languageCode));
        base.getResources().updateConfiguration(configuration, base.getResources().getDisplayMetrics());
        return base.createConfigurationContext(configuration);
    }

    public static void apply(Activity activity) {
        getInstance().applyLocale(activity);
    }

    /**
     * The current site's settings.
     */
    public static class Settings {
        public String language;
        public String cseId;
        private final SiteInfo site;

        Settings(SiteInfo site) {
            this.site = site;
            language = site.languageCode;
            cseId = site.cseId;
        }

        /**
         * The site's content is on the device for use without network ("vthazir_" + language).
         */
        public boolean isDbReady() {
            return AppPreferences.getInstance().prefs.getBoolean("vthazir_" + language, false);
        }

        /**
         * The device has a network, connected or not.
         */
        public boolean hasNetwork() {
            ConnectivityManager manager = (ConnectivityManager) MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager.getActiveNetworkInfo() != null;
        }

        public String getApiUrl() {
            return site.getUrl();
        }
    }
}
