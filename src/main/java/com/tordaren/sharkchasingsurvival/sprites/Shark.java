/*
 * Chaser that, on each update, steers toward a target point given by the caller. It advances right
 * at baseSpeed plus a catch-up term, closes a fraction of the vertical gap, switches to the eating
 * strip when near, and turns to face the target. increaseHorizontalVelocity raises the base speed
 * between updates.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Shark {
    private Vector2 position;
    private Vector2 velocity;
    private Animation sharkAnimationNormal;
    private Animation sharkAnimationEating;
    private Animation currentAnimation;
    private Rectangle bounds;
    private float rotation = 0;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;
    /**
     * Base forward speed in reference units per second. Each increaseHorizontalVelocity call adds
     * 7.
     */
    private float baseSpeed = 335;
    private float movement = 100 * widthRatio;

    public Shark(float x, float y) {
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        sharkAnimationNormal = new Animation(new TextureRegion(new Texture("shark_animation_normal.png")), 8, 0.5f);
        sharkAnimationEating = new Animation(new TextureRegion(new Texture("shark_animation_eating.png")), 8, 0.5f);
        currentAnimation = sharkAnimationNormal;
        // The hitbox sits 10 scaled units right of and 20 below the position. Its width is two
        // thirds of the frame width at a 375/160 scale, and its height is that scaled height less
        // 100. So a 160 by 160 frame at ratio 1 gives 250 by 275.
        bounds = new Rectangle(x + 10 * widthRatio, y - 20 * heightRatio, sharkAnimationNormal.getFrame().getRegionWidth() * widthRatio * 375 / 160 - sharkAnimationNormal.getFrame().getRegionWidth() * widthRatio / 3 * 375 / 160, sharkAnimationNormal.getFrame().getRegionHeight() * heightRatio * 375 / 160 - 100 * heightRatio);
    }

    public void update(float dt, float targetX, float targetY) {
        currentAnimation.update(dt);
        // swim faster when roughly level with the target
        if (Math.abs(targetY - position.y) > 15 * heightRatio)
            movement = baseSpeed * widthRatio + (targetX - position.x) / 40;
        else
            movement = (baseSpeed + 30) * widthRatio + (targetX - position.x) / 40;
        // Eating shows while the target is less than 600 scaled units ahead (or any distance
        // behind) and within 175 vertically. Any other frame resets to normal, so outside calls to
        // the setters last only until the next update.
        if (position.x + 600 * widthRatio > targetX && Math.abs(targetY - position.y) < 175 * heightRatio)
            setCurrentAnimationToEating();
        else
            setCurrentAnimationToNormal();
        // Scaling by dt, adding, then scaling back moves y by the gap times dt. A 200 gap at dt
        // 0.016 closes by 3.2, so the approach slows as the shark nears.
        velocity.y = targetY - position.y;
        velocity.scl(dt);
        position.add(movement * dt, velocity.y);
        velocity.scl(1 / dt);
        if (position.y < 0) {
            position.y = 0;
        }
        bounds.setPosition(position.x + 10 * widthRatio, position.y - 20 * heightRatio);
        rotation = MathUtils.atan2(targetY - position.y, targetX - position.x) * 180 / MathUtils.PI;
    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {

        return currentAnimation.getFrame();
    }

    public void setCurrentAnimationToNormal() {
        currentAnimation = sharkAnimationNormal;
    }

    public void setCurrentAnimationToEating() {
        currentAnimation = sharkAnimationEating;
    }

    public Rectangle getSharkBounds() {
        return bounds;
    }

    public float getRotation() {
        return rotation;
    }

    public void increaseHorizontalVelocity() {
        // Both the off-level and the level speed derive from baseSpeed, so five calls raise them
        // to 370 and 400.
        baseSpeed += 7;
    }

    public void dispose() {
        System.out.println("Shark disposed");
        sharkAnimationNormal.getFrame().getTexture().dispose();
        sharkAnimationEating.getFrame().getTexture().dispose();
    }
}
