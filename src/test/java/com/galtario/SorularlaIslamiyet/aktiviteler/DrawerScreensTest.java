package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.model.ListItem;
import app.common.core.util.AppPreferences;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.fragments.AnasayfaFragment;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DateUtils;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's screens, each opened in the frame as a user opens it, against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    static final File HOME_CACHE = new File(ContentScreens.FILES + "/anasayfa_tr.json");

    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        HOME_CACHE.delete();
        AppPreferences.getInstance().editor.putBoolean("dilbilgilendirildi", true).commit();
    }

    static CerceveActivity frame(Intent intent) {
        return Robolectric.buildActivity(CerceveActivity.class, intent).setup().get();
    }

    /** Opens a drawer item and gives its screen. */
    static Fragment open(CerceveActivity activity, int item) {
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen(activity);
    }

    static Fragment screen(CerceveActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void click(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static List<String> headers(List<ListItem> items) {
        List<String> titles = new ArrayList<>();
        for (ListItem item : items) if (item.sectionType != null) titles.add(item.title);
        return titles;
    }

    /** Job 3: the six server sections, a header opens its list, an entry its screen, the nid extra its node; the same day's second open uses the saved copy. */
    @Test
    public void home() throws Exception {
        CerceveActivity activity = frame(intent(CerceveActivity.class).putExtra("nid", "1002"));
        AnasayfaFragment home = (AnasayfaFragment) screen(activity);
        waitFor(() -> home.items.size() > 0);
        assertEquals(6, headers(home.items).size());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1002, shadowOf(activity).getNextStartedActivity().getIntExtra("nid", 0));

        click(home.recyclerView, 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(IcerikListeleActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("anasayfaslider", list.getStringExtra("key"));
        click(home.recyclerView, 1);
        assertEquals(home.items.get(1).node.nid.intValue(), shadowOf(activity).getNextStartedActivity().getIntExtra("nid", 0));

        // at once, before any request could answer
        AnasayfaFragment again = (AnasayfaFragment) screen(frame(null));
        assertEquals(home.items.size(), again.items.size());
    }

    /** Rule: a copy saved on another day is not used; the page is fetched and saved with today's date. */
    @Test
    public void homeCacheOfAnotherDay() throws Exception {
        HOME_CACHE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(HOME_CACHE)) {
            writer.write("{\"status\":1,\"data\":{\"sunumlar\":[{\"nid\":5,\"title\":\"dunku\"}],\"haftaninencokokunanlari\":[],"
                    + "\"enaktifsayfalar\":[],\"sonvideolar\":[],\"sonsesliler\":[],\"soncevaplananlar\":[]}}");
        }
        AppPreferences.getInstance().editor.putString("anasayfa6tr", "" + (DateUtils.getStartOfToday() - 86400000L)).commit();
        AnasayfaFragment home = (AnasayfaFragment) screen(frame(null));
        waitFor(() -> home.items.size() > 0);
        assertEquals(6, headers(home.items).size());
        assertTrue(home.items.get(1).node.nid != 5);
        assertEquals("" + DateUtils.getStartOfToday(), AppPreferences.getInstance().prefs.getString("anasayfa6tr", ""));
    }

    /** Job 3 offline, and the rule that empty sections are left out: only the sections with local records, else the toast. */
    @Test
    public void offlineHome() throws Exception {
        for (int nid = 1; nid <= 2; nid++) {
            NodeRecord record = new NodeRecord();
            record.nid = nid;
            record.type = "video";
            record.title = "video " + nid;
            record.hit = nid;
            record.changed = nid;
            record.saveOrUpdate();
        }
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AnasayfaFragment home = (AnasayfaFragment) screen(frame(null));
        assertEquals(Arrays.asList(context.getString(R.string.enaktifsayfalar), context.getString(R.string.yenivideolar)), headers(home.items));
        assertEquals(6, home.items.size());

        shadowOf(manager).setActiveNetworkInfo(null);
        frame(null);
        assertEquals(context.getString(R.string.internetgerekli), ShadowToast.getTextOfLatestToast());
    }
}
