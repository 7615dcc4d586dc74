package app.ads

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.model.MoreApp

/**
 * Opens the store page of the house card's app; the web page when no store app handles it.
 */
class MoreAppClickListener(private val moreApp: MoreApp) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + moreApp.packageName))
        // v.context need not be an Activity, and starting from a non-activity context needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reuses the same intent, so the NEW_TASK flag still applies.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.packageName)
            try {
                context.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
