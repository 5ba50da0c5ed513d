/*
 * Holds one shared handle on the "ayarlar" preferences and their editor, reopening both whenever
 * MyApplication.appContext differs from the context they were opened with.
 */
package app.common.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtario.SorularlaIslamiyet.MyApplication;

/**
 * The app's preferences; one object whose prefs and editor follow the application context.
 */
public class AppPreferences {
    public static final String NAME = "ayarlar";

    private static final AppPreferences instance = new AppPreferences();

    private Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static synchronized AppPreferences getInstance() {
        // This compares identity, so the first call (context still null) and any new application
        // context reload prefs and editor; otherwise the cached pair is returned.
        if (instance.context != MyApplication.appContext) {
            instance.context = MyApplication.appContext;
            instance.prefs = instance.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            instance.editor = instance.prefs.edit();
        }
        return instance;
    }
}
