/*
 * Room DAO for both tables: bookmarks are inserted, deleted and listed, and history rows are
 * inserted, listed and cleared. No method is suspend or returns LiveData, so callers run them off
 * the main thread, as SaveHistoryTask does on the IO dispatcher. Each insert returns the new row
 * id.
 */
package com.galvador.webtopdf.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.model.BookMark;
import app.model.SearchHistory;

import java.util.List;

@Dao
public interface BookmarkDao {
    @Insert
    long insert(BookMark bookMark);

    /**
     * Matches the row by primary key, so a BookMark still at id 0 deletes nothing.
     */
    @Delete
    void delete(BookMark bookMark);

    @Query("SELECT * FROM bookmarks")
    List<BookMark> getAllBookmarks();

    @Insert
    long insert(SearchHistory searchHistory);

    // Newest first
    @Query("SELECT * FROM search_history ORDER BY id DESC")
    List<SearchHistory> getAllSearchHistory();

    /**
     * Removes every history row; bookmarks are untouched.
     */
    @Query("DELETE FROM search_history")
    void clearSearchHistory();
}
