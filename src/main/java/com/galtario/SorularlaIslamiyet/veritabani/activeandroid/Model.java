/*
 * Maps record classes to SQLite by reflection. columnFields gathers the @Column fields up to
 * Model; save turns them into ContentValues and inserts or updates by mId; loadFromCursor reads
 * them back by column name; createTableSql builds the table. All of them use ActiveAndroid's open
 * database, so initialize must run first.
 */
package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Column;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A record stored as one row of the table its @Table names, one column per @Column field.
 * save inserts the row the first time and updates it by its id after that.
 */
public abstract class Model {
	/**
	 * Null until the first save or load; after that it holds the row's primary key.
	 */
	protected Long mId;

	public final Long getId() {
		return mId;
	}

	public final Long save() {
		Table table = getClass().getAnnotation(Table.class);
		ContentValues values = new ContentValues();
		try {
			for (Field field : columnFields(getClass())) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(this);
				// Boxed numbers and booleans keep their type; any other object, enums included, is
				// stored as its toString text. Example: an Integer hit of 5 goes in as 5, and a
				// String goes in as text.
				if (value == null) values.putNull(name);
				else if (value instanceof Integer) values.put(name, (Integer) value);
				else if (value instanceof Long) values.put(name, (Long) value);
				else if (value instanceof Boolean) values.put(name, (Boolean) value);
				else if (value instanceof Double) values.put(name, (Double) value);
				else if (value instanceof Float) values.put(name, (Float) value);
				else values.put(name, value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (mId == null) {
			// insert returns the new row id, or -1 when it fails, and that value becomes mId, so
			// the next save takes the update branch.
			mId = ActiveAndroid.getDatabase().insert(table.name(), null, values);
		} else {
			// The update matches on the @Table id column, "id" by default, with mId as the only
			// argument.
			ActiveAndroid.getDatabase().update(table.name(), values, table.id() + " = ?", new String[]{mId.toString()});
		}
		return mId;
	}

	/**
	 * Fills the id and the column fields from the cursor's current row.
	 */
	public final void loadFromCursor(Cursor cursor) {
		Table table = getClass().getAnnotation(Table.class);
		// getColumnIndexOrThrow makes the id column required; field columns that are missing or
		// NULL are skipped below and keep the field's current value.
		mId = cursor.getLong(cursor.getColumnIndexOrThrow(table.id()));
		try {
			for (Field field : columnFields(getClass())) {
				int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
				if (index < 0 || cursor.isNull(index)) continue;
				Class<?> type = field.getType();
				// Booleans are read back as a non-zero int, matching the INTEGER column that
				// createTableSql gives them.
				if (type == Integer.class || type == int.class) field.set(this, cursor.getInt(index));
				else if (type == Long.class || type == long.class) field.set(this, cursor.getLong(index));
				else if (type == Boolean.class || type == boolean.class) field.set(this, cursor.getInt(index) != 0);
				else if (type == Double.class || type == double.class) field.set(this, cursor.getDouble(index));
				else if (type == Float.class || type == float.class) field.set(this, cursor.getFloat(index));
				else field.set(this, cursor.getString(index));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * CREATE TABLE IF NOT EXISTS for the record class, its id as the integer primary key.
	 */
	public static String createTableSql(Class<? extends Model> modelClass) {
		Table table = modelClass.getAnnotation(Table.class);
		// IF NOT EXISTS leaves an existing table and its rows as they are, and AUTOINCREMENT keeps
		// deleted ids from being reused. Example: NodeRecord gives a node table with id INTEGER
		// PRIMARY KEY AUTOINCREMENT and columns such as nid INTEGER and type TEXT.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table.name() + " (" + table.id() + " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columnFields(modelClass)) {
			Class<?> type = field.getType();
			String sqlType = "TEXT";
			if (type == Integer.class || type == int.class || type == Long.class || type == long.class
					|| type == Boolean.class || type == boolean.class) sqlType = "INTEGER";
			else if (type == Double.class || type == double.class || type == Float.class || type == float.class) sqlType = "REAL";
			sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
		}
		return sql.append(")").toString();
	}

	private static List<Field> columnFields(Class<?> modelClass) {
		List<Field> fields = new ArrayList<>();
		// Walks from the record class up its superclasses and stops before Model, so inherited
		// @Column fields are included.
		for (Class<?> c = modelClass; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					// Lets save, loadFromCursor and createTableSql read and write private or
					// protected fields.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
