/*
 * Robolectric tests that drive the aquarium screen on a simulated device: each test launches the
 * game, opens the aquarium from the menu, then taps screen points and checks saved preferences,
 * the state's fields read by name, and the managed texture count. Prices are checked against the
 * gem totals seeded at launch (70 red, 45 blue, 40 green, 20 purple) or preset before the Device
 * is built. Gem buying is exercised by tapping the chest and then calling the BillingManager's
 * purchase callback directly.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.AQUARIUM;
import static com.tordaren.sharkchasingsurvival.TestGame.HOME;
import static com.tordaren.sharkchasingsurvival.TestGame.PLAY;
import static com.tordaren.sharkchasingsurvival.TestGame.field;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AquariumStateTest {

    // Windows 0 (Octopus) and 2 (Stingray) of the first page.
    private static final float[] WINDOW_0 = {240, 590}, WINDOW_2 = {1200, 590};
    /**
     * Page arrows; each step moves the camera by one 1920-wide page.
     */
    private static final float[] RIGHT = {1700, 955}, LEFT = {200, 955};
    /**
     * The chest opens the buy-gems overlay, and BUY and NOT_NOW are that overlay's buttons.
     */
    private static final float[] CHEST = {410, 125}, BUY = {795, 770}, NOT_NOW = {1195, 770};

    private Device aquarium() {
        Device device = new Device();
        tap(device, AQUARIUM);
        return device;
    }

    private float cameraX(Device device) {
        return ((OrthographicCamera) field(TestGame.top(device), "cam")).position.x;
    }

    private boolean overlay(Device device) {
        return (Boolean) field(TestGame.top(device), "isBuyGemsScreenActive");
    }

    @Test
    public void unlockPaysAndSavesThenTheAnimalSwimsAndHomeReturns() {
        Device device = aquarium();
        // Octopus costs 40 red and 10 purple, so the seeded 70 and 20 drop to 30 and 10, and the
        // unlock is saved under the animal's name.
        tap(device, WINDOW_0);
        Preferences prefs = TestGame.prefs();
        assertTrue(prefs.getBoolean("Octopus"));
        assertEquals(70 - 40, prefs.getInteger("redGemScore"));
        assertEquals(20 - 10, prefs.getInteger("purpleGemScore"));

        // Stingray needs 65 red, so with 30 left it stays locked and neither red nor green is
        // charged.
        tap(device, WINDOW_2);
        assertFalse("65 red are wanted, 30 are left", prefs.getBoolean("Stingray"));
        assertEquals(30, prefs.getInteger("redGemScore"));
        assertEquals(40, prefs.getInteger("greenGemScore"));

        tap(device, HOME);
        assertEquals("MenuState$1", device.screen());
        tap(device, PLAY);
        assertNotNull(field(TestGame.top(device), "octopus"));
    }

    @Test
    public void leavingFreesTheAnimalAndGemTextures() {
        Device device = new Device();
        // Counted once the menu is up, so the aquarium must free exactly what it loaded.
        int menuTextures = Texture.getNumManagedTextures();
        tap(device, AQUARIUM);
        tap(device, HOME);
        assertEquals(menuTextures, Texture.getNumManagedTextures());
    }

    @Test
    public void unlockChecksBothGemKindsBeforePayingEither() {
        // With 60 red and 5 purple, the Octopus (40 red, 10 purple) fails on purple and the
        // Stingray (65 red) fails on red; an unlock that paid the affordable colour before
        // checking the other would show in the totals below.
        TestGame.preset("redGemScore", 60);
        TestGame.preset("purpleGemScore", 5);
        Device device = aquarium();
        tap(device, WINDOW_0);
        tap(device, WINDOW_2);
        Preferences prefs = TestGame.prefs();
        assertFalse("red enough, purple short", prefs.getBoolean("Octopus"));
        assertFalse("red short, green enough", prefs.getBoolean("Stingray"));
        device.back();
        assertEquals("MenuState$1", device.screen());
        assertEquals(60, prefs.getInteger("redGemScore"));
        assertEquals(40, prefs.getInteger("greenGemScore"));
        assertEquals(5, prefs.getInteger("purpleGemScore"));
    }

    @Test
    public void arrowsBrowseTheThreePagesWithinTheirBounds() {
        Device device = aquarium();
        float first = cameraX(device);
        // LEFT on the first page is ignored and the third RIGHT is ignored on the last of three
        // pages, so the camera ends two pages (3840) past the start.
        tap(device, LEFT);
        assertEquals(first, cameraX(device), 0.001f);
        tap(device, RIGHT);
        tap(device, RIGHT);
        tap(device, RIGHT);
        assertEquals(first + 2 * 1920, cameraX(device), 0.001f);
        tap(device, LEFT);
        assertEquals(first + 1920, cameraX(device), 0.001f);
    }

    @Test
    public void chestAsksBillingAndACompletedPurchaseAddsGemsAndIsConsumed() {
        Device device = aquarium();
        tap(device, CHEST);
        assertTrue(overlay(device));
        tap(device, BUY);
        // Tapping BUY only starts the billing flow for the chest product; gems stay at 70 until a
        // purchase result arrives.
        assertTrue(TestGame.logged("BillingClient", "launchBillingFlow: shark_buy_chestofgems"));
        assertEquals("the stand-in answers unpaid", 70, TestGame.prefs().getInteger("redGemScore"));

        BillingManager billing = (BillingManager) field(device.launcher, "billingManager");
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("shark_buy_chestofgems", "chest-token")));
        Preferences prefs = TestGame.prefs();
        // The chest adds 200 red, 175 blue, 150 green and 125 purple to the seeded 70, 45, 40 and
        // 20.
        assertEquals(270, prefs.getInteger("redGemScore"));
        assertEquals(220, prefs.getInteger("blueGemScore"));
        assertEquals(190, prefs.getInteger("greenGemScore"));
        assertEquals(145, prefs.getInteger("purpleGemScore"));
        // The open aquarium's own counter is refreshed as well, and the purchase is then consumed
        // by its token.
        assertEquals("the aquarium shows the new count", 270, field(TestGame.top(device), "redGemScore"));
        assertFalse(overlay(device));
        assertTrue(TestGame.logged("BillingClient", "consumeAsync: chest-token"));
    }

    @Test
    public void notNowOrBackClosesTheBuyOverlay() {
        Device device = aquarium();
        tap(device, CHEST);
        // NOT_NOW closes the overlay; back then closes a reopened overlay without leaving the
        // aquarium.
        tap(device, NOT_NOW);
        assertFalse(overlay(device));
        tap(device, CHEST);
        device.back();
        assertFalse(overlay(device));
        assertEquals("AquariumState$1", device.screen());
    }
}
