/*
 * Keeps one shared interstitial ad loaded and shows it no more often than a remotely configured
 * interval allows. configure reads the intervals from Firebase Remote Config and starts a load.
 * load asks for an ad only while none is held, and it retries once after a failure with code 0.
 * show installs the full-screen callbacks and then either shows the held ad or tells the caller
 * straight away that the ad has closed. After a dismissal the next ad is loaded. The held ad, the
 * retry flag, the listener and the last-shown time are mutable state that all these calls share.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class InterstitialAdManager {
    companion object {
        /**
         * Lazily taken from the private holder object, so every caller gets the same manager and
         * the same state.
         */
        val instance: InterstitialAdManager by lazy { AdManagerHolder.instance }
    }

    private object AdManagerHolder {
        val instance = InterstitialAdManager()
    }

    private var ad: InterstitialAd? = null
    /**
     * Set when the single retry is made and reset on each successful show, so each show cycle
     * allows at most one retry.
     */
    private var retried = false
    /**
     * Replaced on every show call, so the callbacks always notify the most recent caller.
     */
    private var listener: AdCloseListener? = null

    // 每次显示广告之后至少等待多少秒才会显示下一个广告,单位秒
    private var intervalSec = 15L
    // 分享后额外等待的时间,单位秒
    private var shareIntervalSec = 0L

    // 上次显示广告时间,单位秒
    private var lastShownTime = 0L

    fun configure(context: Context) {
        // Each configure call overwrites the defaults with the remote values.
        intervalSec = FirebaseRemoteConfig.getInstance().getLong("p_interval")
        shareIntervalSec = FirebaseRemoteConfig.getInstance().getLong("p_t_share_interval")
        load(context)
    }

    private fun load(context: Context) {
        // Prevents a second request while an ad is already held.
        if (ad == null) {
            AdRequest.Builder().build().run {
                InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", this,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            val code = loadAdError.code
                            ad = null
                            if (!retried && code == 0)
                                this@InterstitialAdManager.load(context.also { retried = true })
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            ad = interstitialAd
                        }
                    })
            }
        }
    }

    fun show(adCloseListener: AdCloseListener, activity: Activity, share: Boolean) {
        // The load reports its result through a callback, so an ad fetched here is only available
        // to a later show call.
        if (ad == null) configure(activity)
        listener = adCloseListener
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Clearing the ad once it is on screen stops it from being shown twice. The
                // dismiss callback then loads a replacement.
                ad = null
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener!!.onAdClosed()
            }
            override fun onAdDismissedFullScreenContent() {
                listener!!.onAdClosed()
                // Uses the application context so the next load does not depend on this activity.
                this@InterstitialAdManager.load(activity.applicationContext)
            }
        }
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds. For example, with intervalSec 15, lastShownTime 1000 and now 1010,
        // the difference is 10, which is less than 15, so no ad is shown and the caller continues
        // at once.
        if (now - lastShownTime < intervalSec) {
            adCloseListener.onAdClosed()
        } else {
            // When no ad is held, the elvis branch still calls onAdClosed, so the caller always
            // gets a close signal.
            ad?.run {
                retried = false
                lastShownTime = now
                // Pushes the window forward. With interval 15 and share interval 30, the next ad
                // is allowed 45 seconds later.
                if (share) lastShownTime += shareIntervalSec
                show(activity)
            } ?: adCloseListener.onAdClosed()
        }
    }
}
