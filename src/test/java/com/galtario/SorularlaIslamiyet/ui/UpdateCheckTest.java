/*
 * Checks the update check made when the first screen opens, with Const.LastModifiedDate holding
 * the day of the last check. When the host lists a newer date for English.db, a dialog offers the
 * update, and its positive button downloads the database and restarts Category. When the date is
 * unchanged, no dialog shows. In both cases the pref ends as today's date in yyyy-MM-dd.
 */
package com.galtario.SorularlaIslamiyet.ui;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.open;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Rule
	public QaHostRule host = new QaHostRule();

	@Test
	public void aNewerDateOnTheHostOffersTheUpdateAndYesDownloadsAgain() {
		host.installEnglish();
		// A past day in the pref makes the check due when the screen opens.
		Pref.setValue(host.app, Const.LastModifiedDate, "2024-01-01");
		// Moves the date the host lists for English.db one day later, so it is newer than the
		// installed copy's.
		StandInServer.moveDateForward("English.db", 1);
		Category screen = open(Category.class, new Intent());
		AlertDialog offer = waitFor(() -> Const.alertDialog);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent next = waitFor(() -> shadowOf(screen).getNextStartedActivity());
		assertEquals(Category.class.getName(), next.getComponent().getClassName());
		// The language table now holds the downloaded database's date.
		assertEquals("2024-02-16", new LanguageBll(screen).selectLastModification("English.db"));
		assertEquals(Utils.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd"), Pref.getValue(screen, Const.LastModifiedDate, null));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void anUnchangedDateOffersNothingAndTheCheckIsDoneForToday() {
		host.installEnglish();
		Pref.setValue(host.app, Const.LastModifiedDate, "2024-01-01");
		ArticleLand screen = open(ArticleLand.class, new Intent());
		LinearLayout tabs = screen.findViewById(R.id.layout_landCategories);
		// Three filled category tabs show that the screen has finished loading before the test
		// asserts that no dialog appeared.
		waitFor(() -> tabs.getChildCount() == 3);
		assertNull(Const.alertDialog);
		assertEquals(Utils.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd"), Pref.getValue(screen, Const.LastModifiedDate, null));
	}
}
