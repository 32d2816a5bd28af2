/*
 * Animated, bobbing pickup placed at a random point ahead of a given x, moving only vertically
 * after placement. update advances the animation, shifts y and then moves the collision rectangle
 * onto the position. dispose frees the texture behind the current frame.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class RedStone {
    private Vector2 position;

    private Animation animation;
    private Rectangle bounds;
    private float swing = 0;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand;

    public RedStone(float nemoPosition) {
        rand = new Random();
        // At 1920x1080, x is 1200 to 11199 past nemoPosition and y is 15 to 944, a much nearer
        // spread than the purple stone's.
        position = new Vector2((rand.nextInt(10000) + 1200) * widthRatio + nemoPosition, 15 * heightRatio + rand.nextInt((int) (height - 150 * heightRatio)));
        animation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 1f);
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio * 3 / 4, animation.getFrame().getRegionHeight() * heightRatio * 3 / 4);
    }

    public void update(float dt) {
        animation.update(dt);
        // bob up and down
        swing += 5 * dt;
        // Each call adds at most 1.5 scaled units, positive or negative with the sine, so y rises
        // and falls in turn around the spawn height.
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
        // Bounds and swing are kept, so the hitbox reaches the new spot only on the next update.
        position.x = (rand.nextInt(10000) + 1200) * widthRatio + nemoPositionX;
        position.y = 15 * heightRatio + rand.nextInt((int) (height - 150 * heightRatio));
    }


    public TextureRegion getSpecifiedFrame(int frameNumber) {
        return animation.getSpecifiedFrame(frameNumber);
    }


    public void dispose() {
        System.out.println("RedStone disposed");
        animation.getFrame().getTexture().dispose();
    }
}
