/*
 * Dexter listener for a multi-permission storage request. When every permission in the report is
 * granted, it starts the target activity, which defaults to the web-to-PDF screen; otherwise it
 * shows a toast. The class is open so ViewPermissionListener can reuse it with another target, and
 * @JvmOverloads gives Java a constructor that takes only the activity.
 */
package app.print

import android.content.Intent
import app.util.showMessage
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.MainActivity
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/** Opens the target screen once both storage permissions are granted. */
open class StoragePermissionListener @JvmOverloads constructor(
    private val activity: MainActivity,
    private val target: Class<*> = CreatePdfFromWebActivity::class.java,
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // A null report counts as not granted, because the comparison with true fails.
        if (report?.areAllPermissionsGranted() == true) {
            val intent = Intent(activity, target)
            // If the target is already in the task, CLEAR_TOP finishes the activities above it
            // instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } else {
            showMessage(activity, "Storage permission is needed to save and read PDF files")
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?, token: PermissionToken?,
    ) {
        // Asks again at once without showing a rationale of its own.
        token?.continuePermissionRequest()
    }
}
