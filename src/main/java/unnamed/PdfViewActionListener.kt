/*
 * Handles the click actions of a web-to-PDF screen. Each listener holds one integer action code
 * and an owner, which every branch casts to CreatePdfFromWebActivity before reading that
 * activity's cached search field or WebView. Codes 0 to 5 search, paste, go back, go forward,
 * reload and close. Code 6 shows a progress dialog, builds a file name and a WebToPdf folder, and
 * lays out the WebView's print adapter with A4 attributes so that PdfWriteCallback can take over.
 * Any other code does nothing.
 */
package unnamed

import android.content.ClipboardManager
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.print.PdfPrintListener
import app.print.ProgressCountDownTimer

import app.util.showMessage

import com.galvador.webtopdf.R
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity

import printing.PdfWriteCallback
import printing.PrintSettings

import java.io.File

/**
 * Each branch casts owner without checking its type, so an owner of any other type throws
 * ClassCastException on the first click.
 */
class PdfViewActionListener(val action: Int, val owner: Any) : View.OnClickListener {

    /**
     * The same value is used for both the horizontal and vertical resolution in the print
     * attributes.
     */
    private val BASE_RESOLUTION = 600 // DPI
    override fun onClick(v: View) {
        when (action) {
            // Blank input shows a toast instead of loading anything.
            0 -> if (!TextUtils.isEmpty(((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.editTextSearch) as EditText).text.toString())) {
                CreatePdfFromWebActivity.loadUrlOrSearch(owner as CreatePdfFromWebActivity, ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.editTextSearch) as EditText).text.toString())
            } else {
                Toast.makeText(owner as CreatePdfFromWebActivity, "Enter something to search", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                // The string "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                val manager: ClipboardManager = (owner as CreatePdfFromWebActivity).getSystemService("clipboard") as ClipboardManager
                if (manager.hasPrimaryClip()) {
                    val clip = manager.primaryClip
                    // Only the first clip item is read. A null clip, item or text pastes an empty
                    // string, which replaces the current field contents.
                    val item = clip?.getItemAt(0)
                    ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.editTextSearch) as EditText).setText("")
                    ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.editTextSearch) as EditText).setText((item?.text ?: "").toString())
                } else {
                    Toast.makeText(owner as CreatePdfFromWebActivity, "Nothing to paste", Toast.LENGTH_SHORT).show()
                }
            }
            // Back and forward first check the history, so at either end of the history they do
            // nothing.
            2 -> if (((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).canGoBack()) {
                ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).goBack()
            }
            3 -> if (((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).canGoForward()) {
                ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).goForward()
            }
            4 -> ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).reload()
            5 -> (owner as CreatePdfFromWebActivity).finish()
            // Export is allowed only after the activity marks the page as loaded. Otherwise the
            // user sees a wait message.
            6 -> if ((owner as CreatePdfFromWebActivity).pageLoaded) {
                //Create progress dialog
                val alertDialog = AlertDialog.Builder(owner as CreatePdfFromWebActivity).create()
                val progressView: View =
                    LayoutInflater.from(owner as CreatePdfFromWebActivity)
                        .inflate(R.layout.layout_progress_dialog,
                            null
                        )
                alertDialog.setView(progressView)
                // A finishing activity can no longer host a window, so the dialog is shown only
                // when the activity is still active.
                if (!(owner as CreatePdfFromWebActivity).isFinishing) {
                    alertDialog.show()
                }
                val countDownTimer = ProgressCountDownTimer(owner as CreatePdfFromWebActivity,
                    alertDialog, 1500, 500)
                countDownTimer.start()
                // Slashes are replaced so the title cannot be read as a path. For example, the
                // title "a/b\c" gives "a_b_c.pdf".
                val pdfName = (owner as CreatePdfFromWebActivity).pageTitle.toString()
                    .replace('/', '_')
                    .replace('\\', '_') + ".pdf"
                val file = File(
                    (owner as CreatePdfFromWebActivity).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "WebToPdf"
                )
                // mkdir creates only the last level of the path.
                if (!file.exists()) {
                    file.mkdir()
                }
                val adapter: PrintDocumentAdapter
                // The overload that takes a document name exists only from API 21. Older devices
                // use the deprecated overload without a name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    adapter = ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).createPrintDocumentAdapter(pdfName)
                } else {
                    @Suppress("DEPRECATION")
                    adapter = ((owner as CreatePdfFromWebActivity).findCachedViewById(R.id.webView) as WebView).createPrintDocumentAdapter()
                }

                /* Initialize attributes for the printing job */
                val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("pdf", "pdf", BASE_RESOLUTION, BASE_RESOLUTION))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build() // Remove default margins

                val settings = PrintSettings(printAttributes = attributes)
                val listener = PdfPrintListener(owner = (owner as CreatePdfFromWebActivity))
                val callback = PdfWriteCallback(printSettings = settings, pda = adapter, pdfFile = file, pdfName = pdfName, listener = listener)
                // Layout is started directly, without the system print dialog, with no previous
                // attributes, cancellation signal or extras. The callback receives the layout
                // result together with the adapter, folder, name and listener.
                adapter.onLayout(null, attributes, null, callback, null)
            } else {
                showMessage(
                    (owner as CreatePdfFromWebActivity),
                    "Please wait while the page is completely loaded"
                )
            }
        }
    }


}
