/*
 * Reads and writes category data through QADBHelper. Each method builds SQL, logs it, opens a new
 * helper from the stored context, and runs execute or query. Writes target the Category table.
 * Reads take tid and name from term_data and map them by column position into CategoryID and
 * CatgName. Read methods return null instead of an empty list when there are no rows or an error
 * occurs. Exceptions are logged and never rethrown. select and selectSubCategory run the same
 * parent-filtered query.
 */
package com.galtario.SorularlaIslamiyet.bll;

import android.content.Context;
import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.bean.CategoryBean;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.QADBHelper;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//
//		Business Logic Layer Of Category
//
//-----------------------------------------------------------------------------

public class CategoryBll {

	// -------------------------------------------------------------------------
	// VARIABLE
	// -------------------------------------------------------------------------
	public Context context;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------
	public CategoryBll(Context context) {
		// Reused by every method, each of which creates its own QADBHelper from it.
		this.context = context;
	}

	// -------------------------------------------------------------------------
	// METHOD INSERT (addd)
	// -------------------------------------------------------------------------
	public void insert(CategoryBean inBean) {
		try {

			// Quotes are doubled to keep the values inside SQL literals. A null CatgName throws,
			// and the catch leaves nothing inserted. A null ImagePath does not throw, because
			// String.valueOf stores the text 'null' instead.
			String query = "INSERT INTO Category (CatgName,ParentID, ImagePath, QADBID )"
					+ "  VALUES ('"
					+ inBean.CatgName.replace("'", "''")
					+ "',"
					+ inBean.ParentID
					+ ",'" + String.valueOf(inBean.ImagePath).replace("'", "''") + "',"+inBean.C_QADBID+")";
			Log.print(getClass() + ": ", query);

			QADBHelper dbh = new QADBHelper(context);
			
			 dbh.execute(query);

		} catch (Exception ex) {
			// The error is logged and swallowed, so the caller cannot tell the insert failed.
			Log.error(getClass() + " :: insert()", ex);
			Log.print(getClass() + " :: insert()", " " + ex);
		}
	}

	// -------------------------------------------------------------------------
	// METHOD UPDATE
	// -------------------------------------------------------------------------
	public void update(CategoryBean inBean) {
		try {
			// Sets ImagePath on every Category row whose parent column equals ParentID, which may
			// be many rows or none. A null ImagePath throws here, which is caught, and no update
			// runs.
			String query = "Update Category set ImagePath= '"
					+ inBean.ImagePath.replace("'", "''")
					+ "' where parent= "
					+ inBean.ParentID;
			Log.print(getClass() + ": ", query);

			QADBHelper dbh = new QADBHelper(context);
			dbh.execute(query);

		} catch (Exception ex) {
			Log.error(getClass() + " :: update()", ex);
			Log.print(getClass() + " :: update()", " " + ex);
		}
	}

	// -------------------------------------------------------------------------
	// METHOD DELETE
	// -------------------------------------------------------------------------
	public void delete() {
		try {

			// No WHERE clause, so every Category row is removed.
			String query = "DELETE FROM Category";
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			dbh.execute(query);

		} catch (Exception ex) {
			Log.error(getClass() + " :: delete()", ex);
			Log.print(getClass() + " :: delete()", " " + ex);
		}
	}

	// -------------------------------------------------------------------------
	// METHOD SELECT ALL
	// -------------------------------------------------------------------------
	public ArrayList<CategoryBean> selectAll() {
		ArrayList<CategoryBean> objArray = null;
		Cursor cur = null;
		try {
			// Reads all of term_data with no filter. The column order must match the positional
			// reads below.
			String query = "SELECT tid AS CategoryID, name AS CatgName "
					+ "FROM term_data";
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			// objArray stays null for an empty result, so callers must check for null.
			if (cur != null && cur.getCount() > 0) {
				objArray = new ArrayList<CategoryBean>();
				while (cur.moveToNext()) {
					// Resetting i for each row maps column 0 to CategoryID and column 1 to
					// CatgName.
					int i = 0;
					CategoryBean bean = new CategoryBean();
					bean.CategoryID 	= cur.getInt(i++);
					bean.CatgName 		= cur.getString(i++);
					objArray.add(bean);
				}
				// Prints the row count to standard output in addition to the Log calls.
				System.out.println(objArray.size() + ":::::");
			}
		} catch (Exception ex) {
			Log.error(getClass() + " :: selectAll()", ex);
			Log.print(getClass() + " :: selectAll()", " " + ex);
		} finally {
			// Closing in finally frees the cursor even when a row read throws.
			if (cur != null && (!cur.isClosed())) {
				cur.close();

			}
		}
		return objArray;
	}

	// -------------------------------------------------------------------------
	// METHOD SELECT
	// -------------------------------------------------------------------------
	public ArrayList<CategoryBean> select(int parent) {
		ArrayList<CategoryBean> objArray = null;
		Cursor cur = null;
		try {
			// Returns the rows whose parent equals the argument. For example, select(5) builds the
			// query with where parent =5.
			String query = "SELECT tid AS CategoryID,name AS CatgName"
					+ " from term_data where parent =" + parent;
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			// Logs the query a second time, after it has run but before any row is read.
			Log.print(query + ":: select() - Category");
			if (cur != null && cur.getCount() > 0) {
				objArray = new ArrayList<CategoryBean>();
				while (cur.moveToNext()) {
					int i = 0;
					CategoryBean bean = new CategoryBean();
					bean.CategoryID = cur.getInt(i++);
					bean.CatgName = cur.getString(i++);
					objArray.add(bean);
				}
				System.out.println(objArray.size() + ":::::");
			}
		} catch (Exception ex) {
			Log.error(getClass() + " :: select()", ex);
			Log.print(getClass() + " :: select()", " " + ex);
		} finally {
			if (cur != null && (!cur.isClosed())) {
				cur.close();

			}
		}
		return objArray;
	}

	// -------------------------------------------------------------------------
	// METHOD SELECT SUB CATEGORY
	// -------------------------------------------------------------------------
	public ArrayList<CategoryBean> selectSubCategory(int tid) {
		// Builds the same query as select, so both methods return the same rows for the same
		// argument.
		ArrayList<CategoryBean> objArray = null;
		Cursor cur = null;
		try {
			String query = "SELECT tid AS CategoryID,name AS CatgName"
					+ " from term_data where parent =" + tid;
			Log.print(getClass() + ": ", query);
			QADBHelper dbh = new QADBHelper(context);
			cur = dbh.query(query);
			Log.print(query + ":: select() - Sub Category");
			if (cur != null && cur.getCount() > 0) {
				objArray = new ArrayList<CategoryBean>();
				while (cur.moveToNext()) {
					int i = 0;
					CategoryBean bean = new CategoryBean();
					bean.CategoryID = cur.getInt(i++);
					bean.CatgName = cur.getString(i++);
					objArray.add(bean);
				}
				System.out.println(objArray.size() + ":::::");
			}
		} catch (Exception ex) {
			// Logged under the select() label, so these entries read the same as those from
			// select.
			Log.error(getClass() + " :: select()", ex);
			Log.print(getClass() + " :: select()", " " + ex);
		} finally {
			if (cur != null && (!cur.isClosed())) {
				cur.close();
			}
		}
		// Null when the category has no children or the query failed, otherwise one bean per child
		// row.
		return objArray;
	}

}
