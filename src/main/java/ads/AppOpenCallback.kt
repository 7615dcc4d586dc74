/*
 * Keeps AppOpenManager's shared isShowingAd flag in step with the app-open ad: the flag is set
 * when the ad shows and cleared on dismissal, which also drops the ad and fetches the next one.
 */
package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.alsavel.instadownload.ads.AppOpenManager

class AppOpenCallback(private val appOpenManager: AppOpenManager
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        appOpenManager.fetchAd();
    }

    /**
     * A failure to show changes nothing, so the ad and the flag stay as they were.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
       AppOpenManager.isShowingAd = true
    }
}
