/*
 * Home-screen click handler that hands the activity to MainActivity.openCreatePdf.
 */
package app.print

import android.view.View
import com.galvador.webtopdf.activities.MainActivity

class CreateMhtClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = MainActivity.openCreatePdf(activity)
}
