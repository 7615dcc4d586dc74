/*
 * Runs one of three deferred actions chosen by kind, casting target to the type that kind expects.
 * Kind 0 shows an interstitial ad from a MainActivity, kind 1 reports a BillingManager connection
 * to its updates listener, and any other kind refreshes a RecentFragment.
 */
package app.listeners;

import ads.InterstitialAdManager;
import app.download.RecentFragment;
import billing.BillingManager;
import com.alsavel.instadownload.MainActivity;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;


    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // A target that does not match its kind throws ClassCastException at the cast; for example
        // kind 1 with a MainActivity fails here.
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                try {
                    // Errors from showing the ad are caught so the runnable does not crash the
                    // thread it runs on.
                    InterstitialAdManager.Companion.getInstance().show(new AdClosedListener(activity), activity, false);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                break;
            case 1:
                BillingManager billingManager = (BillingManager) target;
                billingManager.mBillingUpdatesListener.onConnected();
                break;
            default:
                RecentFragment recentFragment = (RecentFragment) target;
                recentFragment.updateDataChanged();
                break;
        }
    }
}
