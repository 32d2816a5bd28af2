/*
 * Checks that the scores screen loads the stored best score and the four gem totals, frees its
 * textures on HOME, and returns to the menu on HOME or back.
 */
package com.tordaren.sharkchasingsurvival;

import static com.tordaren.sharkchasingsurvival.TestGame.HOME;
import static com.tordaren.sharkchasingsurvival.TestGame.SCORES;
import static com.tordaren.sharkchasingsurvival.TestGame.field;
import static com.tordaren.sharkchasingsurvival.TestGame.tap;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Texture;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresStateTest {

    @Test
    public void showsBestScoreAndGemTotalsAndHomeOrBackReturns() {
        // Preset before launch so the scores screen reads 321; the gem totals are the seeded
        // defaults.
        TestGame.preset("highscore1", 321);
        Device device = new Device();
        // Counted on the menu, so the scores screen must free all it loads.
        int menuTextures = Texture.getNumManagedTextures();
        tap(device, SCORES);
        assertEquals(321, field(TestGame.top(device), "highScore1"));
        assertEquals(70, field(TestGame.top(device), "redGemScore"));
        assertEquals(45, field(TestGame.top(device), "blueGemScore"));
        assertEquals(40, field(TestGame.top(device), "greenGemScore"));
        assertEquals(20, field(TestGame.top(device), "purpleGemScore"));
        tap(device, HOME);
        assertEquals("MenuState$1", device.screen());
        assertEquals("the gem textures are freed", menuTextures, Texture.getNumManagedTextures());
        tap(device, SCORES);
        device.back();
        assertEquals("MenuState$1", device.screen());
    }
}
