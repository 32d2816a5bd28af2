/*
 * Tests the main menu's buttons and its rate-the-app prompt on a simulated device. Each menu
 * opening adds one to countForRateOurApp, and the prompt covers the menu when the count reaches a
 * multiple of 50 while rateOurAppAllowed is true; presetting the count to 49 therefore puts the
 * prompt up right at launch. While the prompt is up, taps on menu buttons behind it leave the
 * screen unchanged.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.AQUARIUM;
import static com.tordaren.sharkchasingsurvival.TestGame.HOME;
import static com.tordaren.sharkchasingsurvival.TestGame.PLAY;
import static com.tordaren.sharkchasingsurvival.TestGame.SCORES;
import static com.tordaren.sharkchasingsurvival.TestGame.SETTINGS;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuStateTest {

    /**
     * The prompt's two buttons.
     */
    private static final float[] RATE = {730, 805}, NOT_NOW = {1190, 805};

    @Test
    public void buttonsOpenTheirScreensAndHomeReturns() {
        Device device = new Device();
        tap(device, AQUARIUM);
        assertEquals("AquariumState$1", device.screen());
        tap(device, HOME);
        tap(device, SCORES);
        assertEquals("ScoresState$1", device.screen());
        tap(device, HOME);
        tap(device, SETTINGS);
        assertEquals("SettingsState$1", device.screen());
        tap(device, HOME);
        tap(device, PLAY);
        // A run is recognised by the screen name PlayStateInput.
        assertEquals("PlayStateInput", device.screen());
    }

    @Test
    public void pressOnOneButtonAndReleaseOnAnotherDoesNothingAndBackLeaves() {
        Device device = new Device();
        // A press on PLAY released over SCORES triggers neither button, while back on the menu
        // finishes the activity.
        device.down(PLAY[0], PLAY[1]);
        device.up(SCORES[0], SCORES[1]);
        assertEquals("MenuState$1", device.screen());
        assertFalse(device.launcher.isFinishing());
        device.back();
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void rateStoresTheChoiceAndOpensTheWebPageWithoutPlayStore() {
        TestGame.preset("countForRateOurApp", 49);
        Device device = new Device();
        // The count reaches 50 at launch, so this PLAY tap is swallowed by the prompt.
        tap(device, PLAY);
        assertEquals("the prompt covers the menu", "MenuState$1", device.screen());
        tap(device, RATE);

        // Rating turns the prompt off for good and, with no store app registered, opens the store
        // page as a web link.
        assertFalse(TestGame.prefs().getBoolean("rateOurAppAllowed"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tordaren.sharkchasingsurvival", page.getDataString());
        // With the prompt gone, PLAY now starts a run.
        tap(device, PLAY);
        assertEquals("PlayStateInput", device.screen());
    }

    @Test
    public void rateOpensThePlayStoreAppWhereItIsInstalled() {
        // Registers a store app able to handle the market link, so the game targets that app's
        // component directly.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordaren.sharkchasingsurvival"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        TestGame.preset("countForRateOurApp", 49);
        Device device = new Device();
        tap(device, RATE);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.tordaren.sharkchasingsurvival", page.getDataString());
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), page.getComponent());
    }

    @Test
    public void promptShowsOnEveryFiftiethMenuOnly() {
        // Launch makes the count 99, so no prompt; returning home makes it 100 and the prompt
        // blocks the next SCORES tap.
        TestGame.preset("countForRateOurApp", 98);
        Device device = new Device();
        tap(device, SCORES);
        assertEquals("count 99 shows no prompt", "ScoresState$1", device.screen());
        tap(device, HOME);
        tap(device, SCORES);
        assertEquals("count 100 shows it", "MenuState$1", device.screen());
    }

    @Test
    public void notNowOrBackClosesThePromptWithoutOpeningThePage() {
        TestGame.preset("countForRateOurApp", 49);
        Device device = new Device();
        // NOT_NOW dismisses the launch prompt without starting any activity.
        tap(device, NOT_NOW);
        tap(device, SCORES);
        assertEquals("ScoresState$1", device.screen());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Written after launch, so the next menu opening, on HOME, brings the count to 100 and
        // shows the prompt again.
        TestGame.prefs().putInteger("countForRateOurApp", 99).flush();
        tap(device, HOME);
        // Back here closes the prompt instead of finishing the activity.
        device.back();
        assertFalse("back closes the prompt without leaving", device.launcher.isFinishing());
        tap(device, SCORES);
        assertEquals("ScoresState$1", device.screen());
    }

    @Test
    public void promptNeverShowsOnceRateWasPressed() {
        TestGame.preset("countForRateOurApp", 49);
        // A count of 50 would show the prompt, but the stored choice from an earlier rate
        // suppresses it.
        TestGame.preset("rateOurAppAllowed", false);
        Device device = new Device();
        tap(device, SCORES);
        assertEquals("ScoresState$1", device.screen());
    }
}
