/*
 * Maps model classes to SQLite by reflection: createOrAddColumns builds each table from the
 * storable fields, values turns a model into ContentValues for LitePalSupport's save and update,
 * query with read turns rows back into models, and loadLists fills one-to-many lists on eager
 * finds.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Internal part of the LitePal 3 stand-in (the library is not served by any reachable registry):
 * maps model classes to tables. Table = class simple name, column = field name (both lower-cased),
 * "id" is the row id; List fields are one-to-many associations whose items carry "owner_id".
 */
public final class Mapping {
    private Mapping() {
    }

    static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * Instance fields of the model and its own superclasses, accessible.
     */
    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    /**
     * Fields stored as columns: storable types, "id" left out (it is the primary key).
     */
    private static List<Field> columns(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : fields(c)) {
            if (sqlType(f.getType()) != null && !f.getName().equalsIgnoreCase("id")) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Types outside this list, such as short and char, get no column in this stub and are neither
     * saved nor read, whereas LitePal stores short and char fields too.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    /**
     * Creates the model's table if missing and adds the columns it lacks (new fields after a version rise).
     */
    public static void createOrAddColumns(SQLiteDatabase db, Class<?> c) {
        String table = table(c);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        try (Cursor cur = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cur.moveToNext()) {
                have.add(cur.getString(cur.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        for (Field f : columns(c)) {
            if (have.add(column(f))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column(f) + " " + sqlType(f.getType()));
            }
        }
    }

    /**
     * Column values of the model. With skipDefaults, fields holding their Java default (null, or
     * 0/false for primitives) are left out; columns named in toDefault are written as that default.
     */
    static ContentValues values(Object o, boolean skipDefaults, Collection<String> toDefault) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(o.getClass())) {
                String col = column(f);
                boolean reset = toDefault.contains(col);
                boolean primitive = f.getType().isPrimitive();
                Object x = reset ? null : f.get(o);
                boolean isDefault = x == null || primitive
                        && (Boolean.FALSE.equals(x) || x instanceof Number && ((Number) x).doubleValue() == 0);
                if (skipDefaults && isDefault && !reset) {
                    continue;
                }
                if (x == null) {
                    if (primitive) {
                        v.put(col, 0);
                    } else {
                        v.putNull(col);
                    }
                } else if (x instanceof Boolean) {
                    v.put(col, (Boolean) x ? 1 : 0);
                } else if (x instanceof Date) {
                    v.put(col, ((Date) x).getTime());
                } else if (x instanceof Float || x instanceof Double) {
                    v.put(col, ((Number) x).doubleValue());
                } else if (x instanceof Number) {
                    v.put(col, ((Number) x).longValue());
                } else {
                    v.put(col, x.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /**
     * Sets the internal id and the model's own "id" field, if it has one.
     */
    static void assignId(Object o, long id) {
        if (o instanceof LitePalSupport) {
            ((LitePalSupport) o).baseObjId = id;
        }
        try {
            for (Field f : fields(o.getClass())) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) {
                    f.set(o, id);
                } else if (t == int.class || t == Integer.class) {
                    f.set(o, (int) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SELECT with the caller's raw condition (first element) and its '?' values (the rest).
     */
    public static <T> List<T> query(SQLiteDatabase db, Class<T> c, String[] where, String order, String limit,
                                    boolean isEager) {
        String selection = where == null || where.length == 0 ? null : where[0];
        String[] args = where == null || where.length < 2 ? null : Arrays.copyOfRange(where, 1, where.length);
        List<T> out = new ArrayList<>();
        try {
            try (Cursor cur = db.query(table(c), null, selection, args, null, null, order, limit)) {
                while (cur.moveToNext()) {
                    out.add(read(cur, c));
                }
            }
            if (isEager) {
                for (T o : out) {
                    loadLists(db, o);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static <T> T read(Cursor cur, Class<T> c) throws ReflectiveOperationException {
        Constructor<T> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        T o = constructor.newInstance();
        for (Field f : columns(c)) {
            int i = cur.getColumnIndex(column(f));
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cur.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(o, null);
                }
            } else if (t == String.class) {
                f.set(o, cur.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(o, cur.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(o, cur.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(o, cur.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(o, cur.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(o, cur.getDouble(i));
            } else {
                f.set(o, new Date(cur.getLong(i)));
            }
        }
        assignId(o, cur.getLong(cur.getColumnIndexOrThrow("id")));
        return o;
    }

    /**
     * Eager loading: each List of models is filled with the rows whose "owner_id" is this row's id.
     */
    private static void loadLists(SQLiteDatabase db, Object owner) throws ReflectiveOperationException {
        for (Field f : fields(owner.getClass())) {
            if (!List.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) {
                continue;
            }
            Type item = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            if (item instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) item)) {
                String[] where = {table(owner.getClass()) + "_id = ?", String.valueOf(((LitePalSupport) owner).baseObjId)};
                f.set(owner, query(db, (Class<?>) item, where, "id", null, false));
            }
        }
    }
}
