/*
 * Drives the bookmark and search-history screens end to end under Robolectric. Each test first
 * visits two pages in the browser and waits until they are stored. It then opens the list screen
 * from home and clicks a row to check the browser intent it starts. Finally it removes entries and
 * reopens the screen to see that the removal lasted.
 */
package com.galvador.webtopdf

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvador.webtopdf.activities.BookMarkListActivity
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.SearchHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    @After
    fun tearDown() = AppRunner.reset()

    /** Loads two pages in the browser, each bookmarked when asked. */
    private fun browseTwoPages(bookmark: Boolean) {
        val browser = AppRunner.browser()
        for (address in listOf("a.com", "b.com")) {
            AppRunner.loadPage(browser, address)
            if (bookmark) AppRunner.click(browser, R.id.imgBookMark)
            // Waits until this visit is stored before loading the next, so history holds a.com
            // before b.com; the expected size is the number of pages loaded so far.
            AppRunner.waitFor { AppRunner.history().size == (if (address == "a.com") 1 else 2) }
        }
        if (bookmark) AppRunner.waitFor { AppRunner.bookmarks().size == 2 }
    }

    private fun shownRows(activity: android.app.Activity, list: Int): List<View> {
        val recycler = activity.findViewById<RecyclerView>(list)
        // The screen either sets an adapter or hides the list when there is nothing to show;
        // waiting for either keeps rows from being read too early, and a hidden list counts as no
        // rows.
        AppRunner.waitFor { recycler.adapter != null || recycler.visibility == View.GONE }
        return if (recycler.visibility == View.GONE) emptyList() else AppRunner.rows(recycler)
    }

    @Test
    fun bookmarksOpenInBrowserAndDeleteForReal() {
        browseTwoPages(bookmark = true)
        val screen = AppRunner.fromHome<BookMarkListActivity>(R.id.layoutViewBookmark)
        val rows = shownRows(screen, R.id.recyclerViewBookmark)
        assertEquals(2, rows.size)

        rows[0].performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(CreatePdfFromWebActivity::class.java.name, opened.component!!.className)
        assertEquals("http://a.com", opened.getStringExtra("url"))

        // The row leaves the shown list at once, while the stored bookmark is only checked after a
        // wait.
        rows[0].findViewById<View>(R.id.tvDelete).performClick()
        assertEquals(1, AppRunner.rows(screen.findViewById(R.id.recyclerViewBookmark)).size)
        AppRunner.waitFor { AppRunner.bookmarks().size == 1 }

        val again = AppRunner.fromHome<BookMarkListActivity>(R.id.layoutViewBookmark)
        val left = shownRows(again, R.id.recyclerViewBookmark)
        assertEquals("http://b.com", left.single().findViewById<TextView>(R.id.tvUrl).text.toString())
        left.single().findViewById<View>(R.id.tvDelete).performClick()
        assertEquals(View.VISIBLE, again.findViewById<LinearLayout>(R.id.layoutBookmark).visibility)
        AppRunner.waitFor { AppRunner.bookmarks().isEmpty() }
    }

    @Test
    fun historyOpensInBrowserAndClears() {
        browseTwoPages(bookmark = false)
        val screen = AppRunner.fromHome<SearchHistoryActivity>(R.id.layoutSearchHistory)
        val rows = shownRows(screen, R.id.recyclerViewHistory)
        assertEquals(2, rows.size)

        // History is expected newest first, so row 0 is b.com.
        rows[0].performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals("http://b.com", opened.getStringExtra("url"))
        assertEquals("http   b com", opened.getStringExtra("title"))

        AppRunner.click(screen, R.id.tvClearHistory)
        AppRunner.waitFor { screen.findViewById<View>(R.id.layoutNoSearchHistory).visibility == View.VISIBLE }
        assertEquals(0, AppRunner.history().size)

        val again = AppRunner.fromHome<SearchHistoryActivity>(R.id.layoutSearchHistory)
        assertEquals(0, shownRows(again, R.id.recyclerViewHistory).size)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.layoutNoSearchHistory).visibility)
    }
}
