package com.galtario.SorularlaIslamiyet.ui;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.qadb;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QADBTest {

	/**
	 * Before each test the rule starts the host, empties the QADB folder and resets the shared
	 * Const fields that these tests read and change.
	 */
	@Rule
	public QaHostRule host = new QaHostRule();

	/** Taps "yes" and returns the screen QADB opens once the download is done. */
	private static String yes(QADB qadb) {
		qadb.findViewById(R.id.btn_indir).performClick();
		// waitFor returns the intent as soon as the screen has started one, polling for up to 10
		// s.
		Intent next = waitFor(() -> shadowOf(qadb).getNextStartedActivity());
		assertTrue(qadb.isFinishing());
		return next.getComponent().getClassName();
	}

	@Test
	public void yesDownloadsTheDatabaseStoresItsDateAndOpensCategory() {
		// Before the download this is true, and after it false; the last test relies on it
		// becoming true again once the file is removed.
		assertTrue(Storage.verifyDBDownload("English.db"));
		QADB qadb = qadb("English.db", 7, "xml/strings_en.xml");
		assertEquals(Category.class.getName(), yes(qadb));
		// A successful download also leaves db.xml in the QADB folder.
		assertTrue(new File(Const.QADB_DIR, "db.xml").exists());
		assertFalse(Storage.verifyDBDownload("English.db"));
		// The date is stored by database name, as the host's listing gives it.
		assertEquals("2024-02-15", new LanguageBll(qadb).selectLastModification("English.db"));
		assertEquals("English.db", Pref.getValue(qadb, Const.QADB, null));
		assertEquals("7", Pref.getValue(qadb, Const.QADBID, null));
		assertEquals("xml/strings_en.xml", Pref.getValue(qadb, Const.QADBXML, null));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onATabletYesOpensArticleLand() {
		// The same "yes" path, but the xlarge-land configuration leads to ArticleLand.
		assertEquals(ArticleLand.class.getName(), yes(qadb("Dutch.db", 6, "xml/strings_nl.xml")));
	}

	@Test
	public void noReturnsToLanguage() {
		QADB qadb = qadb("English.db", 7, "xml/strings_en.xml");
		qadb.findViewById(R.id.btn_indirme).performClick();
		assertEquals(Language.class.getName(), shadowOf(qadb).getNextStartedActivity().getComponent().getClassName());
		assertTrue(qadb.isFinishing());
	}

	@Test
	public void aHostWithoutTheDatabaseGives100102() {
		// Klingon.db is a name the host does not serve.
		QADB qadb = qadb("Klingon.db", 12, "xml/strings_en.xml");
		qadb.findViewById(R.id.btn_indir).performClick();
		assertTrue(waitFor(ShadowToast::getTextOfLatestToast).startsWith("Download Language Database: No response from the server"));
		assertNull(shadowOf(qadb).getNextStartedActivity());
		// After a failure, no language is stored under Const.QADB.
		assertNull(Pref.getValue(qadb, Const.QADB, null));
	}

	@Test
	public void aFailedDownloadKeepsTheStoredDate() {
		// Only the download base is pointed at a path that serves nothing; the listing URL set by
		// the rule still works.
		Const.API_DBHOST_NS = StandInServer.url() + "/none/";
		QADB qadb = qadb("English.db", 7, "xml/strings_en.xml");
		qadb.findViewById(R.id.btn_indir).performClick();
		assertTrue(waitFor(ShadowToast::getTextOfLatestToast).startsWith("Download Language Database: No response from the server"));
		// The failed download leaves the stored date empty.
		assertEquals("", new LanguageBll(qadb).selectLastModification("English.db"));
	}

	@Test
	public void aFailedConnectionGives100101AndRemovesTheLanguageFile() throws Exception {
		new File(Const.QADB_DIR).mkdirs();
		// An empty English.db is put in place first, so the test can show that the failure removes
		// it.
		assertTrue(new File(Const.QADB_DIR, "English.db").createNewFile());
		// With the server stopped, the connection itself fails, unlike the cases above where the
		// host answers.
		StandInServer.stop();
		QADB qadb = qadb("English.db", 7, "xml/strings_en.xml");
		qadb.findViewById(R.id.btn_indir).performClick();
		assertTrue(waitFor(ShadowToast::getTextOfLatestToast).startsWith("Internet Not Working"));
		// True again means the language file is gone.
		assertTrue(Storage.verifyDBDownload("English.db"));
		assertEquals("1", Pref.getValue(qadb, "IS_OLD_SETTING", null));
		assertNull(shadowOf(qadb).getNextStartedActivity());
	}
}
