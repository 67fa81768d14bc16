/*
 * LiveData that saves one search history row when it gains an active observer, then delivers the
 * new row id. It runs under the parent job in CoroutineJobHolder, which the caller sets before
 * observing, and completes that job when the save is done.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.model.SearchHistory
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveHistoryTask(
    private val database: PdfDatabase, private val searchHistory: SearchHistory,
) : LiveData<Long>() {
    /** Inserts the history row and posts its id. Nothing runs while CoroutineJobHolder.job is null. */
    override fun onActive() {
        // onActive runs again whenever observers return after going inactive. Once the job is
        // complete, a coroutine launched under it is cancelled at once, so later activations
        // insert nothing.
        CoroutineJobHolder.job?.run {
            CoroutineScope(Dispatchers.IO + this).launch {
                // insert is a blocking Room call, so it runs on the IO dispatcher.
                val id = database.bookmarkDao().insert(searchHistory)
                withContext(Dispatchers.Main) {
                    this@SaveHistoryTask.postValue(id)
                    this@run.complete()
                }
            }
        }
    }
}
