package app.download

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alsavel.instadownload.R

/**
 * Expands the login sheet once its content view has been laid out, for the case where
 * LoginNoticeDialog.onViewCreated ran before layout.
 */
class ExpandBottomSheetListener(val dialog: LoginNoticeDialog) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        leftWas: Int,
        topWas: Int,
        rightWas: Int,
        bottomWas: Int
    ) {
        // Runs once; removing first keeps later relayouts from forcing the sheet open again.
        v.removeOnLayoutChangeListener(this)
        val bottomSheetDialog = dialog.dialog as BottomSheetDialog?
        val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Same steps as the laid-out branch of LoginNoticeDialog.onViewCreated, so both paths leave the sheet
        // in the same expanded state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = 0
    }
}
