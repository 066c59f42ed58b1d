// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served by any registry):
// a small ORM over real SQLite. The database name and version come from the manifest meta-data
// AA_DB_NAME and AA_DB_VERSION; each model's table is created (and missing columns added) on first use.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
	private static final String DEFAULT_DB_NAME = "Application.db";
	private static SQLiteOpenHelper sHelper;
	private static Context sContext;
	private static final Set<Class<?>> sReadyTables = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sHelper != null) {
			if (sContext == app) {
				return;
			}
			dispose();
		}
		sContext = app;
		String name = DEFAULT_DB_NAME;
		int version = 1;
		try {
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				if (meta.get("AA_DB_NAME") != null) {
					name = String.valueOf(meta.get("AA_DB_NAME"));
				}
				if (meta.get("AA_DB_VERSION") != null) {
					version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// keep the defaults
		}
		sHelper = new SQLiteOpenHelper(app, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are created when each model is first used
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// new columns are added when each model is first used
			}
		};
		sReadyTables.clear();
	}

	public static synchronized void dispose() {
		if (sHelper != null) {
			sHelper.close();
			sHelper = null;
		}
		sContext = null;
		sReadyTables.clear();
	}

	public static synchronized SQLiteDatabase getDatabase() {
		// The app's Application normally initializes it (com.activeandroid.app.Application); when
		// another Application runs (or a new one replaced it), the current one is used.
		Context app = currentApplication();
		if (app != null && app != sContext) {
			initialize(app);
		}
		if (sHelper == null) {
			throw new IllegalStateException("ActiveAndroid is not initialized: the Application must extend com.activeandroid.app.Application");
		}
		return sHelper.getWritableDatabase();
	}

	/** The database, with the model's table created or completed. */
	public static synchronized SQLiteDatabase open(TableInfo table) {
		SQLiteDatabase db = getDatabase();
		if (!sReadyTables.contains(table.type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name)
					.append("\" (\"").append(TableInfo.ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (TableInfo.ColumnInfo c : table.columns) {
				sql.append(", \"").append(c.name).append("\" ").append(c.sqlType);
			}
			db.execSQL(sql.append(')').toString());
			Set<String> have = new HashSet<String>();
			Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table.name + "\")", null);
			try {
				while (cursor.moveToNext()) {
					have.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
				}
			} finally {
				cursor.close();
			}
			for (TableInfo.ColumnInfo c : table.columns) {
				if (!have.contains(c.name.toLowerCase())) {
					db.execSQL("ALTER TABLE \"" + table.name + "\" ADD COLUMN \"" + c.name + "\" " + c.sqlType);
				}
			}
			sReadyTables.add(table.type);
		}
		return db;
	}

	private static Context currentApplication() {
		try {
			Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return (Context) app;
		} catch (Exception e) {
			return null;
		}
	}
}
