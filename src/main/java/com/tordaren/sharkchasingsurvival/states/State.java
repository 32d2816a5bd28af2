package com.tordaren.sharkchasingsurvival.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base for game screens. It caches the screen size and its scale against a 1920x1080 layout.
 */
public abstract class State {

    protected GameStateManager gsm;

    protected float width;
    protected float height;
    protected float widthRatio;
    protected float heightRatio;

    protected OrthographicCamera cam;

    protected State(GameStateManager gsm){

        this.gsm = gsm;

        width = Gdx.graphics.getWidth(); //assigns a value to width and height to more easily use across classes without referencing Gdx classes again and again
        height = Gdx.graphics.getHeight();
        // A 1280x720 screen gives ratios of 0.667 and 0.667.
        widthRatio = width/1920f;
        heightRatio = height/1080f;

        cam = new OrthographicCamera();// need to create an instance of the orthographic camera so we can use it
        // false keeps y pointing up with the origin at bottom-left, in screen pixels.
        cam.setToOrtho(false, width, height);

    }

    protected abstract void handleInput();

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();

    public abstract void billingUpdate();
}
