/*
 * Calls MyApplication.onCreate directly on the Robolectric application and checks what it leaves
 * behind. That covers the stored version codes, the ActiveAndroid database and its three tables,
 * the network client's cache, the image loader, and the Firebase topic operations queued for daily
 * notifications. Before each test the Firebase statics and AppPreferences are reset, so every test
 * sees a first install. topicOperations reads the queue that Firebase messaging keeps in shared
 * preferences and waits until the expected entry is there.
 */
package com.galtario.SorularlaIslamiyet;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.common.core.util.AppPreferences;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.ActiveAndroid;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start as MyApplication joins its parts. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    MyApplication app;

    @Before
    public void freshInstall() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Firebase keeps its app and topic store in statics across tests: start them anew here.
        FirebaseApp.clearInstancesForTest();
        // TopicsStore is reached by reflection because its weak reference is static and would
        // otherwise carry the previous test's queue. Setting it to null makes the next use build a
        // new store.
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
        AppPreferences.getInstance().editor.clear().commit();
    }

    /** The queued topic operations of Firebase messaging, once the wanted one is there. */
    List<String> topicOperations(String wanted) {
        String queue = waitFor(() -> {
            // The queue is one comma-separated string of prefixed entries such as
            // "S!gunlukbildirim_tr". Returning null tells waitFor to keep polling.
            String q = app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
            return q.contains(wanted) ? q : null;
        });
        return Arrays.asList(queue.split(","));
    }

    @Test
    public void freshStartAndVersionChange() throws Exception {
        app.onCreate();
        assertEquals(0, AppPreferences.getInstance().prefs.getInt("surumkodubironceki", -1));
        assertEquals(1, AppPreferences.getInstance().prefs.getInt("surumkodu", -1));
        assertTrue(ActiveAndroid.getDatabase().getPath().endsWith("sorularlaislamiyet_tr.db"));
        assertTables(ActiveAndroid.getDatabase(), 3);
        assertNotNull(networking.Network.client.cache());
        assertNotNull(networking.ImageLoader.instance);
        assertTrue(AppPreferences.getInstance().prefs.getBoolean("gunbildirimilk1", false));

        // an update from an older version adds the missing tables and keeps the rows
        ActiveAndroid.getDatabase().execSQL("DROP TABLE favorite");
        ActiveAndroid.getDatabase().execSQL("INSERT INTO node (nid) VALUES (?)", new Object[] {7});
        // Storing a version code lower than the app's makes the second onCreate take the update
        // path. The dropped favorite table must come back, and the node row with nid 7 must
        // survive.
        AppPreferences.getInstance().editor.putInt("surumkodu", 0).commit();
        app.onCreate();
        assertTables(ActiveAndroid.getDatabase(), 3);
        assertEquals(1, ActiveAndroid.getDatabase().rawQuery("SELECT nid FROM node", null).getCount());

        // After both starts the queue holds just one entry, the Turkish daily topic.
        assertEquals(Arrays.asList("S!gunlukbildirim_tr"), topicOperations("S!gunlukbildirim_tr"));
    }

    @Test
    public void languageChangeLeavesOtherTopics() throws Exception {
        AppPreferences.getInstance().editor.putBoolean("gunbildirimilk1", true).putBoolean("dildegibil", true).commit();
        app.onCreate();
        List<String> operations = topicOperations("S!gunlukbildirim_tr");
        // With the language-change flag set, the English entry is queued before the Turkish one,
        // and onCreate clears the flag afterwards.
        assertEquals(Arrays.asList("U!gunlukbildirim_en", "S!gunlukbildirim_tr"), operations);
        assertFalse(AppPreferences.getInstance().prefs.getBoolean("dildegibil", true));
    }

    static void assertTables(SQLiteDatabase db, int count) {
        // Counts only the three named tables, so any other tables in the database do not change
        // the result. The cursor is closed once it has been counted.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name IN (?, ?, ?)",
                new String[] {"table", "node", "taxonomy", "favorite"});
        assertEquals(count, cursor.getCount());
        cursor.close();
    }
}
