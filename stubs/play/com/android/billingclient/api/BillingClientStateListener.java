// Stand-in for the Play Billing library's BillingClientStateListener (1.x API, not the real library).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
