/*
 * Smooth scroller that uses one snap preference, given at construction, for both vertical and
 * horizontal alignment.
 */
package app.download

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(private val snapPreference: Int, context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return snapPreference
    }

    override fun getHorizontalSnapPreference(): Int {
        return snapPreference
    }
}
