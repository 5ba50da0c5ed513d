/*
 * Runs CerceveActivity, the drawer frame, against the local site with the language notice marked
 * as already shown. drawerFrame walks every drawer item through the NavController and checks Up.
 * languageNotice removes that mark so the notice shows once, follows its offline button and then
 * picks another language. siteLinkOpensNode checks that a browsable site URL resolves to the frame
 * and ends in the node screen. ContentScreens.waitFor does the polling that lets the frame's
 * background threads answer.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.ActiveAndroid;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CerceveActivityTest {
    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        // With this flag set, the language notice dialog stays out of the tests that do not test
        // it.
        AppPreferences.getInstance().editor.putBoolean("dilbilgilendirildi", true).commit();
    }

    /** The drawer header, the first start's categories, each drawer item's screen, Up and the drawer. */
    @Test
    public void drawerFrame() throws Exception {
        final CerceveActivity activity = Robolectric.buildActivity(CerceveActivity.class).setup().get();
        View header = activity.navigationView.getHeaderView(0);
        assertEquals(View.GONE, header.findViewById(R.id.tvSiteAdi).getVisibility());
        // The loop below starts only once the frame's first start has stored categories.
        waitFor(() -> CategoryRecord.getSubCategories(EnumCategoryType.hepsi).size() > 0);
        int[] items = {R.id.nav_kategoriler, R.id.nav_favoriler, R.id.nav_encokokunanlar, R.id.nav_aragoogle,
                R.id.nav_iletisim, R.id.nav_hakkimizda, R.id.nav_offlinekullan, R.id.nav_anasayfa};
        for (int item : items) {
            activity.navigationView.getMenu().performIdentifierAction(item, 0);
            // waitFor runs the main looper between checks, which lets the navigation posted there
            // reach the item's destination.
            waitFor(() -> activity.navController.getCurrentDestination().getId() == item);
        }
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_favoriler, 0);
        // From favourites, Up goes back to nav_anasayfa and returns true.
        assertTrue(activity.onSupportNavigateUp());
        assertEquals(R.id.nav_anasayfa, activity.navController.getCurrentDestination().getId());
        // on the top screen Up opens the drawer
        assertTrue(activity.onSupportNavigateUp());
    }

    /** The language notice shows once; offline use opens its screen, a language change makes the chosen site current for the next start. */
    @Test
    public void languageNotice() throws Exception {
        AppPreferences.getInstance().editor.remove("dilbilgilendirildi").commit();
        CerceveActivity activity = Robolectric.buildActivity(CerceveActivity.class).setup().windowFocusChanged(true).get();
        // Running one second of looper time lets any delayed showing of the notice happen before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the offline-use choice, which moves the controller to
        // nav_offlinekullan.
        notice.getActionButton(DialogAction.NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_offlinekullan, activity.navController.getCurrentDestination().getId());

        // A second frame built after the notice was answered must not show it again, so the latest
        // dialog is still the same object.
        Robolectric.buildActivity(CerceveActivity.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(notice, ShadowDialog.getLatestDialog());

        // showLanguageInfo opens the notice on demand; its negative button leads to the language
        // list dialog read next.
        CerceveActivity.showLanguageInfo(activity);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The list is measured and laid out by hand so that its view holders exist and position 1
        // can be found and clicked.
        languages.getRecyclerView().measure(0, 0);
        languages.getRecyclerView().layout(0, 0, 500, 1000);
        languages.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking position 1 switches the current site to English, reopens ActiveAndroid on the
        // English database, sets the language-change flag that MyApplication.onCreate later reads
        // and clears, and restarts the frame while finishing this one.
        assertEquals("en", AppConfig.getInstance().currentSite.languageCode);
        assertTrue(ActiveAndroid.getDatabase().getPath().endsWith("sorularlaislamiyet_en.db"));
        assertTrue(AppPreferences.getInstance().prefs.getBoolean("dildegibil", false));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CerceveActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A site link resolves to the frame, which loads its home and then opens the linked node. */
    @Test
    public void siteLinkOpensNode() throws Exception {
        // The link carries CATEGORY_BROWSABLE, as a link tapped in a browser does, and the package
        // manager must resolve it to the frame.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getInstance().currentSite.url + "/sorusor/1002"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(CerceveActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CerceveActivity activity = Robolectric.buildActivity(CerceveActivity.class, link).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent node = shadowOf(activity).getNextStartedActivity();
        assertEquals(NodeSoruActivity.class.getName(), node.getComponent().getClassName());
        // The nid 1002 comes from the last segment of the link's path.
        assertEquals(1002, node.getIntExtra("nid", 0));
    }
}
