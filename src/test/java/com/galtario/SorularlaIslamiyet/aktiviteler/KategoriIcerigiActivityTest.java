/*
 * Robolectric tests for KategoriIcerigiActivity, the screen for the category named by the "tid"
 * extra. Its adapter rows begin with header rows that carry no node: subcategories, plus a "more"
 * or "less" toggle once there are more than three. The category's content rows follow the header.
 * setUp runs ContentScreens.site() and ContentScreens.categories() before each test. The tests
 * click rows through the adapter's listener and wait for the row count to change, because the
 * rebuilt list arrives asynchronously.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.model.ItemType;
import app.common.core.model.ListItem;
import app.common.core.util.AppPreferences;

import android.content.Intent;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KategoriIcerigiActivityTest {
    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        ContentScreens.categories();
    }

    /**
     * setup() runs the full lifecycle, so the first load is already under way when the activity is
     * returned.
     */
    static KategoriIcerigiActivity start(int tid) {
        return Robolectric.buildActivity(KategoriIcerigiActivity.class, intent(KategoriIcerigiActivity.class).putExtra("tid", tid)).setup().get();
    }

    /**
     * Collects the item types of rows whose node is null, which are the header rows, keeping their
     * order.
     */
    static List<ItemType> header(KategoriIcerigiActivity activity) {
        List<ItemType> types = new ArrayList<>();
        for (ListItem item : activity.adapter.items) if (item.node == null) types.add(item.itemType);
        return types;
    }

    /** The title, 3 subcategories and "more", all and "less", back to 3; the content follows; a subcategory opens its screen. */
    @Test
    public void subcategoriesThenContent() throws Exception {
        // A fourth subcategory under parent 10 pushes the count past three, which is what makes
        // the "more" row appear.
        CategoryRecord fourth = new CategoryRecord();
        fourth.tid = 14;
        fourth.vid = 2;
        fourth.parent = 10;
        fourth.name = "Hac";
        fourth.save();
        final KategoriIcerigiActivity activity = start(10);
        assertEquals("İbadetler", activity.getSupportActionBar().getTitle());
        // There are 4 header rows (3 subcategories and "more") followed by 13 content rows.
        // endReached is true because 13 rows is less than a full page.
        waitFor(() -> activity.adapter.items.size() == 4 + 13);
        assertEquals(ItemType.dahafazla, activity.adapter.items.get(3).itemType);
        assertEquals(activity.getString(R.string.dahafazla), activity.adapter.items.get(3).title);
        // The first content row sits at index 4, right after the header.
        assertEquals(1002, activity.adapter.items.get(4).node.nid.intValue());
        assertTrue(activity.endReached);

        // Clicking "more" at index 3 expands the header to all 4 subcategories plus "less", making
        // 5 + 13 rows, with "Hac" at index 3 and "less" at index 4.
        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 3);
        waitFor(() -> activity.adapter.items.size() == 5 + 13);
        assertEquals("Hac", activity.adapter.items.get(3).title);
        assertEquals(activity.getString(R.string.dahaaz), activity.adapter.items.get(4).title);

        // Clicking "less" at index 4 collapses the header back to 3 subcategories and "more".
        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 4);
        waitFor(() -> activity.adapter.items.size() == 4 + 13);
        assertEquals(ItemType.dahafazla, activity.adapter.items.get(3).itemType);

        // Row 0 is the first subcategory, tid 11. Clicking it opens another
        // KategoriIcerigiActivity for that category.
        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(KategoriIcerigiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("tid", 0));
    }

    /** Rule: from local data, a load-more past the end delivers nothing and moves the page on once. */
    @Test
    public void loadMorePastTheEnd() throws Exception {
        // With the local-data flag set, the list for category 11 is read from the database and
        // holds the single record saved here.
        AppPreferences.getInstance().editor.putBoolean("vthazir_tr", true).commit();
        NodeRecord record = new NodeRecord();
        record.nid = 1;
        record.type = "sorusor";
        record.title = "Soru";
        record.tid = 11;
        record.changed = 1;
        record.saveOrUpdate();
        final KategoriIcerigiActivity activity = start(11);
        waitFor(() -> activity.pageState.page == 1);
        assertTrue(activity.endReached);
        int rows = activity.adapter.items.size();
        // The list already ended on page 1. A load-more still advances the page to 2 once and adds
        // no rows.
        activity.adapter.getLoadMore().listener.onLoadMore();
        waitFor(() -> activity.pageState.page > 1);
        assertEquals(2, activity.pageState.page);
        assertEquals(rows, activity.adapter.items.size());
    }

    /** The cut comes only after a 3rd subcategory: 3 show without "more". */
    @Test
    public void subcategoryCutAtThree() throws Exception {
        // Without the extra subcategory, category 10 has exactly 3 subcategories, so no "more" row
        // is added.
        KategoriIcerigiActivity three = start(10);
        assertEquals(List.of(ItemType.kategori, ItemType.kategori, ItemType.kategori), header(three));
    }
}
