/*
 * Binds a NativeAd into an inflated NativeAdView. The constructor registers the layout's child
 * views as the ad's asset views, and bindNativeAd fills each asset and hides the views whose data
 * the ad lacks. Because a holder is reused across ads, most asset views are shown or hidden on
 * every bind. The headline text and the button background are overwritten only when there is a
 * value for them. Binding ends with setNativeAd, which ties the ad to the view once all assets are
 * in place.
 */
package ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.alsavel.instadownload.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class NativeAdViewHolder(val adView: NativeAdView) : AdViewHolder() {
    init {
        // Brought to the front so it is drawn above sibling views that overlap it.
        adView.findViewById<View>(R.id.ad_attribution).bringToFront()
        // ad_headline and ad_call_to_action must exist in the layout, because binding dereferences
        // them with !!; the media view is needed whenever an ad has media. Body, icon, price and
        // stars are null-checked.
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        adView.priceView = adView.findViewById<TextView>(R.id.ad_price)
        adView.starRatingView = adView.findViewById<RatingBar?>(R.id.ad_stars)
    }

    fun bindNativeAd(nativeAd: NativeAd) {
        // A null headline leaves the previous ad's text in place.
        if (nativeAd.getHeadline() != null) {
            (adView.headlineView as TextView?)!!.text = nativeAd.getHeadline()
        }

        if (nativeAd.getBody() != null) {
            if (adView.bodyView != null) {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView?)!!.text = nativeAd.getBody()
            }
        } else {
            if (adView.bodyView != null) {
                // INVISIBLE keeps the view's layout space, unlike the GONE used for stars and
                // media.
                adView.bodyView!!.visibility = View.INVISIBLE
            }
        }

        // The button drawable comes from remote config: the values 0 to 3 each choose one
        // drawable, and any other value keeps the current background. An unset key reads as 0 in
        // Firebase Remote Config, which gives btn_function_selector.
        var buttonBackground = FirebaseRemoteConfig.getInstance().getLong("btn_ad_bg")

        (adView.callToActionView as Button?)!!.text = nativeAd.getCallToAction()
        if (buttonBackground == 0L) {
            adView.callToActionView!!.setBackgroundResource(R.drawable.btn_function_selector)
        } else if (buttonBackground == 1L) {
            adView.callToActionView!!.setBackgroundResource(R.drawable.btn_ads_selector)
        } else if (buttonBackground == 2L) {
            adView.callToActionView!!.setBackgroundResource(R.drawable.bg_ad_btn_install)
        } else if (buttonBackground == 3L) {
            adView.callToActionView!!.setBackgroundResource(R.drawable.bg_ad_btn_install_red)
        }

        val icon = nativeAd.getIcon()

        if (icon == null) {
            if (adView.iconView != null) {
                // The icon slot keeps its space while empty.
                adView.iconView!!.visibility = View.INVISIBLE
            }
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(icon.getDrawable())
            if (adView.iconView != null) {
                adView.iconView!!.visibility = View.VISIBLE
            }
        }

        if (adView.priceView != null) {
            if (nativeAd.getPrice() == null) {
                adView.priceView!!.visibility = View.INVISIBLE
            } else {
                adView.priceView!!.visibility = View.VISIBLE
                (adView.priceView as TextView?)!!.text = nativeAd.getPrice()
            }
        }

        if (adView.starRatingView != null) {
            if (nativeAd.getStarRating() == null) {
                adView.starRatingView!!.visibility = View.GONE
            } else {
                val rating = nativeAd.getStarRating()?.toFloat()
                // A rating of 0 counts as no rating: 4.5 shows 4.5 stars, while 0.0 hides the bar.
                if (rating != null && rating == 0f) {
                    adView.starRatingView!!.visibility = View.GONE
                } else {
                    (adView.starRatingView as RatingBar?)!!.rating = nativeAd.getStarRating()!!.toFloat()
                    adView.starRatingView!!.visibility = View.VISIBLE
                }
            }
        }

        // Without media content the media view is hidden, so no earlier ad's media stays.
        if (nativeAd.getMediaContent() != null) {
            adView.mediaView!!.visibility = View.VISIBLE
            adView.mediaView!!.setMediaContent(nativeAd.getMediaContent()!!)
            nativeAd.getMediaContent()!!
                .getVideoController()
                .setVideoLifecycleCallbacks(VideoLifecycleListener())
        } else {
            adView.mediaView?.visibility = View.GONE
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * Only forwards to the base class, so video end events change nothing here.
     */
    class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
        /** Called when playback has ended for the video.  */
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }
}
