/*
 * Checks how LinkHandler.handle routes a URL opened from an activity. After each call the test
 * waits until Robolectric records a started activity, then takes that intent off the record and
 * inspects it. Setup starts the local site, stores its categories and reads the current site URL,
 * so category and node links resolve against records that exist.
 */
package app.client.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.util.AppConfig;

import android.app.Activity;
import android.content.Intent;

import com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens;
import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkHandlerTest {
    Activity activity;
    String site;

    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        ContentScreens.categories();
        site = AppConfig.getInstance().currentSite.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next started intent off the record rather than peeking at it, so each call uses up
     * its own intent and the next call waits for a new one. waitFor fails the test after about 100
     * polls if nothing starts.
     */
    Intent open(String url) throws Exception {
        LinkHandler.instance.handle(activity, url);
        ContentScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A site link to a category opens its screen, one to a node the screen of its type, any other the browser. */
    @Test
    public void categoryNodeOrBrowser() throws Exception {
        Intent category = open(site + "/kategori/12");
        assertEquals(KategoriIcerigiActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(12, category.getIntExtra("tid", 0));
        // A path with no host is read against the current site, so the bare "/kategori/13" still
        // opens the category screen, with tid 13.
        assertEquals(13, open("/kategori/13").getIntExtra("tid", 0));

        Intent question = open(site + "/sorusor/1002");
        assertEquals(NodeSoruActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(1002, question.getIntExtra("nid", 0));

        // The same path on another host is not the site's, so it goes to an ACTION_VIEW intent
        // carrying the URL unchanged.
        Intent browser = open("https://example.org/kategori/12");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/kategori/12", browser.getDataString());
    }
}
