/*
 * Shows a guide of three drawable images, one per page, each sized to fill the scroll view, with a
 * caption for the visible page. onCreateView inflates the layout and checks each required child by
 * ID in turn, throwing an error that names the first one missing. It then builds the binding,
 * registers the fragment as the scroll view's page listener and adds the pages, either at once if
 * the scroll view already has its size or after its first layout. onPageChanged shows the caption
 * that matches the page, and onDestroyView clears the binding that the other methods depend on.
 */
package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.ads.GlideRequestBuilder
import app.ads.GlideRequests
import com.bumptech.glide.Glide
import com.alsavel.instadownload.R
import com.alsavel.instadownload.views.MyScrollView
import databinding.GuideBinding

class GuideFragment : BaseFragment(), MyScrollView.ScrollPageListener {

    /**
     * Set only after onCreateView finds every required view, and cleared again in onDestroyView,
     * so it is null whenever the view does not exist.
     */
    var binding: GuideBinding? = null
    /**
     * Both sizes are copied from the scroll view just before the pages are built, and
     * createPageView reads them; until then they stay 0.
     */
    var pageWidth = 0
    var pageHeight = 0

    /**
     * One page is built per entry, in this order, so indices 0 to 2 match the three captions
     * handled in onPageChanged.
     */
    val guideImages = intArrayOf(
        R.drawable.guide1, R.drawable.guide2, R.drawable.guide3
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_guide, container, false)
        // missingId moves to the next ID just before each lookup, so when a lookup fails the
        // exception at the end names that exact view.
        var missingId = R.id.guide_scroll_container
        val scrollContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.guide_scroll_container)
        if (scrollContainer != null) {
            missingId = R.id.guide_scrollview
            val guideScrollview = ViewBindings.findChildViewById<MyScrollView>(rootView, R.id.guide_scrollview)
            if (guideScrollview != null) {
                missingId = R.id.guide_textview
                // guide_textview and guide_title_bar are only checked for presence and are not
                // passed into the binding.
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.guide_textview) != null) {
                    missingId = R.id.guide_title_bar
                    if (ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.guide_title_bar) != null) {
                        missingId = R.id.guide_tv_1
                        val guideTv1 = ViewBindings.findChildViewById<TextView>(rootView, R.id.guide_tv_1)
                        if (guideTv1 != null) {
                            missingId = R.id.guide_tv_2
                            val guideTv2 = ViewBindings.findChildViewById<TextView>(rootView, R.id.guide_tv_2)
                            if (guideTv2 != null) {
                                missingId = R.id.guide_tv_3
                                val guideTv3 = ViewBindings.findChildViewById<TextView>(rootView, R.id.guide_tv_3)
                                if (guideTv3 != null) {
                                    val root = rootView as RelativeLayout
                                    binding = GuideBinding(
                                        root, scrollContainer, guideScrollview, guideTv1, guideTv2, guideTv3
                                    )

                                    // With the fragment registered, the scroll view reports each
                                    // page index to onPageChanged.
                                    binding!!.guideScrollview.setonPageChangerListener(this)

                                    val scrollView = binding!!.guideScrollview
                                    // Before layout the width and height can still be 0, so
                                    // reading them now would give zero-sized pages.
                                    if (ViewCompat.isLaidOut(scrollView) && !scrollView.isLayoutRequested) {
                                        if (binding != null) {
                                            pageWidth = scrollView.width
                                            pageHeight = scrollView.height
                                            // The scroll view gets the same height that each page
                                            // uses.
                                            scrollView.pageHeight = pageHeight
                                            for (imgId in guideImages) {
                                                binding!!.guideScrollContainer.addView(createPageView(imgId))
                                            }
                                        }
                                    } else {
                                        // Build the pages once the scroll view has its size
                                        scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                            override fun onLayoutChange(
                                                v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                                oldTop: Int, oldRight: Int, oldBottom: Int
                                            ) {
                                                // Removed on the first call so the pages are added
                                                // only once; any later layout change would otherwise
                                                // add a second set.
                                                v.removeOnLayoutChangeListener(this)
                                                // The view can be destroyed before its first layout,
                                                // and the binding is then null, so no pages are
                                                // built.
                                                if (binding != null) {
                                                    pageWidth = v.width
                                                    pageHeight = v.height
                                                    (v as MyScrollView).pageHeight = pageHeight
                                                    for (imgId in guideImages) {
                                                        binding!!.guideScrollContainer.addView(createPageView(imgId))
                                                    }
                                                }
                                            }
                                        })
                                    }

                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; for example, if guide_tv_2 is absent, missingId is
        // still R.id.guide_tv_2 and the message gives its resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Each case shows one caption and hides the other two as INVISIBLE, so they keep their space
     * in the layout; an index outside 0 to 2 changes nothing.
     */
    override fun onPageChanged(positionIndex: Int) {
        when (positionIndex) {
            0 -> {
                binding!!.guideTv1.visibility = View.VISIBLE
                binding!!.guideTv2.visibility = View.INVISIBLE
                binding!!.guideTv3.visibility = View.INVISIBLE
            }
            1 -> {
                binding!!.guideTv2.visibility = View.VISIBLE
                binding!!.guideTv1.visibility = View.INVISIBLE
                binding!!.guideTv3.visibility = View.INVISIBLE
            }
            2 -> {
                binding!!.guideTv3.visibility = View.VISIBLE
                binding!!.guideTv2.visibility = View.INVISIBLE
                binding!!.guideTv1.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds a page of pageWidth by pageHeight holding a padded image; with a 1080 by 1920 page
     * the image gets 1070 by 1900 layout params, and 10 px padding on three sides and 20 px at the
     * bottom.
     */
    fun createPageView(imgId: Int): View {
        val rlContainer = RelativeLayout(activity)
        val lpContainer = RelativeLayout.LayoutParams(pageWidth, pageHeight)
        rlContainer.layoutParams = lpContainer
        val padding = 10

        val ivGuide = ImageView(activity)
        ivGuide.setPadding(padding, padding, padding, padding * 2)

        val lp = RelativeLayout.LayoutParams(pageWidth - padding, pageHeight - padding * 2)
        val activity = requireActivity()
        // dontAnimate makes each image appear without Glide's transition once it has loaded.
        val glideRequests = Glide.with(activity) as GlideRequests
        (glideRequests.asDrawable().load(imgId) as GlideRequestBuilder<*>).dontAnimate().into(ivGuide)
        rlContainer.addView(ivGuide, lp)

        return rlContainer
    }
}
