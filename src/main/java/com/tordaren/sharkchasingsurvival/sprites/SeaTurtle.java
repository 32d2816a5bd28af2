/*
 * Wandering turtle that starts at a given x, swims toward a random target, and tilts and flips its
 * sprite the same way the red fish does. update moves, then sets rotation from the remaining
 * offset, then retargets when close, then moves bounds. getTexture picks the clockwise strip while
 * the target lies to the right. Placement keeps y at least 15 scaled units up and below height
 * minus 135 scaled units.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class SeaTurtle {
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

    public SeaTurtle(float xPosition) {
        rand = new Random();
        position = new Vector2(xPosition, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        // Target x is anywhere from half a screen left to just under half a screen right of the
        // start. At 1920 wide that is xPosition - 960 to xPosition + 959.
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
        animationCW = new Animation(new TextureRegion(new Texture("Sea Turtle.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Sea Turtle_CCW.png")), 4, 0.5f);
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);
        rotation = 0;
    }

    public void update(float dt) {
        animationCW.update(dt);
        animationCCW.update(dt);
        // Both axes step a fixed 50 scaled units per second with a 100-unit dead band each. At
        // equal ratios the path is therefore a 45 degree line until one axis enters its band, then
        // straight along the other.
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
        if (targetPosition.x > position.x) {
            if (targetPosition.y > position.y) {
                // For example, with the target 50 right and 50 below, atan2 gives 45 and the
                // negative branch makes rotation -45.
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
        if (Math.abs(targetPosition.y - position.y) < 100 * heightRatio && Math.abs(targetPosition.x - position.x) < 100 * widthRatio) {
            // The new target is centred on the current x, not the spawn x, so over time the turtle
            // can wander any distance.
            targetPosition = new Vector2(rand.nextInt((int) width) + position.x - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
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

    public void reposition(float xPosition) {
        // Unlike the target, no random offset is added: the turtle sits exactly at xPosition, and
        // bounds follow on the next update.
        position.x = xPosition;
        position.y = heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150));
        targetPosition = new Vector2(rand.nextInt((int) width) + xPosition - width / 2, heightRatio * 15 + rand.nextInt((int) (height - heightRatio * 150)));
    }

    public void dispose() {
        System.out.println("SeaTurtle disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
