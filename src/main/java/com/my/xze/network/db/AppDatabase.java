/*
 * Keeps two SQLite tables of the same shape, an auto-increment id and a text record, one for
 * favourites and one for history. Inserts store the record and write the new row id back onto the
 * bean passed in. Reads return every row as new beans, highest id first. One helper is shared and
 * rebuilt whenever the application instance changes.
 */
package com.my.xze.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.my.writing.XzeApplication;
import com.my.xze.network.requests.bean.FavoriteRecords;
import com.my.xze.network.requests.bean.HistoryRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected chat rows (favourites) and the saved writing results (history).
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static final String FAVORITES = "favorite_records";
    private static final String HISTORY = "history_records";
    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "xze.db", null, 1);
        this.context = context;
    }

    /**
     * The database of this application instance.
     */
    public static synchronized AppDatabase getInstance() {
        // Comparing the stored context with the current application replaces a helper that was
        // built for an earlier Application object.
        if (instance == null || instance.context != XzeApplication.getInstance()) {
            instance = new AppDatabase(XzeApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + FAVORITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT)");
        db.execSQL("CREATE TABLE " + HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertFavorite(FavoriteRecords favorite) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves the id at -1.
        favorite.id = insert(FAVORITES, favorite.record);
    }

    public void insertRecord(HistoryRecords history) {
        history.id = insert(HISTORY, history.record);
    }

    private long insert(String table, String record) {
        ContentValues values = new ContentValues();
        values.put("record", record);
        // Nothing prevents duplicates: inserting the same record twice gives two rows with
        // different ids.
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * The favourites, newest first.
     */
    public List<FavoriteRecords> getFavorites() {
        List<FavoriteRecords> list = new ArrayList<>();
        // Null columns select all of them, so index 0 is id and index 1 is record, in the order
        // onCreate declared them.
        try (Cursor c = getReadableDatabase().query(FAVORITES, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                FavoriteRecords favorite = new FavoriteRecords();
                favorite.id = c.getLong(0);
                favorite.record = c.getString(1);
                list.add(favorite);
            }
        }
        return list;
    }

    /**
     * The history, newest first.
     */
    public List<HistoryRecords> getRecords() {
        List<HistoryRecords> list = new ArrayList<>();
        // The history table has the same column order, so indices 0 and 1 map the same way here.
        try (Cursor c = getReadableDatabase().query(HISTORY, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                HistoryRecords history = new HistoryRecords();
                history.id = c.getLong(0);
                history.record = c.getString(1);
                list.add(history);
            }
        }
        return list;
    }
}
