/*
 * Shows a bottom sheet with a login row and a close icon, opened fully expanded. onCreateView
 * checks each required view by ID and wires both clickable views to onClick. onViewCreated expands
 * the sheet right away if the view is already laid out; otherwise ExpandBottomSheetListener does
 * the same after the first layout. Tapping login starts InstLoginActivity and closes the sheet,
 * and tapping close only closes it.
 */
package app.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alsavel.instadownload.InstLoginActivity
import com.alsavel.instadownload.R
import databinding.LoginNoticeBinding

class LoginNoticeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: LoginNoticeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_login_insta_notice, container, false)
        // missingId moves to the next ID before each lookup, so the exception below names the
        // first view that is absent.
        var missingId = R.id.flLoginInsta
        val flLoginInsta = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.flLoginInsta)
        if (flLoginInsta != null) {
            missingId = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivClose)
            if (ivClose != null) {
                missingId = R.id.ivTop
                // ivTop, llItem1, llItem2 and tvTitle are only checked for presence and are not
                // kept in the binding.
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivTop) != null) {
                    missingId = R.id.llItem1
                    if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llItem1) != null) {
                        missingId = R.id.llItem2
                        if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llItem2) != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitle) != null) {
                                val root = rootView as RelativeLayout
                                binding = LoginNoticeBinding(root, flLoginInsta, ivClose)
                                // Both views share one listener, and onClick tells them apart by
                                // view ID.
                                binding!!.flLoginInsta.setOnClickListener(this)
                                binding!!.ivClose.setOnClickListener(this)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // For example, if ivClose is absent, missingId is R.id.ivClose and the message gives that
        // resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Open the sheet fully expanded once it has been laid out
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // design_bottom_sheet is the Material container inside the dialog, and its
            // BottomSheetBehavior controls how far the sheet opens.
            val bottomSheetDialog = dialog as BottomSheetDialog?
            val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // A peek height of 0 gives the sheet no partly shown collapsed height.
            behavior.peekHeight = 0
        } else {
            // The listener removes itself on its first call and then applies the same expanded
            // state.
            view.addOnLayoutChangeListener(ExpandBottomSheetListener(this@LoginNoticeDialog))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clicks on views with any other ID are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.flLoginInsta -> {
                val intent = Intent(context, InstLoginActivity::class.java)
                val context = context!!
                context.startActivity(intent)
                dismiss()
                dismissAllowingStateLoss()
            }
            R.id.ivClose -> {
                dismiss()
                dismissAllowingStateLoss()
            }
        }
    }

}
