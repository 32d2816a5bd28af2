/*
 * Player fish sprite that moves right at a constant x speed and steers up or down toward a target
 * y. A caller sets the vertical intent through setyVelocity, then update(dt) advances the
 * animation, adds both velocities times dt to position and moves the collision rectangle to match.
 * All sizes and speeds are scaled from a 1920x1080 layout by the ratio fields.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class FishNemo {
    private Vector2 position;
    private Animation nemoAnimation;
    private Rectangle bounds;
    private float xVelocity;
    private float yVelocity;
    private float rotation;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    /**
     * Float division, since width is a float; a 1280-wide screen gives about 0.667.
     */
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    public FishNemo(float x, float y) {
        position = new Vector2(x, y);
        rotation = 0;

        nemoAnimation = new Animation(new TextureRegion(new Texture("nemo_animation.png")), 4, 0.5f);
        // The hitbox is inset: shifted 5 scaled units right and one fifth of the frame height up,
        // then 4/5 as wide and 2/3 as tall as the frame. getRegionHeight is an int, so /5
        // truncates before scaling; a height of 102 becomes 20.
        bounds = new Rectangle(x+widthRatio*5, y + nemoAnimation.getFrame().getRegionHeight()/5*heightRatio,
                nemoAnimation.getFrame().getRegionWidth() *widthRatio*4/ 5,
                nemoAnimation.getFrame().getRegionHeight() *heightRatio* 2 / 3
                );
        xVelocity = 230*widthRatio;
    }

    public void update(float dt) {
        nemoAnimation.update(dt);
        position.add(xVelocity*dt, yVelocity*dt);
        // Only the bottom edge is clamped; the top is not limited here.
        if (position.y<0) position.y=0;
        // Uses the same offsets as the constructor so the inset hitbox follows the moved position.
        bounds.setPosition(position.x + 5*widthRatio, position.y + nemoAnimation.getFrame().getRegionHeight()/5*heightRatio);
    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {
        return nemoAnimation.getFrame();
    }

    public void setyVelocity(float targetY) {
        // steer towards targetY, clamped to +/-220 scaled units
        yVelocity = targetY-position.y;
        // Example at 1920 wide: y 100 and target 500 give a difference of 400, which is capped to
        // 220 per second.
        if (targetY-position.y > widthRatio*220 ) yVelocity = widthRatio*220;
        if (targetY-position.y < widthRatio*-220 ) yVelocity = widthRatio*-220;
        // Rotation in degrees comes from the unclamped difference over a fixed run of 800 scaled
        // units; a difference of 400 gives atan2(400, 800), about 26.6 degrees.
        rotation = MathUtils.atan2(targetY-position.y, 800*widthRatio)*180/MathUtils.PI;
        }

    public void setxVelocity(float x) {
        xVelocity = x;
    }

    /**
     * Leaves xVelocity untouched, so the fish keeps moving forward.
     */
    public void setVelocityToZero() {
        yVelocity = 0;
        rotation = 0;
    }

    public Rectangle getNemoBounds(){
        return bounds;
    }

    public float getRotation(){
        return rotation;
    }

    public void dispose() {
        System.out.println("FishNemo disposed");
        nemoAnimation.getFrame().getTexture().dispose();
    }


}
