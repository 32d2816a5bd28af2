/*
 * Tests the settings screen: sound and vibration toggles that switch a saved level between 1 and
 * 0, and the remove-ads button with the purchase flows behind it. Purchases are simulated by
 * calling the BillingManager's listener directly, or by swapping in a billing client that reports
 * the remove-ads product as owned and then replaying the launch-time query.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.HOME;
import static com.tordaren.sharkchasingsurvival.TestGame.SETTINGS;
import static com.tordaren.sharkchasingsurvival.TestGame.field;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.audio.Music;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsStateTest {

    private static final float[] SOUND = {1137, 292}, VIBRATION = {1137, 522}, REMOVE_ADS = {1137, 752};
    private static final Purchase REMOVE_ADS_PURCHASE = new Purchase("shark_remove_ads", "remove-ads-token");

    private Device settings() {
        Device device = new Device();
        tap(device, SETTINGS);
        return device;
    }

    @Test
    public void soundAndVibrationToggleAndSaveAndHomeOrBackReturns() {
        Device device = settings();
        Music intro = TestGame.game(device).gsm.introMusic;
        // Sound off saves volumeLevel 0 and stops the intro music; on again saves 1 and restarts
        // it.
        tap(device, SOUND);
        assertEquals(0, TestGame.prefs().getInteger("volumeLevel"));
        assertFalse(intro.isPlaying());
        tap(device, SOUND);
        assertEquals(1, TestGame.prefs().getInteger("volumeLevel"));
        assertTrue(intro.isPlaying());

        // Vibration toggles the same way between 1 and 0.
        tap(device, VIBRATION);
        assertEquals(0, TestGame.prefs().getInteger("vibrationLevel"));
        tap(device, VIBRATION);
        assertEquals(1, TestGame.prefs().getInteger("vibrationLevel"));

        tap(device, HOME);
        assertEquals("MenuState$1", device.screen());
        tap(device, SETTINGS);
        device.back();
        assertEquals("MenuState$1", device.screen());
    }

    @Test
    public void removeAdsAsksBillingWhileAdsAreAllowed() {
        Device device = settings();
        // While ads are allowed the button starts the remove-ads billing flow; the purchase itself
        // only lands through the listener call below.
        tap(device, REMOVE_ADS);
        assertTrue(TestGame.logged("BillingClient", "launchBillingFlow: shark_remove_ads"));
        assertTrue("the stand-in answers unpaid", TestGame.prefs().getBoolean("adsAllowed"));

        BillingManager billing = (BillingManager) field(device.launcher, "billingManager");
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(REMOVE_ADS_PURCHASE));
        // Clears earlier logs so the check below sees only what the second tap does; once ads are
        // off the button starts no flow.
        ShadowLog.clear();
        tap(device, REMOVE_ADS);
        assertFalse(TestGame.logged("BillingClient", "launchBillingFlow"));
    }

    @Test
    public void aCompletedRemoveAdsPurchaseTurnsAdsOffAndSwitchesTheIcon() {
        Device device = settings();
        BillingManager billing = (BillingManager) field(device.launcher, "billingManager");
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(REMOVE_ADS_PURCHASE));
        device.frame();

        // After one frame both the saved flag and the open screen's field are false.
        assertFalse(TestGame.prefs().getBoolean("adsAllowed"));
        assertFalse((Boolean) field(TestGame.top(device), "adsAllowed"));
        // The launcher's own flag is checked after myMessage(1) and another frame.
        device.launcher.myMessage(1);
        device.frame();
        assertFalse(device.launcher.adsAllowed);
    }

    @Test
    public void aRemoveAdsPurchaseFoundAtLaunchTurnsAdsOff() {
        Device device = settings();
        BillingManager billing = (BillingManager) field(device.launcher, "billingManager");
        // Swaps the private billing client so the launch-time query finds the remove-ads purchase
        // already owned.
        TestGame.set(billing, "mBillingClient", new OwnedBillingClient(billing));
        // the message CoreGame.create sends at launch
        device.launcher.myMessage(2);
        device.frame();

        // Finding the owned product turns ads off in preferences, on the open screen and in the
        // launcher.
        assertFalse(TestGame.prefs().getBoolean("adsAllowed"));
        assertFalse((Boolean) field(TestGame.top(device), "adsAllowed"));
        assertFalse(device.launcher.adsAllowed);
    }

    /**
     * Test-only billing client that reports the remove-ads product as owned.
     */
    private static class OwnedBillingClient extends BillingClient {
        OwnedBillingClient(BillingManager listener) {
            super(listener);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            ArrayList<Purchase> owned = new ArrayList<>();
            owned.add(REMOVE_ADS_PURCHASE);
            return new Purchase.PurchasesResult(BillingResponse.OK, owned);
        }
    }
}
