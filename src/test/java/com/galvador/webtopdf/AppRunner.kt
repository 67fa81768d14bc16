/*
 * Test helper that drives the app through Robolectric as a user would. It starts at the splash
 * screen and turns each recorded start request into a live activity with follow and next. home
 * waits out the splash delay, fromHome taps a tile, and browser opens the web screen. Posted
 * main-thread work runs only when the main looper is idled, which loadPage and waitFor do.
 * Database reads go through query, and reset must run after each test.
 */
package com.galvador.webtopdf

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.model.BookMark
import app.model.SearchHistory
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.MainActivity
import com.galvador.webtopdf.activities.SplashScreenActivity
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PrintManagerShadow
import java.time.Duration

/** Runs the app as Android would: from the launcher, following each started activity. */
object AppRunner {
    /**
     * The class comes from the intent's explicit component, so an implicit intent fails the null
     * check. setup takes the activity through create, start and resume with that intent.
     */
    fun <T : Activity> follow(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * nextStartedActivity removes the oldest recorded start, so each call consumes one; if nothing
     * was started it is null and follow fails.
     */
    fun <T : Activity> next(from: Activity): T = follow(shadowOf(from).nextStartedActivity)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun home(): MainActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Two seconds of looper time let the splash screen's delayed start of the home screen
        // fire; HomeTest pins that delay between 1900 and 2400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return next(splash)
    }

    /** Opens a screen from one of the home tiles. */
    fun <T : Activity> fromHome(tile: Int): T {
        val home = home()
        click(home, tile)
        // The tile click only records a start request; next turns it into the running screen.
        return next(home)
    }

    fun browser(): CreatePdfFromWebActivity = fromHome(R.id.layoutCreateMHT)

    /** Types the text into the address field and presses the search button. */
    fun search(browser: CreatePdfFromWebActivity, text: String) {
        browser.findViewById<EditText>(R.id.editTextSearch).setText(text)
        click(browser, R.id.imgSearch)
    }

    /** Loads a page to its end, with the client callbacks the WebView makes. */
    fun loadPage(browser: CreatePdfFromWebActivity, address: String) {
        // Must come before the search: the shadow runs the page-started and page-finished client
        // callbacks only for loads requested after this call.
        shadowOf(browser.findViewById<WebView>(R.id.webView)).performSuccessfulPageLoadClientCallbacks()
        search(browser, address)
        // Runs main-thread work posted while the page finished.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun waitFor(condition: () -> Boolean) {
        // Polls for up to ten seconds. Each round idles the main looper so values that background
        // work posts back, such as SaveHistoryTask's id, get delivered. The 10 ms sleep leaves IO
        // threads time to run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * getDatabase sets no allowMainThreadQueries, and Room rejects queries on the main thread,
     * which is the test thread here, so the block runs on IO and runBlocking waits for it.
     */
    private fun <T> query(block: PdfDatabase.() -> T): T =
        runBlocking(Dispatchers.IO) { PdfDatabase.getDatabase(RuntimeEnvironment.getApplication()).block() }

    fun bookmarks(): List<BookMark> = query { bookmarkDao().getAllBookmarks() }

    fun history(): List<SearchHistory> = query { bookmarkDao().getAllSearchHistory() }

    /** The rows a RecyclerView shows, laid out. */
    fun rows(list: RecyclerView): List<View> {
        // A measure spec of 0 is unspecified with size 0. layout then gives the list a 1080 by
        // 1920 box, and only rows that fit in it become children, so a long list yields fewer
        // views than items.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Opens the database before closing it: closing while a page's history row opens it deadlocks Room. */
    fun reset() {
        PdfDatabase.instance?.run { openHelper.writableDatabase; close() }
        // Clearing the field makes the next getDatabase call build a new database instead of
        // returning the closed one.
        PdfDatabase.instance = null
        // Emptied so each test counts print jobs from zero.
        PrintManagerShadow.jobs.clear()
    }
}
