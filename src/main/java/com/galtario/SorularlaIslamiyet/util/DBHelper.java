/*
 * Wraps SQLiteOpenHelper for the app's own database file DB_NAME at schema version 33. Its
 * onCreate and onUpgrade are empty, so the Language table is created by upgrade(1) rather than by
 * the helper callbacks. execute and query each open a writable database, run raw SQL, log any
 * exception through Log.error, and close the database in finally. getDBStr escapes values for
 * embedding in SQL string literals.
 */
package com.galtario.SorularlaIslamiyet.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, Const.DB_NAME, null, 33);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Exceptions are logged and swallowed, so the caller gets no signal that the statement failed.
	 */
	public void execute(String Statment) {
		SQLiteDatabase db = getWritableDatabase();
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
		SQLiteDatabase db = getWritableDatabase();
		try {
			cur = db.rawQuery(Statment, null);
			// Positions the cursor before the first row so a moveToNext loop starts at row one; if
			// rawQuery throws, null is returned.
			cur.moveToPosition(-1);
		} catch (Exception e) {
			Log.error("DataBaseHelper - ExecuteCursor", e);
		} finally {
			db.close();
		}
		return cur;
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal: O'Neil becomes O''Neil; null
	 * returns null.
	 */
	public static String getDBStr(String value) {
		String ret = null;
		if (value != null) {
			ret = value.replaceAll("'", "''");
		}
		return ret;
	}

	/**
	 * Only level 1 has a case; any other level does nothing.
	 */
	public void upgrade(int level) {
		switch (level) {
		case 1:
			doUpdate1();
			break;
		}
	}

	private void doUpdate1() {
		// Each statement goes through execute separately, so a failing insert is logged and the
		// remaining ones still run; LangID values 1, 6, 7 and 10 are set explicitly.
		execute("CREATE TABLE Language " +
				"(LangID INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"Language TEXT, " +
				"FlagName INTEGER, " +
				"XMLName TEXT," +
				"LastModifiedDate TEXT)");
		
		// FlagName holds the flag drawable's resource id
		execute("INSERT INTO Language (LangID, Language, FlagName, XMLName, LastModifiedDate) VALUES" +
				" (1,'Turkish',2130837546,'xml/strings_tr.xml','')");
		execute("INSERT INTO Language (LangID, Language, FlagName, XMLName, LastModifiedDate) VALUES" +
				" (6,'Dutch',2130837542,'xml/strings_nl.xml','')");
		execute("INSERT INTO Language (LangID, Language, FlagName, XMLName, LastModifiedDate) VALUES" +
				" (7,'English',2130837543,'xml/strings_en.xml','')");
		execute("INSERT INTO Language (LangID, Language, FlagName, XMLName, LastModifiedDate) VALUES" +
				" (10,'Chinese',2130837545,'xml/strings_ch.xml','')");
	}

	/**
	 * Returns an open writable database; the caller is responsible for closing it.
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase dbCon = null;
		dbCon = this.getWritableDatabase();
		return dbCon;
	}
}
