/*
 * Checks that buying premium does not complete here and that purchases handed to the billing
 * client grant nothing. Both tests accept the terms, start MainActivity and wait for the premium
 * button to be enabled before they act. The first test clicks buy; the second test delivers
 * purchases straight to the client, then inspects the manager's list, the Dispatcher log, the
 * latest toast and isPremium.
 */
package com.alsavel.instadownload

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport

/** The premium purchase stays a real check; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    @After
    fun finish() = TestSupport.finishAll()

    private fun startConnected(): MainActivity {
        TestSupport.acceptTerms()
        val activity = TestSupport.start(MainActivity::class.java)
        // The test waits for the premium button to be enabled before it uses billing.
        TestSupport.idleUntil { activity.binding.btnPremium.isEnabled }
        return activity
    }

    /**
     * Builds an unacknowledged premium purchase whose JSON carries the given purchaseState.
     */
    private fun premium(state: Int) = Purchase(
        """{"productId":"downloader_premium","purchaseToken":"t1","purchaseState":$state,"acknowledged":false}""",
        "AAAA"
    )

    @Test
    fun buyingPremiumEndsUnpaidAndAdsStay() {
        val activity = startConnected()
        activity.binding.btnPremium.performClick()
        TestSupport.idleUntil { true }
        // The click launches no billing flow activity.
        assertNotEquals(ProxyBillingActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.billingManager.purchases.isEmpty())
        // No premium flag is saved in prefs.
        assertFalse(TestSupport.prefs().contains("downloader_premium"))
        assertFalse(activity.isPremium())
    }

    /** A purchase the store hands over is refused for its signature; a pending one is only reported. */
    @Test
    fun handedOverPurchasesAreRefusedOrReportedPending() {
        val activity = startConnected()
        val client = activity.billingManager.billingClient!!
        client.deliverPurchaseForTest(premium(0))
        TestSupport.idleUntil { true }
        assertTrue(activity.billingManager.purchases.isEmpty())
        // Nothing is logged under Dispatcher, where the task results go, so no task ran for the
        // refused purchase.
        assertTrue(ShadowLog.getLogsForTag("Dispatcher").isEmpty())
        assertFalse(activity.isPremium())

        client.deliverPurchaseForTest(premium(4))
        TestSupport.idleUntil { true }
        // State 4 is the pending case: it shows purchase_pending as a toast and adds nothing.
        assertEquals(activity.getString(R.string.purchase_pending), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.billingManager.purchases.isEmpty())
        assertFalse(activity.isPremium())
    }
}
