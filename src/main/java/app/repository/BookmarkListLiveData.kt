/*
 * Loads every bookmark on an IO thread when this LiveData becomes active, then posts the list from
 * the main thread. The work runs as a child of CoroutineJobHolder.job, so nothing loads while that
 * job is null.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.model.BookMark
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkListLiveData(private val database: PdfDatabase) : LiveData<List<BookMark>>() {
    override fun onActive() {

        CoroutineJobHolder.job?.run {
            val scope = CoroutineScope(Dispatchers.IO + this)
            scope.launch {
                val bookmarkList = database.bookmarkDao().getAllBookmarks()
                withContext(Dispatchers.Main) {
                    this@BookmarkListLiveData.postValue(bookmarkList)
                    // Completes the shared job from inside its own child, so the job finishes once
                    // this child returns.
                    this@run.complete()
                }
            }
        }
    }

    companion object {
        const val zero = 0
    }
}
