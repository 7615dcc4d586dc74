/*
 * Connects a billing client, verifies purchases and reports them to a BillingListener.
 * Construction builds the client and connects. A successful setup runs processPurchases(null),
 * which only forwards the current list, and a failed setup tells the listener it is disconnected.
 * Purchase updates enter through onPurchasesUpdated: OK lists are processed, and
 * ITEM_ALREADY_OWNED starts a subscription query whose results come back through processPurchases.
 * Purchased items with a valid signature are added to purchases, and unacknowledged ones are
 * handed to ConsumePurchaseTask once the client is ready. executeWhenReady reconnects first
 * whenever the client is not ready.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.c_2
import dispatch.Dispatcher
import java.io.IOException
import security.Security

class BillingManager(
    private val context: Context?,
    @JvmField val mBillingUpdatesListener: BillingListener
) : PurchasesUpdatedListener {
    interface BillingListener {
        fun onConnected()

        fun onPurchasesUpdated(purchases: List<Purchase>)

        fun onPurchasePending()

        fun onDisconnected()
    }

    @JvmField val dispatcher = Dispatcher
    /**
     * Nullable so that startConnection can build a client when none exists.
     */
    @JvmField var billingClient: c_2?

    var isReady = false
    /**
     * Collects verified purchases across every processPurchases call. Nothing in this class
     * removes entries.
     */
    @JvmField val purchases = ArrayList<Purchase>()
    /**
     * Holds the last setup result code, and stays -1 until a setup finishes.
     */
    var responseCode = -1

    init {
        // Registers this object as the purchases listener, so purchase flows arrive in
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
        // With a null list, processPurchases only reports the current purchases to the listener.
        startConnection({ processPurchases(null) }, { mBillingUpdatesListener.onDisconnected() })
    }

    fun startConnection(onSuccess: Runnable?, onFailure: Runnable?) {
        if (billingClient == null) {
            if (context == null)
                throw IllegalArgumentException("Please provide a valid Context.")
            else
                billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
        }

        billingClient!!.run {
            this@run.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val code = billingResult.responseCode
                    this@BillingManager.responseCode = code
                    if (code == BillingClient.BillingResponseCode.OK) {
                        // isReady becomes true only after an OK setup, and a disconnect clears it
                        // again.
                        this@BillingManager.isReady = true
                        onSuccess?.run()
                    } else
                        onFailure?.run()
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect only clears the flag. Reconnection happens later, when
                    // executeWhenReady is next called.
                    this@BillingManager.isReady = false
                }
            })
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val code = billingResult.responseCode
        when {
            // An OK result with a null list is ignored, and every code other than these two is
            // dropped.
            code == BillingClient.BillingResponseCode.OK -> if (list != null) processPurchases(list)
            code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
        }
    }

    fun processPurchases(list: List<Purchase>?) {
        list?.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val originalJson = it.originalJson
                val signature = it.signature
                var verified = false
                try{
                    // An IOException leaves verified false, so the purchase is skipped.
                    verified = Security.verifyPurchase(originalJson, signature)
                }catch(e: IOException){
                e.toString()
                }
                if (!verified) {
                    // 购买验证失败
                    it.toString()
                }else{
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!it.isAcknowledged)
                        // Consumption is deferred until the connection is ready.
                        executeWhenReady { ConsumePurchaseTask(it, this@BillingManager).run() }
                    purchases.add(it)
                }
            }
            } else if (it.purchaseState == Purchase.PurchaseState.PENDING) {
                // Pending purchases are reported but not added to purchases.
                this.mBillingUpdatesListener.onPurchasePending()
            }
        }
        // Runs after every pass, even with a null or empty input, and passes the accumulated list.
        this.mBillingUpdatesListener.onPurchasesUpdated(purchases)
    }

    private fun queryPurchases() {
        executeWhenReady {
            // Queries only the "subs" product type, and processes results only when the code is
            // OK.
            billingClient!!.queryPurchasesAsync("subs") { billingResult, subsPurchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) processPurchases(subsPurchases)
            }
        }
    }

    fun executeWhenReady(runnable: Runnable) {
        // Runs the task at once only when both this object's flag and the client report ready.
        // Otherwise it reconnects, runs the task on success and does nothing on failure.
        if (this.billingClient == null || !this.isReady || !this.billingClient!!.isReady) startConnection(
            runnable,
            null
        )
        else
            runnable.run()
    }
}
