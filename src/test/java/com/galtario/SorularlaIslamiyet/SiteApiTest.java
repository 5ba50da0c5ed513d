/*
 * Exercises the app's network path against the local server whose address StandInServer.start()
 * returns and AppConfig.siteHost takes before each test. The category download is checked through
 * the stored CategoryRecord rows, node loading through ContentLoader callbacks and the stored
 * NodeRecord, and the contact mail through ApiClient.post and the mails the server recorded.
 * Callbacks only append to a list; await polls until the list reaches the count.
 */
package com.galtario.SorularlaIslamiyet;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.client.core.helpers.ContentLoader;
import app.common.core.util.AppConfig;
import app.core.common.services.ApiClient;

import com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The site's API through the networking stand-in, answered by the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {

    @Before
    public void pointSitesAtStandIn() throws Exception {
        AppConfig.siteHost = StandInServer.start();
    }

    /** Runs the main looper until the answers have come, as the app's main thread would. */
    static <T> List<T> await(List<T> answers, int count) {
        waitFor(() -> answers.size() >= count);
        // Checking the exact size after waiting catches extra callbacks that arrived in the same
        // poll.
        assertEquals(count, answers.size());
        return answers;
    }

    @Test
    public void categoriesAreStored() throws Exception {
        ContentScreens.categories();
        // Three question subcategories and four source subcategories are expected, and tid 10 has
        // three children.
        assertEquals(3, CategoryRecord.getSubCategories(EnumCategoryType.sorular).size());
        assertEquals(4, CategoryRecord.getSubCategories(EnumCategoryType.kaynaklar).size());
        assertEquals("Oruç", CategoryRecord.load(12).getName());
        assertEquals(3, CategoryRecord.getSubCategories(10).size());
    }

    @Test
    public void nodeIsFetchedStoredAndHandedOn() throws Exception {
        final List<NodeRecord> loaded = new ArrayList<>();
        ContentLoader.NodeCallback callback = new ContentLoader.NodeCallback() {
            @Override
            public void onLoaded(NodeRecord node) {
                loaded.add(node);
            }
        };
        // Both loads start before any waiting, so the two answers may arrive in either order. That
        // is why the found node is taken from whichever entry is not null.
        ContentLoader.instance.load(callback, 1007);
        ContentLoader.instance.load(callback, 999999);
        await(loaded, 2);
        NodeRecord node = loaded.get(0) != null ? loaded.get(0) : loaded.get(1);
        assertEquals("Oruç kimlere farzdır?", node.getTitle());
        assertTrue(NodeRecord.load(1007).getBody().contains("Ramazan"));
        // The unknown nid 999999 is handed on to the callback as null and leaves no stored record.
        assertTrue(loaded.contains(null));
        assertNull(NodeRecord.load(999999));
    }

    @Test
    public void contactMailIsPosted() throws Exception {
        final List<String> answers = new ArrayList<>();
        String json = "{\"mail\":\"okur@example.org\",\"name\":\"Okur\",\"message\":\"Bir sorum var, cevaplar misiniz?\"}";
        ApiClient.instance.post(new ApiClient.Callback() {
            @Override
            public void onResponse(String response) {
                answers.add(response);
            }
        }, "mail", json, -1);
        // The reply is matched as raw text containing "durum":1. The server's mails for the "tr"
        // site must hold the posted JSON unchanged.
        assertTrue(await(answers, 1).get(0).contains("\"durum\":1"));
        assertTrue(StandInServer.mails("tr").contains(json));
    }
}
