// Stand-in for the Play Billing library's PurchasesUpdatedListener (1.x API, not the real library).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
