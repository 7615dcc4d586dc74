// Stand-in for Play Billing's acknowledge request (v), run by c_2.f on the client's worker: the
// stand-in has nothing to record, so it answers OK to the acknowledge response listener on the
// client's main-looper handler.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class v implements Callable<Object> {
    private final c_2 client;
    private final a_2 params;
    private final b4.d_2 listener;

    public v(c_2 client, a_2 params, b4.d_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.b().post(() -> listener.a(o_2.j));
        return null;
    }
}
