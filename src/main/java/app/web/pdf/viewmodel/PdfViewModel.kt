/*
 * ViewModel that only carries the database, exposed as a Java field.
 */
package app.web.pdf.viewmodel

import androidx.lifecycle.ViewModel
import com.galvador.webtopdf.database.PdfDatabase

class PdfViewModel(@JvmField val database: PdfDatabase) : ViewModel()
