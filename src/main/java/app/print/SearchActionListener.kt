/*
 * Lets the keyboard's search action trigger the same code as the search icon by clicking that
 * icon.
 */
package app.print

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.galvador.webtopdf.R
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity

/** The keyboard's search action does what the search button does. */
class SearchActionListener(private val activity: CreatePdfFromWebActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every other action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        activity.findViewById<ImageView>(R.id.imgSearch).performClick()
        // True marks the search action as consumed, so no default handling follows.
        return true
    }
}
