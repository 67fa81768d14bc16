/*
 * Factory that builds a PdfViewModel around the given database. It returns a PdfViewModel whatever
 * modelClass is asked for, so it serves that class alone.
 */
package app.web.pdf.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.web.pdf.viewmodel.PdfViewModel
import com.galvador.webtopdf.database.PdfDatabase

class PdfViewModelFactory(private val database: PdfDatabase) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PdfViewModel(database) as T
}
