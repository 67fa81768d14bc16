/*
 * Robolectric tests of the web screen. JUnit builds a new test instance per test, so each test
 * gets a fresh CreatePdfFromWebActivity opened from the home tile. The tests drive the address
 * field, paste, navigation, bookmark, print and download actions through AppRunner. They check the
 * WebView shadow, the latest toast, the database, PrintManagerShadow's job list or the PDF folder,
 * and every test ends with AppRunner.reset so shared state does not leak.
 */
package com.galvador.webtopdf

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.PdfFileBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import stubs.PrintManagerShadow
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * Built when JUnit creates the instance, before the test method runs.
     */
    private val browser = AppRunner.browser()
    private val web: ShadowWebView = shadowOf(browser.findViewById<WebView>(R.id.webView))

    @After
    fun tearDown() = AppRunner.reset()

    /**
     * The folder the download writes into, the same one ViewPdfFilesActivity lists.
     */
    private fun pdfFolder() = File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "WebToPdf")

    @Test
    fun addressLoadsWithSchemeAndOtherTextAsSearch() {
        AppRunner.search(browser, "example.com")
        // A bare host gains an http scheme in front of the typed text.
        assertEquals("http://example.com", web.lastLoadedUrl)
        AppRunner.search(browser, "https://example.org/a")
        // Text that already carries a scheme loads unchanged.
        assertEquals("https://example.org/a", web.lastLoadedUrl)

        val field = browser.findViewById<EditText>(R.id.editTextSearch)
        field.setText("kotlin")
        // The editor action goes through SearchActionListener, which clicks imgSearch; a plain
        // word loads as a web search for that word rather than as an address.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("https://www.google.com/search?q=kotlin", web.lastLoadedUrl)

        AppRunner.search(browser, "")
        // Empty text is answered with a toast.
        assertEquals("Enter something to search", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pasteFillsTheFieldFromTheClipboard() {
        AppRunner.click(browser, R.id.tvPasteUrl)
        // With no clip set, the paste control only warns.
        assertEquals("Nothing to paste", ShadowToast.getTextOfLatestToast())

        val clipboard = browser.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "example.com/page"))
        AppRunner.click(browser, R.id.tvPasteUrl)
        // The clip text goes into the field as it is, without the scheme the search adds.
        assertEquals("example.com/page", browser.findViewById<EditText>(R.id.editTextSearch).text.toString())
    }

    @Test
    fun navigationButtonsGoBackForwardReloadAndClose() {
        // Two history entries give the WebView a page behind the current one.
        web.pushEntryToHistory("http://a.com")
        web.pushEntryToHistory("http://b.com")
        AppRunner.click(browser, R.id.imgGoLeft)
        // Each count must be exactly one, so every press reaches the WebView once.
        assertEquals(1, web.goBackInvocations)
        AppRunner.click(browser, R.id.imgGoRight)
        assertEquals(1, web.goForwardInvocations)
        AppRunner.click(browser, R.id.imgRefresh)
        assertEquals(1, web.reloadInvocations)
        AppRunner.click(browser, R.id.imgHome)
        // The home button finishes the browser activity.
        assertTrue(browser.isFinishing)
    }

    @Test
    fun finishedPageIsSavedAsHistoryRow() {
        AppRunner.loadPage(browser, "example.com/docs")
        // The row is written in the background after the page finishes, so the test polls the
        // database.
        AppRunner.waitFor { AppRunner.history().isNotEmpty() }

        val row = AppRunner.history().single()
        // The expected title is the address with each colon, slash and dot made a space: the
        // scheme and its three separator characters give http followed by three spaces.
        assertEquals("http   example com docs", row.title)
        assertEquals("http://example.com/docs", row.url)
        // The time is hh:mm with AM or PM; the message argument shows the actual value if the
        // match fails.
        assertTrue(row.time, row.time.matches(Regex("\\d\\d:\\d\\d [AP]M")))
        // The date is weekday, month name, a two-digit day, a comma with no space, then a
        // four-digit year.
        assertTrue(row.date, row.date.matches(Regex("[A-Z][a-z]+day, [A-Z][a-z]+ \\d\\d,\\d{4}")))
        // The progress bar is hidden once the load ends.
        assertEquals(View.GONE, browser.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }

    @Test
    fun bookmarkButtonSavesTheLoadedPage() {
        AppRunner.click(browser, R.id.imgBookMark)
        // Before any page finishes, pageLoaded is false, so BookMarkClickListener only shows its
        // wait message.
        assertEquals("Please wait while the page is completely loaded", ShadowToast.getTextOfLatestToast())

        AppRunner.loadPage(browser, "example.com")
        AppRunner.click(browser, R.id.imgBookMark)
        // The insert runs in the background, so the database is polled.
        AppRunner.waitFor { AppRunner.bookmarks().isNotEmpty() }
        assertEquals("http://example.com", AppRunner.bookmarks().single().url)
    }

    @Test
    fun printHandsTheLoadedPageToPrintManager() {
        AppRunner.click(browser, R.id.imgPrintWebPage)
        // Printing is refused before the page has loaded, and no job reaches the print manager.
        assertEquals("Please wait while the page completely load", ShadowToast.getTextOfLatestToast())
        assertTrue(PrintManagerShadow.jobs.isEmpty())

        AppRunner.loadPage(browser, "example.com")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val button = browser.findViewById<View>(R.id.imgPrintWebPage)
        button.performClick()
        // The job is named after the page title.
        assertEquals(browser.pageTitle, PrintManagerShadow.jobs.single())
        // The button is disabled right after the print and enabled again within the next five
        // seconds of looper time.
        assertFalse(button.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(button.isEnabled)
    }

    @Test
    fun downloadWritesThePageAsPdfAndOpensIt() {
        AppRunner.click(browser, R.id.imgDownloadMHTML)
        // Before a load, the download is refused and the PDF folder is not even created.
        assertEquals("Please wait while the page is completely loaded", ShadowToast.getTextOfLatestToast())
        assertFalse(pdfFolder().exists())

        AppRunner.loadPage(browser, "example.com")
        AppRunner.click(browser, R.id.imgDownloadMHTML)
        // The file name is the page title plus .pdf.
        val pdf = File(pdfFolder(), "http   example com.pdf")
        // ISO-8859-1 maps every byte to one character, so binary PDF data always decodes, and a
        // written PDF begins with the %PDF header. The file is read straight after the click with
        // no idling, so here the whole write finishes within the click.
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        val dialog = ShadowDialog.getLatestDialog()
        // The progress dialog is showing right after the write, and ProgressCountDownTimer has
        // dismissed it after 1.5 s of looper time.
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(dialog.isShowing)

        // PdfPrintListener.onPdfWritten starts the file browser with fromViewPdfFiles false.
        val opened = AppRunner.next<PdfFileBrowserActivity>(browser)
        assertEquals(pdf.name, opened.findViewById<android.widget.TextView>(R.id.tvFileName).text.toString())
        assertFalse(opened.fromViewPdfFiles)
    }
}
