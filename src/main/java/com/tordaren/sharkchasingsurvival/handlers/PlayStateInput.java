package com.tordaren.sharkchasingsurvival.handlers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Input of PlayState. It only records what happened; PlayState.handleInput reads the flags each
 * update and clears the one-shot ones (back and release) once it has acted on them.
 */
public class PlayStateInput implements InputProcessor {

    private boolean touchBack = false;
    private boolean touchDownPressed = false;
    private boolean touchUpPressed = false;
    /**
     * Last touch in screen pixels, y counted from the top as the touch reports it.
     */
    private Vector2 touchPos = new Vector2();

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            touchBack = true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchPos.set(screenX, screenY);
        touchDownPressed = true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPos.set(screenX, screenY);
        touchDownPressed = false;
        touchUpPressed = true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPos.set(screenX, screenY);
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public boolean isTouchBack() {
        return touchBack;
    }

    /**
     * Clears the back flag once the press has been handled.
     */
    public void setTouchBack() {
        touchBack = false;
    }

    public boolean isTouchDownPressed() {
        return touchDownPressed;
    }

    public boolean isTouchUpPressed() {
        return touchUpPressed;
    }

    /**
     * Clears the release flag once the release has been handled.
     */
    public void setTouchUpPressed() {
        touchUpPressed = false;
    }

    public Vector2 getTouchPos() {
        return touchPos;
    }
}
