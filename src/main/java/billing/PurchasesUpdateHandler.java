/*
 * Handles a purchase query response. Only when the manager still has a billing client and the code
 * is 0 does it empty the manager's purchases and pass the returned list to processPurchases.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// 处理购买结果回调
public final class PurchasesUpdateHandler {
    public final BillingManager manager;

    public PurchasesUpdateHandler(long currentTimeMillis, BillingManager manager) {
        this.manager = manager;
    }


    // 结果成功时清空已购列表,再处理返回的购买
    public final void onPurchasesResponse(BillingResult billingResult, List purchasesResult) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchasesResult, "purchasesResult");
        System.currentTimeMillis();
        int responseCode = billingResult.a;
        // A non-zero code or a null client leaves the stored purchases untouched. Clearing first
        // keeps earlier entries from surviving a successful refresh.
        if (manager.billingClient != null && responseCode == 0) {
            manager.purchases.clear();
            manager.processPurchases(purchasesResult);
        }
    }
}
