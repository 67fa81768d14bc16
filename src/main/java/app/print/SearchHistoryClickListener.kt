/*
 * Home-screen click handler that opens the search history through MainActivity.openSearchHistory.
 */
package app.print

import android.view.View
import com.galvador.webtopdf.activities.MainActivity

class SearchHistoryClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = MainActivity.openSearchHistory(activity)
}
