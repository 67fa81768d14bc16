/*
 * Clears the search history on an IO thread when this LiveData becomes active, under
 * CoroutineJobHolder.job, and does nothing if that job is null.
 */
package app.repository

import androidx.lifecycle.LiveData
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearHistoryTask(private val database: PdfDatabase) : LiveData<Long>() {
    override fun onActive() {

        CoroutineJobHolder.job?.run {
            val scope = CoroutineScope(Dispatchers.IO + this)
            scope.launch {

                database.bookmarkDao().clearSearchHistory()
                withContext(Dispatchers.Main) {
                    // 1L is a fixed completion signal, not a count of removed rows.
                    this@ClearHistoryTask.postValue(1L)
                }
            }
        }
    }

    companion object {
        const val zero = 0
    }
}
