/*
 * Queries details for a list of SKU strings of type inapp through the manager's billing client.
 * Each string is wrapped in a q_2, and the query runs as a y_2 task through f with a 30000 ms
 * limit and an a0_2 built on the same listener. Refusals after the first readiness check reach the
 * listener with a null list, while a null client or a first false a() ends the run with no
 * callback at all.
 */
package billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.y_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import o6.i_2;
import kotlin.jvm.internal.Intrinsics;

// 查询商品详情
public final class SkuDetailsQueryTask implements Runnable {
    public final BillingManager manager;
    public final List skus;
    public final String type;
    public final d3.b_2 listener;

    public SkuDetailsQueryTask(List skus, BillingManager manager, d3.b_2 listener) {
        this.skus = skus;
        // type is fixed to inapp, so the empty-type branch in run is never taken.
        type = "inapp";
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        List skus = this.skus;
        String type = this.type;
        BillingManager manager = this.manager;
        d3.b_2 listener = this.listener;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNull(skus);
        // A copy, so later changes to the caller's list do not affect this run.
        ArrayList skusList = new ArrayList<>(skus);
        Intrinsics.checkNotNull(type);
        c_2 billingClient = manager.billingClient;
        if (billingClient != null) {
            // A false a() here returns without notifying the listener. The o_2.k callback below
            // runs only if the second a() call, on a freshly read client, returns false.
            if (!billingClient.a()) return;
            c_2 cClient = manager.billingClient;
            Intrinsics.checkNotNull(cClient);
            d3.b_2 listener2 = listener;
            Intrinsics.checkNotNull(listener2);
            if (!cClient.a()) {
                BillingResult statusResult = o_2.k;
                listener2.b(statusResult, null);
            } else {
                String str = type;
                if (!TextUtils.isEmpty(str)) {
                    ArrayList skuQueryList = new ArrayList<>();
                    Iterator iterator = skusList.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        String sku = (String) next;
                        // One null or empty SKU throws before any query is sent, even when earlier
                        // entries were valid.
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuQueryList.add(new q_2(sku));
                    }
                    Future future = cClient.f(new y_2(cClient, str, skuQueryList, listener2), 30000L, new a0_2(listener2, 0), cClient.b());
                    // When f returns null, the listener gets the result of d() and a null list
                    // instead.
                    if (future == null) {
                        BillingResult statusResult2 = cClient.d();
                        listener2.b(statusResult2, null);
                    }
                } else {
                    int code = i_2.a;
                    BillingResult statusResult3 = o_2.e;
                    listener2.b(statusResult3, null);
                }
            }
        }
    }
}
