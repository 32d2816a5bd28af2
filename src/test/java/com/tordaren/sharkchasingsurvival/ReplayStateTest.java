/*
 * Tests the screen shown after a catch: the score and new-best record, its home, replay and
 * aquarium buttons, back, and how interstitial ads are spaced and stopped by the remove-ads
 * purchase. Runs are ended by placing the shark on Nemo and waiting 1.2 s; some tests instead set
 * a ReplayState with a chosen score straight on the GameStateManager.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.HOME;
import static com.tordaren.sharkchasingsurvival.TestGame.PLAY;
import static com.tordaren.sharkchasingsurvival.TestGame.field;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.graphics.Texture;
import com.tordaren.sharkchasingsurvival.device.Device;
import com.tordaren.sharkchasingsurvival.states.GameStateManager;
import com.tordaren.sharkchasingsurvival.states.ReplayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReplayStateTest {

    /**
     * Button positions on the replay screen, not the menu's.
     */
    private static final float[] REPLAY = {1360, 330}, AQUARIUM = {1360, 575};

    /**
     * Plays a run from the screen that is up (menu or replay) until the shark has caught Nemo.
     */
    private void run(Device device, float[] playButton) {
        tap(device, playButton);
        TestGame.onNemo(device, "shark");
        // 1.2 s covers the delay between the catch and the replay screen.
        device.waitSeconds(1.2f);
    }

    private long adsShown() {
        // Counts Ads log lines mentioning shown across the whole test.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("shown")).count();
    }

    @Test
    public void replayShowsTheRunRecordsANewBestAndOffersHomeReplayAndAquarium() {
        Device device = new Device();
        int menuTextures = Texture.getNumManagedTextures();
        run(device, PLAY);
        assertEquals("ReplayState$1", device.screen());
        // The run's score is saved as highscore1 and flagged as a new record; no gem was eaten, so
        // red stays at the seeded 70.
        int score = (Integer) field(TestGame.top(device), "score");
        assertEquals(score, TestGame.prefs().getInteger("highscore1"));
        assertTrue((Boolean) field(TestGame.top(device), "isNewRecord"));
        assertEquals(70, field(TestGame.top(device), "redGemScore"));

        tap(device, HOME);
        assertEquals("MenuState$1", device.screen());
        assertEquals("the run's and this screen's textures are freed", menuTextures, Texture.getNumManagedTextures());
        run(device, PLAY);
        // REPLAY starts a new run straight from this screen.
        tap(device, REPLAY);
        assertEquals("PlayStateInput", device.screen());
        TestGame.onNemo(device, "shark");
        device.waitSeconds(1.2f);
        tap(device, AQUARIUM);
        assertEquals("AquariumState$1", device.screen());
    }

    @Test
    public void backLeavesTheApp() {
        Device device = new Device();
        run(device, PLAY);
        device.back();
        // Back on the replay screen finishes the activity rather than returning to the menu.
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void onlyAScoreAboveTheBestIsANewRecord() {
        // A score equal to the stored best of 50 is neither a record nor saved; 51 is both.
        TestGame.preset("highscore1", 50);
        Device device = new Device();
        GameStateManager gsm = TestGame.game(device).gsm;
        gsm.set(new ReplayState(gsm, 50));
        assertFalse((Boolean) field(TestGame.top(device), "isNewRecord"));
        assertEquals(50, TestGame.prefs().getInteger("highscore1"));
        gsm.set(new ReplayState(gsm, 51));
        assertTrue((Boolean) field(TestGame.top(device), "isNewRecord"));
        assertEquals(51, TestGame.prefs().getInteger("highscore1"));
    }

    @Test
    public void anAdShowsOnTheThirdReplayScreenAndANewOneLoadsWhenItCloses() {
        Device device = new Device();
        run(device, PLAY);
        run(device, REPLAY);
        // Two replay screens show no ad; the third shows one.
        assertEquals(0, adsShown());
        run(device, REPLAY);
        assertEquals(1, adsShown());
        assertEquals("loaded at launch and again when closed", 2,
                ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("loaded")).count());
    }

    @Test
    public void adsShowEveryFourthCountAndNoneOnceAdsAreRemoved() {
        Device device = new Device();
        GameStateManager gsm = TestGame.game(device).gsm;
        // Six replay screens with score 0, each given one frame.
        for (int replay = 1; replay <= 6; replay++) {
            gsm.set(new ReplayState(gsm, 0));
            device.frame();
        }
        assertEquals("counts 4 and 8", 2, adsShown());

        BillingManager billing = (BillingManager) field(device.launcher, "billingManager");
        // After the remove-ads purchase reaches the listener, six more replay screens add no ad,
        // so the total stays 2.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("shark_remove_ads", "remove-ads-token")));
        for (int replay = 1; replay <= 6; replay++) {
            gsm.set(new ReplayState(gsm, 0));
            device.frame();
        }
        assertEquals(2, adsShown());
    }
}
