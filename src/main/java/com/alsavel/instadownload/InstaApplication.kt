package com.alsavel.instadownload

import android.app.Application
import android.content.Context
import app.listeners.AdsInitListener
import app.nullsafe.NullChecks
import com.alsavel.instadownload.ads.AppOpenManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.OkHttpClient

/**
 * The application: one shared OkHttp client, Remote Config defaults from res/xml, the ads SDK
 * (the first native ad loads once it is ready, unless the user is premium) and the app-open ad.
 */
class InstaApplication : Application() {
    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        // Set first: isNetworkAvailable reads it, and calling that before onCreate throws, because
        // instance is lateinit.
        instance = this
        // Comes before Remote Config, whose getInstance needs the default FirebaseApp.
        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        val premium = getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("downloader_premium", false)
        MobileAds.initialize(this, AdsInitListener(premium, this))
        // Registers for activity callbacks when built, so it must exist before the first activity
        // starts.
        appOpenManager = AppOpenManager(this)
    }

    companion object {
        private lateinit var instance: InstaApplication

        /**
         * Built on first use, then shared, so all requests use one connection pool.
         */
        private val client: OkHttpClient by lazy { OkHttpClient() }

        /** The one client every request of the app goes through. */
        @JvmStatic
        fun httpClient(): OkHttpClient = client

        @JvmStatic
        fun isNetworkAvailable(): Boolean = NullChecks.isNetworkAvailable(instance)
    }
}
