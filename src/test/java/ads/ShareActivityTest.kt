/*
 * Opens ShareActivity with an intent that may carry "filePath", then checks what it shows and what
 * each control starts. tap clicks a view and takes the next started intent from the shadow, so
 * each call uses up one started activity. The media are real files: a 40x30 JPEG written with
 * ImageIO, or a file from TestSupport.mediaFile. The ad cases call showAdForHeight directly on
 * viewers opened without a path and read the first child of fl_ads.
 */
package ads

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alsavel.instadownload.R
import com.alsavel.instadownload.ShareActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestSupport
import testsupport.TestSupport.idleUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The media viewer opened with "filePath", its controls, and the ad it picks. */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    @Before
    fun setUp() {
        freshAds()
    }

    private fun open(path: String?): ShareActivity {
        val intent = Intent(TestSupport.context(), ShareActivity::class.java)
        // Without a path the extra is left off, which gives the viewer nothing to show.
        if (path != null) intent.putExtra("filePath", path)
        return TestSupport.start(ShareActivity::class.java, intent)
    }

    private fun photo() = File(TestSupport.context().cacheDir, "photo.jpg").also {
        // ImageIO writes a JPEG that really decodes, so the image view gets a drawable once
        // loading ends.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    @After
    fun tearDown() = TestSupport.finishAll()

    /** Clicks the control and returns the intent it started. */
    private fun ShareActivity.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun photoShowsAndEachControlHandsItOn() {
        val activity = open(photo().path)
        // The drawable only appears after the image has loaded, so it is polled for.
        idleUntil { activity.findViewById<ImageView>(R.id.image_view).drawable != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_view).visibility)
        val chooser = activity.tap(R.id.btn_share)
        // The chooser wraps the share intent; the intent's stream is a content URI under the app's
        // provider authority, not a file path.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to "image/*", chooser.action to share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content" to "com.alsavel.instadownload.provider", uri.scheme to uri.authority)
        val view = activity.tap(R.id.btn_open)
        assertEquals(Triple(Intent.ACTION_VIEW, "image/jpeg", uri), Triple(view.action, view.type, view.data))
        // Without the site's app: its store page. With it: the file goes to that app.
        val site = activity.tap(R.id.btnRepost).data!!.getQueryParameter("id")!!
        // The first repost tap found no app, so its store link's id parameter gives the package to
        // register as installed.
        val main = ComponentName(site, "$site.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(main)
        // A MAIN/LAUNCHER activity for that package makes it count as installed.
        shadowOf(activity.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val repost = activity.tap(R.id.btnRepost)
        // Now repost sends the file straight to that package with ACTION_SEND.
        assertEquals(Triple(Intent.ACTION_SEND, site, "image/jpeg"), Triple(repost.action, repost.`package`, repost.type))
        activity.findViewById<View>(R.id.imgv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoPlaysAndBackCloses() {
        val activity = open(TestSupport.mediaFile("clip.mp4", 4096).path)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_view).visibility)
        assertEquals("video/*", activity.tap(R.id.btn_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        assertEquals("video/mp4", activity.tap(R.id.btn_open).type)
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inertWithoutFilePathAndNoAdAreaForPremium() {
        // Without a filePath, back has no click listener, so performClick returns false.
        assertFalse(open(null).findViewById<View>(R.id.btn_back).performClick())
        TestSupport.prefs().edit().putBoolean("downloader_premium", true).commit()
        // With premium set, the ad area is gone.
        assertEquals(View.GONE, open(photo().path).findViewById<View>(R.id.fl_ads).visibility)
    }

    @Test
    fun freeHeightPicksTheAd() {
        // Each height gets a new viewer that is finished right after reading, so an ad from one
        // height never stays in another's container.
        fun adFor(height: Int): View? { // each on a viewer of its own, closed after
            val activity = open(null)
            activity.showAdForHeight(height)
            idle()
            return activity.findViewById<ViewGroup>(R.id.fl_ads).takeIf { it.visibility == View.VISIBLE }?.getChildAt(0)
                .also { TestSupport.finishAll() }
        }
        // A native ad counts as large when its media view takes the parent's full width.
        fun large(view: View?) = (view as NativeAdView).mediaView!!.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
        // Traced bounds: 201 gives the large native, 200 and 106 the small native, 105 and 50 the
        // banner, and 49 no ad.
        assertTrue(large(adFor(201)))
        assertFalse(large(adFor(200)))
        assertFalse(large(adFor(106)))
        assertTrue(adFor(105) is AdView)
        assertEquals(1, (adFor(50) as AdView).childCount) // the shared banner still loads
        assertEquals(null, adFor(49))
    }
}
