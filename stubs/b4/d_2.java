// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the obfuscated name (b4.d_2)
// the decompiled ConsumePurchaseTask uses: a(result) is onAcknowledgePurchaseResponse.
package b4;

import com.android.billingclient.api.BillingResult;

public interface d_2 {
    void a(BillingResult billingResult);
}
