package org.litepal.crud;

import android.content.ContentValues;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

/**
 * Stand-in for the LitePal 3 library's LitePalSupport (not served by any reachable registry): the
 * base of stored models; saves, updates and deletes the model's row in its table.
 */
public class LitePalSupport implements Serializable {
    /**
     * Row id once saved or read; 0 while not stored.
     */
    long baseObjId;
    private transient List<String> fieldsToSetToDefault;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the model, or writes all its fields to its row when it is already saved.
     *
     * @return false when the database refused it
     */
    public boolean save() {
        try {
            ContentValues values = Mapping.values(this, false, defaults());
            String table = Mapping.table(getClass());
            if (isSaved()) {
                LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                Mapping.assignId(this, LitePal.getDatabase().insertOrThrow(table, null, values));
            }
            defaults().clear();
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed: " + getClass().getName(), e);
            return false;
        }
    }

    /**
     * Writes this model's fields to the row with that id. Fields holding their Java default
     * (0, false, null) are not written, unless named to setToDefault before.
     *
     * @return the number of rows changed
     */
    public int update(long id) {
        ContentValues values = Mapping.values(this, true, defaults());
        defaults().clear();
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(Mapping.table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes this model's row (only that row).
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(Mapping.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /**
     * The next update(long) writes this field's default value.
     */
    public void setToDefault(String fieldName) {
        defaults().add(fieldName.toLowerCase(Locale.ROOT));
    }

    private List<String> defaults() {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        return fieldsToSetToDefault;
    }
}
