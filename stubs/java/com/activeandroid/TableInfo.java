// Part of the ActiveAndroid stand-in (the library is not served by any registry): a model's table,
// read from its @Table name and @Column fields, plus the Id primary key.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	public static final String ID = "Id";
	private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

	final Class<? extends Model> type;
	final String name;
	final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	static final class ColumnInfo {
		final String name;
		final Field field;
		final String sqlType;

		ColumnInfo(String name, Field field) {
			this.name = name;
			this.field = field;
			this.sqlType = sqlType(field.getType());
		}
	}

	public static synchronized TableInfo of(Class<? extends Model> type) {
		TableInfo info = CACHE.get(type);
		if (info == null) {
			info = new TableInfo(type);
			CACHE.put(type, info);
		}
		return info;
	}

	private TableInfo(Class<? extends Model> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		this.name = table != null ? table.name() : type.getSimpleName();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Column column = f.getAnnotation(Column.class);
				if (column == null || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				columns.add(new ColumnInfo(column.name().length() > 0 ? column.name() : f.getName(), f));
			}
		}
	}

	public String getTableName() {
		return name;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
				|| t == java.util.Date.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}

	public ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (ColumnInfo c : columns) {
				Object v = c.field.get(model);
				if (v == null) {
					values.putNull(c.name);
				} else if (v instanceof Boolean) {
					values.put(c.name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof java.util.Date) {
					values.put(c.name, ((java.util.Date) v).getTime());
				} else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
					values.put(c.name, ((Number) v).longValue());
				} else if (v instanceof Float || v instanceof Double) {
					values.put(c.name, ((Number) v).doubleValue());
				} else if (v instanceof byte[]) {
					values.put(c.name, (byte[]) v);
				} else if (v instanceof Enum) {
					values.put(c.name, ((Enum<?>) v).name());
				} else {
					// A field holding another Model falls through to here and is stored as its
					// toString() text in this stub, whereas ActiveAndroid stores the related
					// model's Id.
					values.put(c.name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends Model> T fromCursor(Cursor cursor) {
		try {
			java.lang.reflect.Constructor<? extends Model> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			Model model = ctor.newInstance();
			int idIndex = cursor.getColumnIndex(ID);
			if (idIndex >= 0 && !cursor.isNull(idIndex)) {
				model.setId(cursor.getLong(idIndex));
			}
			// This stub has no branch for fields that hold another Model, so they keep whatever
			// the constructor set. ActiveAndroid instead loads the related row by the stored Id.
			for (ColumnInfo c : columns) {
				int i = cursor.getColumnIndex(c.name);
				if (i < 0) {
					continue;
				}
				Class<?> t = c.field.getType();
				if (cursor.isNull(i)) {
					if (!t.isPrimitive()) {
						c.field.set(model, null);
					}
				} else if (t == String.class) {
					c.field.set(model, cursor.getString(i));
				} else if (t == long.class || t == Long.class) {
					c.field.set(model, cursor.getLong(i));
				} else if (t == int.class || t == Integer.class) {
					c.field.set(model, cursor.getInt(i));
				} else if (t == short.class || t == Short.class) {
					c.field.set(model, cursor.getShort(i));
				} else if (t == byte.class || t == Byte.class) {
					c.field.set(model, (byte) cursor.getInt(i));
				} else if (t == boolean.class || t == Boolean.class) {
					c.field.set(model, cursor.getInt(i) != 0);
				} else if (t == float.class || t == Float.class) {
					c.field.set(model, cursor.getFloat(i));
				} else if (t == double.class || t == Double.class) {
					c.field.set(model, cursor.getDouble(i));
				} else if (t == byte[].class) {
					c.field.set(model, cursor.getBlob(i));
				} else if (t == java.util.Date.class) {
					c.field.set(model, new java.util.Date(cursor.getLong(i)));
				} else if (t.isEnum()) {
					c.field.set(model, Enum.valueOf((Class) t, cursor.getString(i)));
				}
			}
			return (T) model;
		} catch (Exception e) {
			throw new IllegalStateException("cannot load " + type.getName(), e);
		}
	}
}
