/*
 * A one-shot layout listener that, after the next layout of a view, shows a centered
 * scroll_down_view toast when that view is at least as tall as the fragment's content layout.
 */
package app.download

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.alsavel.instadownload.R
import toast.CustomToast

class ScrollHintListener(val fragment: DownloadFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        // binding!! throws if the fragment's binding is already gone when layout fires.
        if (v.height >= fragment.binding!!.contentLayout.height) {
            val context = v.context
            val message = fragment.getString(R.string.scroll_down_view)
            if (context != null) {
                // API 25 uses CustomToast; every other level uses a platform Toast.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    val toast = CustomToast.makeText(context, message)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                    // From API 30, text toasts ignore setGravity, so it is called only below that
                    // level.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        toast.setGravity(Gravity.CENTER, 0, 0)
                    }
                    toast.show()
                }
            }
        }
    }
}
