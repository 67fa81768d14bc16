/*
 * Creates a standard-size banner AdView in code, appends it to the given container and starts an
 * ad request. The size has to be set before loadAd.
 */
package app.util

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object AdBannerLoader {
    /** Puts a banner AdView into the container and asks it for an ad. */
    @JvmStatic
    fun loadBanner(activity: Activity, container: ViewGroup) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
