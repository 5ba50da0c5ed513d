package com.galtario.SorularlaIslamiyet.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

	/**
	 * Mode 0 is MODE_PRIVATE; every call reads the same PREF_FILE.
	 */
	public static String getValue(Context context, String key,
			String defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Const.PREF_FILE, 0);
		return sharedPreferences.getString(key, defaultValue);
	}

	public static void setValue(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Const.PREF_FILE, 0);
		SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
		prefsPrivateEditor.putString(key, value);
		// commit() writes synchronously before returning.
		prefsPrivateEditor.commit();

	}
}
