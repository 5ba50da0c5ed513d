package com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;

/**
 * Starts a delete: new Delete().from(Record.class).where(...).execute() removes the matching rows.
 */
public final class Delete {

	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}
