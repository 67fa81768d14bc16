/*
 * Checks saving pages as PDF and browsing the saved files under Robolectric. download loads a
 * page, presses the browser's download button and returns the PDF viewer that opens next. The
 * tests check the saved-files list and opening a file from it, the help dialog, and that back
 * leads to the list or to home depending on how the viewer was opened.
 */
package com.galvador.webtopdf

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.galvador.webtopdf.activities.MainActivity
import com.galvador.webtopdf.activities.PdfFileBrowserActivity
import com.galvador.webtopdf.activities.ViewPdfFilesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PdfFilesTest {
    @After
    fun tearDown() = AppRunner.reset()

    /** Saves a page as PDF through the browser's download button; returns the PDF screen it opens. */
    private fun download(address: String): PdfFileBrowserActivity {
        val browser = AppRunner.browser()
        AppRunner.loadPage(browser, address)
        AppRunner.click(browser, R.id.imgDownloadMHTML)
        return AppRunner.next(browser)
    }

    @Test
    fun filesListShowsSavedPdfsAndOpensOne() {
        val empty = AppRunner.fromHome<ViewPdfFilesActivity>(R.id.layoutViewMHT)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tvNoPdfFiles).visibility)

        download("a.com")
        download("b.com")
        val screen = AppRunner.fromHome<ViewPdfFilesActivity>(R.id.layoutViewMHT)
        val list = screen.findViewById<ListView>(R.id.listViewPdfFiles)
        assertEquals(listOf("http   a com.pdf", "http   b com.pdf"), (0 until list.count).map { list.getItemAtPosition(it) })

        list.performItemClick(null, 1, 1)
        val pdf = AppRunner.next<PdfFileBrowserActivity>(screen)
        // The flag set when the list opens the viewer; with it, back returns to the list instead
        // of home as in the other test.
        assertTrue(pdf.fromViewPdfFiles)
        // The saved file has a single page, so the viewer shows exactly one page view.
        assertEquals(1, pdf.findViewById<LinearLayout>(R.id.layoutPages).childCount)
        assertTrue(pdf.findViewById<LinearLayout>(R.id.layoutPages).getChildAt(0) is ImageView)
        AppRunner.click(pdf, R.id.tvBack)
        assertEquals(ViewPdfFilesActivity::class.java.name, shadowOf(pdf).nextStartedActivity.component!!.className)
    }

    @Test
    fun pdfAfterDownloadGoesHomeAndShowsHelp() {
        val pdf = download("a.com")
        AppRunner.click(pdf, R.id.tvHelp)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnGotIt).performClick()
        assertFalse(dialog.isShowing)

        AppRunner.click(pdf, R.id.tvBack)
        assertEquals(MainActivity::class.java.name, shadowOf(pdf).nextStartedActivity.component!!.className)
        assertTrue(pdf.isFinishing)
    }
}
