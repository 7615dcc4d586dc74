/*
 * Returns the activity to page 2 whenever an ad is closed.
 */
package app.listeners

import ads.AdCloseListener
import com.alsavel.instadownload.MainActivity

class AdClosedListener(private val activity: MainActivity) : AdCloseListener {

    override fun onAdClosed() {
        activity.showPage(2)
    }
}
