/*
 * Reports how writing a page to PDF ended. On success it shows the saved path and opens the file
 * in PdfFileBrowserActivity, marked as not opened from the files list. On failure it shows the
 * error text.
 */
package app.print

import app.util.showMessage
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.PdfFileBrowserActivity
import java.io.File

/** Receives the result of writing a page as a PDF file. */
class PdfPrintListener(private val owner: CreatePdfFromWebActivity) {
    fun onPdfWritten(file: File) {
        showMessage(owner, "PDF saved to ${file.path}")
        owner.startActivity(PdfFileBrowserActivity.newIntent(owner, file, false))
    }

    fun onPdfFailed(error: CharSequence?) {
        showMessage(owner, "The PDF could not be saved: $error")
    }
}
