/*
 * Sets up and wraps the ActiveAndroid database for the current site. The initializers build a
 * configuration for version 1, either with the three record models or with none. They turn a
 * "downgrade" failure into InvalidDatabaseVersionException. Other helpers locate the database file
 * and run work inside one transaction.
 */
package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import app.common.core.util.AppConfig;
import app.common.core.util.SiteInfo;

import android.content.Context;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.io.File;

public abstract class DatabaseUtils {

	public interface Callback {
		void execute();
	}

	/**
	 * The success mark is only set if the callback returns normally. endTransaction runs in every
	 * case, so a throwing callback leaves its writes uncommitted and the exception still
	 * propagates.
	 */
	public static void executeAsTransaction(Callback callback) {
		ActiveAndroid.beginTransaction();
		try {
			callback.execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public static File getDatabaseFile(Context context) {
		final String databaseName = AppConfig.getInstance().currentSite.getDatabaseName();
		final String databasePathFormat = "%s/../databases/%s";
		// The path steps up out of the files directory into its sibling databases directory. For
		// example, "/x/files" with "a.db" gives "/x/files/../databases/a.db".
		final String databasePath = String.format(databasePathFormat, context.getFilesDir().getPath(), databaseName);

		return new File(databasePath);
	}

	public static void initializeActiveAndroid(Context context) {
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.setDatabaseName(AppConfig.getInstance().currentSite.getDatabaseName());
		builder.setDatabaseVersion(1);
		builder.addModelClass(NodeRecord.class);
		builder.addModelClass(CategoryRecord.class);
		builder.addModelClass(FavoriteRecord.class);

		// Disposing first lets this be called again to switch the open database, for example after
		// the site changes.
		ActiveAndroid.dispose();

		try {
			ActiveAndroid.initialize(builder.create());
		} catch (RuntimeException ex) {
			// Android reports a stored schema newer than version 1 with a "downgrade" message, and
			// this is mapped to the app's own exception. Any other failure is rethrown unchanged.
			if (ex.getMessage().contains("downgrade")) {
				throw new InvalidDatabaseVersionException();
			} else {
				throw ex;
			}
		}
	}

	// Initializes without registering any model classes
	public static void initializeActiveAndroidTablosuz(Context context) {
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.setDatabaseName(AppConfig.getInstance().currentSite.getDatabaseName());
		builder.setDatabaseVersion(1);

		try {
			ActiveAndroid.initialize(builder.create());
		} catch (RuntimeException ex) {
			if (ex.getMessage().contains("downgrade")) {
				throw new InvalidDatabaseVersionException();
			} else {
				throw ex;
			}
		}
	}

	/**
	 * Uses the given site's database name instead of the one held in AppConfig, with the same
	 * models and error handling.
	 */
	public static void initializeActiveAndroid(Context context, SiteInfo siteInfo) {
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.setDatabaseName(siteInfo.getDatabaseName());
		builder.setDatabaseVersion(1);
		builder.addModelClass(NodeRecord.class);
		builder.addModelClass(CategoryRecord.class);
		builder.addModelClass(FavoriteRecord.class);

		ActiveAndroid.dispose();

		try {
			ActiveAndroid.initialize(builder.create());
		} catch (RuntimeException ex) {
			if (ex.getMessage().contains("downgrade")) {
				throw new InvalidDatabaseVersionException();
			} else {
				throw ex;
			}
		}
	}
}
