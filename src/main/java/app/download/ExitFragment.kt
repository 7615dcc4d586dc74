/*
 * Shows a bottom sheet with a native ad and an exit button. onCreateView inflates the layout and
 * builds a BannerNativeAdBinding by hand. onViewCreated expands the sheet either at once or after
 * layout. onResume fills the ad container. The exit button closes the sheet and hands back
 * navigation to the activity.
 */
package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alsavel.instadownload.R
import ads.AdManager
import ads.NativeAdContainer
import ads.query.BannerNativeAdBinding

class ExitFragment : BottomSheetDialogFragment(), OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: BannerNativeAdBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_ad, container, false)
        // Children are checked in the order button, ad container, separator, and the exception
        // names the resource of the first one missing.
        val download_btn_exit = ViewBindings.findChildViewById<Button>(view, R.id.download_btn_exit)
        if (download_btn_exit != null) {
            val native_ad_container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.native_ad_container)
            if (native_ad_container != null) {
                val sep_line = ViewBindings.findChildViewById<View>(view, R.id.sep_line)
                if (sep_line != null) {
                    // The root is cast to LinearLayout, so a layout with another root type throws
                    // ClassCastException.
                    val holder = BannerNativeAdBinding(
                        view as LinearLayout, download_btn_exit, native_ad_container,
                        sep_line
                    )
                    binding = holder
                    binding!!.downloadBtnExit.setOnClickListener(this)
                    return holder.root
                } else {
                    val resourceName = view.resources.getResourceName(R.id.sep_line)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            } else {
                val resourceName =
                    view.resources.getResourceName(R.id.native_ad_container)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        } else {
            val resourceName = view.resources.getResourceName(R.id.download_btn_exit)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // The binding check skips ad work once the view has been destroyed.
        if (activity != null && !activity.isFinishing && binding != null) {
            try {
                val adManager = AdManager.instance
                val adUnified = NativeAdContainer(binding!!.nativeAdContainer)
                // The container is first attached with a null context and made visible. It is
                // attached again with the real context only when takeValidAd returns an ad;
                // otherwise a NativeAdLoadTask is posted to the container's message queue.
                adManager.attachContainer(null, adUnified)
                binding!!.nativeAdContainer.visibility = View.VISIBLE
                if (adManager.takeValidAd() != null) {
                    adManager.attachContainer(context, adUnified)
                } else {
                    binding!!.nativeAdContainer.post(NativeAdLoadTask(adManager, activity, adUnified))
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the view has not been laid out or has a layout pending, expansion waits for
        // BottomSheetExpander; otherwise the same steps run immediately.
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(BottomSheetExpander(this))
        } else {
            val bottomSheetDialog = dialog as BottomSheetDialog?
            val track = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(track as FrameLayout)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = 0
        }
    }

    override fun onClick(v: View) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            // dismiss runs before onBackPressed, so the sheet is already closing when the activity
            // handles back.
            dismiss()
            activity.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
