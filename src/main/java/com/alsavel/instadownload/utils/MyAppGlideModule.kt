/*
 * Configures Glide for the whole app. Images are cached on disk in the app's internal cache
 * directory. Every request defaults to a center-cropped, unanimated load with grey placeholder,
 * error and fallback drawables. URL fetches go through the OkHttp client from
 * InstaApplication.httpClient(). Glide finds this module through the @GlideModule annotation and
 * calls applyOptions and registerComponents itself when it initializes.
 */
package com.alsavel.instadownload.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.alsavel.instadownload.InstaApplication
import java.io.InputStream

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
        // The signature changes every hour, so cached images are refreshed hourly
        val requestOptions = RequestOptions()
            .signature(ObjectKey(System.currentTimeMillis() / (60 * 60 * 1000)))
            .centerCrop()
            .dontAnimate()
            .placeholder(ColorDrawable(Color.GRAY))
            .error(ColorDrawable(Color.GRAY))
            .fallback(ColorDrawable(Color.GRAY))
            .skipMemoryCache(false)
        // These options, including the hour-count signature, become the defaults each request
        // starts from. The signature is currentTimeMillis divided by 3,600,000, so 7,200,000 ms
        // and 10,799,999 ms both give 2.
        builder.setDefaultRequestOptions(requestOptions)
    }

    override fun registerComponents(
        context: Context, glide: Glide,
        registry: Registry
    ) {
        val factory = OkHttpUrlLoader.Factory(InstaApplication.httpClient())
        // Replacing the GlideUrl-to-InputStream loader routes network image loads through the
        // shared OkHttp client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }
}
