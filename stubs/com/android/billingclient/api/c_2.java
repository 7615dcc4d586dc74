// Stand-in for Play Billing's client implementation (c_2, the BillingClient that BillingClient.Builder
// builds), with the fields and methods the decompiled billing tasks use under their names. It
// connects at once, owns no purchases, lists the products it is asked for and answers every purchase
// flow unpaid (USER_CANCELED). Listener calls arrive on the main looper. Only a test's own call,
// deliverPurchaseForTest, hands a purchase to the app's PurchasesUpdatedListener.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import o6.i_2;

public final class c_2 extends BillingClient {
    // The library version sent with a purchase request.
    public final String b = "4.0.0";
    // Main-looper handler: listener calls and request time-outs run here.
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    // What the (stand-in) Play Store supports: subscriptions (h), extra params (j), API 9 with
    // acknowledgement (k), offer id tokens (m), API 15 (n), several SKUs (o), API 17 (p); q is the
    // app's enablePendingPurchases, r alternative billing (off).
    public final boolean h = true;
    public final boolean j = true;
    public final boolean k = true;
    public final boolean m = true;
    public final boolean n = true;
    public final boolean o = true;
    public final boolean p = true;
    public final boolean q;
    public final boolean r = false;

    private final PurchasesUpdatedListener listener;
    private final ExecutorService worker = Executors.newFixedThreadPool(i_2.a, runnable -> {
        Thread thread = new Thread(runnable, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean connected;

    c_2(Context context, PurchasesUpdatedListener listener, boolean enablePendingPurchases) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.q = enablePendingPurchases;
    }

    // isReady
    public boolean a() {
        return connected;
    }

    public Handler b() {
        return c;
    }

    // Reports a purchase-flow result with no purchases to the app's PurchasesUpdatedListener.
    public void c(BillingResult result) {
        onMain(() -> listener.onPurchasesUpdated(result, null));
    }

    // The result to report when a request could not be scheduled.
    public BillingResult d() {
        return connected ? BillingResult.of(BillingResponseCode.ERROR, "The request could not be scheduled.") : o_2.k;
    }

    // Runs the request on the worker; if it is still running after (nearly) timeoutMs, it is
    // cancelled and onTimeout runs on the handler. Returns null when the request cannot be scheduled.
    public Future f(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = worker.submit(callable);
        } catch (Exception e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    @Override
    public boolean isReady() {
        return a();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        c.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(o_2.j);
        });
    }

    // Owns no purchases: answers an empty list.
    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        // An empty skuType is not checked here, while Play Billing answers it with
        // DEVELOPER_ERROR.
        BillingResult result = connected ? o_2.j : o_2.k;
        onMain(() -> responseListener.onQueryPurchasesResponse(result, Collections.emptyList()));
    }

    // The answer of every buy-intent request: the purchase is not paid, no buy intent.
    Bundle unpaidBuyIntent(String skuId) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BillingResponseCode.USER_CANCELED);
        bundle.putString("DEBUG_MESSAGE", "Billing stand-in: " + skuId + " was not paid.");
        return bundle;
    }

    // For tests only; nothing in the app calls it: delivers the given purchase (Play's JSON and
    // signature) with OK to the app's PurchasesUpdatedListener, as Play does after a paid flow.
    public void deliverPurchaseForTest(Purchase purchase) {
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        onMain(() -> listener.onPurchasesUpdated(o_2.j, purchases));
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == c.getLooper()) {
            runnable.run();
        } else {
            c.post(runnable);
        }
    }
}
