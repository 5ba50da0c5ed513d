/*
 * Runs process-wide setup once per process start. On attach and on each configuration change it
 * applies the app locale. On create it upgrades database tables when the two version codes differ,
 * then initializes ActiveAndroid. It then builds the shared HTTP client with a disk cache, starts
 * the request queue and creates the single image loader. Last, it starts Firebase, schedules daily
 * notifications and handles a pending language change by dropping the other languages' topics.
 */
package com.galtario.SorularlaIslamiyet;

import networking.BitmapCache;
import networking.ImageLoader;
import networking.Network;
import networking.RequestQueue;
import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;
import app.common.core.util.DeviceUtils;
import app.common.core.util.NotificationScheduler;
import app.common.core.util.SiteInfo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.ActiveAndroid;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DatabaseUtils;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.VeriTabaniBaglantisi;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Static handle to a Context; it holds the base context during attach, the Application itself
     * from onCreate on, and null after onTerminate.
     */
    public static Context appContext;


    @Override
    public void attachBaseContext(Context base) {
        // Set before super so the context is reachable while attach runs; onCreate later replaces
        // it with the Application.
        appContext = base;
        super.attachBaseContext(AppConfig.getInstance().applyLocale(base));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system language, so the app locale is applied
        // again.
        AppConfig.getInstance().applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;


        // yukselti: surum kodu degistiyse tablolari olustur ve surumleri kaydet
        if (DeviceUtils.INSTANCE.getVersionCode(getBaseContext(), true) != DeviceUtils.INSTANCE.getVersionCode(getBaseContext(), false)) {
            try {
                // The database is opened for the current site's database name, only when the two
                // version codes from DeviceUtils differ.
                VeriTabaniBaglantisi baglantisi = new VeriTabaniBaglantisi(AppConfig.getInstance().currentSite.getDatabaseName());
                SQLiteDatabase readableDatabase = baglantisi.getReadableDatabase();
                baglantisi.suTablolariOlustur(readableDatabase);
                // The database is closed before the connection helper that opened it.
                readableDatabase.close();
                baglantisi.close();
                baglantisi.vtKapansin();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            // Both version codes are stored so the next start can compare them; apply() writes
            // them asynchronously.
            AppPreferences.getInstance().editor.putInt("surumkodubironceki", DeviceUtils.INSTANCE.getVersionCode(getBaseContext(), true)).apply();
            AppPreferences.getInstance().editor.putInt("surumkodu", DeviceUtils.INSTANCE.getVersionCode(getBaseContext(), false)).apply();
        }


        DatabaseUtils.initializeActiveAndroid(appContext);


        // AppCompat sinifini yukle ve bayragi ac
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Connect, read and write each time out after 20 seconds.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // onbellegi olmayan istemciye disk onbellegi ekle
        if (okHttpClient != null && okHttpClient.cache() == null) {
            // A freshly built client has no cache, so this branch runs; 10485760 bytes is 10 ×
            // 1024 × 1024, a 10 MiB cache in the "cache_an" folder under the cache directory.
            okHttpClient = okHttpClient.newBuilder()
                    .cache(new Cache(new File(getApplicationContext().getCacheDir(), "cache_an"), 10485760))
                    .build();
        }
        // The client is published as a static before the request queue is started.
        Network.client = okHttpClient;

        RequestQueue.start();
        // Double-checked creation so only one ImageLoader instance is set even if two threads get here
        // together.
        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader(new BitmapCache(ImageLoader.cacheSize));
                }
            }
        }


        // Firebase is initialized before FirebaseMessaging is used below.
        FirebaseApp.initializeApp(this);
        NotificationScheduler notifications = NotificationScheduler.INSTANCE;
        // Until "gunbildirimilk1" is true, every launch calls schedule(true).
        if (!notifications.preferences.prefs.getBoolean("gunbildirimilk1", false)) {
            notifications.schedule(true);
        }


        // A pending language change is handled only with a network connection; otherwise the flag
        // stays set and the next launch tries again.
        if (notifications.preferences.prefs.getBoolean("dildegibil", false) && DeviceUtils.INSTANCE.isConnected()) {
            String sifirlancakDil = AppConfig.getInstance().currentSite.languageCode;
            // commit() clears the flag synchronously before the topics are changed.
            notifications.preferences.editor.putBoolean("dildegibil", false).commit();

            // Each site whose language differs from the current one loses its "gunlukbildirim_"
            // topic, so only the current language's daily topic is kept.
            for (SiteInfo site : AppConfig.getInstance().getSites()) {
                if (!site.languageCode.equals(sifirlancakDil))
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("gunlukbildirim_" + site.languageCode);
            }
            // Daily notifications are rescheduled unless "gunbildirim" is false; a missing key
            // counts as enabled.
            if (notifications.preferences.prefs.getBoolean("gunbildirim", true)) {
                notifications.schedule(true);
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes; it clears the static context and
        // disposes ActiveAndroid.
        appContext = null;
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
