/*
 * Click handler for the browser's bookmark button: it saves the page's title and address only once
 * pageLoaded is set, and otherwise asks the user to wait.
 */
package app.print

import android.view.View
import app.model.BookMark
import app.repository.BookmarkUrlLiveData
import app.repository.CoroutineJobHolder
import app.util.showMessage
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import kotlinx.coroutines.Job

/** Saves the shown page as a bookmark once it has loaded. */
class BookMarkClickListener(private val activity: CreatePdfFromWebActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            if (pageLoaded) {
                // Replaces the shared parent job before the save starts, since repository tasks
                // take their parent from CoroutineJobHolder when they become active.
                CoroutineJobHolder.job = Job()
                BookmarkUrlLiveData(viewModel.database, BookMark(pageTitle, pageUrl)).observe(this) {
                    // The toast shows each time the live data delivers a value.
                    showMessage(this, "Bookmark saved")
                }
            } else {
                showMessage(this, "Please wait while the page is completely loaded")
            }
        }
    }
}
