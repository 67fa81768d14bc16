/*
 * Inserts the given bookmark on an IO thread when this LiveData becomes active, then posts the
 * Long returned by the DAO's insert. It runs under CoroutineJobHolder.job, is skipped when that
 * job is null, and repeats the insert on each reactivation.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.model.BookMark
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkUrlLiveData(
    private val database: PdfDatabase, private val bookmark: BookMark,
) : LiveData<Long>() {
    override fun onActive() {

        CoroutineJobHolder.job?.run {
            val scope = CoroutineScope(Dispatchers.IO + this)
            scope.launch {
                val addedTask = database.bookmarkDao().insert(bookmark)
                withContext(Dispatchers.Main) {
                    this@BookmarkUrlLiveData.postValue(addedTask)
                    this@run.complete()
                }
            }
        }
    }

    companion object {
        const val zero = 0
    }
}
