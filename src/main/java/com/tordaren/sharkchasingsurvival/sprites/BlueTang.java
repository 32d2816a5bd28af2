/*
 * Moves an animated sprite that wanders between random targets, with coordinates scaled from a
 * 1920 by 1080 design layout to the real screen. Each frame update steps both strips, closes on
 * targetPosition axis by axis, computes a tilt, picks a fresh target when near, and moves bounds.
 * getTexture chooses the strip by horizontal direction, getRotation gives the tilt in degrees, and
 * reposition drops the sprite at an exact x with a new target. dispose frees both strip textures.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BlueTang {
    /**
     * Screen size is captured once, when the object is created; the ratios scale design pixels,
     * e.g. 0.5 on a 960 pixel wide screen.
     */
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();
    private Vector2 position, targetPosition;
    private Animation animationCW, animationCCW;
    private Rectangle bounds;
    private float rotation;


    public BlueTang(float xPosition) {
        // Starts exactly at xPosition; y is 15 to 944 on a 1080 pixel screen, a narrower band than
        // BlueFish uses.
        position = new Vector2(xPosition, 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio))));
        // The first target lies within half a screen width either side of xPosition.
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio))));
        animationCW = new Animation(new TextureRegion(new Texture("Blue Tang.png")), 4, 0.8f);
        animationCCW = new Animation(new TextureRegion(new Texture("Blue Tang_CCW.png")), 4, 0.8f);
        // The hitbox is sized from the clockwise strip's frame.
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        //update takes DeltaTime as parameter for animation to update.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis creeps at 50 design pixels per second only while its gap tops 100, so a 250
        // pixel gap closes to 100 and then that axis stops.
        if ((targetPosition.x - position.x) > 100.0f * widthRatio) {
            position.x += 50.0f * dt * widthRatio;
        }
        if ((position.x - targetPosition.x) > 100.0f * widthRatio) {
            position.x -= 50.0f * dt * widthRatio;
        }
        if ((targetPosition.y - position.y) > 100.0f * heightRatio) {
            position.y += 50.0f * dt * heightRatio;
        }
        if ((position.y - targetPosition.y) > 100.0f * heightRatio) {
            position.y -= 50.0f * dt * heightRatio;
        }

        // Tilt is atan2 of the absolute gaps in degrees, e.g. 50 across and 50 down gives -45 when
        // heading right; heading left mirrors the sign to suit the other strip.
        if (targetPosition.x > position.x) {
            if (targetPosition.y > position.y) {
                rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI);
            } else {
                rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI);
            }
        } else {
            if (targetPosition.y > position.y) {
                rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI);
            } else {
                rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI);
            }
        }

        // When near on both axes a new Vector2 replaces the target, centred on the current x
        // within half a screen either side.
        if ((Math.abs(targetPosition.y - position.y)) < 100.0f * heightRatio && (Math.abs(targetPosition.x - position.x)) < 100.0f * widthRatio) {
            targetPosition = new Vector2(rand.nextInt((int) width) + position.x - width / 2, 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio))));
        }

        // getBounds returns this same Rectangle, so callers see it follow the sprite.
        bounds.setPosition(position.x, position.y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public TextureRegion getTexture() {
        // Target to the right selects the clockwise strip, otherwise the counter-clockwise one.
        if (targetPosition.x > position.x) {
            return animationCW.getFrame();
        } else {
            return animationCCW.getFrame();
        }
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float xPosition) {
        //reposition sets the object to the given x at a random height, with a new targetPosition
        position.x = xPosition;
        // bounds keeps its old spot until the next update.
        position.y = 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio)));
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio))));
    }

    public void dispose() {
        System.out.println("BlueTang disposed");
        // Each texture is reached through its strip's current frame.
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
