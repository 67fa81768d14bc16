/*
 * Lists the PDF files in the WebToPdf folder of the app-specific external Downloads directory,
 * sorted by name. A tapped file opens in PdfFileBrowserActivity, marked as coming from this list.
 * The names and the tap lookup use the same sorted list, so a position indexes the right file.
 */
package com.galvador.webtopdf.activities

import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.galvador.webtopdf.R
import java.io.File

/** Lists the PDF files that the browser saved in Downloads/WebToPdf; a tap opens one. */
class ViewPdfFilesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pdf_files)

        // listFiles gives null when the folder does not exist yet; orEmpty turns that into an
        // empty list, and the empty-view text shows.
        val files = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "WebToPdf")
            .listFiles { file -> file.name.endsWith(".pdf") }.orEmpty().sortedBy { it.name }
        val listView = findViewById<ListView>(R.id.listViewPdfFiles)
        listView.emptyView = findViewById(R.id.tvNoPdfFiles)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(PdfFileBrowserActivity.newIntent(this, files[position], true))
        }
    }
}
