/*
 * Collectible gem placed at a random spot ahead of a given x, bobbing up and down as it animates.
 * update(dt) advances the animation and the bob, then moves the rectangle to the new position.
 * reposition sends the same object ahead again so it can be reused.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GreenStone {
    private Vector2 position;
    private Animation animation;
    private Rectangle bounds;
    private float swing = 0;

    private Random rand;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    public GreenStone(float nemoPosition) {
        rand = new Random();

        // x lands 1200 to 21199 scaled units past nemoPosition; y runs from 15 scaled units up to
        // height minus 135 scaled units minus one, which is 15 to 944 at 1080 high.
        position = new Vector2((rand.nextInt(20000)+1200)*widthRatio + nemoPosition, (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
        animation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 1f);

        // The hitbox is 3/4 of the frame size and is anchored at the bottom-left of position.
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth()*widthRatio*3/4, animation.getFrame().getRegionHeight()*heightRatio*3/4);
    }

    public void update(float dt){
        animation.update(dt);

        // bob up and down
        swing += 5f*dt;
        // swing grows 5 radians per second, so one up-and-down cycle lasts about 1.26 seconds,
        // with a peak step of 1.5 scaled units per call.
        position.y += (float)Math.sin(swing) *1.5f*widthRatio;

        bounds.setPosition( position.x, position.y);
    }


    public Vector2 getPosition(){
        return position;
    }

    public TextureRegion getTexture(){
        return animation.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Does not move bounds; the rectangle catches up on the next update call.
     */
    public void reposition(float nemoPositionX) {
        position.x = (rand.nextInt(20000)+1200)*widthRatio + nemoPositionX;
        position.y = (15*heightRatio + rand.nextInt((int) (height-150*heightRatio)));
    }

    /**
     * Returns a fixed frame by index from the animation instead of the current one.
     */
    public TextureRegion getSpecifiedFrame(int frameNumber){
        return animation.getSpecifiedFrame(frameNumber);
    }
    public void dispose() {
        System.out.println("GreenStone disposed");
        animation.getFrame().getTexture().dispose();
    }


}
