/*
 * Keeps an animated sprite at a random spot ahead of a given x and bobs it up and down. update
 * advances the animation, adds a sine step to y and moves bounds to match; reposition sends it
 * forward again, and dispose frees its texture.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BlueStone {
    /**
     * Phase of the bobbing sine; it grows by 5 per second, so one full bob takes about 1.26
     * seconds (2π/5).
     */
    private float swing = 0;
    private float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();
    private Vector2 position;
    private Animation animation;
    private Rectangle bounds;


    public BlueStone(float nemoPosition) {
        // Spawns 1200 to 16199 design pixels ahead of nemoPosition; y runs from 15 to 944 on a
        // 1080 pixel screen (15 plus nextInt of 930).
        position = new Vector2((1200 + rand.nextInt(15000)) * widthRatio + nemoPosition, 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio))));
        animation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 1f);
        // The hitbox is three quarters of the scaled frame; the float is multiplied by 3 before
        // dividing by 4, so a 64 pixel frame at ratio 1 gives 48.
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio * 3/4, animation.getFrame().getRegionHeight() * heightRatio * 3/4);
    }

    public void update(float dt) {
        //update takes DeltaTime as parameter for animation to update.
        animation.update(dt);


        swing += 5.0f * dt;
        // Adds sin(swing) times 1.5, scaled by widthRatio, to y on each call, so y sways around
        // its spawn height rather than drifting.
        position.y += (float)Math.sin(swing) * 1.5f * widthRatio;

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
        //reposition sets the object to a random location further forward along the updated level
        position.x = (1200 + rand.nextInt(15000)) * widthRatio + nemoPositionX;
        // bounds is left where it was here and catches up on the next update.
        position.y = 15 * heightRatio + rand.nextInt((int) (height - (150 * heightRatio)));
    }

    public TextureRegion getSpecifiedFrame(int frameNumber) {
        // Returns the frame the Animation gives for frameNumber rather than the one currently
        // playing.
        return animation.getSpecifiedFrame(frameNumber);
    }

    public void dispose() {
        System.out.println("BlueStone disposed");
        animation.getFrame().getTexture().dispose();
    }

}
