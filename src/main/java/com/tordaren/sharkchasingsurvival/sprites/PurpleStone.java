/*
 * Animated, bobbing pickup placed at a random point well ahead of a given x. The constructor and
 * reposition share one placement rule. update advances the animation, nudges y along a sine wave
 * and moves the collision rectangle onto the position. Layout values are given for a 1920x1080
 * screen and scaled by the real screen's width and height ratios.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class PurpleStone {
    private Vector2 position;

    private Animation animation;
    private Rectangle bounds;
    private float swing = 0;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand;

    public PurpleStone(float nemoPosition) {
        rand = new Random();
        // At 1920x1080, x is 1200 to 41199 past nemoPosition and y is 15 to 944. At 1280x720 both
        // ratios are 2/3, giving x 800 to about 27466 past it and y 10 to 629.
        position = new Vector2((rand.nextInt(40000) + 1200) * widthRatio + nemoPosition, 15 * heightRatio + rand.nextInt((int) (height - 150 * heightRatio)));
        animation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 1f);
        // The hitbox is three quarters of the scaled frame in each direction, anchored at the
        // position as its lower-left corner.
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio * 3 / 4, animation.getFrame().getRegionHeight() * heightRatio * 3 / 4);
    }

    public void update(float dt) {
        animation.update(dt);
        // bob up and down
        swing += 5 * dt;
        position.y += (float) Math.sin(swing) * 1.5f * widthRatio;
        bounds.setPosition(position.x, position.y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {

        return animation.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float nemoPositionX) {
        // Bounds and swing are left as they were, so bounds reach the new spot only on the next
        // update.
        position.x = (rand.nextInt(40000) + 1200) * widthRatio + nemoPositionX;
        position.y = 15 * heightRatio + rand.nextInt((int) (height - 150 * heightRatio));
    }


    public TextureRegion getSpecifiedFrame(int frameNumber) {
        return animation.getSpecifiedFrame(frameNumber);
    }

    public void dispose() {
        System.out.println("PurpleStone disposed");
        animation.getFrame().getTexture().dispose();
    }
}
