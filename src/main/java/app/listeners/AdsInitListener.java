/*
 * Reacts to the ads SDK finishing initialization by asking the AdManager singleton to load an ad
 * with the application context. The load happens only when the flag passed in at construction is
 * false; when it is true, completion does nothing.
 */
package app.listeners;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.alsavel.instadownload.InstaApplication;

import ads.AdManager;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final boolean enabled;
    public final InstaApplication app;


    public AdsInitListener(boolean enabled, InstaApplication app) {
        this.enabled = enabled;
        this.app = app;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Status is not inspected, so an ad load is attempted whatever the per-adapter
        // initialization outcome was.
        if (!enabled) {
            try {
                AdManager manager = AdManager.Companion.getInstance();
                Context applicationContext = app.getApplicationContext();
                manager.loadAd(applicationContext);
            } catch (Exception e) {
                // failures while loading ads are ignored
            }
        }
    }
}
