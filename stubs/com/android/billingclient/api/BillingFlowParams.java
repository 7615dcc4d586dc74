// Stand-in for Play Billing's com.android.billingclient.api.BillingFlowParams, with the fields the
// decompiled LaunchBillingFlowTask fills in: a (extra params wanted), b (account id), c (old purchase
// token), d (profile id), e (proration mode), f (subscription update params), g (the SKU details),
// h (vr purchase flow).
package com.android.billingclient.api;

import java.util.ArrayList;

import o6.s_2;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public s_2<e_2> f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
