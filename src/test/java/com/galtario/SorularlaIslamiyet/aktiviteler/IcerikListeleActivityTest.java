/*
 * Robolectric tests for IcerikListeleActivity, a list screen chosen by its "key" and "intData"
 * extras. They cover three data paths: 20-row pages fetched from the server, a retry while
 * offline, and rows read from the local database once the "vthazir_tr" preference is set. Each
 * test builds its activity through start, waits for the asynchronous load with waitFor, and then
 * reads the adapter's rows, endReached and pageState.page. setUp runs ContentScreens.site() first,
 * before any activity exists.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.model.ItemType;
import app.common.core.util.AppPreferences;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IcerikListeleActivityTest {
    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
    }

    /**
     * Builds the launch intent with a fixed title of "Liste" and runs the whole create, start and
     * resume sequence through setup(), so the activity's first load has already been started when
     * it is returned. Tests pass -1 as intData where the list takes no number.
     */
    static IcerikListeleActivity start(String key, int intData) {
        Intent intent = intent(IcerikListeleActivity.class).putExtra("key", key).putExtra("title", "Liste").putExtra("intData", intData);
        return Robolectric.buildActivity(IcerikListeleActivity.class, intent).setup().get();
    }

    /** Pages of 20 from the server, the next one on scrolling to the end, a short page ends it, refresh starts again, a row opens its screen. */
    @Test
    public void pagesFromTheServer() throws Exception {
        final IcerikListeleActivity activity = start("enaktifler", -1);
        assertEquals("Liste", activity.getSupportActionBar().getTitle());
        // A full first page has 20 rows, so endReached stays false because more rows may follow.
        waitFor(() -> activity.adapter.items.size() == 20);
        assertFalse(activity.endReached);
        assertEquals(1001, activity.adapter.items.get(0).node.nid.intValue());

        // Scrolling to the last row asks for the next page. That page holds only 15 rows, so the
        // total becomes 20 + 15 = 35. Because 15 is less than 20, endReached turns true and the
        // page number stops at 2.
        activity.mRecyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        waitFor(() -> activity.adapter.items.size() == 35);
        assertTrue(activity.endReached);
        assertEquals(2, activity.pageState.page);

        // SwipeRefreshLayout has no public getter for its listener, so its private mListener field
        // is read by reflection and onRefresh is called directly, as a pull gesture would. This
        // breaks if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mSwipeRefreshLayout)).onRefresh();
        // Refresh resets the page number to 1 and replaces the 35 rows with the first 20, which
        // also clears endReached.
        waitFor(() -> activity.pageState.page == 1);
        assertEquals(20, activity.adapter.items.size());
        assertFalse(activity.endReached);

        activity.mRecyclerView.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null until row 0 is laid out again after the
        // scroll, so the test waits before it clicks.
        waitFor(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NodeSoruActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001, opened.getIntExtra("nid", 0));
    }

    /** Offline with no local data the retry task waits, and the list loads once the network is back. */
    @Test
    public void offlineRetriesUntilTheNetworkIsBack() throws Exception {
        // The current NetworkInfo is kept so that it can be put back later.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline, and no local data has been marked
        // ready.
        shadowOf(manager).setActiveNetworkInfo(null);
        final IcerikListeleActivity activity = start("video", -1);
        // The sleep gives the retry task time to run while the device is offline. The list must
        // stay empty until the network returns.
        Thread.sleep(1000);
        waitFor(() -> activity.adapter.items.isEmpty());
        shadowOf(manager).setActiveNetworkInfo(network);
        // Once the network is restored, the retry fills the list with 3 rows of type "video".
        waitFor(() -> activity.adapter.items.size() == 3);
        assertEquals("video", activity.adapter.items.get(0).node.type);
        // The click goes straight to the adapter's listener with a null view. A video row opens
        // NodeVideoActivity.
        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 0);
        assertEquals(NodeVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the site's data on the device, the list comes from the local database; a most-curious list types its rows so. */
    @Test
    public void localListWhenTheDataIsReady() throws Exception {
        // commit() writes the flag synchronously, so the activity already sees the local data as
        // ready when it starts.
        AppPreferences.getInstance().editor.putBoolean("vthazir_tr", true).commit();
        // Three records in category 11: nids 1 and 2 have type "sorusor" and nid 3 has type "ses".
        // Each record's hit and changed values equal its nid.
        for (int nid = 1; nid <= 3; nid++) {
            NodeRecord record = new NodeRecord();
            record.nid = nid;
            record.type = nid == 3 ? "ses" : "sorusor";
            record.title = "Soru " + nid;
            record.tid = 11;
            record.hit = nid;
            record.changed = nid;
            record.saveOrUpdate();
        }
        // The "cokmerak" list for category 11 leaves out the "ses" record, giving 2 rows. nid 2,
        // with the higher hit and changed values, comes first. There are fewer rows than a full
        // page, so endReached is set at once.
        final IcerikListeleActivity activity = start("cokmerak", 11);
        waitFor(() -> activity.adapter.items.size() == 2);
        assertTrue(activity.endReached);
        assertEquals(ItemType.cokmerakedilen, activity.adapter.items.get(0).itemType);
        assertEquals(2, activity.adapter.items.get(0).node.nid.intValue());
        // a load-more past the end delivers nothing and moves the page on once
        activity.adapter.getLoadMore().listener.onLoadMore();
        waitFor(() -> activity.pageState.page > 1);
        assertEquals(2, activity.pageState.page);
        assertEquals(2, activity.adapter.items.size());

        // The "ses" list finds only the nid 3 record, and clicking it opens NodeSesActivity.
        final IcerikListeleActivity sounds = start("ses", -1);
        waitFor(() -> sounds.adapter.items.size() == 1);
        sounds.adapter.onItemClickListener.onItemClick(sounds.adapter, null, 0);
        assertEquals(NodeSesActivity.class.getName(), shadowOf(sounds).getNextStartedActivity().getComponent().getClassName());
    }
}
