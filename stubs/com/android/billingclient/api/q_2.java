// Stand-in for Play Billing's product entry of a SKU details query (q_2): a holds the SKU.
package com.android.billingclient.api;

public final class q_2 {
    public final String a;

    public q_2(String sku) {
        this.a = sku;
    }
}
