/*
 * Waits for a view's next layout pass, then fully expands the ExitFragment's bottom sheet. It
 * removes itself before doing anything, so it runs only once per registration.
 */
package app.download

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alsavel.instadownload.R

class BottomSheetExpander(val fragment: ExitFragment) : View.OnLayoutChangeListener {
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
        // The cast and the !! throw if the fragment has no BottomSheetDialog when layout fires.
        val bottomSheetDialog = fragment.dialog as BottomSheetDialog?
        val track = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(track as FrameLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A zero peek height leaves no partly visible collapsed state.
        bottomSheetBehavior.peekHeight = 0
    }
}
