package dispatch

import android.util.Log
import b4.d_2
import com.android.billingclient.api.BillingResult

/**
 * Receives the billing client's answer to a purchase acknowledgement (ConsumePurchaseTask) and logs
 * it.
 */
object Dispatcher : d_2 {
    /**
     * Only logs; a failed acknowledgement shows here as a non-zero response code.
     */
    override fun a(billingResult: BillingResult) {
        Log.d("Dispatcher", "Acknowledge purchase: ${billingResult.responseCode} ${billingResult.debugMessage}")
    }
}
