/*
 * Opens a question-and-answer database file in QADB_DIR whose name is read from the Pref key
 * Const.QADB, and offers the same execute, query and getDBStr helpers as DBHelper. open re-reads
 * the preference on every call, so changing the stored name switches the file used by later calls.
 */
package com.galtario.SorularlaIslamiyet.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QADBHelper {
Context context;
	
	public QADBHelper(Context context){
		this.context = context;
	}
	
	public SQLiteDatabase open() {
		System.out.println("Path QADBHelper:::" + Const.QADB_DIR + "/" +  Pref.getValue(context, Const.QADB, null));
		// This open runs before the try blocks in execute and query, so a failure to open the file
		// propagates to the caller instead of being logged.
		return SQLiteDatabase.openDatabase(Const.QADB_DIR + "/" +  Pref.getValue(context, Const.QADB, null), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void execute(String Statment) {
		SQLiteDatabase db = open();
		try {
			db.execSQL(Statment);
		} catch (Exception e) {
			Log.error("DataBaseHelper - ExecuteQuery", e);
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public Cursor query(String Statment) {
		Cursor cur = null;
		SQLiteDatabase db = open();
		try {
			cur = db.rawQuery(Statment, null);
			// As in DBHelper, the cursor starts before the first row, and null is returned if the
			// query throws.
			cur.moveToPosition(-1);
		} catch (Exception e) {
			Log.error("DataBaseHelper - ExecuteCursor", e);
		} finally {
			db.close();
		}
		return cur;
	}

	public static String getDBStr(String value) {
		String ret = null;
		if (value != null) {
			ret = value.replaceAll("'", "''");
		}
		return ret;
	}
}
