/*
 * Reads and writes the Language table by building SQL text and running it through DBHelper,
 * creating a fresh helper for each call. insert and Update write rows, and selectAll and
 * selectLastModification read them. Every method catches and logs its exceptions, so callers get
 * null, an empty string or nothing instead of an error. Update and selectLastModification remove
 * ".db" from the name they are given, so a database file name matches the Language column.
 */
package com.galtario.SorularlaIslamiyet.bll;

import android.content.Context;
import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.bean.LanguageBean;
import com.galtario.SorularlaIslamiyet.util.DBHelper;
import com.galtario.SorularlaIslamiyet.util.Log;

import java.util.ArrayList;

public class LanguageBll {

	public Context context;

	public LanguageBll(Context context) {
		this.context = context;

	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void insert(LanguageBean typeBean) {
		try {
			// Single quotes in language and xmlName are doubled by escape, and langID is inserted
			// unquoted as a number. A failure is only logged, so the caller cannot tell whether
			// the row was written.
			String sql = "INSERT INTO Language (LangId, Language,FlagName, XMLName )  VALUES ("
				+ typeBean.langID + "," + "'" + escape(typeBean.language) + "'"
			+ "," + "'" + typeBean.flagName + "'" + ","
			+ "'" + escape(typeBean.xmlName)
			+ "')";
			Log.print(this.getClass() + ": ", sql);
			DBHelper dbHelper = new DBHelper(context);
			dbHelper.execute(sql);
		} catch (Exception e) {
			Log.error(this.getClass() + " :: insert()", e);
			Log.print(this.getClass() + " :: insert()", " " + e);
		}
	}

	public void Update(String Name,String date) {
		try {
			// Every ".db" in Name is removed and the result trimmed, so "abc.db " updates the row
			// whose Language is "abc". A null Name throws inside the try and is only logged.
			String sql = "Update Language  set LastModifiedDate= '" + escape(date) + "' WHERE Language = '" + escape(Name.replace(".db", "").trim()) + "'";
			Log.print(this.getClass() + ": ", sql);
			DBHelper dbHelper = new DBHelper(context);
			dbHelper.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(this.getClass() + " :: Update()", e);
		}

	}
	/**
	 * Returns null, not an empty list, when the table is empty, no cursor comes back or an error
	 * occurs. Columns are read by position in SELECT order.
	 */
	public ArrayList<LanguageBean> selectAll() {
		ArrayList<LanguageBean> objArray = null;
		DBHelper dbHelper = null;
		Cursor cur = null;
		try {

			String sql = "SELECT LangID, Language, FlagName, XMLName FROM Language";
			
			Log.print(this.getClass() + ": ", sql);
			dbHelper = new DBHelper(context);
			cur = dbHelper.query(sql);
			if (cur != null && cur.getCount() > 0) {
				objArray = new ArrayList<LanguageBean>();

				while (cur.moveToNext()) {
					LanguageBean languageBean = new LanguageBean();
					languageBean.langID = cur.getInt(0);
					languageBean.language = cur.getString(1);
					languageBean.flagName = cur.getInt(2);
				languageBean.xmlName = cur.getString(3);
				System.out.println("=======XML FILE NAME === "
						+ cur.getString(3));
					objArray.add(languageBean);

				}
				System.out.println(objArray.size() + ":::::");
			}

		} catch (Exception e) {
			Log.error(this.getClass() + " :: selectAll()", e);
			Log.print(this.getClass() + " :: selectAll()", " " + e);
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}

			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
		}
		return objArray;
	}

	/**
	 * Returns the date from the first matching row, or the empty string when no row matches or the
	 * query fails.
	 */
	public String selectLastModification(String langName) {
		String result = "";
		DBHelper dbHelper = null;
		Cursor cur = null;
		try {
			String sql = "SELECT LastModifiedDate FROM Language Where Language='"
				+ escape(langName.replace(".db", "").trim()) + "'";

			Log.print(this.getClass() + ": ", sql);
			dbHelper = new DBHelper(context);
			cur = dbHelper.query(sql);
			if (cur != null && cur.getCount() > 0) {
				cur.moveToPosition(0);
				result = cur.getString(0);
			}
		} catch (Exception e) {
			Log.error(this.getClass() + " :: selectLastModification()", e);
			Log.print(this.getClass() + " :: selectLastModification()", " " + e);
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}

			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
		}
		System.out.println("Result In LastModification :::" + result);
		return result;
	}

}
