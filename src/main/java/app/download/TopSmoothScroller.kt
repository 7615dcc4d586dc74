package app.download

import android.content.Context
import androidx.recyclerview.widget.t_2

/**
 * Returns the same snap preference for both axes.
 */
class TopSmoothScroller(private val snapPreference: Int, context: Context) : t_2(context) {

    override fun i(): Int {
        return snapPreference
    }

    override fun j(): Int {
        return snapPreference
    }
}
