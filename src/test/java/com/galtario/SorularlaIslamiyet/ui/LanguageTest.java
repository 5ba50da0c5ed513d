/*
 * Robolectric test of the language picker: it lists the languages stored by Utils.systemUpgrade
 * with their flags, lets a row be chosen in the combo, and continues to QADB with that language's
 * database name, id and strings file as extras. The open helper builds a new Language screen and
 * waits for its background-filled list. A choice made on one screen is still in effect on a later
 * screen that never saw the tap.
 */
package com.galtario.SorularlaIslamiyet.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	/** The language list of a new Language screen, once it is built. */
	private static LinearLayout open() throws InterruptedException {
		Language activity = Robolectric.buildActivity(Language.class).setup().get();
		LinearLayout list = activity.findViewById(R.id.selected_lang);
		// At most 100 rounds of 20 ms, about 2 s. Sleeping gives the background task time to
		// finish, and idling runs the UI work it posted; if the list is still empty, the size
		// assertion below fails.
		for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return list;
	}

	@Test
	public void listsLanguagesAndContinuesWithTheChosenOne() throws Exception {
		// the languages as ChooseActivity's first start leaves them
		Utils.systemUpgrade(RuntimeEnvironment.getApplication());
		LinearLayout list = open();
		// The rows were inflated with the activity, so the list's context is the Language screen
		// itself.
		Language activity = (Language) list.getContext();

		String[] names = { "Turkish", "Dutch", "English", "Chinese" };
		// The flags line up with the names by index, and getCreatedFromResId compares the resource
		// each row's left drawable was made from.
		int[] flags = { R.drawable.flag_turkey, R.drawable.flag_dutch, R.drawable.flag_england, R.drawable.flag_russian };
		assertEquals(4, list.getChildCount());
		for (int i = 0; i < 4; i++) {
			Button row = list.getChildAt(i).findViewById(R.id.txt_language);
			assertEquals(names[i], row.getText().toString());
			assertEquals(flags[i], shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
		}

		// The combo button shows the list, and choosing a row hides it again.
		activity.findViewById(R.id.lang_combo).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		list.getChildAt(1).findViewById(R.id.txt_language).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("Dutch", ((TextView) activity.findViewById(R.id.txtlang)).getText().toString());
		// After the choice, the combo shows the Dutch name and flag.
		assertEquals(R.drawable.flag_dutch, shadowOf(activity.findViewById(R.id.img_setlang).getBackground()).getCreatedFromResId());

		activity.findViewById(R.id.btn_language).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QADB.class.getName(), next.getComponent().getClassName());
		// For Dutch the extras are "Dutch.db", id "6" and "xml/strings_nl.xml"; the English case
		// below expects "English.db", "7" and "xml/strings_en.xml".
		assertEquals("Dutch.db", next.getStringExtra("Language_Name"));
		assertEquals("6", next.getStringExtra("Lang_ID"));
		assertEquals("xml/strings_nl.xml", next.getStringExtra("XML_Name"));

		// English tapped on a screen left without continue: the next one continues with all of English
		open().getChildAt(2).findViewById(R.id.txt_language).performClick();
		// This is a newly built screen: only the tap on the previous one, which never continued,
		// can make it carry on with English.
		activity = (Language) open().getContext();
		activity.findViewById(R.id.btn_language).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals("English.db", next.getStringExtra("Language_Name"));
		assertEquals("7", next.getStringExtra("Lang_ID"));
		assertEquals("xml/strings_en.xml", next.getStringExtra("XML_Name"));
	}
}
