/*
 * Fetches a list from a remote endpoint at most once per 30 minutes and caches the raw response in
 * moreapps.lf under the app's files directory. The time of the last attempt is stored under
 * k_g_m_t in preferences named after the package.
 */
package app.download

import android.content.Context
import app.ads.AppUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException

fun loadMoreAppsCoroutine(context: Context) {
    val currentTime = System.currentTimeMillis()
    // 30 * 60 * 1000 equals 1,800,000 ms. A missing key reads as 0, so the first call always
    // fetches.
    if (currentTime - context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getLong("k_g_m_t", 0) >=
        30 * 60 * 1000L
    ) {
        val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // The timestamp is saved before the fetch, so a failed fetch still waits the full 30
        // minutes before trying again.
        with(sharedPref.edit()) {
            putLong("k_g_m_t", currentTime)
            apply()
        }
        val result = AppUtils.fetchPageWithSavedCookie(
            "https://ads.appvendor.example/api/ads/v1/GetAppsRelative?ap=" +
                    context.packageName,
            context
        )
        try {
            val fileName = context.filesDir.path + "/moreapps.lf"
            try {
                val file = File(fileName)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // Passing append false overwrites any earlier contents.
                val fileWriter = FileWriter(fileName, false)
                fileWriter.write(result)
                fileWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
    }
}
