package com.galtario.SorularlaIslamiyet.util;

/**
 * The app's log: messages and errors go to the Android log under the caller's tag.
 */
public class Log {

	private static final String TAG = "SorularlaIslamiyet";

	public static void print(String tag, String msg) {
		android.util.Log.d(tag, "" + msg);
	}

	public static void print(String msg) {
		print(TAG, msg);
	}

	public static void error(String tag, Throwable e) {
		android.util.Log.e(tag, "" + e, e);
	}
}
