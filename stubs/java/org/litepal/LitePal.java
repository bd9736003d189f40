/*
 * Reads assets/litepal.xml on the first getDatabase call after initialize, builds one
 * SQLiteOpenHelper from its dbname, version and mapping classes, and starts the FluentQuery
 * finders that run through Mapping.query.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.litepal.crud.Mapping;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the LitePal 3 library's LitePal entry point (not served by any reachable registry):
 * reads assets/litepal.xml (dbname, version, mapped classes), keeps one SQLite database with one
 * table per mapped class, and starts the queries the app runs.
 */
public final class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /**
     * Remembers the application context; the database opens on first use.
     */
    public static synchronized void initialize(Context ctx) {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * Opens (creating or upgrading as litepal.xml says) and returns the database.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            final List<Class<?>> classes = new ArrayList<>();
            String name;
            int version;
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                name = value(doc, "dbname");
                version = Integer.parseInt(value(doc, "version").trim());
                NodeList maps = doc.getElementsByTagName("mapping");
                for (int i = 0; i < maps.getLength(); i++) {
                    classes.add(Class.forName(maps.item(i).getAttributes().getNamedItem("class").getNodeValue().trim()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : classes) {
                        Mapping.createOrAddColumns(db, c);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version rise this stub only reruns table creation, which adds missing
                    // tables and columns and keeps every old one, unlike LitePal, which also drops
                    // the columns of fields removed from a model.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String value(Document doc, String tag) {
        return doc.getElementsByTagName(tag).item(0).getAttributes().getNamedItem("value").getNodeValue();
    }

    /**
     * Raw SQLite condition first, then the values bound to its '?' marks.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return new FluentQuery().find(modelClass, isEager);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass, boolean isEager) {
        return new FluentQuery().findLast(modelClass, isEager);
    }
}
