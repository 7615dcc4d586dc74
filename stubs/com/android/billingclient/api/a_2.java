// Stand-in for Play Billing's AcknowledgePurchaseParams under the name the decompiled
// ConsumePurchaseTask uses: a holds the purchase token.
package com.android.billingclient.api;

public final class a_2 {
    public String a;
}
