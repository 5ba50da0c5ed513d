package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the one open database of the records. initialize opens it at once, so a stored schema
 * newer than the configured version fails there with Android's "downgrade" error; a new file gets
 * the tables of the configured record classes.
 */
public final class ActiveAndroid {
	private static SQLiteOpenHelper helper;

	public static synchronized void initialize(final Configuration configuration) {
		SQLiteOpenHelper opened = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, configuration.databaseVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (Class<? extends Model> modelClass : configuration.modelClasses) {
					db.execSQL(Model.createTableSql(modelClass));
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onCreate(db);
			}
		};
		opened.getWritableDatabase();
		helper = opened;
	}

	public static synchronized SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}

	public static synchronized void dispose() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
