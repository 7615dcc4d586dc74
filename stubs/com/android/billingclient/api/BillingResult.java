// Stand-in for Play Billing's com.android.billingclient.api.BillingResult: a response code (a) and
// a debug message (b), the fields the decompiled billing tasks set and read.
package com.android.billingclient.api;

public final class BillingResult {
    public int a;
    public String b = "";

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }

    static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.a = responseCode;
        result.b = debugMessage;
        return result;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
