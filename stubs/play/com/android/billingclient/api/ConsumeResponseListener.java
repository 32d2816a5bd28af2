// Stand-in for the Play Billing library's ConsumeResponseListener (1.x API, not the real library).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
