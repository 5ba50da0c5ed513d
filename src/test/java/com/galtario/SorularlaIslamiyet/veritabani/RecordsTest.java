/*
 * Exercises the local record models on the database the app's start opened. It covers saving,
 * loading, listing and deleting NodeRecord, CategoryRecord and FavoriteRecord; the Select query
 * builder; the schema version check; category vocabularies per site; and content lists by ListType
 * and ContentSource. The helpers node and category write a record with a derived title and url and
 * return it, and nids reduces node or favorite lists to their nids so that orders can be compared.
 */
package com.galtario.SorularlaIslamiyet.veritabani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.client.core.models.ContentSource;
import app.common.core.model.ListType;
import app.common.core.util.AppConfig;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.ActiveAndroid;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DatabaseUtils;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.InvalidDatabaseVersionException;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.Select;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The records and the rules of the local database, on the database that the app's start opened. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Seconds since the epoch, the unit of changed: node() subtracts 86400 per day, so daysAgo 2
     * gives NOW - 172800.
     */
    static final int NOW = (int) (System.currentTimeMillis() / 1000);

    /**
     * saveOrUpdate keeps one row per nid, so a later call with the same nid replaces the stored
     * node; node 1 of type sorusor gets "title 1" and "/sorusor/1".
     */
    static NodeRecord node(int nid, String type, int tid, int hit, int daysAgo) {
        NodeRecord n = new NodeRecord();
        n.nid = nid;
        n.type = type;
        n.tid = tid;
        n.hit = hit;
        n.changed = NOW - daysAgo * 86400;
        n.title = "title " + nid;
        n.url = "/" + type + "/" + nid;
        n.saveOrUpdate();
        return n;
    }

    /**
     * Saved with save(); a parent of 0 marks a top-level category.
     */
    static CategoryRecord category(int tid, int vid, int parent) {
        CategoryRecord c = new CategoryRecord();
        c.tid = tid;
        c.vid = vid;
        c.parent = parent;
        c.name = "category " + tid;
        c.url = "/kategori/" + tid;
        c.save();
        return c;
    }

    static List<Integer> nids(List<? extends Object> records) {
        List<Integer> nids = new ArrayList<>();
        // Any element that is not a NodeRecord is cast to FavoriteRecord, so other element types
        // throw ClassCastException.
        for (Object r : records) nids.add(r instanceof NodeRecord ? ((NodeRecord) r).nid : ((FavoriteRecord) r).nid);
        return nids;
    }

    @Test
    public void recordsSaveLoadListUpdateAndDelete() {
        node(1, "sorusor", 10, 5, 1);
        node(2, "video", 10, 7, 2);
        // Re-saving nid 1 with only a new title leaves a single row, carrying that title.
        NodeRecord again = new NodeRecord();
        again.nid = 1;
        again.title = "stored again";
        again.saveOrUpdate();
        assertEquals(1, new Select().from(NodeRecord.class).where("nid = ?", 1).execute().size());
        assertEquals("stored again", NodeRecord.load(1).getTitle());

        category(10, 2, 0);
        category(11, 2, 10);
        assertEquals("category 11", CategoryRecord.getCategoriyWithUrl("/kategori/11").getName());
        // Only category 11 has 10 as its parent.
        assertEquals(1, CategoryRecord.getSubCategories(10).size());

        FavoriteRecord.add(NodeRecord.load(1));
        FavoriteRecord.add(NodeRecord.load(2));
        FavoriteRecord.add(node(3, "blog", 0, 0, 0));
        // Favorites come newest first in pages of 2: page 0 gives 3, 2 and page 1 gives 1.
        assertEquals(List.of(3, 2), nids(FavoriteRecord.sayfayaGoreFavoriVer(0, 2)));
        assertEquals(List.of(1), nids(FavoriteRecord.sayfayaGoreFavoriVer(1, 2)));
        assertTrue(NodeRecord.load(2).isFavorite());
        FavoriteRecord.delete(2);
        assertFalse(NodeRecord.load(2).isFavorite());
        assertNull(FavoriteRecord.load(2));
        NodeRecord four = node(4, "sorusor", 10, 9, 0);
        // The body is set only on the object passed to add, and the favorite keeps it along with
        // url, hit and changed, which is NOW for daysAgo 0.
        four.body = "cevap";
        FavoriteRecord.add(four);
        FavoriteRecord kept = FavoriteRecord.load(4);
        assertEquals(List.of("cevap", "/sorusor/4", 9, NOW), List.of(kept.getBody(), kept.getUrl(), kept.getHit(), kept.getChanged()));
        FavoriteRecord.deleteAll();
        assertEquals(0, FavoriteRecord.tumunuVer().size());
    }

    @Test
    public void selectWhereOrderOffsetLimitWithParameters() {
        // Even nids are videos with hits 20, 40, 60; ordered 6, 4, 2 by hits, offset 1 and limit 2
        // leave 4, 2.
        for (int i = 1; i <= 6; i++) node(i, i % 2 == 0 ? "video" : "ses", 0, i * 10, 0);
        node(7, "it's", 0, 1, 0);
        List<NodeRecord> page = new Select().from(NodeRecord.class).where("type = ?", "video")
                .orderBy("hit DESC").offset(1).limit(2).execute();
        assertEquals(List.of(4, 2), nids(page));
        // Across all nodes the top two by hits are 6 (60) and 5 (50).
        assertEquals(List.of(6, 5), nids(new Select().from(NodeRecord.class).orderBy("hit DESC").limit(2).execute()));
        assertEquals(7, (int) new Select().from(NodeRecord.class).where("type = ?", "it's").<NodeRecord>executeSingle().nid);
        // executeSingle gives null when no row matches.
        assertNull(new Select().from(NodeRecord.class).where("nid = ?", 99).executeSingle());
    }

    @Test
    public void newerSchemaEndsInInvalidDatabaseVersion() {
        Application app = RuntimeEnvironment.getApplication();
        String path = ActiveAndroid.getDatabase().getPath();
        // The database is closed before its file's version is raised to 2, newer than the schema
        // the app expects, so reinitialising must throw.
        ActiveAndroid.dispose();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(2);
        db.close();
        assertThrows(InvalidDatabaseVersionException.class, () -> DatabaseUtils.initializeActiveAndroid(app));
    }

    @Test
    public void categoryVocabulariesOnDefaultAndOtherSites() {
        // Top-level categories 20, 60, 170 and 180 sit in vocabularies 2, 6, 17 and 18, and 21 is
        // a child of 20.
        for (int vid : new int[] {2, 6, 17, 18}) category(vid * 10, vid, 0);
        category(21, 2, 20);
        assertEquals(20, (int) CategoryRecord.getSubCategories(EnumCategoryType.sorular).get(0).tid);
        assertEquals(60, (int) CategoryRecord.getSubCategories(EnumCategoryType.kaynaklar).get(0).tid);
        // On the default site, sorular lists only the top-level category of vocabulary 2, leaving
        // out its child 21.
        assertEquals(1, CategoryRecord.getSubCategories(EnumCategoryType.sorular).size());
        // The second site takes its questions from vocabulary 17 and its sources from 18, and
        // hepsi gives all four top-level categories.
        AppConfig.getInstance().setCurrentSite(AppConfig.getInstance().getSites().get(1));
        assertEquals(170, (int) CategoryRecord.getSubCategories(EnumCategoryType.sorular).get(0).tid);
        assertEquals(180, (int) CategoryRecord.getSubCategories(EnumCategoryType.kaynaklar).get(0).tid);
        assertEquals(4, CategoryRecord.getSubCategories(EnumCategoryType.hepsi).size());
    }

    @Test
    public void contentListsByListTypeAndHomeSection() {
        category(10, 2, 0);
        category(11, 2, 10);
        node(1, "sorusor", 11, 50, 1);
        // Node 2 is 30 days old, so the weekly list drops it, and node 3's tid 12 is not under
        // category 10.
        node(2, "sorusor", 10, 90, 30);
        node(3, "sorusor", 12, 99, 0);
        node(4, "blog", 11, 10, 2);
        node(5, "blog", 0, 5, 3);
        NodeRecord slide = node(6, "video", 0, 1, 4);
        slide.jsondata = "{\"sunumresmi\":\"http://site/resim/6.png\"}";
        slide.saveOrUpdate();

        // blog lists newest first: 4 (2 days), then 5 (3 days).
        assertEquals(List.of(4, 5), nids(NodeRecord.icerikListesiVer(ListType.blog, 0, 20, -1)));
        // cokmerak keeps sorusor nodes in category 10 or its child 11, ordered by hits: 2 (90),
        // then 1 (50).
        assertEquals(List.of(2, 1), nids(NodeRecord.icerikListesiVer(ListType.cokmerak, 0, 20, 10)));
        // All types in category 10, newest first: 1 (1 day), 4 (2 days), 2 (30 days); page 1 of
        // size 1 gives 4.
        assertEquals(List.of(1, 4, 2), nids(NodeRecord.icerikListesiVer(ListType.kategoridekitumtuler, 0, 20, 10)));
        assertEquals(List.of(4), nids(NodeRecord.icerikListesiVer(ListType.kategoridekitumtuler, 1, 1, 10)));
        // The week's nodes by hits are 3 (99), 1 (50), 4 (10); enaktifler ignores age, so 2 (90)
        // follows 3.
        assertEquals(List.of(3, 1, 4), nids(NodeRecord.icerikListesiVer(ContentSource.haftaninencokokunanlari, 0, 3)));
        assertEquals(List.of(3, 2), nids(NodeRecord.icerikListesiVer(ContentSource.enaktifler, 0, 2)));
        // Only node 6 has a sunumresmi in its jsondata, so only it is a slide; 5 has none and
        // gives null.
        assertEquals(List.of(6), nids(NodeRecord.icerikListesiVer(ContentSource.anasayfaslider, 0, 5)));
        assertEquals("http://site/resim/6.png", NodeRecord.load(6).getSunumResmi());
        assertNull(NodeRecord.load(5).getSunumResmi());
        assertEquals(List.of(6), nids(NodeRecord.icerikListesiVer(ContentSource.video, 0, 5)));
    }
}
