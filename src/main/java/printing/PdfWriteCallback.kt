/*
 * Second stage of writing a page to PDF. After a PrintDocumentAdapter finishes its layout, this
 * callback opens the output file, asks the same adapter to write all pages into it, and reports to
 * PdfPrintListener. Each write outcome closes the descriptor before reporting, so the file is
 * complete when onPdfWritten opens it. Layout and write failures both end in onPdfFailed.
 */
package printing

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import app.print.PdfPrintListener
import java.io.File

/** When the layout is done, writes all pages of the same adapter into File(pdfFile, pdfName). */
class PdfWriteCallback(
    val printSettings: PrintSettings,
    private val pda: PrintDocumentAdapter,
    private val pdfFile: File,
    private val pdfName: String,
    private val listener: PdfPrintListener,
) : PrintDocumentAdapter.LayoutResultCallback() {
    override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
        // pdfFile is the parent folder and pdfName the file name inside it.
        val file = File(pdfFile, pdfName)
        // An existing file is truncated and overwritten and a missing one is created, though the
        // folder must already exist.
        val descriptor = ParcelFileDescriptor.open(
            file,
            ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_WRITE_ONLY
        )
        // This CancellationSignal is never cancelled, so the write runs to its end.
        pda.onWrite(arrayOf(PageRange.ALL_PAGES), descriptor, CancellationSignal(),
            object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>?) {
                    descriptor.close()
                    listener.onPdfWritten(file)
                }

                override fun onWriteFailed(error: CharSequence?) {
                    descriptor.close()
                    listener.onPdfFailed(error)
                }
            })
    }

    override fun onLayoutFailed(error: CharSequence?) = listener.onPdfFailed(error)
}
