/*
 * Drives the app's ad paths under Robolectric: each test resets the ads with freshAds, accepts the
 * terms, starts an activity, idles the main looper, then asserts on views, fields read by
 * reflection and logged events. MobileAds.failNextLoads scripts how many of the next loads fail
 * and with which code. A test that expects the first load to fail must call it before its activity
 * starts, because that start begins the first load. tearDown clears any unused failure script and
 * finishes every activity, so nothing a test leaves carries into the next one.
 */
package ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.MoreAppAdLoader
import app.download.ExitFragment
import app.listeners.ActionRunnable
import com.alsavel.instadownload.InstaApplication
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.alsavel.instadownload.ads.AppOpenManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediasite.MediaSite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport
import testsupport.TestSupport.idleUntil
import java.io.File

/** Ads as a new process has them: AdManager holds no loader, ad or container; no load set to fail. */
fun freshAds() {
    // A failure count of zero lets the following loads succeed.
    MobileAds.failNextLoads(0, 0)
    val manager = AdManager.instance
    // These three fields are private, so they are set by reflection; adFailed is a boolean and
    // takes false, the other two take null. If a field is renamed, getDeclaredField throws
    // NoSuchFieldException and every test that calls freshAds fails.
    for (name in listOf("adLoader", "container", "adFailed")) {
        AdManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(manager, if (name == "adFailed") false else null)
    }
    manager.nativeAd = null
    manager.callback = null
    manager.lastNativeShowTime = 0
}

/**
 * Runs the tasks already queued on the main looper; work that comes from other threads later needs
 * idleUntil instead.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The ad paths from the app's own start on the ads stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    // setDefaultsAsync on this shared instance changes the value the app reads for each named key.
    private val config = FirebaseRemoteConfig.getInstance()

    @Before
    fun setUp() {
        // Both run before any activity starts, so the first ad load sees an empty manager and
        // accepted terms.
        freshAds()
        TestSupport.acceptTerms()
    }

    @After
    fun tearDown() {
        // Clears a failure script that a test set but no load used up.
        MobileAds.failNextLoads(0, 0)
        TestSupport.finishAll()
    }

    private fun main() = TestSupport.start(MainActivity::class.java)

    /** A link checked on the download page, which posts the loading card into adContainer. */
    private fun check(activity: MainActivity): FrameLayout {
        // The link points at port 9 on loopback, so the check fails and ends in a toast while the
        // loading card stays in adContainer.
        val page = activity.getDownloadFragment()!!.binding!!
        page.etLink.setText("http://127.0.0.1:9/p/none/")
        // The count is read before the click, so a toast from an earlier check can't end the wait.
        val toasts = ShadowToast.shownToastCount()
        page.btnCheck.performClick()
        idleUntil { ShadowToast.shownToastCount() > toasts } // the check of the link ended
        return page.adContainer
    }

    @Test
    fun nativeAdOnTheLoadingCardThenInterstitialLeadsToSavedPage() {
        val activity = main()
        for (link in 1..2) { // the second check replaces the first one's ad view with the loading card
            val card = check(activity)
            assertEquals(View.VISIBLE, card.visibility)
            // Both rounds expect the loaded ad's headline and no tint on the call-to-action
            // button, so the button keeps its own background.
            assertEquals("Test ad", card.findViewById<TextView>(R.id.ad_headline)?.text.toString())
            assertEquals(null, card.findViewById<Button>(R.id.ad_call_to_action).backgroundTintList)
        }
        // Page 1 is the saved page; the wait only ends after the interstitial closes and the pager
        // moves there.
        activity.binding.root.post(ActionRunnable(activity, 0))
        idleUntil { activity.binding.viewPager.currentItem == 1 }
    }

    @Test
    fun failedLoadHidesTheCardAndMainContinues() {
        MobileAds.failNextLoads(1, 3) // the load AdsInitListener starts
        val card = check(main())
        // The failed load leaves the card hidden and with no child views.
        assertEquals(View.GONE, card.visibility)
        assertEquals(0, card.childCount)
        assertTrue(AdManager.instance.nativeAd != null) // loaded again after the failure
    }

    @Test
    fun premiumHidesTheAdSlots() {
        // commit writes the premium flag synchronously, before the activity starts and reads it.
        TestSupport.prefs().edit().putBoolean("downloader_premium", true).commit()
        val activity = main()
        // Under premium the loading card gets no child views at all.
        assertEquals(0, check(activity).childCount)
        // A row's Download goes to the downloads page with no interstitial.
        val interstitial = InterstitialAdManager.instance.also { it.configure(activity); idle() }
        val lastShown = InterstitialAdManager::class.java.getDeclaredField("lastShownTime").apply { isAccessible = true }
        // Zeroed so the interval can't be what keeps the interstitial away; the check after the
        // click expects the field still at 0.
        lastShown.setLong(interstitial, 0)
        // use closes the MediaSite even when an assertion inside fails.
        MediaSite(TestSupport.mediaFile("p.jpg", 100), TestSupport.mediaFile("p.mp4", 100)).use { site ->
            val page = activity.getDownloadFragment()!!.binding!!
            page.etLink.setText(site.photoPost)
            page.btnCheck.performClick()
            idleUntil { page.llResult.childCount > 0 }
            page.llResult.getChildAt(0).findViewById<View>(R.id.btnDownload).performClick()
            idle()
            // Page 1 together with lastShownTime still at 0 means the downloads page opened
            // without an interstitial being shown.
            assertEquals(1 to 0L, activity.binding.viewPager.currentItem to lastShown.getLong(interstitial))
            // Waits until the download leaves the listener's list, then clears finished entries so
            // later tests start with none.
            idleUntil { DownloadController.get(activity).listener!!.downloads.isEmpty() }
            DownloadController.get(activity).removeFinished()
        }
        activity.onBackPressed()
        idle()
        // Back opens the exit sheet under the tag "exit"; under premium its ad container is gone.
        val sheet = activity.supportFragmentManager.findFragmentByTag("exit") as ExitFragment
        assertEquals(View.GONE, sheet.binding!!.nativeAdContainer.visibility)
    }

    @Test
    fun appOpenAdShowsOnReturnToTheApp() {
        // setup runs create, start and resume, so the lifecycle can then be driven one step at a
        // time.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = (controller.get().application as InstaApplication).appOpenManager!!
        // The ad loaded at start is kept so its identity can be compared after the return.
        val first = manager.appOpenAd!!
        // Going to the background and coming back is what shows the held app-open ad.
        controller.pause().stop().restart().resume()
        idle()
        assertTrue(manager.appOpenAd.let { it != null && it !== first }) // shown, dismissed, next loaded
        assertFalse(AppOpenManager.isShowingAd)
        // This activity came from buildActivity, so it is taken down here explicitly.
        controller.pause().stop().destroy()
    }

    @Test
    fun houseCardReadsMoreAppsFile() {
        TestSupport.prefs().edit().putLong("k_g_m_t", System.currentTimeMillis()).commit() // no list fetch
        // A JSON array whose first entry has a package the card must skip; the second entry, with
        // name, description and package, is the one expected on the card.
        val file = File(TestSupport.context().filesDir, "moreapps.lf")
        val hidden = """{"Name":"Hidden","Package":"tube.video.download.to.you"}"""
        file.writeText("""[$hidden,{"Name":"Notes","Description":"Plain notes","Package":"example.notes"}]""")
        // With ads_after_main_check at 2 and the first native load failing, the check's card is
        // expected to show the house app.
        config.setDefaultsAsync(mapOf<String, Any>("ads_after_main_check" to 2))
        MobileAds.failNextLoads(1, 3)
        val activity = main()
        val card = check(activity)
        idleUntil { card.findViewById<View>(R.id.tv_name) != null }
        assertEquals("Notes", card.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Plain notes", card.findViewById<TextView>(R.id.tv_description).text.toString())
        // The shown house app is logged as Show_More_App with its package under package_name.
        val event = FirebaseAnalytics.getInstance(activity).loggedEvents.last()
        assertEquals("Show_More_App" to "example.notes", event.name to event.params!!.getString("package_name"))
        card.findViewById<View>(R.id.btn_install).performClick()
        // Install opens the store page through a market: URI built from the package.
        assertEquals("market://details?id=example.notes", shadowOf(activity).nextStartedActivity.dataString)

        fun load(text: String) {
            file.writeText(text)
            // load runs on the IO dispatcher; the looper is idled until the job completes, so the
            // main-thread updates it posts have run.
            val job = CoroutineScope(Dispatchers.IO).launch { MoreAppAdLoader.load(activity, card) }
            idleUntil { job.isCompleted }
        }
        load("[$hidden]") // nothing to offer: the card stays as it was
        assertEquals("Notes", card.findViewById<TextView>(R.id.tv_name).text.toString())
        // An unparsable file hides the card and removes its content.
        load("not a list")
        assertEquals(View.GONE, card.visibility)
        assertEquals(0, card.childCount)
    }

    @Test
    fun interstitialWaitsTheIntervalAndLongerAfterShare() {
        val activity = TestSupport.start(Activity::class.java)
        // Reports whether onAdClosed fired during show itself, which means the ad was skipped. It
        // then waits for the close either way, so the next call starts after it.
        fun closedAtOnce(manager: InterstitialAdManager, share: Boolean): Boolean {
            var closed = false
            manager.show(object : AdCloseListener { override fun onAdClosed() { closed = true } }, activity, share)
            val atOnce = closed
            idleUntil { closed }
            return atOnce
        }
        fun configured() = InterstitialAdManager().also { it.configure(activity); idle() }
        val manager = configured() // p_interval 15
        // The first show displays the ad; the second falls inside the 15 s interval and closes at
        // once.
        assertFalse(closedAtOnce(manager, false))
        assertTrue(closedAtOnce(manager, false))
        // Trace with interval 0 and share interval 30: a plain show displays, a share show
        // displays, and the plain show right after it is held back by the share interval.
        config.setDefaultsAsync(mapOf<String, Any>("p_interval" to 0, "p_t_share_interval" to 30))
        val noWait = configured()
        assertFalse(closedAtOnce(noWait, false))
        assertFalse(closedAtOnce(noWait, true))
        assertTrue(closedAtOnce(noWait, false))
    }

    @Test
    fun callToActionBackgroundFollowsBtnAdBg() {
        idle() // AdsInitListener's load
        val ad = AdManager.instance.nativeAd!!
        // A holder built on a bare FrameLayout; no activity is needed to bind an ad.
        val holder = NativeAdContainer(FrameLayout(TestSupport.context())).getNativeAdViewHolder()
        val button = holder.adView.callToActionView as Button
        val drawables = listOf(R.drawable.btn_function_selector, R.drawable.btn_ads_selector,
            R.drawable.bg_ad_btn_install, R.drawable.bg_ad_btn_install_red)
        // withIndex supplies the config value: for example, index 1 sets btn_ad_bg to 1 and
        // expects btn_ads_selector, and index 4 expects bg_ad_btn_install_red again.
        for ((value, drawable) in (drawables + drawables[3]).withIndex()) { // 4 keeps the last one
            config.setDefaultsAsync(mapOf<String, Any>("btn_ad_bg" to value))
            holder.bindNativeAd(ad)
            // createdFromResId names the resource the button's background was inflated from.
            assertEquals(drawable, shadowOf(button.background).createdFromResId)
        }
    }

    @Test
    fun bannerRetriesOnceOnlyOnInternalError() {
        fun banner(failures: Int, code: Int): Int {
            // Each round makes its own manager through the private constructor, so a retry in one
            // round can't affect another.
            val manager = BannerAdManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            MobileAds.failNextLoads(failures, code)
            manager.loadBannerAd(TestSupport.context())
            idle()
            // The AdView has one child once a banner has loaded, and none otherwise.
            return manager.getAdView()!!.childCount
        }
        // One internal error is retried and the banner loads; two internal errors use up the
        // single retry; code 3 is never retried.
        assertEquals(1, banner(1, AdRequest.ERROR_CODE_INTERNAL_ERROR))
        assertEquals(0, banner(2, AdRequest.ERROR_CODE_INTERNAL_ERROR))
        assertEquals(0, banner(1, 3))
    }
}
