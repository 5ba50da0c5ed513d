/*
 * Drives ChooseActivity's start in three cases. With no chosen database it fills the language
 * table and opens the language screen. With Const.QADB already set in Pref it opens Category on a
 * normal screen and ArticleLand on an xlarge one. Each test waits for the activity's next started
 * intent through QaHostRule.waitFor and checks that ChooseActivity is finishing itself.
 */
package com.galtario.SorularlaIslamiyet;

import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtario.SorularlaIslamiyet.bean.LanguageBean;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.ui.ArticleLand;
import com.galtario.SorularlaIslamiyet.ui.Category;
import com.galtario.SorularlaIslamiyet.ui.Language;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Pref;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

	/** Starts ChooseActivity and returns the screen it opens once its 2 s timer (real time) has posted. */
	private static Intent startAndWait() {
		ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		// getNextStartedActivity both reads the intent and removes it from Robolectric's record,
		// so each activity built here can be read only once.
		Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
		return next;
	}

	@Test
	public void freshInstallCreatesLanguagesAndOpensLanguage() throws Exception {
		Intent next = startAndWait();

		// Reads back what the fresh start wrote through a new LanguageBll on the Robolectric
		// application context; the list order matters, since it is checked index by index below.
		ArrayList<LanguageBean> languages = new LanguageBll(RuntimeEnvironment.getApplication()).selectAll();
		assertEquals(4, languages.size());
		String[] names = { "Turkish", "Dutch", "English", "Chinese" };
		int[] flags = { 2130837546, 2130837542, 2130837543, 2130837545 };
		int[] flagIds = { R.drawable.flag_turkey, R.drawable.flag_dutch, R.drawable.flag_england, R.drawable.flag_russian };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], languages.get(i).language);
			assertEquals(flags[i], languages.get(i).flagName);
			assertEquals(flagIds[i], languages.get(i).flagName);
		}
		assertEquals(Language.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void chosenDatabaseOpensCategoryOnPhone() throws Exception {
		// Setting Const.QADB before the activity is built counts as a database already chosen, so
		// the language screen is skipped.
		Pref.setValue(RuntimeEnvironment.getApplication(), Const.QADB, "English.db");
		assertEquals(Category.class.getName(), startAndWait().getComponent().getClassName());
	}

	/**
	 * The xlarge qualifier makes Robolectric report a tablet-sized screen, which is the only
	 * difference from the phone test above.
	 */
	@Test
	@Config(qualifiers = "xlarge")
	public void chosenDatabaseOpensArticleLandOnTablet() throws Exception {
		Pref.setValue(RuntimeEnvironment.getApplication(), Const.QADB, "English.db");
		assertEquals(ArticleLand.class.getName(), startAndWait().getComponent().getClassName());
	}
}
