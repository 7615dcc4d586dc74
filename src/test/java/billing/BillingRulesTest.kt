/*
 * Tests the billing pieces one rule at a time: BillingManager's response branches,
 * PurchasesUpdateHandler, the query and consume tasks, and Security's signature check. A shared
 * Recorder listener counts purchase updates, and the tests compare that count before and after a
 * call. The tasks' results are seen either through a callback flag or through the last message
 * logged under the Dispatcher tag. The signature test signs its own data with a newly generated
 * key and reaches the private check by reflection.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import security.Security
import testsupport.TestSupport
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.Signature
import java.util.Base64

/** The rules the premium purchase rests on: the manager's branches, the handler, the tasks, the signature check. */
@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    /**
     * Counts only onPurchasesUpdated calls and ignores the other listener callbacks.
     */
    private class Recorder : BillingManager.BillingListener {
        var updates = 0
        override fun onConnected() {}
        override fun onPurchasesUpdated(purchases: List<Purchase>) { updates++ }
        override fun onPurchasePending() {}
        override fun onDisconnected() {}
    }

    private val recorder = Recorder()

    private fun result(code: Int) = BillingResult().apply { a = code }

    /**
     * Builds an unacknowledged downloader_premium purchase with the given token and a fixed
     * signature string.
     */
    private fun purchase(token: String) =
        Purchase("""{"productId":"downloader_premium","purchaseToken":"$token","acknowledged":false}""", "AAAA")

    /**
     * Waits until the manager reports isReady, so the test starts from a connected client.
     */
    private fun connected() = BillingManager(TestSupport.context(), recorder).also { m -> TestSupport.idleUntil { m.isReady } }

    /**
     * Reads the newest message logged under Dispatcher, which is where the consume task's result
     * codes are checked.
     */
    private fun acknowledgeLog() = ShadowLog.getLogsForTag("Dispatcher").last().msg

    @Test
    fun alreadyOwnedAsksTheStoreAgainOtherFailuresDoNothing() {
        val manager = connected()
        // The count is compared against this snapshot rather than zero, so only updates caused
        // below are measured.
        val before = recorder.updates
        manager.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        TestSupport.idleUntil { true }
        // A user cancel leaves the count unchanged, while ITEM_ALREADY_OWNED must raise it by
        // exactly one.
        assertEquals(before, recorder.updates)
        manager.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null)
        TestSupport.idleUntil { recorder.updates == before + 1 }
    }

    @Test
    fun storeAnswerReplacesHeldPurchasesOnlyWhenOk() {
        val manager = connected()
        // A purchase is planted first so the test can see whether a response replaces it.
        manager.purchases.add(purchase("held"))
        // An ERROR response leaves the held list untouched and ignores the purchases it carries.
        PurchasesUpdateHandler(0, manager).onPurchasesResponse(result(BillingResponseCode.ERROR), listOf(purchase("new")))
        assertEquals("held", manager.purchases.single().b())
        PurchasesUpdateHandler(0, manager).onPurchasesResponse(result(BillingResponseCode.OK), listOf(purchase("new")))
        // An OK response clears the held list, and the purchase it carries is not kept either, so
        // the list ends empty.
        assertTrue(manager.purchases.isEmpty())
    }

    @Test
    fun tasksRefuseAClientNotReadyAndBadInput() {
        // Built without waiting for isReady, so the first two tasks meet a client that is not
        // connected yet.
        val manager = BillingManager(TestSupport.context(), recorder)
        var answered = false
        SkuDetailsQueryTask(listOf("downloader_premium"), manager) { _, _ -> answered = true }.run()
        ConsumePurchaseTask(purchase("t1"), manager).run()
        // The trailing space limits the match to the whole code, not a longer number that starts
        // with the same digits.
        assertTrue(acknowledgeLog().contains("${BillingResponseCode.SERVICE_DISCONNECTED} "))

        // Once the client is connected, the remaining failures come from the input, not the
        // connection.
        TestSupport.idleUntil { manager.isReady }
        assertFalse(answered)
        // An empty product id in the list makes the query throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            SkuDetailsQueryTask(listOf("downloader_premium", ""), manager) { _, _ -> answered = true }.run()
        }
        // An empty purchase token gets DEVELOPER_ERROR logged instead of an exception.
        ConsumePurchaseTask(purchase(""), manager).run()
        assertTrue(acknowledgeLog().contains("${BillingResponseCode.DEVELOPER_ERROR} "))
        // The callback was never called, not even for the query that ran before the client was
        // ready.
        assertFalse(answered)
    }

    @Test
    fun signatureCheck() {
        // A fresh 2048-bit RSA pair, used with SHA1withRSA, gives a signature that is known to be
        // good.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val data = """{"productId":"downloader_premium","purchaseToken":"t1"}"""
        val signature = Base64.getEncoder().encodeToString(
            Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(data.toByteArray()); sign() })
        // The app holds no key (the empty-key check comes first), so every purchase is refused.
        assertFalse(Security.verifyPurchase(data, signature))
        // The check itself, under a key the test makes (Security takes no key from outside).
        val verify = Security::class.java.getDeclaredMethod("verify", PublicKey::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
        // verify is static, so it is invoked with a null receiver; the data as signed passes.
        assertEquals(true, verify.invoke(null, keys.public, data, signature))
        // Changing the token from t1 to t2 after signing makes the same signature fail.
        assertEquals(false, verify.invoke(null, keys.public, data.replace("t1", "t2"), signature))
        // A signature that is not valid Base64 yields false instead of an exception.
        assertEquals(false, verify.invoke(null, keys.public, data, "not base64!"))
    }
}
