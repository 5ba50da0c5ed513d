/*
 * Checks the language settings screens. A language's radio button is tapped and OK pressed, which
 * either downloads a database the device lacks after a dialog or applies one already present.
 * Back, or OK with no tap, keeps the stored language prefs. Every test starts from the English
 * database installed by QaHostRule. After a screen finishes, next() gives the class of the screen
 * it started, Category in portrait and ArticleLand on xlarge landscape, and the prefs QADB and
 * QADBID are read back.
 */
package com.galtario.SorularlaIslamiyet.ui;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.open;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Rule
	public QaHostRule host = new QaHostRule();

	/** Taps the radio button of a language: languages run Turkish, Dutch, English, Chinese over the rows. */
	private static void choose(Activity screen, int row, int button) {
		// Each child of Rl_rdbtn_setting is a row, and button picks the radio button inside it;
		// row 0 with img_rbtn1 gives Turkish.db in the first test.
		LinearLayout rows = screen.findViewById(R.id.Rl_rdbtn_setting);
		rows.getChildAt(row).findViewById(button).performClick();
	}

	private static String next(Activity screen) {
		// Waits until the screen has started an activity, then returns that activity's class name.
		return waitFor(() -> shadowOf(screen).getNextStartedActivity()).getComponent().getClassName();
	}

	@Test
	public void applyingAMissingLanguageDownloadsItAfterTheDialog() {
		host.installEnglish();
		Setting screen = open(Setting.class, new Intent());
		choose(screen, 0, R.id.img_rbtn1);
		screen.findViewById(R.id.lang_btn_ok).performClick();
		// verifyDBDownload gives true for Turkish.db before the dialog's positive button and false
		// once that button's download has run.
		assertTrue(Storage.verifyDBDownload("Turkish.db"));
		Const.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Category.class.getName(), next(screen));
		assertFalse(Storage.verifyDBDownload("Turkish.db"));
		assertEquals("Turkish.db", Pref.getValue(screen, Const.QADB, null));
		// After the switch, Turkish's QADBID is "1", where English gives "7" in the other tests.
		assertEquals("1", Pref.getValue(screen, Const.QADBID, null));
	}

	@Test
	public void backAfterATapAndApplyWithoutOneKeepTheStoredLanguageWhole() {
		host.installEnglish();
		Const.IsInterrupt = false; // as in a new process, before any download
		Setting screen = open(Setting.class, new Intent());
		choose(screen, 0, R.id.img_rbtn1);
		// Back after a tap, without OK, leaves all three prefs at their English values.
		screen.findViewById(R.id.img_catgback).performClick();
		assertEquals("7", Pref.getValue(screen, Const.QADBID, null));
		assertEquals("xml/strings_en.xml", Pref.getValue(screen, Const.QADBXML, null));
		assertEquals("xml/strings_en.xml", Pref.getValue(screen, "XML_STRING", null));

		// On a fresh screen OK with no tap applies the stored language again and keeps English.db
		// with QADBID 7.
		screen = open(Setting.class, new Intent());
		screen.findViewById(R.id.lang_btn_ok).performClick();
		assertEquals(Category.class.getName(), next(screen));
		assertEquals("English.db", Pref.getValue(screen, Const.QADB, null));
		assertEquals("7", Pref.getValue(screen, Const.QADBID, null));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void applyingAPresentLanguageChecksItAndBackRestoresTheEarlierOne() {
		host.installEnglish();
		Setting_land screen = open(Setting_land.class, new Intent());
		choose(screen, 0, R.id.img_rbtn2);
		// Back from the landscape screen goes to ArticleLand and keeps English.
		screen.findViewById(R.id.img_catgback).performClick();
		assertEquals(ArticleLand.class.getName(), next(screen));
		assertEquals("English.db", Pref.getValue(screen, Const.QADB, null));
		assertEquals("7", Pref.getValue(screen, Const.QADBID, null));

		screen = open(Setting_land.class, new Intent());
		choose(screen, 0, R.id.img_rbtn3);
		// This choice's database is already present: no dialog button is pressed, yet ArticleLand
		// starts with QADB still English.db.
		screen.findViewById(R.id.lang_btn_ok).performClick();
		assertEquals(ArticleLand.class.getName(), next(screen));
		assertEquals("English.db", Pref.getValue(screen, Const.QADB, null));

		screen = open(Setting_land.class, new Intent());
		// OK with no tap on a new screen also reaches ArticleLand, with QADBID still 7.
		screen.findViewById(R.id.lang_btn_ok).performClick();
		assertEquals(ArticleLand.class.getName(), next(screen));
		assertEquals("7", Pref.getValue(screen, Const.QADBID, null));
	}
}
