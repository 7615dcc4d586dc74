package ads

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.alsavel.instadownload.R

class NativeAdContainer @JvmOverloads constructor(
    var container: FrameLayout,
    var layoutResId: Int = R.layout.ad_native_unified
) {
    fun getNativeAdViewHolder(): NativeAdViewHolder {
        // The holder is cached in the container's tag, and inflation happens only when the tag
        // holds another kind of holder or its ad view was taken out of the container (the loading
        // card, a banner or a hidden slot replaced it). A tag that is not an AdViewHolder makes the
        // cast throw.
        val tagHolder = container.tag as AdViewHolder?
        if (tagHolder is NativeAdViewHolder && tagHolder.adView.parent === container) {
            return tagHolder
        } else {
            container.removeAllViews()
            val inflater =
                container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false so the NativeAdView itself is returned, then added by hand.
            val adView = inflater.inflate(
                layoutResId,
                container,
                false
            ) as NativeAdView
            container.addView(adView)
            val holder = NativeAdViewHolder(adView)
            container.tag = holder
            return holder
        }
    }
}
