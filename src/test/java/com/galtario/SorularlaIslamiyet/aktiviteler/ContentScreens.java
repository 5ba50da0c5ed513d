package com.galtario.SorularlaIslamiyet.aktiviteler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import networking.GetRequest;
import app.common.core.util.AppConfig;
import app.common.core.util.CategoryDownloadListener;

import android.content.Intent;
import android.os.Looper;

import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.KategoriModelsJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the content screens' tests share: the stand-in site, the categories, waiting for the screens' threads. */
public class ContentScreens {
    static final String FILES = "/data/data/com.galtario.SorularlaIslamiyet/files";

    /** Points the app at the stand-in site and clears the files the screens cache. */
    public static void site() throws Exception {
        AppConfig.siteHost = StandInServer.start();
        delete(new File(FILES + "/veriler"));
        delete(new File(FILES + "/cikti"));
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** The site's categories, stored as the frame stores them. */
    public static void categories() throws Exception {
        new GetRequest<>(new GetRequest.Builder<KategoriModelsJson>(AppConfig.getInstance().currentSite.getUrl() + "/mobilapp/kategorilistele"))
                .fetch(KategoriModelsJson.class, new CategoryDownloadListener(AppConfig.getInstance()));
        waitFor(() -> CategoryRecord.getCategoryWithTid(10) != null);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Lets the screens' threads sleep and answer, running the main looper, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }
}
