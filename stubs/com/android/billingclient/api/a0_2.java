// Stand-in for Play Billing's timeout runnable of a SKU details query (a0_2): reports the time-out
// with no details to the SKU details response listener. kind 0 is the only kind the app uses.
package com.android.billingclient.api;

public final class a0_2 implements Runnable {
    private final d3.b_2 listener;
    private final int kind;

    public a0_2(d3.b_2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.b(o_2.l, null);
    }
}
