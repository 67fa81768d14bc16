/*
 * Home-screen click handler that opens the bookmarks screen through MainActivity.openBookmarks.
 */
package app.print

import android.view.View
import com.galvador.webtopdf.activities.MainActivity

class BookmarkClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = MainActivity.openBookmarks(activity)
}
