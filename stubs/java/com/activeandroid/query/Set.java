// Stand-in for ActiveAndroid's com.activeandroid.query.Set (the library is not served by any registry):
// the SET and WHERE parts of an UPDATE, run with bound arguments.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
	private final Class<? extends Model> mTable;
	private final String mSet;
	private final List<Object> mSetArgs;
	private String mWhere;
	private final List<Object> mWhereArgs = new ArrayList<Object>();

	Set(Class<? extends Model> table, String set, Object... args) {
		mTable = table;
		mSet = set;
		mSetArgs = new ArrayList<Object>(Arrays.asList(args));
	}

	public Set where(String where, Object... args) {
		mWhere = where;
		mWhereArgs.clear();
		mWhereArgs.addAll(Arrays.asList(args));
		return this;
	}

	public void execute() {
		TableInfo table = TableInfo.of(mTable);
		StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getTableName()).append("\" SET ").append(mSet);
		List<Object> args = new ArrayList<Object>(mSetArgs);
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere);
			args.addAll(mWhereArgs);
		}
		From.database(table).execSQL(sql.toString(), From.bind(args));
	}
}
