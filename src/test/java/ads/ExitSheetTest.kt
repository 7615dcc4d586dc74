/*
 * Checks the exit sheet that back opens on the main activity. The first native load is set to
 * fail, so the sheet has to load its own ad. The sheet must open expanded, and its exit button
 * must close the sheet and finish the activity. Ads are reset, terms accepted and the failure
 * scripted before the activity starts, because starting it begins the first load.
 */
package ads

import android.view.View
import android.widget.TextView
import app.download.ExitFragment
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestSupport

/** Back on the content opens the expanded exit sheet with the stand-in's ad; exit closes the app. */
@RunWith(RobolectricTestRunner::class)
class ExitSheetTest {
    @Test
    fun backShowsTheSheetAndExitFinishes() {
        freshAds()
        TestSupport.acceptTerms()
        MobileAds.failNextLoads(1, 3) // no ad at start: the sheet loads one through NativeAdLoadTask
        val activity = TestSupport.start(MainActivity::class.java)
        activity.onBackPressed()
        // The idle lets the fragment transaction commit, so the sheet can be found by its tag.
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("exit") as ExitFragment
        val dialog = sheet.dialog as BottomSheetDialog
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.behavior.state)
        val ad = sheet.binding!!.nativeAdContainer
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals("Test ad", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals(null, sheet.binding!!.downloadBtnExit.backgroundTintList) // its own background shows
        sheet.binding!!.downloadBtnExit.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    /**
     * Finishes every activity this test started.
     */
    @After
    fun tearDown() = TestSupport.finishAll()
}
