/*
 * Slowly drifting urchin that spawns at a given x and wanders between random targets. It uses the
 * same 100-unit dead band and 50 units per second step as the other wanderers, with a single
 * animation and no turning. update moves, retargets when both gaps are under 100 scaled units,
 * then moves bounds. dispose frees the texture and drops the animation.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class SeaUrchin {
    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animation;
    private Rectangle bounds;
    /**
     * Set only in the constructor, so getRotation always returns 0.
     */
    private float rotation;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand;

    public SeaUrchin(float xPosition) {
        rand = new Random();
        position = new Vector2(xPosition, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        // Target x lies within half a screen width of the spawn x. Target y uses the same 15-unit
        // floor and 150-unit margin as the spawn.
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        animation = new Animation(new TextureRegion(new Texture("Sea Urchin.png")), 4, 0.9f);
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio, animation.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        animation.update(dt);
        if ((targetPosition.x - position.x) > (100 * widthRatio)) {
            position.x += 50 * dt * widthRatio;
        }
        if ((position.x - targetPosition.x) > (100 * widthRatio)) {
            position.x -= 50 * dt * widthRatio;
        }
        if ((targetPosition.y - position.y) > (100 * heightRatio)) {
            position.y += 50 * dt * heightRatio;
        }
        if ((position.y - targetPosition.y) > (100 * heightRatio)) {
            position.y -= 50 * dt * heightRatio;
        }
        // Without this retarget the urchin would stop for good once it is inside both dead bands.
        if (Math.abs(targetPosition.y - position.y) < 100 * heightRatio && Math.abs(targetPosition.x - position.x) < 100 * widthRatio) {
            targetPosition = new Vector2(rand.nextInt((int) width) + position.x - width / 2, 15 * heightRatio + rand.nextInt((int) (height - 150 * heightRatio)));
        }
        bounds.setPosition(position.x, position.y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public TextureRegion getTexture() {

        return animation.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float xPosition) {
        // Bounds keep their old spot until the next update.
        position.x = xPosition;
        position.y = heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150));
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
    }


    public void dispose() {
        System.out.println("SeaUrchin disposed");
        animation.getFrame().getTexture().dispose();
        // After this the animation is gone, so getTexture, update and dispose must not be called
        // again.
        animation = null;
    }
}
