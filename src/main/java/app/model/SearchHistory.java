/*
 * Room row of the search_history table, holding a page's title and address plus the time and date
 * strings the history list shows; Room assigns id on insert.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "search_history")
public class SearchHistory {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    public String url;
    public String time;
    public String date;

    public SearchHistory(String title, String url, String time, String date) {
        this.title = title;
        this.url = url;
        this.time = time;
        this.date = date;
    }
}
