/*
 * Drives a wandering animated sprite whose coordinates are scaled from a 1920 by 1080 design
 * layout to the real screen. Each frame the caller runs update, which steps both animation strips,
 * moves position toward a random targetPosition, derives a tilt angle, draws a new target once
 * close, and moves bounds to match. Drawing code reads getTexture, getPosition and getRotation,
 * and collision code reads getBounds. reposition sends the fish far ahead of a given x, and
 * dispose frees both strip textures.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BlueFish {
    /**
     * Screen size is read once, when the object is created, so a later resize changes neither
     * these values nor the ratios below.
     */
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    /**
     * Design-to-screen scale: on a 960 pixel wide screen widthRatio is 0.5, so the 100 and 50
     * design-pixel constants in update become 50 and 25.
     */
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();
    /**
     * Field initializers run top to bottom, so rand, width and height must stay declared above
     * this line; the start point is anywhere on one screen.
     */
    private Vector2 position = new Vector2(rand.nextInt((int) width), rand.nextInt((int) height));
    private Vector2 targetPosition;
    private Animation animationCW, animationCCW;
    private Rectangle bounds;
    private float rotation;


    public BlueFish(float nemoPosition) {
        // Target x lies up to one screen width beyond nemoPosition; target y is 15 to 1049 on a
        // 1080 pixel screen (15 plus nextInt of 1035).
        targetPosition = new Vector2(rand.nextInt((int) width) + nemoPosition, 15 * heightRatio + rand.nextInt((int) (height - (45 * heightRatio))));
        animationCW = new Animation(new TextureRegion(new Texture("bluefish_animation_CW.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("bluefish_animation_CCW.png")), 4, 0.5f);
        // The hitbox takes its size from the counter-clockwise strip's frame, scaled by the
        // ratios.
        bounds = new Rectangle(position.x, position.y, animationCCW.getFrame().getRegionWidth() * widthRatio, animationCCW.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        //update takes DeltaTime as parameter for animation to update.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves on its own at 50 design pixels per second, and only while its gap
        // exceeds 100; at 60 fps with ratio 1 that is about 0.83 pixels a frame.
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

        // Tilt is atan2 of the absolute gaps in degrees, so 100 across and 100 up gives 45; the
        // sign is mirrored when the target is to the left, where getTexture switches strip.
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

        // Once within 100 design pixels on both axes, the target is reused and set within half a
        // screen either side of x: with width 1920 and x 5000 the new x falls in 4040 to 5959.
        if ((Math.abs(targetPosition.y - position.y)) < 100.0f * heightRatio && (Math.abs(targetPosition.x - position.x)) < 100.0f * widthRatio) {
            targetPosition.set(rand.nextInt((int) width) + position.x - width / 2, 15 * heightRatio + rand.nextInt((int) (height - (45 * heightRatio))));
        }

        // Keeps the hitbox on the moved position; getBounds hands out this same Rectangle.
        bounds.setPosition(position.x, position.y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public TextureRegion getTexture() {
        // Direction picks the strip; both strips advance on every update, so a switch shows the
        // other strip mid-cycle.
        if (targetPosition.x > position.x) {
            return animationCW.getFrame();
        } else {
            return animationCCW.getFrame();
        }
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float nemoPositionX) {
        //reposition sets the object to a random location further forward along the updated level and with new targetPosition
        position.x = (1200 + rand.nextInt(7000)) * widthRatio + nemoPositionX;
        position.y = 15 * heightRatio + rand.nextInt((int) (height - (45 * heightRatio)));
        targetPosition.set(rand.nextInt((int) width) + position.x - width / 2, 15 * heightRatio + rand.nextInt((int) (height - (45 * heightRatio))));
    }

    public void dispose() {
        System.out.println("BlueFish disposed");
        // Each strip's texture is reached through its current frame region.
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }

}
