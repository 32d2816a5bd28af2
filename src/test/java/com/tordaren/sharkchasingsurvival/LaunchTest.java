/*
 * Checks what a single launch does: the preference defaults it seeds, the menu it opens, the intro
 * music it starts, and the billing and ad requests it makes.
 */
package com.tordaren.sharkchasingsurvival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchSeedsPreferencesShowsMenuPlaysMusicAndAsksBilling() {
        Device device = new Device();

        assertEquals("MenuState$1", device.screen());
        Preferences prefs = TestGame.prefs();
        assertEquals(70, prefs.getInteger("redGemScore"));
        assertEquals(45, prefs.getInteger("blueGemScore"));
        assertEquals(40, prefs.getInteger("greenGemScore"));
        assertEquals(20, prefs.getInteger("purpleGemScore"));
        assertEquals(1, prefs.getInteger("volumeLevel"));
        assertEquals(1, prefs.getInteger("vibrationLevel"));
        assertTrue(prefs.getBoolean("adsAllowed"));
        // The default of true makes this pass only if the key was stored as false.
        assertFalse(prefs.getBoolean("Mermaid", true));
        // seeded at 40, counted once by the menu that opened
        assertEquals(41, prefs.getInteger("countForRateOurApp"));
        assertTrue(TestGame.game(device).gsm.introMusic.isPlaying());
        // Logged by the purchase query made during launch.
        assertTrue(TestGame.logged("mybilling", "queryPurchasedItems(): 0"));
        assertTrue(TestGame.logged("Ads", "interstitial loaded"));
    }
}
