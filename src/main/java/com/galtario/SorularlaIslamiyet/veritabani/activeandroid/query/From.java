/*
 * Collects a query's table, where clause, order, offset and limit by chained calls. execute then
 * either deletes the matching rows or builds a SELECT * and turns each cursor row into a new
 * record through its no-argument constructor.
 */
package com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query;

import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.ActiveAndroid;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The rest of a Select or Delete. The where clause keeps its ? marks and its values travel as
 * parameters, and so do offset and limit.
 */
public final class From {
	private final Class<? extends Model> table;
	private final boolean delete;
	private String where;
	private final List<String> arguments = new ArrayList<>();
	private String orderBy;
	private Integer offset;
	private Integer limit;

	From(Class<? extends Model> table, boolean delete) {
		this.table = table;
		this.delete = delete;
	}

	public From where(String clause, Object... args) {
		where = clause;
		for (Object arg : args) {
			// Booleans become "1" or "0", matching how they are read back; every other value
			// becomes its String.valueOf text, so null becomes "null". A second where replaces the
			// clause but keeps adding arguments.
			arguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public From offset(int offset) {
		this.offset = offset;
		return this;
	}

	public From limit(int limit) {
		this.limit = limit;
		return this;
	}

	/**
	 * The matching rows as records; a Delete removes them and gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		String tableName = table.getAnnotation(Table.class).name();
		List<T> records = new ArrayList<>();
		if (delete) {
			// A delete ignores orderBy, offset and limit, and a null where removes every row of
			// the table.
			ActiveAndroid.getDatabase().delete(tableName, where, arguments.toArray(new String[0]));
			return records;
		}
		List<String> sqlArguments = new ArrayList<>(arguments);
		StringBuilder sql = new StringBuilder("SELECT * FROM " + tableName);
		if (where != null) sql.append(" WHERE ").append(where);
		if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
		// SQLite needs LIMIT before OFFSET, so an offset alone adds LIMIT -1, which means no
		// limit. Example: offset(20).limit(10) appends LIMIT ? OFFSET ? with 10 and 20 after the
		// where values.
		if (limit != null || offset != null) {
			sql.append(" LIMIT ?");
			sqlArguments.add(String.valueOf(limit != null ? limit : -1));
		}
		if (offset != null) {
			sql.append(" OFFSET ?");
			sqlArguments.add(String.valueOf(offset));
		}
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), sqlArguments.toArray(new String[0]));
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; a failure is rethrown as a
				// RuntimeException after the cursor closes.
				T record = (T) table.newInstance();
				record.loadFromCursor(cursor);
				records.add(record);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return records;
	}

	/**
	 * The first matching row, or null.
	 */
	public <T extends Model> T executeSingle() {
		// Sets the limit on this From itself, so any later execute on it also returns at most one
		// row.
		limit = 1;
		List<T> records = execute();
		return records.isEmpty() ? null : records.get(0);
	}
}
