// Stand-in for ActiveAndroid's com.activeandroid.query.From (the library is not served by any registry):
// the rest of a SELECT or DELETE (where, orderBy, limit), run over SQLite with bound arguments.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
	enum Kind { SELECT, DELETE }

	private final Class<? extends Model> mTable;
	private final Kind mKind;
	private final StringBuilder mWhere = new StringBuilder();
	private final List<Object> mArgs = new ArrayList<Object>();
	private String mOrderBy;
	private String mLimit;

	From(Class<? extends Model> table, Kind kind) {
		mTable = table;
		mKind = kind;
	}

	public From where(String clause) {
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('(').append(clause).append(')');
		return this;
	}

	public From where(String clause, Object... args) {
		where(clause);
		mArgs.addAll(Arrays.asList(args));
		return this;
	}

	public From and(String clause, Object... args) {
		return where(clause, args);
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		mLimit = String.valueOf(limit);
		return this;
	}

	public From limit(String limit) {
		mLimit = limit;
		return this;
	}

	static SQLiteDatabase database(TableInfo table) {
		return com.activeandroid.ActiveAndroid.open(table);
	}

	static String[] bind(List<Object> args) {
		String[] out = new String[args.size()];
		for (int i = 0; i < out.length; i++) {
			Object a = args.get(i);
			if (a instanceof Boolean) {
				out[i] = ((Boolean) a) ? "1" : "0";
			} else if (a instanceof Model) {
				out[i] = String.valueOf(((Model) a).getId());
			} else {
				out[i] = a == null ? null : a.toString();
			}
		}
		return out;
	}

	private String tail() {
		StringBuilder sql = new StringBuilder();
		if (mWhere.length() > 0) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (mLimit != null) {
			sql.append(" LIMIT ").append(mLimit);
		}
		return sql.toString();
	}

	/** Rows as models for a SELECT; for a DELETE, removes the rows and returns null. */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		TableInfo table = TableInfo.of(mTable);
		SQLiteDatabase db = database(table);
		if (mKind == Kind.DELETE) {
			db.execSQL("DELETE FROM \"" + table.getTableName() + "\"" + tail(), bind(mArgs));
			return null;
		}
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM \"" + table.getTableName() + "\"" + tail(), bind(mArgs));
		try {
			while (cursor.moveToNext()) {
				rows.add((T) load(table, cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	public <T extends Model> T executeSingle() {
		if (mKind == Kind.DELETE) {
			execute();
			return null;
		}
		limit(1);
		List<T> rows = execute();
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static Model load(TableInfo table, Cursor cursor) {
		return table.fromCursor(cursor);
	}
}
