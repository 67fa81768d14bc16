/*
 * Storage permission listener whose granted path opens ViewPdfFilesActivity instead of the default
 * target.
 */
package app.print

import com.galvador.webtopdf.activities.MainActivity
import com.galvador.webtopdf.activities.ViewPdfFilesActivity

class ViewPermissionListener(activity: MainActivity) :
    StoragePermissionListener(activity, ViewPdfFilesActivity::class.java)
