/*
 * Lists the stored bookmarks and acts as the adapter's listener for deleting and opening them.
 * onCreate builds the view model from the database, then observes a live bookmark list; each
 * emission replaces the in-memory list and switches between the empty-state layout and the
 * RecyclerView. A delete runs the database removal on an IO coroutine and updates the list on
 * screen at once. Opening a bookmark passes its url to CreatePdfFromWebActivity. The job in
 * CoroutineJobHolder is replaced in onStart and on each delete.
 */
package com.galvador.webtopdf.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.web.pdf.adapter.BookMarkAdapter
import app.model.BookMark
import app.web.pdf.factory.PdfViewModelFactory
import app.repository.BookmarkListLiveData
import app.repository.CoroutineJobHolder
import app.repository.DeleteBookmarkCoroutine
import app.util.AdBannerLoader
import app.web.pdf.viewmodel.PdfViewModel
import com.galvador.webtopdf.R
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookMarkListActivity : AppCompatActivity(), BookMarkAdapter.BookMarkListener {

    /**
     * Assigned in onCreate; deleteBookMark reads its database, so a delete needs onCreate to have
     * run first.
     */
    lateinit var viewModel : PdfViewModel
    var adapter: BookMarkAdapter? = null
    /**
     * Replaced by each observed emission, so a local removal lasts only until the next emission.
     */
    var bookMarks:ArrayList<BookMark> = ArrayList()

    override fun deleteBookMark(bookMark: BookMark) {
        // The new job is stored in the shared holder, so whatever later cancels the holder's job,
        // such as CreatePdfFromWebActivity.onDestroy, also cancels this delete.
        val job = Job()
        CoroutineJobHolder.job = job
        CoroutineScope(Dispatchers.IO+job).launch{
           DeleteBookmarkCoroutine(viewModel.database,bookMark)()
        }
        // The row is removed on screen straight away, without waiting for the database delete to
        // finish.
        bookMarks.remove(bookMark)
        adapter?.notifyDataSetChanged()

        // This only switches to the empty state; a list that still has items keeps the
        // RecyclerView as it is.
        if (bookMarks.isEmpty()){
            findViewById<LinearLayout>(R.id.layoutBookmark).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerViewBookmark).visibility = View.GONE
        }

    }

    override fun openBookMark(bookMark: BookMark) {

        val intent = Intent(this, CreatePdfFromWebActivity::class.java)
        // With CLEAR_TOP, any activities above an existing instance of the target in the task are
        // finished.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("url", bookMark.url)
        intent.putExtra("title", bookMark.url)
        startActivity(intent)
    }

    /** The list reloads on each start, under a fresh job: the previous load completed the last one. */
    override fun onStart() {
        CoroutineJobHolder.job = Job()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_mark_list)

        findViewById<RecyclerView>(R.id.recyclerViewBookmark).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerViewBookmark).layoutManager = LinearLayoutManager(this)


        val database = PdfDatabase.getDatabase(this)
        val viewModelFactory = PdfViewModelFactory(database)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PdfViewModel::class.java)

        // The cast requires the emitted list to be an ArrayList.
        BookmarkListLiveData(viewModel.database).observe(this) {
            bookMarks = it as ArrayList<BookMark>

            if (bookMarks.isEmpty()) {
                findViewById<LinearLayout>(R.id.layoutBookmark).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewBookmark).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.layoutBookmark).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerViewBookmark).visibility = View.VISIBLE
                // A new adapter is built for each non-empty emission; after an empty emission the
                // old adapter stays attached but hidden.
                adapter = BookMarkAdapter(bookMarks, this)
                findViewById<RecyclerView>(R.id.recyclerViewBookmark).adapter = adapter
            }
        }
        val adContainer = findViewById<LinearLayout>(R.id.layoutAdContainer)
        AdBannerLoader.loadBanner(this, adContainer)

    }
}
