/*
 * Tests a run of the game on a simulated device: steering, eating gems, fish and unlocked animals,
 * distance milestones, being caught, pausing and leaving. Tests move sprites by writing their
 * position vectors or by placing them on Nemo with onNemo, then advance time with frame or
 * waitSeconds so the next update sees the change. Red gems start from the seeded 70, and the score
 * factor starts at 20.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.PLAY;
import static com.tordaren.sharkchasingsurvival.TestGame.field;
import static com.tordaren.sharkchasingsurvival.TestGame.intField;
import static com.tordaren.sharkchasingsurvival.TestGame.onNemo;
import static com.tordaren.sharkchasingsurvival.TestGame.position;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayStateTest {

    private static final float[] PAUSE = {56, 970}, PAUSED_MENU = {960, 480}, CONTINUE = {1200, 480};

    private Device play() {
        Device device = new Device();
        tap(device, PLAY);
        return device;
    }

    private int redGems(Device device) {
        return intField(device, "redGemScore");
    }

    @Test
    public void nemoIsSteeredEatsAndIsCaughtThenReplayOpensAndGemsAreSaved() {
        Device device = play();
        float startX = position(device, "nemo").x;
        float startY = position(device, "nemo").y;
        // Holds a finger at screen (1900, 100) for a second; touch y counts from the top, so a
        // small y pulls Nemo upward in the world.
        device.down(1900, 100);
        device.waitSeconds(1);
        device.up(1900, 100);
        assertTrue("swims right", position(device, "nemo").x > startX);
        assertTrue("rises toward the finger", position(device, "nemo").y > startY + 100);

        onNemo(device, "redStone");
        device.frame();
        assertEquals(71, redGems(device));
        // Moves the eaten stone a million pixels ahead so it cannot be collected again before the
        // catch.
        position(device, "redStone").x = position(device, "nemo").x + 1000000;

        // Waits up to 120 seconds, one second at a time, for the shark to catch Nemo and open the
        // replay screen.
        for (int second = 0; second < 120 && device.screen().equals("PlayStateInput"); second++) {
            device.waitSeconds(1);
        }
        assertEquals("ReplayState$1", device.screen());
        assertEquals(71, TestGame.prefs().getInteger("redGemScore"));
    }

    @Test
    public void fishGemsAndUnlockedAnimalsRaiseScoreOrGems() {
        TestGame.preset("Octopus", true);
        Device device = play();
        int blue = intField(device, "blueGemScore");
        int eaten = intField(device, "scoreFromEats");
        onNemo(device, "blueStone");
        device.frame();
        assertEquals(blue + 1, intField(device, "blueGemScore"));

        Object orangeFish = ((Array<?>) field(TestGame.top(device), "orangeFishes")).first();
        ((Vector2) field(orangeFish, "position")).set(position(device, "nemo"));
        device.frame();
        assertEquals("half the score factor of 20", eaten + 10, intField(device, "scoreFromEats"));

        onNemo(device, "octopus");
        device.frame();
        assertEquals("four times the score factor", eaten + 10 + 80, intField(device, "scoreFromEats"));
    }

    @Test
    public void distanceRaisesTheScoreFactorAddsFishAndSpeedsTheShark() {
        Device device = play();
        Object shark = field(TestGame.top(device), "shark");
        // Jumps Nemo to x = 28810, 10 past 3 × 9600; after three frames the factor is 90, one blue
        // fish has been added and the shark's base speed is 349.
        position(device, "nemo").x = 3 * 5 * 1920 + 10;
        device.frame();
        device.frame();
        device.frame();
        assertEquals(90, intField(device, "scoreFactor"));
        assertEquals(1, ((Array<?>) field(TestGame.top(device), "blueFishes")).size);
        // sped up at the second and third milestones
        assertEquals(349f, (Float) field(shark, "baseSpeed"), 0.001f);
    }

    @Test
    public void theReplayScreenOpensOneSecondAfterTheCatch() {
        Device device = play();
        // The replay screen opens about a second after the catch: still playing at 0.5 s, replay
        // by 1.2 s.
        onNemo(device, "shark");
        device.waitSeconds(0.5f);
        assertEquals("PlayStateInput", device.screen());
        device.waitSeconds(0.7f);
        assertEquals("ReplayState$1", device.screen());
    }

    @Test
    public void pauseButtonPausesContinueResumesAndMenuSavesGems() {
        Device device = play();
        // While paused Nemo does not move; after CONTINUE he moves on.
        tap(device, PAUSE);
        float x = position(device, "nemo").x;
        device.waitSeconds(1);
        assertEquals("frozen", x, position(device, "nemo").x, 0.001f);
        tap(device, CONTINUE);
        device.waitSeconds(0.5f);
        assertTrue(position(device, "nemo").x > x);

        onNemo(device, "redStone");
        device.frame();
        tap(device, PAUSE);
        // Leaving through the pause menu saves the run's gems, so red is 71.
        tap(device, PAUSED_MENU);
        assertEquals("MenuState$1", device.screen());
        assertEquals(71, TestGame.prefs().getInteger("redGemScore"));
    }

    @Test
    public void backPausesAndBackAgainSavesGemsAndLeavesForTheMenu() {
        Device device = play();
        onNemo(device, "redStone");
        device.frame();
        // The first back pauses the run; the second leaves it and saves the gems.
        device.back();
        float x = position(device, "nemo").x;
        device.waitSeconds(0.5f);
        assertEquals(x, position(device, "nemo").x, 0.001f);
        assertEquals("PlayStateInput", device.screen());
        device.back();
        assertEquals("MenuState$1", device.screen());
        assertEquals(71, TestGame.prefs().getInteger("redGemScore"));
    }

    @Test
    public void leavingARunFreesTheTexturesOfEverySprite() {
        // Unlocks all twelve animals and pushes Nemo to x = 57610 so the red and blue fish are
        // added, making every sprite kind load before the run is left.
        for (String animal : new String[]{"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang", "Sea Urchin",
                "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"}) {
            TestGame.preset(animal, true);
        }
        Device device = new Device();
        int menuTextures = Texture.getNumManagedTextures();
        tap(device, PLAY);
        position(device, "nemo").x = 6 * 5 * 1920 + 10;
        device.waitSeconds(0.1f);
        assertEquals("blue and red fish were added", 1, ((Array<?>) field(TestGame.top(device), "redFishes")).size);
        tap(device, PAUSE);
        tap(device, PAUSED_MENU);
        assertEquals("MenuState$1", device.screen());
        assertEquals(menuTextures, Texture.getNumManagedTextures());
    }

    @Test
    public void pauseScreenButtonsDoNothingWhilePlaying() {
        Device device = play();
        // Taps where the pause screen's buttons sit do nothing while the run is not paused.
        tap(device, PAUSED_MENU);
        tap(device, CONTINUE);
        float x = position(device, "nemo").x;
        device.waitSeconds(0.5f);
        assertEquals("PlayStateInput", device.screen());
        assertTrue(position(device, "nemo").x > x);
    }
}
