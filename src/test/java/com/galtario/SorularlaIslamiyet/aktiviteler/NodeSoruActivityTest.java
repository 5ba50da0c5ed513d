/*
 * Robolectric tests for NodeSoruActivity, the question screen opened with a "nid" extra. The tests
 * cover how the screen renders the node's HTML into its WebView and the hit label buckets. They
 * also drive the category and most-curious buttons, the similar-questions list with its JSON cache
 * file CACHE, the favourite toggle, sharing, outside links and PDF export. Finally they check that
 * the screen closes when the record cannot be loaded. start waits until the activity's node field
 * is set, so the tests that use it assume the load succeeded. The two nested shadow classes, used
 * only by pdfOfThePage, make a page finish loading at once and stand in for PdfDocument's native
 * calls.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.FILES;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.client.core.helpers.LoadingHelper;
import app.common.core.util.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NodeSoruActivityTest {
    /**
     * This is the cache file for nid 1001's similar questions in the "tr" folder under FILES. The
     * tests check only whether it exists.
     */
    static final File CACHE = new File(FILES + "/veriler/tr/1001_benzerleri.json");

    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        ContentScreens.categories();
    }

    /**
     * Waits for the node field because the record loads asynchronously after setup().
     */
    static NodeSoruActivity start(int nid) throws Exception {
        final NodeSoruActivity activity = Robolectric.buildActivity(NodeSoruActivity.class, intent(NodeSoruActivity.class).putExtra("nid", nid)).setup().get();
        waitFor(() -> activity.node != null);
        return activity;
    }

    static Intent next(NodeSoruActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idles the main looper so that any menu refresh has run, then returns the drawable resource
     * id that the favourite item's icon was created from.
     */
    static int favoriteIcon(NodeSoruActivity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_favori).getIcon()).getCreatedFromResId();
    }

    /** The fetched question's page, hit label and category buttons, similar questions fetched and cached, favourite, share, links. */
    @Test
    public void questionPage() throws Exception {
        final NodeSoruActivity activity = start(1001);
        // getLastLoadDataWithBaseURL returns the HTML string the activity handed to the WebView.
        String page = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1 id=\"h1baslik\">Namaz nasıl kılınır?</h1>"));
        assertTrue(page.contains("Namazın kılınışı"));
        assertTrue(page.contains(activity.getString(R.string.cevap)));
        assertTrue(page.contains("kıbleye dönülerek"));
        // The label already holds the bucket "500+", while its container stays hidden.
        assertEquals("500+", activity.lblHit.getText().toString());
        assertEquals(View.GONE, activity.viewHitContainer.getVisibility());
        assertEquals("Namaz", activity.btnCategory.getText().toString());

        // constraintContainer stays hidden until the page finishes. onPageFinished is called by
        // hand here, and idling the looper for 300 ms lets a delayed reveal run.
        assertEquals(View.GONE, activity.constraintContainer.getVisibility());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageFinished(activity.webView, null);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.constraintContainer.getVisibility());

        activity.btnCategory.performClick();
        assertEquals(11, next(activity).getIntExtra("tid", 0));
        ShadowLooper.idleMainLooper(); // the buttons take one click at a time
        // The most-curious button opens the list with key "cokmerak" and the question's category
        // tid, 11, as intData.
        activity.btnMostCorious.performClick();
        Intent curious = next(activity);
        assertEquals("cokmerak", curious.getStringExtra("key"));
        assertEquals(11, curious.getIntExtra("intData", 0));

        // The cache does not exist before the first request. Fetching the similar questions
        // through the button writes it.
        assertFalse(CACHE.exists());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnBenzerIcerikler).performClick();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.recyclerViewBenzerleri.getVisibility());
        assertTrue(CACHE.exists());
        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 0);
        assertEquals(NodeSoruActivity.class.getName(), next(activity).getComponent().getClassName());

        // Each favourite click flips isFavorite() and swaps the menu icon between the filled and
        // the empty drawable.
        shadowOf(activity).clickMenuItem(R.id.menu_favori);
        assertTrue(activity.node.isFavorite());
        assertEquals(R.drawable.ic_favori_dolu_beyaz, favoriteIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_favori);
        assertFalse(activity.node.isFavorite());
        assertEquals(R.drawable.ic_favori_bos_beyaz, favoriteIcon(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_paylas);
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT. The shared
        // text is the site URL followed by "/sorusor/1001".
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.getInstance().currentSite.getUrl() + "/sorusor/1001", share.getStringExtra(Intent.EXTRA_TEXT));

        // For a link inside the page, shouldOverrideUrlLoading returns true and starts an
        // ACTION_VIEW intent instead of loading the link in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/sayfa"));
        assertEquals(Intent.ACTION_VIEW, next(activity).getAction());

        // the next visit reads the record and its similar questions from the device
        NodeSoruActivity again = start(1001);
        // The second visit shows the similar list without any button click.
        assertEquals(View.VISIBLE, again.recyclerViewBenzerleri.getVisibility());
        assertTrue(again.adapter.getItemCount() > 0);
    }

    /** A WebView whose page finishes loading as soon as it is given. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * The WebView this shadow belongs to. It is passed to onPageFinished because the shadow
         * itself is not a WebView.
         */
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Calling the shadow's own method first still records the data for
            // getLastLoadDataWithBaseURL. The client's onPageFinished is then called
            // synchronously.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            getWebViewClient().onPageFinished(real, baseUrl);
        }
    }

    /** PdfDocument's native side, which Robolectric lacks: a document whose bytes are the PDF header. */
    @Implements(PdfDocument.class)
    public static class NativePdf {
        @Implementation
        protected long nativeCreateDocument() {
            // Any nonzero handle works here, because the other shadowed methods ignore it.
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Writes only the eight header bytes, whatever pages were drawn. That is enough for
            // the output file to exist.
            out.write("%PDF-1.4".getBytes());
        }
    }

    /** The PDF menu item writes the page into files/cikti. */
    @Test
    @Config(shadows = {LoadingWebView.class, NativePdf.class})
    public void pdfOfThePage() throws Exception {
        NodeSoruActivity activity = start(1001);
        shadowOf(activity).clickMenuItem(R.id.menu_pdf);
        // The export goes to files/cikti, named after the nid.
        assertTrue(new File(FILES + "/cikti/1001.pdf").exists());
    }

    /** Offline with no stored record the screen closes. */
    @Test
    public void offlineWithoutRecordCloses() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. No record was saved for nid 1001, so there is
        // nothing to show.
        shadowOf(manager).setActiveNetworkInfo(null);
        NodeSoruActivity activity = Robolectric.buildActivity(NodeSoruActivity.class, intent(NodeSoruActivity.class).putExtra("nid", 1001)).setup().get();
        // Idling lets the posted finish run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Online, a record the site does not have closes the screen too, its loading indicator gone. */
    @Test
    public void unknownRecordCloses() throws Exception {
        // nid 9999 is not on the site. Once the screen finishes, the loading dialog must have been
        // cleared as well.
        NodeSoruActivity activity = Robolectric.buildActivity(NodeSoruActivity.class, intent(NodeSoruActivity.class).putExtra("nid", 9999)).setup().get();
        waitFor(activity::isFinishing);
        assertNull(LoadingHelper.instance.dialog);
    }

    /** The hit label's buckets, and the card without a category and under 1000 hits. */
    @Test
    public void hitBuckets() throws Exception {
        NodeSoruActivity activity = start(3002);
        // Under 100, the exact count is shown. From 100 up, the count is rounded down to a bucket
        // and given a "+", with dots separating the thousands: 750 gives "500+", 9999 gives
        // "5.000+", and 4999999 gives "4.000.000+".
        int[] hits = {99, 100, 750, 1000, 9999, 150000, 1234567, 4999999, 5000000};
        String[] labels = {"99", "100+", "500+", "1.000+", "5.000+", "100.000+", "1.000.000+", "4.000.000+", "5.000.000+"};
        for (int i = 0; i < hits.length; i++) {
            activity.node.hit = hits[i];
            // loadContent re-renders the page from the changed hit value without fetching the node
            // again.
            activity.loadContent();
            assertEquals(labels[i], activity.lblHit.getText().toString());
        }
        // A fresh screen for 3002, with the stored hit value rather than the ones set in the loop,
        // hides viewBilgiContainer.
        NodeSoruActivity video = start(3002);
        assertEquals(View.GONE, video.viewBilgiContainer.getVisibility());
    }

    /** The similar questions are cached only when the list is not empty; an empty one is a toast. */
    @Test
    public void similarCacheOnlyForAList() throws Exception {
        NodeSoruActivity activity = start(1001);
        // With an empty list and the cache flag set, no file is written and a "try again later"
        // toast appears.
        activity.showSimilar("{\"durum\":1,\"icerikler\":[]}", true);
        assertFalse(CACHE.exists());
        assertEquals(activity.getString(R.string.dahasonratekrar), ShadowToast.getTextOfLatestToast());
        String one = "{\"durum\":1,\"icerikler\":[{\"label\":\"Soru\",\"url\":\"https://x/sorusor/1002\",\"entity_id\":1002}]}";
        // With the flag false, even a one-item list is shown without being written to the cache.
        activity.showSimilar(one, false);
        assertFalse(CACHE.exists());
        // With the flag true and one item, the file is written and the adapter holds exactly that
        // 1 row.
        activity.showSimilar(one, true);
        assertTrue(CACHE.exists());
        assertEquals(1, activity.adapter.getItemCount());
    }
}
