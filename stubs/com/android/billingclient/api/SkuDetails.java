// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails: a product's details JSON (b),
// with a() the product id, b() its type and c() its package name, as the decompiled billing tasks call
// them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final String originalJson;
    public final JSONObject b;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.b = new JSONObject(jsonSkuDetails);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    public String getSku() {
        return a();
    }

    public String getPrice() {
        return b.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
