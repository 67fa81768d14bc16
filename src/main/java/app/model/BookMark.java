/*
 * Room row of the bookmarks table, holding a title and an address; a new BookMark keeps id 0 until
 * Room assigns one on insert.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmarks")
public class BookMark {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    public String url;

    public BookMark(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
