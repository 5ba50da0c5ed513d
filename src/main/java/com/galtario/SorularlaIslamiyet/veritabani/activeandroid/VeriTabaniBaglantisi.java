package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.io.File;
import java.io.IOException;

/**
 * Bir sitenin veritabanina dogrudan baglanti (surum 1): surum kodu degisince kayit tablolarini
 * olusturur. The databases folder is made first, and an IOException tells it could not be.
 */
public class VeriTabaniBaglantisi extends SQLiteOpenHelper {

	public VeriTabaniBaglantisi(String databaseName) throws IOException {
		super(MyApplication.appContext, databaseName, null, 1);
		File folder = MyApplication.appContext.getDatabasePath(databaseName).getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Veritabani klasoru olusturulamadi: " + folder);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the record tables that are missing; existing ones and their rows stay.
	 */
	public void suTablolariOlustur(SQLiteDatabase db) {
		db.execSQL(Model.createTableSql(NodeRecord.class));
		db.execSQL(Model.createTableSql(CategoryRecord.class));
		db.execSQL(Model.createTableSql(FavoriteRecord.class));
	}

	/**
	 * Closes the records' own connection too, so no other handle stays open on the file.
	 */
	public void vtKapansin() {
		ActiveAndroid.dispose();
	}
}
