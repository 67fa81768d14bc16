/*
 * Dismisses the given dialog when the view this is set on is clicked.
 */
package app.print

import android.view.View
import androidx.appcompat.app.AlertDialog

class HelpDialogButtonListener(private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = alertDialog.dismiss()
}
