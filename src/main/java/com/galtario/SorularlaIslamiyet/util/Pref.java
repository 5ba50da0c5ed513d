/*
 * Reads and writes string values in one SharedPreferences file named by Const.PREF_FILE.
 */
package com.galtario.SorularlaIslamiyet.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

	/**
	 * Private mode; every call reads the same PREF_FILE.
	 */
	public static String getValue(Context context, String key,
			String defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Const.PREF_FILE, Context.MODE_PRIVATE);
		// Returns defaultValue when the key has never been stored.
		return sharedPreferences.getString(key, defaultValue);
	}

	public static void setValue(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Const.PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
		prefsPrivateEditor.putString(key, value);
		// commit writes to storage synchronously before setValue returns.
		prefsPrivateEditor.commit();

	}
}
