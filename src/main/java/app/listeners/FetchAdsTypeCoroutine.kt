/*
 * Posts the app's package name as JSON to a remote endpoint and copies the reply's code version,
 * welcome message and new package id into an AdsInfo. It then moves to the main thread, where it
 * sets the activity's premiumMode. The other branch holds dialogs that use those fields to prompt
 * an update or an upgrade to another package. Network and parsing exceptions are caught and
 * dropped, so the main-thread step still runs after them.
 */
package app.listeners

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.alsavel.instadownload.InstaApplication
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import app.ads.AppUtils
import app.models.AdsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class FetchAdsTypeCoroutine(
    private val activity: MainActivity,
    private val context: Context?
) {
    /**
     * Only the final block switches to Dispatchers.Main; the HTTP call before it blocks whatever
     * thread is running this coroutine.
     */
    suspend fun run() {
        // Stays null when there is no context or no network, so the main-thread step then has no
        // server data.
        var adsInfo: AdsInfo? = null
        if (context != null && InstaApplication.isNetworkAvailable()) {
            val pckName = context.packageName
            val startTime = System.currentTimeMillis()
            // The endpoint and the header name below are kept Base64-encoded and decoded at run
            // time through AppUtils.
            val appsAdsTypeApiUrl = AppUtils.decodeBase64("aHR0cDovL2Fkcy5saWZvcnRlLmNvbS9hcGkvYXBwL3YxL0FwcEdldEFkc1R5cGVCeVBvc2l0aW9u")
            adsInfo = AdsInfo()
            try {
                val client = InstaApplication.httpClient()
                val json = JSONObject()
                json.put("PackageID", pckName)
                val media = "application/json; charset=utf-8".toMediaType()
                val body = json.toString().toRequestBody(media)
                val request = Request.Builder()
                    .header("Content-Type", "application/json")
                    .header(
                        AppUtils.decodeBase64("VXNlci1BZ2VudA=="),
                        AppUtils.escapeNonAscii(System.getProperty("http.agent"))
                    )
                    .url(appsAdsTypeApiUrl)
                    .post(body)
                    .build()
                // execute() is synchronous; a network error throws into the outer catch, which
                // leaves adsInfo as an empty AdsInfo rather than null.
                val response = client.newCall(request).execute()
                val responseBody = response.body
                if (response.isSuccessful && responseBody != null) {
                    try {
                        val responseData = responseBody.string()

                        val resultObject = JSONObject(responseData)
                        // getInt and getString throw JSONException on a missing key, so fields are
                        // filled in order until the first failure; for example, if WelcomeMsg is
                        // absent, currentCodeVersion is kept but welcomeMsg and newPackageId keep
                        // their defaults.
                        val active = resultObject.getInt("Active")
                        adsInfo.currentCodeVersion = resultObject.getInt("CurrentCodeVersion")
                        adsInfo.welcomeMsg = resultObject.getString("WelcomeMsg")
                        adsInfo.newPackageId = resultObject.getString("NewPackageID")
                        val banner = resultObject.getInt("Banner")
                        val popup = resultObject.getInt("Popup")
                        val nativeAd = resultObject.getInt("Native")
                        val endTime = System.currentTimeMillis()
                    } catch (e: JSONException) {

                    }
                }
                response.close()
            } catch (e: Exception) {
                e.localizedMessage
            }
        }

        // Captured as a val so the main-thread block works on one fixed reference.
        val finalAdsInfo = adsInfo

        withContext(Dispatchers.Main) {
            // the update dialogs below are currently disabled
            val isPremiumVersion = true
            if (isPremiumVersion) {
                // premiumMode is set to false on every run, whatever the server returned.
                activity.premiumMode = false
            } else {
                if (finalAdsInfo != null) {
                    // An empty id or the literal text "null" means there is no replacement
                    // package, so only the version check applies; any other id leads to the
                    // upgrade dialog for that package.
                    if (finalAdsInfo.newPackageId == "" || finalAdsInfo.newPackageId == "null") {
                        // Example: a server version of 1111 shows the update prompt, while 1110
                        // shows nothing.
                        if (finalAdsInfo.currentCodeVersion > 1110) {
                            // Showing a dialog on an activity that is finishing or destroyed fails
                            // with a window token error, so the dialog is skipped in that case.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage(R.string.new_version_update_message)
                                builder.setNegativeButton(R.string.late, DismissListener.INSTANCE)
                                builder.setPositiveButton(R.string.open_store, OpenStoreListener(activity))

                                val dialog = builder.create()
                                dialog.show()
                                // getButton returns the button only after show() has built the
                                // dialog's views, so the styling has to come after show.
                                val btn: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                btn.setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.white))
                                btn.background = ContextCompat.getDrawable(activity.applicationContext, R.drawable.btn_function_selector)

                                // The cast assumes the button sits in a LinearLayout; the margin
                                // and padding values are raw pixels, not dp.
                                val layoutParams = btn.layoutParams as LinearLayout.LayoutParams
                                layoutParams.setMargins(0, 0, 0, 3)
                                btn.layoutParams = layoutParams
                                btn.setPadding(20, 0, 20, 0)
                            }
                        }
                    } else {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(finalAdsInfo.welcomeMsg)
                            builder.setNegativeButton("FINISH", DismissAndFinishListener(activity))
                            builder.setPositiveButton("UPGRADE APP", OpenStoreListener(activity, finalAdsInfo.newPackageId))

                            val dialog = builder.create()
                            dialog.show()
                            val btn: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            btn.setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.white))
                            btn.background = ContextCompat.getDrawable(activity.applicationContext, R.drawable.btn_function_selector)

                            val layoutParams = btn.layoutParams as LinearLayout.LayoutParams
                            layoutParams.setMargins(0, 0, 0, 3)
                            btn.layoutParams = layoutParams
                            btn.setPadding(20, 0, 20, 0)
                        }
                    }
                }
            }
        }
    }
}
