// Stand-in for Play Billing's timeout runnable of an acknowledge request (t_2): reports the
// time-out to the acknowledge response listener. kind 0 is the only kind the app uses.
package com.android.billingclient.api;

public final class t_2 implements Runnable {
    private final b4.d_2 listener;
    private final int kind;

    public t_2(b4.d_2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.a(o_2.l);
    }
}
