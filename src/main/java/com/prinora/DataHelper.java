/*
 * Keeps an ordered list of text values in one SQLite table of prinora.db, each row keyed by an
 * auto-incremented id. Callers append with insert, clear with deleteAll and read everything back
 * with selectAll. selectAll sorts by id, so values return in the order they were inserted, and
 * readers that take rows by position depend on that.
 */
package com.prinora;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved settings as rows of text in SQLite; selectAll gives them in the order they were
 * inserted.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "prinora.db";
    private static final String TABLE_NAME = "settings";

    public DataHelper(Context context) {
        // Schema version 1; onUpgrade runs only once this number is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps nothing: every stored value is dropped with the table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public long insert(String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // Returns the new row's id, or -1 if SQLite could not insert.
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    public List<String> selectAll() {
        List<String> list = new ArrayList<String>();
        // Sorting by the autoincrement id gives insertion order; an empty table yields an empty
        // list.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[] { "value" }, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
