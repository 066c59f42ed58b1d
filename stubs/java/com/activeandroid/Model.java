// Stand-in for ActiveAndroid's com.activeandroid.Model (the library is not served by any registry):
// save() inserts or updates the row with this model's Id; delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
	private Long mId = null;

	public final Long getId() {
		return mId;
	}

	final void setId(Long id) {
		mId = id;
	}

	public final Long save() {
		TableInfo table = TableInfo.of(getClass());
		SQLiteDatabase db = ActiveAndroid.open(table);
		ContentValues values = table.toValues(this);
		if (mId == null) {
			mId = db.insert("\"" + table.name + "\"", null, values);
		} else {
			db.update("\"" + table.name + "\"", values, "\"" + TableInfo.ID + "\" = ?", new String[] {String.valueOf(mId)});
		}
		return mId;
	}

	public final void delete() {
		if (mId == null) {
			return;
		}
		TableInfo table = TableInfo.of(getClass());
		ActiveAndroid.open(table).delete("\"" + table.name + "\"", "\"" + TableInfo.ID + "\" = ?",
				new String[] {String.valueOf(mId)});
		mId = null;
	}
}
