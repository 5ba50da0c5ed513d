/*
 * Reads and writes article data through QADBHelper. Each method builds an SQL string, logs it,
 * opens a new QADBHelper from the stored context, and runs either execute or query. Read methods
 * copy cursor rows into ArticleBean objects by column position. They return null, not an empty
 * list, when there are no rows or the query fails. Every exception is caught and logged, never
 * rethrown, so callers must null-check results. Writes go to the Article table, while reads use
 * node_revisions and additional_text.
 */
package com.galtario.SorularlaIslamiyet.bll;

import android.content.Context;
import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.QADBHelper;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//
//		Business Logic Layer of Article Table
//
//-----------------------------------------------------------------------------

public class ArticleBll {

	// -------------------------------------------------------------------------
	// Variable
	// -------------------------------------------------------------------------
	public Context context;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------
	public ArticleBll(Context context) {
		// Kept for every call, since each method creates its own QADBHelper from it.
		this.context = context;
	}

	// -------------------------------------------------------------------------
	// METHOD INSERT (addd)
	// -------------------------------------------------------------------------
	public void insert(ArticleBean inBean) {
		try {
			// Single quotes are doubled so the text stays inside the SQL literals, so It's becomes
			// 'It''s'. nID fills the CategoryID column and qadbID fills QADBID. A null title or
			// body throws here; the catch logs it and nothing is inserted.
			String query = "INSERT INTO Article (CategoryID, Title, Body, QADBID )" +
					"  VALUES ("+inBean.nID+",'"+inBean.title.replace("'", "''") + "','" + inBean.body.replace("'", "''") + "',"+inBean.qadbID+")";
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			 dbh.execute(query);
		
		} catch (Exception ex) {
			// Failures are only logged, so the caller gets no sign that the insert did not happen.
			Log.error(getClass() + " :: insert()", ex);
			Log.print(getClass() + " :: insert()", " " + ex);
		}
	}

	// -------------------------------------------------------------------------
	// METHOD DELETE
	// -------------------------------------------------------------------------
	public void delete() {
		try {

			// No WHERE clause, so every Article row is removed.
			String query = "DELETE FROM Article";
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			dbh.execute(query);

		} catch (Exception ex) {
			Log.error(getClass() + " :: delete()", ex);
			Log.print(getClass() + " :: delete()", " " + ex);
		}
	}

	// -------------------------------------------------------------------------
	// METHOD SELECT
	// -------------------------------------------------------------------------
	public ArrayList<ArticleBean> select( int tid) {
		ArrayList<ArticleBean> listArticle = null;
		Cursor cur = null;
		try {
			
			// Columns are read by position below, so the SELECT order must stay nid then title.
			// For example, select(7) reads rows whose tid is 7.
			String query = "SELECT nid AS ArticleID,title AS Title" +
					" from node_revisions where tid =" + tid;
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			// listArticle stays null when the cursor is empty, so callers see null rather than an
			// empty list.
			if (cur != null && cur.getCount() > 0) {
				listArticle = new ArrayList<ArticleBean>();
				while (cur.moveToNext()) {
					// Resetting i for each row maps column 0 to articleID and column 1 to title.
					int i = 0;
					ArticleBean bean = new ArticleBean();
					bean.articleID 		= cur.getInt(i++);
					bean.title 			= cur.getString(i++);
					listArticle.add(bean);
				}
			}

		} catch (Exception ex) {
			Log.error(getClass() + " :: select()", ex);
			Log.print(getClass() + " :: select()", " " + ex);
		} finally {
			// Closing in finally releases the cursor even when reading a row throws.
			if (cur != null && (!cur.isClosed())) {
				cur.close();
				 
			}
		}
		return listArticle;
	}
	
	// -------------------------------------------------------------------------
	// METHOD SELECT ABOUT US
	// -------------------------------------------------------------------------
	public String aboutUS() {
		String val = "";
		Cursor cur = null;
		try {
			String query = "SELECT value from additional_text ";
			Log.print(getClass() + ": ", query);
			
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			if (cur != null && cur.getCount() > 0) {
				
				// Each row overwrites val, so the last row's value wins. The empty string comes
				// back when there are no rows or the query fails.
				while (cur.moveToNext()) {
					val = cur.getString(0);
				}
			}

		} catch (Exception ex) {
			Log.error(getClass() + " :: select()", ex);
			Log.print(getClass() + " :: select()", " " + ex);
		} finally {
			if (cur != null && (!cur.isClosed())) {
				cur.close();
				 
			}
		}
		return val;
	}
	// -------------------------------------------------------------------------
	// METHOD SELECTDATA
	// -------------------------------------------------------------------------
	public ArrayList<ArticleBean> selectData(int nid) {
		ArrayList<ArticleBean> listArticle = null;
		Cursor cur = null;
		try {
			// Here column 0 is tid, not nid, and it is stored in articleID along with the title
			// and full body.
			String query = "SELECT tid,title AS Title,body AS Body" +
					" from node_revisions where nid=" + nid;
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			if (cur != null && cur.getCount() > 0) {
				listArticle = new ArrayList<ArticleBean>();
				while (cur.moveToNext()) {
					int i = 0;
					ArticleBean bean = new ArticleBean();
					bean.articleID 		= cur.getInt(i++);
					bean.title 			= cur.getString(i++);
					bean.body 			= cur.getString(i++);

					listArticle.add(bean);
				}
			}

		} catch (Exception ex) {
			Log.error(getClass() + " :: select()", ex);
			Log.print(getClass() + " :: select()", " " + ex);
		} finally {
			if (cur != null && (!cur.isClosed())) {
				cur.close();
				
			}
		}
		return listArticle;
	}
public ArrayList<ArticleBean> searchWord(String word) {
	Cursor cur = null;
	ArrayList<ArticleBean> listArticle = null;
	// String.valueOf turns a null word into the text null, so a null search runs instead of
	// throwing.
	try {
		// quotes are doubled so the search text stays inside the MATCH literal
		String query="SELECT nid, title, snippet(node_revisions) FROM node_revisions where node_revisions match '"+String.valueOf(word).replace("'", "''")+"' limit 500";

		Log.print(getClass() + ": ", query);
		
		QADBHelper dbh = new QADBHelper(context);
		cur = dbh.query(query);
		
		if (cur != null && cur.getCount() > 0) {
			int i = 0;
			listArticle = new ArrayList<ArticleBean>();
			while (cur.moveToNext()) {
				i = 0;
				ArticleBean bean = new ArticleBean();
				bean.articleID  = cur.getInt(i++);
				bean.title 		= cur.getString(i++);
				// The third column is the snippet() excerpt around the match from the full-text
				// table, not the whole body.
				bean.body 		= cur.getString(i++);
				
				listArticle.add(bean);
			}
		}

	} catch (Exception ex) {
		Log.error(getClass() + " :: searchword()", ex);
		Log.print(getClass() + " :: searchword()", " " + ex);
	} finally {
		if (cur != null && (!cur.isClosed())) {
			cur.close();
		}
	}
	// The result is null when nothing matches or the query throws, for example on MATCH text the
	// full-text engine cannot parse. Otherwise it holds at most 500 rows.
	return listArticle;
}
}
