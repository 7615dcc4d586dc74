/*
 * Shows a loading view in a FrameLayout and then asks the shared AdManager for a native ad in that
 * same container. The progress layout is inflated, filled with a tip read from remote config,
 * tinted and swapped in as the container's only child. A nested callback is then registered on
 * AdManager.instance before the container is attached. If the ad fails, the remote config value
 * "ads_after_main_check" decides whether to fall back to MoreAppAdLoader, hide the container, or
 * let MainActivity continue.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import ads.AdManager
import ads.NativeAdContainer
import androidx.viewbinding.ViewBindings
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.core.content.ContextCompat

/**
 * The container first holds the progress view and is later handed to AdManager and MoreAppAdLoader
 * as the ad host; the activity may be null.
 */
class LoadingDialogRunnable(val container: FrameLayout, val activity: Activity?) :
    Runnable {

    override fun run() {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_progress, container, false)

        // If the layout lacks this ID, this throws with the resource name, so the error shows
        // which view is missing.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(dialogView, R.id.pgrLoading)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.pgrLoading))
        val tvTip = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_loading)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.tv_loading))
        // The cast requires the root of dialog_progress to be a RelativeLayout.
        val rl = dialogView as RelativeLayout

        tvTip.text=FirebaseRemoteConfig.getInstance().getString("tip_today")

        progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(container.context, R.color.colorAccent),
            PorterDuff.Mode.SRC_IN
        )

        // Clearing first leaves the progress view as the container's only child.
        container.removeAllViews()
        container.addView(rl)

        val adManager= AdManager.instance
        val nativeAdContainer= NativeAdContainer(container)
        // The callback is set before attachContainer so that a result reported during that call is
        // still delivered.
        adManager.callback= AdCheckCallback(adManager,this)
        adManager.attachContainer(activity, nativeAdContainer)
    }

    class AdCheckCallback(private val adManager: AdManager, private val loader: LoadingDialogRunnable) : AdManager.NativeAdCallback {

        override fun onAdFailed() {

            // Only 1 and 2 lead to any action; any other value, including 0, leaves the container
            // as it is.
            val value = FirebaseRemoteConfig.getInstance().getLong("ads_after_main_check")
            if(value==2L){
                val currentTimeSeconds= System.currentTimeMillis()/1000
                // Both times are in seconds. For example, now 1000 and last shown 940 give 60;
                // with an interval of 90 the container is hidden, and with 60 or less the fallback
                // loads.
                val difference=currentTimeSeconds-adManager.lastNativeShowTime
                val adNativeInterval= FirebaseRemoteConfig.getInstance().getLong("adnative_interval")
                val activity=loader.activity
                if(difference>=adNativeInterval){
                    // If the activity is null, finishing or destroyed, nothing happens, and the
                    // loading view stays in place.
                    if (activity != null && !(activity.isFinishing||activity.isDestroyed)) {
                        // The load reads the file on IO and switches to Main itself for view work.
                        CoroutineScope(Dispatchers.IO).launch {
                            MoreAppAdLoader.load(activity,loader.container)
                        }
                    }
                } else{
                    loader.container.visibility=View.GONE
                }
            } else if (value==1L){

                // With value 1, the activity must be a MainActivity, or this cast throws.
                val mainActivity=loader.activity as MainActivity
                mainActivity.continueAfterAdCheck()
            }
        }
    }
}
