/*
 * Hosts the libGDX game in an Android activity and turns integer codes sent by the game into
 * Android actions: showing interstitial ads, starting in-app purchases through BillingManager,
 * checking owned items and opening the store page. CoreGame receives this activity as its
 * MyMessageHandler and calls myMessage, which posts the code to the handler, so the work runs on
 * the thread that created the handler rather than the game's render thread. The adsAllowed flag is
 * read from the shared "SharkGame" preferences and turned off once BillingManager reports that ad
 * removal was bought. onCreate builds the game view before creating BillingManager, because that
 * constructor reads preferences through Gdx.app.
 */
package com.tordaren.sharkchasingsurvival;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tordaren.sharkchasingsurvival.handlers.MyMessageHandler;

import java.util.List;

public class AndroidLauncher extends AndroidApplication implements MyMessageHandler {


    /**
     * Set from preferences in onCreate. After that the handler only ever sets it to false, never
     * back to true.
     */
    public boolean adsAllowed = false;
    private CoreGame shark;
    private Preferences prefs;

    private BillingManager billingManager;

    /**
     * Message codes. Each must equal the matching constant in CoreGame, because myMessage passes
     * the integer through unchanged.
     */
    private final int SHOW_AD = 1;
    private final int QUERYPURCHASEDITEMS = 2;
    private final int PURCHASE_AD_BLOCK = 3;
    private final int PURCHASE_CHEST_OF_GEMS = 4;
    /**
     * These product ids must match the SKUs BillingManager compares against in its purchase
     * callbacks.
     */
    private final String PURCHASE_AD_BLOCK_ID = "shark_remove_ads";
    private final String PURCHASE_CHEST_OF_GEMS_ID = "shark_buy_chestofgems";
    private final int RATE_OUR_APP = 5;
    private InterstitialAd interstitial;


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {  //handler for android

        @Override
        public void handleMessage(Message msg) {
            // A purchase query runs before the ad check, so an ad removal found by this
            // synchronous query stops an ad in the same pass.
            if (msg.what == QUERYPURCHASEDITEMS) {
                billingManager.queryPurchasedItems();
            }
            // Checked for every message code, not only SHOW_AD. It syncs the local flag from
            // BillingManager in one direction only.
            if (!billingManager.checkIfAdsAllowed() && adsAllowed) {
                adsAllowed = false;
            }
            if (msg.what == SHOW_AD && adsAllowed) {
                // If no ad is ready, nothing is shown this time. A load is started so that a later
                // SHOW_AD can display it.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }
            }

            if (msg.what == PURCHASE_AD_BLOCK) {
                billingManager.purchaseItem(PURCHASE_AD_BLOCK_ID);
            }

            if (msg.what == PURCHASE_CHEST_OF_GEMS) {
                billingManager.purchaseItem(PURCHASE_CHEST_OF_GEMS_ID);
            }

            if (msg.what == RATE_OUR_APP){
                openAppPage(getApplicationContext(), getApplicationContext().getPackageName());
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //stakse na thonei to game o0ona paizei
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        shark = new CoreGame(this);  //send this handler (class AnroidLauncher) in my CoreGame constructor

        // initializeForView sets up the libGDX backend, including Gdx.app, which the preferences
        // read below and BillingManager's constructor both use.
        final View gameView = initializeForView(shark, config);
        layout.addView(gameView);

        setContentView(layout);

        billingManager = new BillingManager(this, shark);

        prefs = Gdx.app.getPreferences("SharkGame");
        adsAllowed = prefs.getBoolean("adsAllowed", true);

        interstitial = new InterstitialAd(this);

        // The ad unit id is set only when ads are allowed at launch. The handler's adsAllowed
        // check then keeps SHOW_AD from loading the interstitial when ads were off from the start.
        if (adsAllowed) {
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

        // Starting a new load as soon as an ad closes means the next SHOW_AD usually finds an ad
        // ready.
        interstitial.setAdListener(new AdListener() {  //load again the ad for the next usage
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {

            }

        });

    }


    @Override
    public AndroidInput createInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
        return new DefaultAndroidInput(activity, context, view, config) {
            @Override
            public void vibrate(int milliseconds) {
                if (milliseconds > 0) {  //vibration level 0 asks for 0 ms, which Android refuses with an exception
                    super.vibrate(milliseconds);
                }
            }
        };
    }

    @Override
    public void myMessage(int message) {             //message receive from CoreGame
        // sendEmptyMessage fills in only the what field, so the handler reads the game's code from
        // msg.what alone.
        handler.sendEmptyMessage(message);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in BillingManager's constructor.
        billingManager.destroyBillingClient();
    }

    public static void openAppPage(Context context, String appPackageName){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        boolean installed = false;
        List<ResolveInfo> listOfOtherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : listOfOtherApps) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // The caller passes the application context, which is not an activity, so the
                // intent needs NEW_TASK to be started from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                installed = true;
                break;
            }
        }
        if (!installed)    // this part will called if play store is not installed on the device
        {
            Intent in = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName));
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }

}
