/*
 * Checks PlayStateInput directly, without launching the app. The back flag and the touch-up flag
 * stay raised across reads until their setters clear them, and touchDown holds its flag until
 * touchUp.
 */
package com.tordaren.sharkchasingsurvival.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import org.junit.Test;

public class PlayStateInputTest {

    @Test
    public void backStaysRaisedUntilClearedAndOtherKeysDoNotRaiseIt() {
        PlayStateInput psi = new PlayStateInput();
        psi.keyDown(Input.Keys.A);
        assertFalse(psi.isTouchBack());
        psi.keyDown(Input.Keys.BACK);
        assertTrue(psi.isTouchBack());
        // A second read shows that isTouchBack does not clear the flag.
        assertTrue(psi.isTouchBack());
        // setTouchBack clears the flag, as the next assertion shows.
        psi.setTouchBack();
        assertFalse(psi.isTouchBack());
    }

    @Test
    public void touchIsHeldFromDownToUpAndTheReleaseStaysRaisedUntilCleared() {
        PlayStateInput psi = new PlayStateInput();
        psi.touchDown(100, 200, 0, 0);
        assertTrue(psi.isTouchDownPressed());
        assertFalse(psi.isTouchUpPressed());
        psi.touchDragged(150, 250, 0);
        // Coordinates are stored as given, so a drag to y 250 reads back as 250.
        assertEquals(150, psi.getTouchPos().x, 0);
        assertEquals(250, psi.getTouchPos().y, 0);

        psi.touchUp(160, 260, 0, 0);
        assertFalse(psi.isTouchDownPressed());
        assertTrue(psi.isTouchUpPressed());
        assertEquals(160, psi.getTouchPos().x, 0);
        psi.setTouchUpPressed();
        assertFalse(psi.isTouchUpPressed());
    }
}
