/*
 * Handles taps on the print button of the web-to-PDF screen. Once the page has loaded, it sends
 * the WebView's content to the system print service, with the job named after the page title;
 * otherwise it shows a wait message. Either way the print image is then disabled and turned back
 * on five seconds later on the main thread, which limits repeated taps.
 */
package app.print

import android.content.Context
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.util.showMessage
import com.galvador.webtopdf.R
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrintClickListener(private val activity: CreatePdfFromWebActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // pageLoaded is read from the activity, and printing is refused until it is true.
            if (pageLoaded) {
                // On API 21 and above, the adapter overload that takes a document name gets
                // pageTitle; older releases use the no-argument adapter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    (getSystemService(Context.PRINT_SERVICE) as PrintManager).print(
                        this.pageTitle,
                        findViewById<WebView>(R.id.webView).createPrintDocumentAdapter(pageTitle),
                        PrintAttributes.Builder().build()
                    )
                } else {
                    (getSystemService(Context.PRINT_SERVICE) as PrintManager).print(
                        this.pageTitle,
                        findViewById<WebView>(R.id.webView).createPrintDocumentAdapter(),
                        PrintAttributes.Builder().build()
                    )
                }
            } else {
                showMessage(this, "Please wait while the page completely load")
            }
            with(findViewById<ImageView>(R.id.imgPrintWebPage)) {
                isEnabled = false
                // Re-enable the print button after a short pause
                CoroutineScope(Dispatchers.Main).launch {
                    // A tap at t=0 keeps the button disabled until about t=5 s, including after
                    // the wait message.
                    delay(5000L)
                    findViewById<ImageView>(R.id.imgPrintWebPage).isEnabled = true
                }
            }

        }
    }
}
