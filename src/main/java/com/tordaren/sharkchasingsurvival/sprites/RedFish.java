/*
 * Wandering fish that drifts toward a random target point, picks a new one once near, and tilts
 * and flips its sprite toward that target. update first steps each axis toward the target, then
 * derives rotation from the remaining offset, then may draw a new target, and finally moves the
 * collision rectangle. getTexture reads the same offset to choose the clockwise or
 * counter-clockwise strip. reposition moves the fish far ahead of a given x, with a fresh target
 * near it.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class RedFish {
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

    public RedFish(float nemoPosition) {
        rand = new Random();
        // The first spawn uses plain screen coordinates with no nemoPosition offset, while the
        // target x is offset by it.
        position = new Vector2(rand.nextInt((int) width), rand.nextInt((int) (height)));
        targetPosition = new Vector2(rand.nextInt((int) width) + nemoPosition, 15 * heightRatio + rand.nextInt((int) (height - 45 * heightRatio)));
        animationCW = new Animation(new TextureRegion(new Texture("redfish_animation_CW.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("redfish_animation_CCW.png")), 4, 0.5f);
        bounds = new Rectangle(position.x, position.y, animationCCW.getFrame().getRegionWidth() * widthRatio, animationCCW.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        // Both strips get the same dt on every call, so whichever one getTexture picks has had the
        // same elapsed time.
        animationCW.update(dt);
        animationCCW.update(dt);
        // Each axis moves 50 scaled units per second, but only while it is more than 100 scaled
        // units from the target. Inside that band the axis stops. For example, at ratio 1 and dt
        // 0.02, a fish 300 left of its target gains 1 unit.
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
        // atan2 of the absolute offsets gives 0 to 90 degrees. The sign is positive for up-right
        // or down-left targets and negative otherwise. A target 100 right and 100 up gives 45; one
        // 100 left and 100 up gives -45.
        if (targetPosition.x > position.x) {
            if (targetPosition.y > position.y) {
                rotation = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            } else {
                rotation = -MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            }
        } else {
            if (targetPosition.y > position.y) {
                rotation = -MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            } else {
                rotation = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            }
        }
        // Once both gaps are under 100 scaled units the fish would stand still, so a new target is
        // drawn within half a screen width either side of the current x.
        if (Math.abs(targetPosition.y - position.y) < 100 * heightRatio && Math.abs(targetPosition.x - position.x) < 100 * widthRatio) {
            targetPosition.set(rand.nextInt((int) width) + position.x - width / 2, 15 * heightRatio + rand.nextInt((int) (height - 45 * heightRatio)));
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
        if (targetPosition.x > position.x)
            return animationCW.getFrame();
        else
            return animationCCW.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float nemoPositionX) {
        // This spawns 1200 to 11199 scaled units past nemoPositionX and, unlike the constructor,
        // always ahead of it.
        position.x = (rand.nextInt(10000) + 1200) * widthRatio + nemoPositionX;
        position.y = heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 45));
        targetPosition.set(rand.nextInt((int) width) + position.x - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 45)));
    }

    public void dispose() {
        System.out.println("RedFish disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
