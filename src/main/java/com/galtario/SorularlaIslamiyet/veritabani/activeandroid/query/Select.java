package com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;

/**
 * Starts a query of whole rows: new Select().from(Record.class).where(...).execute().
 */
public final class Select {

	public Select all() {
		return this;
	}

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}
