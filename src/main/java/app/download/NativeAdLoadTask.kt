package app.download

import android.content.Context
import ads.AdManager
import ads.NativeAdContainer

/**
 * Posted by ExitFragment when no ad is ready: starts a load, then attaches the sheet's container so
 * the ad is bound into it as soon as it arrives.
 */
class NativeAdLoadTask(
    private val adManager: AdManager,
    private val context: Context,
    private val container: NativeAdContainer
) : Runnable {
    override fun run() {
        // loadAd clears the attached container, so the container is attached after it.
        adManager.loadAd(context)
        // Every run starts a new load and attaches the same container again.
        adManager.attachContainer(context, container)
    }
}
