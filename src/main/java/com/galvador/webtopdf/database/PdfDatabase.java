/*
 * Room database of the bookmarks and search_history tables, reached through one shared instance.
 * getDatabase is synchronized and instance is volatile, so concurrent first calls build only one
 * database. Building from the application context keeps the database from holding an activity.
 */
package com.galvador.webtopdf.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.model.BookMark;
import app.model.SearchHistory;

@Database(entities = {BookMark.class, SearchHistory.class}, version = 1, exportSchema = false)
public abstract class PdfDatabase extends RoomDatabase {
    public static volatile PdfDatabase instance;

    public abstract BookmarkDao bookmarkDao();

    public static synchronized PdfDatabase getDatabase(Context context) {
        if (instance == null) {
            // Built on the first call only; later calls return this instance until something sets
            // it back to null.
            instance = Room.databaseBuilder(context.getApplicationContext(), PdfDatabase.class, "pdf_database").build();
        }
        return instance;
    }
}
