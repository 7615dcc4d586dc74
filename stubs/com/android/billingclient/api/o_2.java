// Stand-in for Play Billing's internal table of fixed BillingResults (o_2), under the name the
// decompiled billing tasks use.
package com.android.billingclient.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class o_2 {
    public static final BillingResult b = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support acknowledging purchases.");
    public static final BillingResult e = BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final BillingResult g = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final BillingResult h = BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
    public static final BillingResult j = BillingResult.of(BillingResponseCode.OK, "");
    public static final BillingResult k = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult l = BillingResult.of(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult m = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult n = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final BillingResult o = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support offer_id_token.");
    public static final BillingResult p = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscription update params.");
    public static final BillingResult q = BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support alternative billing.");

    private o_2() {
    }
}
