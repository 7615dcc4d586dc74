/*
 * Cuts the device off every network, starts MainActivity and waits for the background start-up
 * checks to finish, then checks that premiumMode is still false and the terms screen shows.
 */
package com.alsavel.instadownload

import android.content.Context
import android.net.ConnectivityManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestSupport
import java.io.File

/** The start-up checks run in the background and leave premiumMode false. */
@RunWith(RobolectricTestRunner::class)
class StartupChecksTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun withoutNetworkTheChecksKeepTheDefaults() {
        val connectivity = TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the active network and the network list are cleared, so isNetworkAvailable reports
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).clearAllNetworks()
        assertFalse(InstaApplication.isNetworkAvailable())

        val activity = TestSupport.start(MainActivity::class.java)
        // The more-apps check runs after the ads-type check, on the same background job.
        TestSupport.idleUntil { TestSupport.prefs().getLong("k_g_m_t", 0) > 0 }
        // moreapps.lf is still written to filesDir while offline, after the k_g_m_t time is set.
        TestSupport.idleUntil { File(activity.filesDir, "moreapps.lf").exists() }
        assertFalse(activity.premiumMode)
        assertTrue(activity.binding.termsLayout.isShown)
    }
}
