/*
 * Deletes the given bookmark through the DAO when invoked, in whatever coroutine context the
 * caller supplies.
 */
package app.repository

import app.model.BookMark
import com.galvador.webtopdf.database.PdfDatabase

class DeleteBookmarkCoroutine(
    private val database: PdfDatabase, private val bookmark: BookMark,
) {

    suspend operator fun invoke() {
            database.bookmarkDao().delete(bookmark)

    }
}
