package listeners

import android.content.Context
import ads.AdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps each loaded native ad in AdManager (replacing the one it held) and shows it at once if a
 * container is attached.
 */
class NativeAdLoadedListener(private val adManager: AdManager, private val context: Context) :
    NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The new ad is stored before showAd is called, replacing the one held.
        adManager.nativeAd = nativeAd
        adManager.showAd(context)
    }
}
