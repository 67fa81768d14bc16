/*
 * Displays one PDF file by rendering every page to a bitmap in onCreate and stacking one ImageView
 * per page in layoutPages, under the file name. Callers start it through newIntent, which writes
 * the path and the fromViewPdfFiles flag that onCreate reads back. The back and help controls go
 * to ClickHandler with codes 0 and 1.
 */
package com.galvador.webtopdf.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galvador.webtopdf.R
import java.io.File

/** Shows the pages of one PDF file, one image under another. */
class PdfFileBrowserActivity : AppCompatActivity() {

    /** Set when the file was opened from the files list, where back returns to. */
    @JvmField
    var fromViewPdfFiles = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_file_browser)

        fromViewPdfFiles = intent.getBooleanExtra(EXTRA_FROM_VIEW_PDF_FILES, false)
        // The path extra is required; a start without it throws a NullPointerException here.
        val file = File(intent.getStringExtra(EXTRA_PATH)!!)
        findViewById<TextView>(R.id.tvFileName).text = file.name
        findViewById<TextView>(R.id.tvBack).setOnClickListener(ClickHandler(0, this))
        findViewById<TextView>(R.id.tvHelp).setOnClickListener(ClickHandler(1, this))

        val pages = findViewById<LinearLayout>(R.id.layoutPages)
        // The renderer takes ownership of the descriptor and closes it when use closes the
        // renderer, even if rendering throws.
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (index in 0 until renderer.pageCount) {
                // PdfRenderer allows one open page at a time, so use closes each page before the
                // next one opens.
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // render draws over the existing pixels and a new bitmap is transparent, so it
                    // is filled white first to give the page a background.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    val image = ImageView(this)
                    // Keeps each page image's height in proportion to its width when it is scaled
                    // to the layout.
                    image.adjustViewBounds = true
                    image.setImageBitmap(bitmap)
                    pages.addView(image)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PATH = "path"
        private const val EXTRA_FROM_VIEW_PDF_FILES = "fromViewPdfFiles"

        fun newIntent(context: Context, file: File, fromViewPdfFiles: Boolean): Intent =
            Intent(context, PdfFileBrowserActivity::class.java)
                .putExtra(EXTRA_PATH, file.path)
                .putExtra(EXTRA_FROM_VIEW_PDF_FILES, fromViewPdfFiles)
    }
}
