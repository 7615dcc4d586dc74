/*
 * Lifecycle callbacks drive the ad, and the constructor registers them and starts the first load.
 * Starts and stops are counted. The count falling to zero marks the app as in the background, and
 * the next start then tries to show the loaded ad over the activity being started. fetchAd keeps
 * at most one load in flight, and showAdIfAvailable falls back to it when nothing can be shown
 * yet.
 */
package com.alsavel.instadownload.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import ads.AppOpenCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps one app-open ad loaded and shows it when the user returns to the app (the first activity
 * started after all were stopped), unless one is showing or the user is premium. AppOpenCallback
 * clears it after it closes and fetches the next.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    var appOpenAd: AppOpenAd? = null
    private var loading = false
    /**
     * The activity an ad is shown over. Starting or resuming an activity sets it, and it is
     * cleared only when that same activity is destroyed.
     */
    private var currentActivity: Activity? = null
    /**
     * Activities between onStart and onStop. Zero means none is visible.
     */
    private var startedActivities = 0
    /**
     * Set when the count reaches zero and consumed by the next start, so each return to the app
     * tries at most once.
     */
    private var wasInBackground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        fetchAd()
    }

    fun fetchAd() {
        // A held ad or a load in flight ends the call, so repeated calls never stack loads.
        if (appOpenAd != null || loading) return
        loading = true
        AppOpenAd.load(application, AD_UNIT_ID, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    loading = false
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Clearing the flag on failure lets a later fetchAd try again.
                    loading = false
                }
            })
    }

    fun showAdIfAvailable() {
        if (isShowingAd) return
        // The flag is read on each call, so a purchase takes effect at the next return.
        val premium = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
            .getBoolean("downloader_premium", false)
        if (premium) return
        val ad = appOpenAd
        val activity = currentActivity
        // Nothing is shown now; a load starts so a later return may have an ad.
        if (ad == null || activity == null) {
            fetchAd()
            return
        }
        ad.fullScreenContentCallback = AppOpenCallback(this)
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // This compares the count before the increment. At cold start wasInBackground is false, so
        // no ad appears. When activity A opens B, B starts (1 to 2) before A stops (2 to 1), so
        // the count never reaches zero and no ad appears.
        if (startedActivities++ == 0 && wasInBackground) {
            wasInBackground = false
            showAdIfAvailable()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) wasInBackground = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the destruction of an older activity from clearing a newer
        // current one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private const val AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID"

        /** Shared by every instance; set while an app-open ad is on screen. */
        var isShowingAd = false
    }
}
