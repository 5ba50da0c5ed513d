/*
 * Collects database settings through a chained builder. Each setter writes into one Configuration
 * and returns the builder, and create returns that same object, so setter calls made after create
 * still change it.
 */
package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What ActiveAndroid opens: the database file name, its schema version and the record classes.
 */
public class Configuration {
	public Context context;
	public String databaseName;
	public int databaseVersion = 1;
	public List<Class<? extends Model>> modelClasses = new ArrayList<>();

	public static class Builder {
		private final Configuration configuration = new Configuration();

		public Builder(Context context) {
			// Stores the application context rather than the one passed in, so a passed activity
			// is not kept.
			configuration.context = context.getApplicationContext();
		}

		public Builder setDatabaseName(String databaseName) {
			configuration.databaseName = databaseName;
			return this;
		}

		public Builder setDatabaseVersion(int databaseVersion) {
			configuration.databaseVersion = databaseVersion;
			return this;
		}

		public Builder addModelClass(Class<? extends Model> modelClass) {
			configuration.modelClasses.add(modelClass);
			return this;
		}

		public Configuration create() {
			return configuration;
		}
	}
}
