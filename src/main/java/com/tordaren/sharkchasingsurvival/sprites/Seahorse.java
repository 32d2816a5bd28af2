/*
 * Wandering seahorse that starts at a given x and moves between random targets. It shows a
 * clockwise strip while the target is to its right and a counter-clockwise strip otherwise. update
 * steps each axis toward the target, then sets rotation, then retargets once within 100 scaled
 * units on both axes, then moves bounds. It never tilts: facing comes only from the strip choice.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Seahorse {
    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;
    private float rotation;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand;

    public Seahorse(float xPosition) {
        rand = new Random();
        position = new Vector2(xPosition, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        animationCW = new Animation(new TextureRegion(new Texture("Seahorse.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Seahorse_CCW.png")), 4, 0.5f);
        // The hitbox is the full clockwise frame scaled by the screen ratios, anchored at the
        // position as its lower-left corner.
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        animationCW.update(dt);
        animationCCW.update(dt);
        // Each axis gains 50 scaled units per second while it is more than 100 from the target. At
        // 60 frames per second and ratio 1 that is about 0.83 per frame.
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
        // Every branch assigns 0, so getRotation returns 0 whatever the heading.
        if (targetPosition.x > position.x) {
            if (targetPosition.y > position.y) {
                rotation = 0;
            } else {
                rotation = 0;
            }
        } else {
            if (targetPosition.y > position.y) {
                rotation = 0;
            } else {
                rotation = 0;
            }
        }
        // Retargets once both gaps fall under 100 scaled units. The new target is centred on the
        // current x, so the seahorse keeps drifting instead of settling.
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
        // A target level in x with the position counts as not to the right, so it picks the
        // counter-clockwise strip.
        if (targetPosition.x > position.x)
            return animationCW.getFrame();
        else
            return animationCCW.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * The seahorse is placed exactly at xPosition with a new target around it. Bounds follow on
     * the next update.
     */
    public void reposition(float xPosition) {
        position.x = xPosition;
        position.y = heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150));
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
    }

    public void dispose() {
        System.out.println("Seahorse disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
