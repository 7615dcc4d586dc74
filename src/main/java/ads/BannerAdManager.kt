/*
 * Holds one shared banner AdView. The first loadBannerAd creates it and sizes it once as an
 * anchored adaptive banner as wide as the screen in dp. Each call then replaces the listener and
 * requests an ad. requestAd does nothing until that first call has run, and getAdView returns null
 * until then.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdManager private constructor() {

    private var adView: AdView? = null
    private var retried = false

    companion object {
        val instance: BannerAdManager by lazy { SingletonHolder.INSTANCE }

        private object SingletonHolder {
            val INSTANCE = BannerAdManager()
        }
    }

    fun loadBannerAd(context: Context) {
        if (adView == null) {
            adView = AdView(context).apply {
                adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            }
        }

        if (adView!!.adSize == null) {
            val displayMetrics = context.resources.displayMetrics
            val density = displayMetrics.density
            // The width in dp is pixels divided by density; for example, 1080 px at density 2.625
            // gives 411.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (displayMetrics.widthPixels / density).toInt()
            )
            adView!!.setAdSize(adSize)
        }

        adView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                val errorCode = error.getCode()
                // retried is never reset, so the instance retries only once, after its first
                // internal error; other error codes get no retry.
                if (!retried && errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    retried = true
                    requestAd()
                }
            }
        }

        requestAd()
    }

    fun getAdView(): AdView? = adView

    fun requestAd() {
        if (adView != null) {
            val adRequest = AdRequest.Builder().build()
            adView!!.loadAd(adRequest)
        }
    }
}
