// Stand-in for Play Billing's com.android.billingclient.api.BillingClient: the public client API the
// app calls. The one implementation is c_2 (the client the billing tasks use); it connects, owns no
// purchases, lists the products it is asked for and answers every purchase flow unpaid.
package com.android.billingclient.api;

import android.content.Context;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public static final class Builder {
        private final Context context;
        private boolean enablePendingPurchases;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            enablePendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // Returns the implementation type, so the app's field can hold the c_2 its tasks use.
        public c_2 build() {
            // Builds without any check here, while Play Billing's build throws when no listener is
            // set or pending purchases are not enabled.
            return new c_2(context, listener, enablePendingPurchases);
        }
    }
}
