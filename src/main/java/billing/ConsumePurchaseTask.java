/*
 * Sends the stored purchase's token to the manager's billing client as a consume request, running
 * on whatever thread executes this Runnable. A null token throws. The other early exits each pass
 * one BillingResult to the manager's dispatcher, then stop. Only when f returns a non-null future
 * does this method report nothing itself.
 */
package billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.v;

import o6.i_2;
import kotlin.jvm.internal.Intrinsics;

// 使用购买令牌向结算服务提交购买
public final class ConsumePurchaseTask implements Runnable {
    /**
     * Supplies both the billing client and the dispatcher that receives every result this task
     * reports.
     */
    public final BillingManager manager;
    public final Purchase purchase;


    public ConsumePurchaseTask(Purchase purchase, BillingManager manager) {
        this.purchase = purchase;
        this.manager = manager;
    }

    @Override
    public final void run() {
        Purchase purchase = this.purchase;
        BillingManager manager = this.manager;
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // A null token throws before any client call. An empty token passes here and is caught
        // later by the TextUtils.isEmpty check, which reports o_2.h.
        String purchaseToken = purchase.b();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            com.android.billingclient.api.a_2 cParams = new com.android.billingclient.api.a_2();
            cParams.a = purchaseToken;

            c_2 billingClient = manager.billingClient;
            Intrinsics.checkNotNull(billingClient);
            b4.d_2 listener = manager.dispatcher;
            // When a() is false, nothing is scheduled and the dispatcher gets o_2.k at once.
            if (!billingClient.a()) {
                listener.a(o_2.k);
            } else {
                String purchaseToken2 = cParams.a;
                if (TextUtils.isEmpty(purchaseToken2)) {
                    int code = i_2.a;
                    listener.a(o_2.h);
                } else {
                    if (!billingClient.k) {
                        listener.a(o_2.b);
                    } else if (billingClient.f(new v(billingClient, cParams, listener), 30000L, new t_2(listener, 0), billingClient.b()) == null) {
                        BillingResult result = billingClient.d();
                        listener.a(result);
                    }
                }
            }
        }
    }
}
