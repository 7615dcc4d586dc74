// Stand-in for Play Billing's plain buy-intent request (w_2, SKU id and type only), run by c_2.f:
// every purchase flow answers unpaid. kind 0 is the only kind the app uses.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class w_2 implements Callable<Bundle> {
    private final c_2 client;
    private final String skuId;
    private final String skuType;
    private final int kind;

    public w_2(c_2 client, String skuId, String skuType, int kind) {
        this.client = client;
        this.skuId = skuId;
        this.skuType = skuType;
        this.kind = kind;
    }

    @Override
    public Bundle call() {
        return client.unpaidBuyIntent(skuId);
    }
}
