// Stand-in for LitePal (org.litepal): keeps DataSupport models in SQLite. A model class has one table
// named after it: a row id plus one column per field of a plain type (text, number, boolean). A
// List<Model> field is kept as links from the row to the saved rows it holds, in list order; deleting
// a row deletes the rows it links to. Other fields are not kept. Values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelStore {
    private static final String ID = "_id";
    private static final String LINKS = "litepal_links";

    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void open(Context context) {
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        // The version stays 1 and onUpgrade does nothing, so no upgrade ever rebuilds or alters a
        // table, unlike LitePal, which does so when the version in litepal.xml goes up.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(LINKS)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + LINKS
                    + " (owner TEXT, field TEXT, owner_id INTEGER, child_id INTEGER, pos INTEGER)");
        }
        return db;
    }

    // ---- mapping ----

    static String table(Class<?> c) {
        return c.getSimpleName();
    }

    /** Fields kept as columns. */
    static List<Field> columns(Class<?> c) {
        List<Field> result = new ArrayList<>();
        for (Field f : fields(c)) {
            if (sqlType(f.getType()) != null) {
                result.add(f);
            }
        }
        return result;
    }

    /** List fields whose element type is a model. */
    static List<Field> links(Class<?> c) {
        List<Field> result = new ArrayList<>();
        for (Field f : fields(c)) {
            if (List.class.isAssignableFrom(f.getType()) && elementType(f) != null) {
                result.add(f);
            }
        }
        return result;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> result = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    static Class<?> elementType(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    /**
     * Date, char and byte fields, which LitePal maps to columns, get no column here and are not
     * kept.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> c) {
        if (!tables.add(table(c))) {
            return;
        }
        // The key column is _id, where LitePal's is id. A table made once is never altered, so a
        // field added to the model later has no column.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(c) + "\" (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(c)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
    }

    /**
     * Puts double quotes around the words of a where clause that name columns of c (such as "select"),
     * leaving quoted text alone.
     */
    static String quoteColumns(Class<?> c, String where) {
        Set<String> names = new HashSet<>();
        names.add(ID);
        for (Field f : columns(c)) {
            names.add(f.getName().toLowerCase());
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < where.length()) {
            char ch = where.charAt(i);
            if (ch == '\'' || ch == '"') {
                int end = where.indexOf(ch, i + 1);
                end = end < 0 ? where.length() : end + 1;
                out.append(where, i, end);
                i = end;
            } else if (Character.isLetter(ch) || ch == '_') {
                int end = i;
                while (end < where.length() && (Character.isLetterOrDigit(where.charAt(end)) || where.charAt(end) == '_')) {
                    end++;
                }
                String word = where.substring(i, end);
                out.append(names.contains(word.toLowerCase()) ? "\"" + word + "\"" : word);
                i = end;
            } else {
                out.append(ch);
                i++;
            }
        }
        return out.toString();
    }

    // ---- writing ----

    static synchronized boolean save(DataSupport model) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Class<?> c = model.getClass();
            ensureTable(db, c);
            List<Field> columns = columns(c);
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            StringBuilder sets = new StringBuilder();
            for (Field f : columns) {
                String sep = names.length() > 0 ? ", " : "";
                names.append(sep).append('"').append(f.getName()).append('"');
                marks.append(sep).append('?');
                sets.append(sep).append('"').append(f.getName()).append("\" = ?");
            }
            boolean update = model.baseObjId > 0;
            if (!update || !columns.isEmpty()) {
                SQLiteStatement statement = db.compileStatement(update
                        ? "UPDATE \"" + table(c) + "\" SET " + sets + " WHERE " + ID + " = ?"
                        : columns.isEmpty() ? "INSERT INTO \"" + table(c) + "\" DEFAULT VALUES"
                        : "INSERT INTO \"" + table(c) + "\" (" + names + ") VALUES (" + marks + ")");
                for (int i = 0; i < columns.size(); i++) {
                    bind(statement, i + 1, columns.get(i).get(model));
                }
                if (update) {
                    statement.bindLong(columns.size() + 1, model.baseObjId);
                    statement.executeUpdateDelete();
                } else {
                    model.baseObjId = statement.executeInsert();
                }
                statement.close();
            }
            // Links go into one shared table with list positions here, while LitePal keeps a
            // one-to-many link as a foreign key column in the child's table.
            db.delete(LINKS, "owner = ? AND owner_id = ?", new String[]{table(c), String.valueOf(model.baseObjId)});
            for (Field f : links(c)) {
                List<?> list = (List<?>) f.get(model);
                if (list == null) {
                    continue;
                }
                int pos = 0;
                for (Object child : list) {
                    if (child != null && ((DataSupport) child).baseObjId > 0) {
                        ContentValues link = new ContentValues();
                        link.put("owner", table(c));
                        link.put("field", f.getName());
                        link.put("owner_id", model.baseObjId);
                        link.put("child_id", ((DataSupport) child).baseObjId);
                        link.put("pos", pos++);
                        db.insert(LINKS, null, link);
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object v) {
        if (v == null) {
            statement.bindNull(index);
        } else if (v instanceof String) {
            statement.bindString(index, (String) v);
        } else if (v instanceof Boolean) {
            statement.bindLong(index, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            statement.bindDouble(index, ((Number) v).doubleValue());
        } else {
            statement.bindLong(index, ((Number) v).longValue());
        }
    }

    /**
     * Deletes the rows of c matching conditions (a where clause and its arguments; none: every row),
     * with the rows they link to. Returns how many rows of c went.
     */
    static synchronized int delete(Class<?> c, String... conditions) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            ensureTable(db, c);
            int count = deleteIds(db, c, ids(db, c, conditions));
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    private static int deleteIds(SQLiteDatabase db, Class<?> c, List<Long> ids) {
        for (long id : ids) {
            for (Field f : links(c)) {
                Class<?> child = elementType(f);
                ensureTable(db, child);
                deleteIds(db, child, childIds(db, c, f, id));
            }
            db.delete(LINKS, "owner = ? AND owner_id = ?", new String[]{table(c), String.valueOf(id)});
            db.delete("\"" + table(c) + "\"", ID + " = ?", new String[]{String.valueOf(id)});
        }
        return ids.size();
    }

    // ---- reading ----

    private static List<Long> ids(SQLiteDatabase db, Class<?> c, String... conditions) {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = query(db, c, ID, conditions);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private static Cursor query(SQLiteDatabase db, Class<?> c, String what, String... conditions) {
        String sql = "SELECT " + what + " FROM \"" + table(c) + "\"";
        String[] args = null;
        if (conditions != null && conditions.length > 0 && conditions[0] != null) {
            sql += " WHERE " + quoteColumns(c, conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return db.rawQuery(sql + " ORDER BY " + ID, args);
    }

    private static List<Long> childIds(SQLiteDatabase db, Class<?> c, Field f, long id) {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT child_id FROM " + LINKS + " WHERE owner = ? AND field = ? AND owner_id = ? ORDER BY pos",
                new String[]{table(c), f.getName(), String.valueOf(id)});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * The rows of c matching conditions, in the order they were first saved. Eager also fills each
     * row's model lists with the rows they link to.
     */
    static synchronized <T> List<T> find(Class<T> c, boolean eager, String... conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, c);
        List<T> result = new ArrayList<>();
        Cursor cursor = query(db, c, "*", conditions);
        try {
            while (cursor.moveToNext()) {
                result.add(read(cursor, c));
            }
        } finally {
            cursor.close();
        }
        if (eager) {
            for (T model : result) {
                loadLinks(db, (DataSupport) model);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void loadLinks(SQLiteDatabase db, DataSupport model) {
        for (Field f : links(model.getClass())) {
            Class<?> child = elementType(f);
            ensureTable(db, child);
            List<Object> list = new ArrayList<>();
            for (long id : childIds(db, model.getClass(), f, model.baseObjId)) {
                Cursor cursor = db.rawQuery("SELECT * FROM \"" + table(child) + "\" WHERE " + ID + " = ?",
                        new String[]{String.valueOf(id)});
                try {
                    if (cursor.moveToNext()) {
                        list.add(read(cursor, child));
                    }
                } finally {
                    cursor.close();
                }
            }
            try {
                List<Object> target = (List<Object>) f.get(model);
                if (target == null) {
                    f.set(model, list);
                } else {
                    target.clear();
                    target.addAll(list);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> T read(Cursor cursor, Class<T> c) {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field f : columns(c)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) {
                    if (!f.getType().isPrimitive()) {
                        f.set(model, null);
                    }
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else f.set(model, cursor.getDouble(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
