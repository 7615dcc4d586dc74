// Stand-in for Play Billing's extended buy-intent request (u_2, with an extras bundle), run by
// c_2.f: every purchase flow answers unpaid.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class u_2 implements Callable<Bundle> {
    private final c_2 client;
    private final int apiVersion;
    private final String skuId;
    private final String skuType;
    private final BillingFlowParams params;
    private final Bundle extraParams;

    public u_2(c_2 client, int apiVersion, String skuId, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuId = skuId;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return client.unpaidBuyIntent(skuId);
    }
}
