/*
 * Drives the search flow through Robolectric. The portrait Category screen's search box, and the
 * xlarge-landscape ArticleLand one, each start a search screen whose hit rows open a detail
 * screen. ArticleBll.searchWord is also checked directly with words that carry quotes. Each test
 * first installs the English database through QaHostRule, then builds each screen with open from
 * the intent the previous screen started.
 */
package com.galtario.SorularlaIslamiyet.ui;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.open;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.page;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.text;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public QaHostRule host = new QaHostRule();

	@Test
	public void categorySearchBoxOpensTheHitsInSearchAndAHitItsDetail() {
		host.installEnglish();
		Category screen = open(Category.class, new Intent());
		EditText box = screen.findViewById(R.id.tv_search_word);
		screen.findViewById(R.id.img_Search).performClick();
		assertNull(Const.alertDialog);
		box.setText("zebra");
		screen.findViewById(R.id.img_Search).performClick();
		// "zebra" finds no article, so the click shows an alert in place of starting Search.
		assertTrue(Const.alertDialog.isShowing());
		// Utils.showAlert returns the dialog it shows, carrying the message it was given.
		assertEquals("m", shadowOf(Utils.showAlert(screen, "t", "m", "ok")).getMessage());
		// Neither the empty click nor the hitless search has started a screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		box.setText("ablution");
		screen.findViewById(R.id.img_Search).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Search.class.getName(), next.getComponent().getClassName());

		Search search = open(Search.class, next);
		LinearLayout hits = search.findViewById(R.id.layout_Search);
		// Hits are added as rows after the screen opens, so the test waits until both rows for
		// "ablution" are present.
		waitFor(() -> hits.getChildCount() == 2);
		assertEquals("How is the prayer performed?", text(hits, 0, R.id.text_SearchTitle));
		assertTrue(text(hits, 1, R.id.text_SearchBody).contains("ablution"));
		// Tapping the second hit's title starts ArticalDetail, whose web view must show that hit's
		// article.
		hits.getChildAt(1).findViewById(R.id.text_SearchTitle).performClick();
		next = shadowOf(search).getNextStartedActivity();
		assertEquals(ArticalDetail.class.getName(), next.getComponent().getClassName());
		ArticalDetail detail = open(ArticalDetail.class, next);
		assertTrue(page(detail.findViewById(R.id.Webview_articaldetail)).contains("What breaks the ablution?"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void articleLandSearchOpensSearchLandAndAHitSearchDetailLand() {
		host.installEnglish();
		ArticleLand screen = open(ArticleLand.class, new Intent());
		((EditText) screen.findViewById(R.id.tv_search_word)).setText("prayer");
		screen.findViewById(R.id.img_landSearch).performClick();
		// ArticleLand starts SearchLand for a result, so the intent is read from the
		// started-for-result record, not from getNextStartedActivity.
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SearchLand.class.getName(), next.getComponent().getClassName());

		SearchLand search = open(SearchLand.class, next);
		LinearLayout hits = search.findViewById(R.id.layout_Search);
		waitFor(() -> hits.getChildCount() == 2);
		assertEquals("Is the prayer shortened on a journey?", text(hits, 1, R.id.text_SearchTitle));
		hits.getChildAt(1).findViewById(R.id.text_SearchTitle).performClick();
		next = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchDetailLand.class.getName(), next.getComponent().getClassName());
		SearchDetailLand detail = open(SearchDetailLand.class, next);
		assertEquals("Is the prayer shortened on a journey?", ((TextView) detail.findViewById(R.id.text_SearchTitle)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.text_SearchBody)).getText().toString().startsWith("A traveller performs"));
		((EditText) detail.findViewById(R.id.tv_search_word)).setText("ablution ");
		detail.findViewById(R.id.img_Search).performClick();
		// The start from the detail screen is waited for, since it does not happen at once on the
		// click.
		next = waitFor(() -> shadowOf(detail).getNextStartedActivity());
		assertEquals(SearchLand.class.getName(), next.getComponent().getClassName());
		assertEquals("ablution", next.getStringExtra("Search_Word"));
	}

	@Test
	public void quotesStayInsideTheMatchText() {
		host.installEnglish();
		ArrayList<ArticleBean> hits = new ArticleBll(host.app).searchWord("God's");
		assertEquals(1, hits.size());
		assertEquals(211, hits.get(0).articleID);
		hits = new ArticleBll(host.app).searchWord("\"life in the grave\"");
		assertEquals(1, hits.size());
		assertEquals(221, hits.get(0).articleID);
	}
}
