/*
 * An in-app browser built on a WebView that loads a url from the launching intent or from the
 * user's text, shows load progress, and saves each finished page as a search-history entry.
 * loadUrlOrSearch decides whether the text is loaded as a web address or sent to a Google search.
 * PageViewClient keeps pageLoaded, pageTitle and pageUrl up to date for the page on screen.
 * onPageFinished reads viewModel.database, so viewModel is assigned in onCreate before the
 * intent's url is loaded. The toolbar buttons are wired to listener classes, and the lifecycle
 * hooks pause and resume the WebView and cancel the shared coroutine job on destroy.
 */
package com.galvador.webtopdf.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.model.SearchHistory
import app.web.pdf.factory.PdfViewModelFactory
import app.print.AdLoadCallback
import app.print.BookMarkClickListener
import app.print.PrintClickListener
import app.print.SearchActionListener
import app.repository.CoroutineJobHolder
import app.repository.SaveHistoryTask
import app.web.pdf.viewmodel.PdfViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.galvador.webtopdf.R
import com.galvador.webtopdf.database.PdfDatabase
import kotlinx.coroutines.Job
import unnamed.PdfViewActionListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

class CreatePdfFromWebActivity : AppCompatActivity() {

    lateinit var viewModel: PdfViewModel

    var pageLoaded = false
    var pageTitle = "Pdf file title"
    var pageUrl = ""
    var interstitialAd: InterstitialAd? = null
    var adRequest: AdRequest? = null

    companion object {

        @JvmStatic
        fun loadUrlOrSearch(activity: CreatePdfFromWebActivity, text: String) {

            val webUrlPattern: Pattern = Patterns.WEB_URL
            val matcher: Matcher = webUrlPattern.matcher(text)

            if (matcher.matches()) {
                if (text.startsWith("http://") or text.startsWith("https://")) {
                    activity.findViewById<WebView>(R.id.webView).loadUrl(text)
                } else {
                    activity.findViewById<WebView>(R.id.webView).loadUrl("http://$text")
                }
            } else {
                activity.findViewById<WebView>(R.id.webView).loadUrl("https://www.google.com/search?q=${Uri.encode(text)}")
            }

            activity.hideKeyboard()
        }
    }

    /**
     * onPageStarted clears pageLoaded and shows the progress bar, and onPageFinished sets
     * pageLoaded again, so the flag is true only between a finished load and the next start.
     */
    inner class PageViewClient:WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            pageLoaded = true
            pageTitle = view?.title!!
            pageUrl = url!!

            // replace every character that is not a letter, digit or space
            val pattern = Pattern.compile("[^A-Za-z0-9 ]")
            // For example, "Hello, World!" becomes "Hello  World ": the comma and the exclamation
            // mark each turn into a space.
            pageTitle = pattern.matcher(pageTitle).replaceAll(" ")

            // The time is kept in 12-hour form with AM/PM. The date is kept as weekday, month
            // name, day and year, with no space after the comma.
            val searchHistory = SearchHistory(pageTitle,
                                    pageUrl,
                                    SimpleDateFormat("hh:mm a").format(Date()),
                                    SimpleDateFormat("EEEE, MMMM dd,yyyy").format(Date()))

            // A fresh job is stored before the save, so onDestroy's cancel reaches this save too.
            CoroutineJobHolder.job = Job()
            // The activity is the lifecycle owner, so the result is observed only while it is
            // active; the returned id is only logged.
            SaveHistoryTask(viewModel.database,searchHistory).observe(this@CreatePdfFromWebActivity) {
                Log.d("jdoe","history id: $it")

            }

        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            pageLoaded = false
        }
    }

    private val viewCache = HashMap<Int, View?>()

    /**
     * A null result is not kept, because getOrPut treats a stored null as absent and calls
     * findViewById again.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, currentFocus is null and a null window token is passed.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_pdf_from_web)


        findViewById<WebView>(R.id.webView).webViewClient = PageViewClient()


        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {

            // The bar is hidden once progress reaches 100 and is shown again by the next
            // onPageStarted.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress

                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        }

        // edittext search view  action
        findViewById<EditText>(R.id.editTextSearch).setOnEditorActionListener(
            SearchActionListener(
                this
            )
        )

        //  search button
        findViewById<ImageView>(R.id.imgSearch).setOnClickListener(PdfViewActionListener(0, this))
        // Each navigation and download button hands the same listener class this activity and a
        // different integer code, from 0 to 6.
        findViewById<TextView>(R.id.tvPasteUrl).setOnClickListener(PdfViewActionListener(1, this))

        //  back button
        findViewById<ImageView>(R.id.imgGoLeft).setOnClickListener(PdfViewActionListener(2, this))
        //  right button
        findViewById<ImageView>(R.id.imgGoRight).setOnClickListener(PdfViewActionListener(3, this))
        //  refresh button
        findViewById<ImageView>(R.id.imgRefresh).setOnClickListener(PdfViewActionListener(4, this))
        //  home button
        findViewById<ImageView>(R.id.imgHome).setOnClickListener(PdfViewActionListener(5, this))

        // book mark button
        findViewById<ImageView>(R.id.imgBookMark).setOnClickListener(BookMarkClickListener(this))
        //  download button
        findViewById<ImageView>(R.id.imgDownloadMHTML).setOnClickListener(
            PdfViewActionListener(
                6,
                this
            )
        )

        // print button
        findViewById<ImageView>(R.id.imgPrintWebPage).setOnClickListener(PrintClickListener(this))

        val database = PdfDatabase.getDatabase(this)
        val viewModelFactory = PdfViewModelFactory(database)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PdfViewModel::class.java)

        // The title is shown only when a url was also supplied, with the cursor placed after its
        // last character.
        intent?.let {
            val url = it.getStringExtra("url")
            val title = it.getStringExtra("title")
            if (url != null) {
                findViewById<WebView>(R.id.webView).loadUrl(url)
                title?.let {
                    findViewById<EditText>(R.id.editTextSearch).setText(title)
                    findViewById<EditText>(R.id.editTextSearch).setSelection(title.length)
                }
            }
        }

        adRequest = AdRequest.Builder().build()

        // The load result is delivered to an AdLoadCallback that holds this activity.
        InterstitialAd.load(this@CreatePdfFromWebActivity, getString(R.string.interstitial_ad), adRequest!!, AdLoadCallback(this@CreatePdfFromWebActivity))

    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels whichever job the holder holds at the moment, which is the job set most
        // recently by any code that shares the holder.
        CoroutineJobHolder.job?.cancel()
        interstitialAd = null
        adRequest = null
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one,
        // and onResume restarts them.
        findViewById<WebView>(R.id.webView).pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
    }

}
