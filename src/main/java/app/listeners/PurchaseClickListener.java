/*
 * Starts a purchase of the given SKU when clicked, going through the activity's BillingManager.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.alsavel.instadownload.MainActivity;

import billing.BillingManager;
import billing.LaunchBillingFlowTask;

public final class PurchaseClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SkuDetails sku;


    public PurchaseClickListener(MainActivity activity, SkuDetails sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        BillingManager billingManager = activity.billingManager;
        // The flow is wrapped in a LaunchBillingFlowTask and given to executeWhenReady, leaving it
        // to the manager when the task runs.
        billingManager.executeWhenReady(new LaunchBillingFlowTask(sku, billingManager, activity));
    }
}
