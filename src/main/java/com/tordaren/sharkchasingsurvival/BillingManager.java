/*
 * Wraps the Play Billing client for the game's two in-app products: a permanent ad removal and a
 * consumable gem chest. The constructor connects to the billing service and, when setup succeeds,
 * asks for the ad removal product's details, which are only logged. Purchase results arrive in
 * onPurchasesUpdated. Ad removal writes adsAllowed=false to the shared "SharkGame" preferences and
 * to an in-memory flag that AndroidLauncher polls through checkIfAdsAllowed. A gem chest adds gems
 * to the stored counts and is then consumed. After each successful consume, queryPurchasedItems
 * runs again, and CoreGame is told through billingUpdate after each preference change.
 */
package com.tordaren.sharkchasingsurvival;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    private final String TAG = "mybilling";
    private final BillingClient mBillingClient;
    private final Activity mActivity;
    /**
     * In-memory copy of the preference, so checkIfAdsAllowed needs no storage read. After
     * construction it is only ever set to false.
     */
    private boolean adsAllowed;
    private Preferences prefs;
    private final String PURCHASE_AD_BLOCK_ID = "shark_remove_ads";
    private final String PURCHASE_CHEST_OF_GEMS_ID = "shark_buy_chestofgems";

    CoreGame shark;

    public BillingManager(Activity activity, CoreGame shark) {

        this.shark = shark;  //link it with CoreGame class

        prefs = Gdx.app.getPreferences("SharkGame"); //check if user has bought the ad blocking
        adsAllowed = prefs.getBoolean("adsAllowed", true);

        mActivity = activity;
        // Registering this object as the listener routes every completed purchase flow to
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        // startConnection returns at once, and the outcome arrives later in
        // onBillingSetupFinished.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.i(TAG, "onBillingSetupFinished() response: " + responseCode);
                if (responseCode == BillingClient.BillingResponse.OK) {
                    queryItemsAvailableForPurchase();  //wait until connection with billing...
                } else {
                    Log.i(TAG, "error in the billing setup");
                }
            }

            // Only logged; nothing here reconnects.
            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected()");
            }
        });


    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated() response: " + responseCode);
        // A cancelled or failed purchase, or a null list, changes nothing.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {

                // Ad removal is never consumed, so it stays owned and queryPurchasedItems finds it
                // again on later launches.
                if (purchase.getSku().equals(PURCHASE_AD_BLOCK_ID)) {
                    prefs.putBoolean("adsAllowed", false);
                    prefs.flush();
                    shark.billingUpdate();  //update my CoreGame class
                    adsAllowed = false;  // if user has bought the ad blocking
                }

                if (purchase.getSku().equals(PURCHASE_CHEST_OF_GEMS_ID)) {
                    // Missing keys count as 0. Each colour gets a fixed amount added: a player
                    // with 70 red gems ends with 270, and blue, green and purple go up by 175, 150
                    // and 125.
                    int redGemScore = prefs.getInteger("redGemScore",0);
                    int blueGemScore = prefs.getInteger("blueGemScore",0);
                    int greenGemScore = prefs.getInteger("greenGemScore",0);
                    int purpleGemScore = prefs.getInteger("purpleGemScore",0);

                    prefs.putInteger("redGemScore",redGemScore + 200);
                    prefs.putInteger("blueGemScore",blueGemScore + 175);
                    prefs.putInteger("greenGemScore",greenGemScore + 150);
                    prefs.putInteger("purpleGemScore",purpleGemScore + 125);

                    // The gems are saved and CoreGame is notified before the consume request is
                    // sent, so the added gems are stored whatever the consume result.
                    prefs.flush();
                    shark.billingUpdate();

                    consumePurchase(purchase.getPurchaseToken());

                }
            }

        }
    }

    public void queryItemsAvailableForPurchase() {
        Log.i(TAG, "queryItemsAvailableForPurchase()");
        // Only the ad removal id is queried, and the returned details are only logged.
        List<String> skuList = new ArrayList<>();
        skuList.add(PURCHASE_AD_BLOCK_ID); //check if ad blocking is available on google play
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        Log.i(TAG, " queryItemsAvailableForPurchase() onSkuDetailsResponse - response: " + responseCode);
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.i(TAG, "queryItemsAvailableForPurchase() We found an item: " + skuDetails);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the store's purchase screen. The outcome comes later through onPurchasesUpdated; the
     * code returned here is only logged.
     */
    public void purchaseItem(String itemID) {

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(itemID)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        int responseCode = mBillingClient.launchBillingFlow(mActivity, flowParams);
        Log.i(TAG, "purchaseItem() response: " + responseCode);
    }

    public void queryPurchasedItems() {
        // queryPurchases returns its result directly, so AndroidLauncher sees the updated ad flag
        // as soon as this method returns.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Log.i(TAG, "queryPurchasedItems(): " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            for (Purchase p : result.getPurchasesList()) {
                Log.i(TAG, "Found a purchased item: " + p);
                if (p.getSku().equals(PURCHASE_AD_BLOCK_ID)) {
                    prefs.putBoolean("adsAllowed", false); //save it in preferences
                    prefs.flush();
                    shark.billingUpdate();  //update CoreGame class
                    adsAllowed = false; //already account ad blocking
                }
                if (p.getSku().equals(PURCHASE_CHEST_OF_GEMS_ID)){
                    // A gem chest that is still owned at this point was not consumed. Consuming it
                    // lets it be bought again, but its gems are not added here.
                    consumePurchase(p.getPurchaseToken());  //we need it for the next chest of gems purchase
                }
            }

        }
    }

    public void consumePurchase(String purchaseToken) {
        // On success this calls queryPurchasedItems again, which re-applies ad removal and
        // consumes any other gem chest still owned. A failed consume is only logged.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String outToken) {
                Log.i(TAG, "consumePurchase(): " + responseCode);
                if (responseCode == BillingClient.BillingResponse.OK) {
                    //we can complete the purchase
                    queryPurchasedItems(); //for consumePurchase
                }
            }
        };
        mBillingClient.consumeAsync(purchaseToken, listener);
    }

    /**
     * Polled by AndroidLauncher's handler on every message.
     */
    public boolean checkIfAdsAllowed() {

        return adsAllowed;
    }

    public void destroyBillingClient() {
        mBillingClient.endConnection();
        Log.i(TAG, "end of billing client connection");
    }

}
