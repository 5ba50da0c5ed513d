/*
 * Robolectric tests of browsing a downloaded English database: category tabs and subcategories,
 * article lists, the article page with its font size, the tablet screens and About. Each test
 * first installs English through QaHostRule, then sets the Pref keys the screens read ("ID",
 * "SUB_ID", "CAT_NAME", "SUBCAT_NAME", "FONTSIZE") and checks what a tap writes back. The lists
 * are filled by background tasks, so every check on row counts or page text goes through waitFor
 * or page, which idle the main looper until the value is present.
 */
package com.galtario.SorularlaIslamiyet.ui;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.open;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.page;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.text;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.util.Pref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Rule
	public QaHostRule host = new QaHostRule();

	@Test
	public void categoryShowsTheSavedTabsSubcategoriesAndASubcategoryOpensArtical() {
		// This downloads English through QADB's "yes" and marks today's update check as done, so
		// the screens below start without checking for updates.
		host.installEnglish();
		// The saved category id decides which tab's subcategories are shown first.
		Pref.setValue(host.app, "ID", "3");
		Category screen = open(Category.class, new Intent());
		LinearLayout tabs = screen.findViewById(R.id.layout_Categories), subs = screen.findViewById(R.id.layout_subCatg);
		// The rows are added by background work, so the test waits until both lists reach their
		// final counts.
		waitFor(() -> tabs.getChildCount() == 3 && subs.getChildCount() == 2);
		assertEquals("Worship", text(tabs, 0, R.id.txt_catgName));
		assertEquals("Morals", text(tabs, 2, R.id.txt_catgName));
		assertEquals("Neighbours", text(subs, 1, R.id.txt_subCatgName));

		// Tapping the second tab reloads the subcategory list for that tab.
		tabs.getChildAt(1).findViewById(R.id.layout_category).performClick();
		waitFor(() -> subs.getChildCount() == 2);
		assertEquals("Belief in God", text(subs, 0, R.id.txt_subCatgName));
		// Tapping a subcategory writes the subcategory id, category name and subcategory name to
		// Pref before Artical is started for a result.
		subs.getChildAt(1).findViewById(R.id.txt_subCatgName).performClick();
		assertEquals(Artical.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals("22", Pref.getValue(screen, "SUB_ID", null));
		assertEquals("Belief", Pref.getValue(screen, "CAT_NAME", null));
		assertEquals("The Hereafter", Pref.getValue(screen, "SUBCAT_NAME", null));
	}

	@Test
	public void articalListsTheArticlesAndOneOpensArticalDetailAtTheStoredFontSize() {
		host.installEnglish();
		// as Category's tap on Worship / Prayer leaves them
		Pref.setValue(host.app, "ID", "1");
		Pref.setValue(host.app, "SUB_ID", "11");
		Pref.setValue(host.app, "CAT_NAME", "Worship");
		Pref.setValue(host.app, "SUBCAT_NAME", "Prayer");
		// The stored size "12" has to show up as the WebView's default font size below.
		Pref.setValue(host.app, "FONTSIZE", "12");
		Artical screen = open(Artical.class, new Intent());
		LinearLayout rows = screen.findViewById(R.id.layout_subCatgTitle); // under its title
		// The list holds three rows, and the two article titles are checked at rows 1 and 2.
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals("How is the prayer performed?", text(rows, 1, R.id.txtTopic1));
		assertEquals("What breaks the ablution?", text(rows, 2, R.id.txtTopic1));
		rows.getChildAt(1).findViewById(R.id.layout_topic2).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ArticalDetail.class.getName(), next.getComponent().getClassName());

		ArticalDetail detail = open(ArticalDetail.class, next);
		WebView page = detail.findViewById(R.id.Webview_articaldetail);
		// page waits until loadDataWithBaseURL has run, then searches the HTML passed to it.
		assertTrue(page(page).contains("Is the prayer shortened on a journey?</strong></font> <p>A traveller performs"));
		assertEquals("Worship|Prayer", ((TextView) detail.findViewById(R.id.article_textview_detail)).getText().toString());
		assertEquals(12, page.getSettings().getDefaultFontSize());
		// One tap on increase moves the stored size from 12 to 14, two per tap.
		detail.findViewById(R.id.img_increase).performClick();
		assertEquals("14", Pref.getValue(detail, "FONTSIZE", null));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void articleLandShowsTheFirstTabItsArticlesAndOpensArticalDetailLand() {
		host.installEnglish();
		Artical handOff = open(Artical.class, new Intent());
		assertEquals(ArticleLand.class.getName(), shadowOf(handOff).getNextStartedActivity().getComponent().getClassName());
		assertTrue(handOff.isFinishing());
		ArticleLand screen = open(ArticleLand.class, new Intent());
		LinearLayout tabs = screen.findViewById(R.id.layout_landCategories), subs = screen.findViewById(R.id.layout_subcategory),
				articles = screen.findViewById(R.id.layout_landarticaldetail);
		// The landscape screen fills all three lists by itself: the tabs, the first tab's
		// subcategories and the articles of the first subcategory.
		waitFor(() -> tabs.getChildCount() == 3 && subs.getChildCount() == 2 && articles.getChildCount() == 1);
		assertEquals("Prayer", text(subs, 0, R.id.txt_subCatgName));
		assertEquals("What breaks the ablution?", text(articles, 0, R.id.txtTopic3));

		tabs.getChildAt(1).findViewById(R.id.layout_category).performClick();
		// The text is waited on as well because the count is already 2 before the tab change.
		waitFor(() -> subs.getChildCount() == 2 && text(subs, 0, R.id.txt_subCatgName).equals("Belief in God"));
		subs.getChildAt(1).findViewById(R.id.txt_subCatgName).performClick();
		// As above, a count of 1 alone would also match the article list left over from before the
		// tap.
		waitFor(() -> articles.getChildCount() == 1 && text(articles, 0, R.id.txtTopic1).equals("What is the life in the grave like?"));
		articles.getChildAt(0).findViewById(R.id.layout_topic2).performClick();
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ArticalDetailLand.class.getName(), next.getComponent().getClassName());
		// The category name goes to the detail screen as an extra, not through Pref.
		assertEquals("Belief", next.getStringExtra("Category Name"));

		ArticalDetailLand detail = open(ArticalDetailLand.class, next);
		WebView page = detail.findViewById(R.id.Webview_articaldetail);
		assertTrue(page(page).contains("What is the Day of Judgement?</strong></font>\n<p>It is the day"));
		assertEquals("Belief|The Hereafter", ((TextView) detail.findViewById(R.id.article_textview_detail)).getText().toString());
		// a link that no app opens leaves the article in place
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// A return value of true means the client handled the URL itself, so the WebView does not
		// load it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nosuchscheme:x"));
	}

	@Test
	public void aboutShowsTheAboutTextAndItsSizeStaysWithin2And6() {
		host.installEnglish();
		About screen = open(About.class, new Intent());
		WebView about = screen.findViewById(R.id.Webview_About);
		assertTrue(page(about).contains("This application gathers answers"));
		View smaller = screen.findViewById(R.id.decrease), larger = screen.findViewById(R.id.increase);
		// Three taps down are meant to reach the lower limit of 2 from the starting size.
		for (int i = 0; i < 3; i++)
			smaller.performClick();
		assertTrue(page(about).startsWith("<font size=\"2\">"));
		// At one step per tap, five taps up from 2 would give 7, so a 6 shows that the upper limit
		// holds.
		for (int i = 0; i < 5; i++)
			larger.performClick();
		assertTrue(page(about).startsWith("<font size=\"6\">"));
	}
}
