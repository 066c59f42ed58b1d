// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (the library is not served by any registry).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
	public From from(Class<? extends Model> table) {
		return new From(table, From.Kind.DELETE);
	}
}
