// Stand-in for ActiveAndroid's com.activeandroid.query.Update (the library is not served by any registry):
// new Update(C).set("a = ?", v).where("b = ?", w).execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
	private final Class<? extends Model> mTable;

	public Update(Class<? extends Model> table) {
		mTable = table;
	}

	public Set set(String set, Object... args) {
		return new Set(mTable, set, args);
	}
}
