// Stand-in for Play Billing's SkuDetailsResponseListener, under the obfuscated name (d3.b_2) the
// decompiled SkuDetailsQueryTask uses: b(result, details) is onSkuDetailsResponse.
package d3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface b_2 {
    void b(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
