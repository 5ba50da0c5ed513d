/*
 * Looks up the QADBID stored for a language in the QADB table through QADBHelper. select wraps the
 * first matching row's value in a QADBBean. It returns null when no row matches, no cursor comes
 * back or the query throws, because the exception is only logged and never rethrown.
 */
package com.galtario.SorularlaIslamiyet.bll;

import android.content.Context;
import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.bean.QADBBean;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.QADBHelper;

public class QADBBll {

	public Context context;

	QADBHelper dbHelper = null;
	String sql = null;

	public QADBBll(Context context) {
		this.context = context;
	}

	public QADBBean select(int langID) {
		Cursor cur = null;
		QADBBean qadbBean = null;
		try {
			String sql = "SELECT QADBID from QADB where LanguageID ="
					+ langID;
			Log.print(this.getClass() + ":select()", sql);
			QADBHelper dbHelper = new QADBHelper(context);
			cur = dbHelper.query(sql);
			if (cur != null && cur.getCount() > 0) {
				cur.moveToPosition(0);
				qadbBean = new QADBBean();
				qadbBean.QADB = cur.getString(0);

			}

		} catch (Exception e) {
			Log.error(this.getClass() + " :: select()", e);
			Log.print(this.getClass() + " :: select()", " " + e);
		} finally {

			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
		}

		return qadbBean;

	}

}
