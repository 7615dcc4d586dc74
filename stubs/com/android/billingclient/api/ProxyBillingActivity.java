// Stand-in for Play Billing's com.android.billingclient.api.ProxyBillingActivity, the activity that
// shows Play's purchase screen. The stand-in never hands out a buy intent (every purchase flow answers
// unpaid), so there is no screen to show: it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
