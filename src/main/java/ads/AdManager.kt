/*
 * Keeps one shared native ad, loads it through a single AdLoader and shows it in the
 * NativeAdContainer attached most recently. An ad is shown in one of two ways: attachContainer
 * binds it at once when an ad is already loaded, and showAd binds it when called later, which the
 * load-failure listener does itself. Each successful bind starts loading the next ad. Because
 * loadAd clears the container, a new attachContainer is needed before the next ad can appear.
 * Users with "downloader_premium" set in the package-named preferences get a hidden container
 * instead.
 */
package ads

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import listeners.NativeAdLoadedListener

/**
 * The private constructor and NativeSingletons hold this class to one instance, reached through
 * instance.
 */
class AdManager private constructor() {
    private var adLoader: AdLoader? = null
    /**
     * Nothing in this class clears it after a bind, so the same ad can be bound again; only
     * takeValidAd resets it, and only when the headline is missing.
     */
    var nativeAd: NativeAd? = null
    private var container: NativeAdContainer? = null
    var callback: NativeAdCallback? = null
    private var lastLoadTime: Long = 0
    // Seconds when the house card was last shown; compared against "adnative_interval".
    var lastNativeShowTime: Long = 0

    // Trạng thái load ad
    private var adFailed = false


    private val adUnitId = "YOUR_NATIVE_AD_UNIT_ID"

    fun showAd(context: Context?) {
        // Without an attached container nothing happens, which is the state right after loadAd
        // starts.
        if (container != null && context != null) {
            // 🔥 Khi container sẵn sàng mà ad đã load xong
            if (nativeAd != null) {
                val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

                // A missing key reads as false, so users count as not subscribed by default.
                val isSubscribed = sharedPref.getBoolean("downloader_premium", false)

                if (!isSubscribed) {
                    val holder = container!!.getNativeAdViewHolder()
                    container!!.container.visibility = View.VISIBLE
                    holder.bindNativeAd(nativeAd!!)
                    // Loading the next ad right after a bind keeps a fresh one coming; loadAd also
                    // detaches this container, so the bound view stays as it is until
                    // attachContainer runs again.
                    loadAd(context)
                } else {
                    // Subscribed users get a hidden slot, and no further request is made.
                    container!!.container.visibility = View.GONE
                }

            }
            else if (adFailed) {
                if (container!!.container != null) {
                    container!!.container.removeAllViews()
                    container!!.container.visibility = View.GONE
                    // Reported only on failure, so the callback can fill the slot another way.
                    callback?.onAdFailed()
                }
                // retry sau lỗi
                loadAd(context)
            }
        }
    }

    fun loadAd(context: Context) {
        // The class-wide lock and the isLoading check allow only one request at a time; a call
        // made during a load returns without touching any state.
        synchronized(AdManager::class.java) {
            if (adLoader?.isLoading == true) return

            adFailed = false
            // Clearing the container here means a result can only appear in a container attached
            // after this request starts.
            container = null


            // Listeners are built on every call, but only the first call's are attached, because
            // the loader is built once below and then reused; later failures therefore reach
            // showAd with the first context.
            val adListener: com.google.android.gms.ads.AdListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adFailed = true
                    // Calling showAd here lets a container attached during the load hide itself,
                    // report onAdFailed and start a retry.
                    showAd(context)
                }
            }

            val nativeAdLoadedListener = NativeAdLoadedListener(this, context)

            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
            val nativeAdOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

            if (adLoader == null) {
                adLoader = AdLoader.Builder(context, adUnitId)
                    .forNativeAd(nativeAdLoadedListener)
                    .withAdListener(adListener)
                    .withNativeAdOptions(nativeAdOptions)
                    .build()
            }

            val adRequest = AdRequest.Builder().build()
            adLoader!!.loadAd(adRequest)
        }
    }

    fun takeValidAd(): NativeAd? {
        // An ad with a headline is returned as it is; one with a null headline is destroyed and
        // the field is reset, so the caller gets null.
        return if (nativeAd != null && nativeAd!!.headline != null) {
            nativeAd
        } else {
            nativeAd?.destroy()
            nativeAd = null
            null
        }
    }

    /**
     * Runs the same steps as showAd, but stores the container first, so an ad that finished
     * loading before its view existed is bound at once; with a null context only the container is
     * stored.
     */
    fun attachContainer(context: Context?, cont: NativeAdContainer) {
        container = cont
        if (context != null) {
            // 🔥 Nếu ad đã load xong trước khi container sẵn sàng → bind ngay
            if (nativeAd != null) {
                val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                val isSubscribed = sharedPref.getBoolean("downloader_premium", false)

                if (!isSubscribed) {
                    val holder = container!!.getNativeAdViewHolder()
                    container!!.container.visibility = View.VISIBLE
                    holder.bindNativeAd(nativeAd!!)
                    loadAd(context)
                } else {
                    container!!.container.visibility = View.GONE
                }

            } else if (adFailed) {
                // Nếu trước đó ad lỗi → ẩn container
                if (cont.container != null) {
                    cont.container.removeAllViews()
                    container!!.container.visibility = View.GONE
                    callback?.onAdFailed()
                }

                loadAd(context)
            }
        }
    }


    private object NativeSingletons {
        val nativeManager: AdManager = AdManager()
    }

    interface NativeAdCallback {
        fun onAdFailed()
    }

    companion object {
        /**
         * lazy wraps the already-built singleton, so both paths give the same AdManager.
         */
        val instance: AdManager by lazy { NativeSingletons.nativeManager }
    }
}
