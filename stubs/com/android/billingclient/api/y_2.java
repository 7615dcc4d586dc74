// Stand-in for Play Billing's SKU details request (y_2), run by c_2.f on the client's worker: lists
// every product it is asked for (product id, type, price, this app's package name) and answers them
// to the SKU details response listener on the client's main-looper handler.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class y_2 implements Callable<Object> {
    private final c_2 client;
    private final String skuType;
    private final List<q_2> skus;
    private final d3.b_2 listener;

    public y_2(c_2 client, String skuType, List<q_2> skus, d3.b_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (q_2 sku : skus) {
            JSONObject json = new JSONObject();
            json.put("productId", sku.a);
            json.put("type", skuType);
            json.put("title", sku.a);
            json.put("description", "");
            // Every product gets this fixed price, unlike Play, which reports the price set for
            // it.
            json.put("price", "$0.99");
            json.put("price_amount_micros", 990000L);
            json.put("price_currency_code", "USD");
            json.put("packageName", client.e.getPackageName());
            details.add(new SkuDetails(json.toString()));
        }
        client.b().post(() -> listener.b(o_2.j, details));
        return null;
    }
}
