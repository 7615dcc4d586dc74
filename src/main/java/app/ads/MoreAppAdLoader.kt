/*
 * Loads a JSON list of promoted apps cached in the app's files directory, picks one at random and
 * shows it as an ad card in a FrameLayout. Reading and parsing run on the caller's dispatcher, and
 * all view work runs in withContext(Dispatchers.Main). After a successful display,
 * AdManager.instance.lastNativeShowTime is set in seconds. LoadingDialogRunnable's failure
 * callback compares that time with "adnative_interval". A read or parse failure clears and hides
 * the container, while an empty list leaves it untouched.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ads.AdManager
import app.model.MoreApp
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.alsavel.instadownload.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.Random

object MoreAppAdLoader {


    /**
     * Every use of frameLayout is a safe call, so a null frameLayout only skips adding and showing
     * the card.
     */
    suspend fun load(context : Context, frameLayout: FrameLayout?) {

        // The try expression yields the parsed list, or null when reading or parsing throws, such
        // as on malformed JSON or a non-string field.
        val moreApps=try {
            val startTime = System.currentTimeMillis() / 1000
            val filePathAll = context.filesDir.path + "/moreapps.lf"
            val allApps = arrayListOf<MoreApp>()

            val fileAll = File(filePathAll)
            // A missing file gives an empty list, not null.
            if (fileAll.exists()) {
                val dataFileAll =
                    AppUtils.readFileText(filePathAll)
                // The top level must be an array of objects; any other element type throws in the
                // cast below and is caught.
                val changeJSONArr = JSONArray(dataFileAll)
                for (i in 0 until changeJSONArr.length()) {
                    val objInChangeJSONArr: JSONObject =
                        changeJSONArr.get(i) as JSONObject

                    val myApp = MoreApp()

                    // Each key is optional, and an absent key leaves the MoreApp default; a
                    // present but non-string value throws in the cast.
                    if (objInChangeJSONArr.has("Icon")) {
                        myApp.icon = objInChangeJSONArr.get("Icon") as String
                    }

                    if (objInChangeJSONArr.has("Name")) {
                        myApp.name = objInChangeJSONArr.get("Name") as String
                    }

                    if (objInChangeJSONArr.has("Description")) {
                        myApp.description = objInChangeJSONArr.get("Description") as String
                    }

                    if (objInChangeJSONArr.has("Package")) {
                        myApp.packageName = objInChangeJSONArr.get("Package") as String
                    }


                    // Entries with this one package name are left out of the pool.
                    if(myApp.packageName!="tube.video.download.to.you"){
                        allApps.add(myApp)

                    }
                }
            }
            val delTime = (System.currentTimeMillis() / 1000) - startTime
            allApps
        } catch (e: Exception) {
            e.localizedMessage
            null
        }
        // Views are touched only on the main thread.
        withContext(Dispatchers.Main) {
            if (moreApps != null) {

                // Picks a uniform index. For example, with 3 apps, nextInt(3) returns 0, 1 or 2.
                val myApp = if(moreApps!!.size>0)
                    moreApps[Random().nextInt(moreApps.size)] else null

                // With an empty list, nothing below runs, and the container keeps whatever it
                // showed before.
                if (myApp != null) {
                    val bundle = Bundle()
                    bundle.putString("package_name", myApp!!.packageName)
                    // The event is logged before the activity check below, so it is recorded even
                    // when the card is then not shown.
                    FirebaseAnalytics.getInstance(context).logEvent("Show_More_App", bundle)

                    val inflater: LayoutInflater = LayoutInflater.from(context)

                    // Passing false uses the parent only for layout parameters and does not attach
                    // the view yet.
                    val layout = inflater.inflate(
                        R.layout.item_more_app, frameLayout, false
                    )

                    // These lookups are outside the try, so a missing view throws out of load
                    // rather than hiding the container.
                    val adAttribution = ViewBindings.findChildViewById<TextView>(layout, R.id.ad_attribution)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.ad_attribution))
                    val installButton = ViewBindings.findChildViewById<Button>(layout, R.id.btn_install)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.btn_install))
                    val imgStoreType = ViewBindings.findChildViewById<ImageView>(layout, R.id.img_store)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.img_store))
                    val imgIcon = ViewBindings.findChildViewById<ImageView>(layout, R.id.imgv_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.imgv_icon))
                    val tvDescription = ViewBindings.findChildViewById<TextView>(layout, R.id.tv_description)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.tv_description))
                    val tvName = ViewBindings.findChildViewById<TextView>(layout, R.id.tv_name)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.tv_name))
                    val tvPrice = ViewBindings.findChildViewById<TextView>(layout, R.id.tv_price)
                        ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.tv_price))

                    val relativeLayout = layout as RelativeLayout

                    tvName.text = myApp.name

                    tvDescription.text = myApp.description

                    val adButtonStyle = FirebaseRemoteConfig.getInstance().getLong("btn_ad_bg")
                    // Only the values 0 to 3 change the button background; any other value keeps
                    // the one set in the layout.
                    when (adButtonStyle) {
                        0L -> installButton.setBackgroundResource(R.drawable.btn_function_selector)
                        1L -> installButton.setBackgroundResource(R.drawable.btn_ads_selector)
                        2L -> installButton.setBackgroundResource(R.drawable.bg_ad_btn_install)
                        3L -> installButton.setBackgroundResource(R.drawable.bg_ad_btn_install_red)
                    }

                    // A context that is not an Activity is always usable
                    val activity = context as? Activity

                    // Glide refuses to start a load for a destroyed Activity, so the whole display
                    // is skipped for a finishing or destroyed one.
                    if (activity == null || !(activity.isFinishing || activity.isDestroyed)) {
                        Glide.with(context).load(myApp.icon).centerCrop().dontAnimate().into(imgIcon)

                        // One listener serves both the whole card and the install button.
                        val listener = MoreAppClickListener(myApp!!)
                        relativeLayout.setOnClickListener(listener)
                        installButton.setOnClickListener(listener)

                        // The card spans the full width, uses its own height and is centred
                        // vertically in the frame.
                        relativeLayout.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).also {
                            it.gravity = Gravity.CENTER_VERTICAL
                        }
                        frameLayout?.removeAllViews()

                        frameLayout?.addView(relativeLayout)

                        // This is stored in seconds to match the subtraction in
                        // LoadingDialogRunnable's callback.
                        AdManager.instance.lastNativeShowTime = System.currentTimeMillis() / 1000

                        frameLayout?.visibility = View.VISIBLE
                    }

                }

            } else {
                // This branch runs only when reading or parsing failed.
                frameLayout?.removeAllViews()
                frameLayout?.visibility = View.GONE
            }
        }

    }

}
