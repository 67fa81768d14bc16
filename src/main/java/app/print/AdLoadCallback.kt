/*
 * Keeps the outcome of an interstitial ad load on the browser activity. A loaded ad is stored in
 * interstitialAd and a failed load sets it to null, so the field holds the latest ad or none.
 */
package app.print

import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdLoadCallback(private val activity: CreatePdfFromWebActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }
}
