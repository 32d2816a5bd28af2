/*
 * Roaming fish that starts on screen, swims toward random targets, tilts toward its heading and is
 * recycled ahead of a given x. update(dt) advances both direction animations, steps toward the
 * target, sets rotation from the heading and retargets once close. reposition moves it ahead of
 * nemoPositionX. Its targetPosition vector is reused through set rather than replaced.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class OrangeFish {
    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;
    private float rotation;

    private Random rand;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    public OrangeFish(float nemoPosition) {
        rand = new Random();
        // The first spawn ignores nemoPosition and lands anywhere in a screen-sized area from the
        // origin.
        position = new Vector2(rand.nextInt((int) width), rand.nextInt((int) height));
        // This first target lies only ahead, at nemoPosition plus 0 to width-1, while later
        // targets are centered on the fish. y uses a 45-unit margin, reaching 15 to 1049 at 1080
        // high.
        targetPosition = new Vector2((rand.nextInt((int) width)+nemoPosition), (15*heightRatio + rand.nextInt((int) (height-45*heightRatio))));

        animationCW = new Animation(new TextureRegion(new Texture("orangefish_animation_CW.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("orangefish_animation_CCW.png")), 4, 0.5f);

        // The hitbox takes the CCW frame size at full scale.
        bounds = new Rectangle(position.x, position.y, animationCCW.getFrame().getRegionWidth()*widthRatio, animationCCW.getFrame().getRegionHeight()*heightRatio);

        rotation=0;
    }

    public void update(float dt){
        // Both animations advance together, so getTexture can switch between them without a jump
        // in timing.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves 50 scaled units per second only while more than 100 scaled units from
        // the target.
        if (targetPosition.x - position.x > widthRatio*100) {
            position.x += 50f*dt*widthRatio;
        }
        if (position.x - targetPosition.x > widthRatio*100) {
            position.x -= 50f*dt*widthRatio;
        }
        if (targetPosition.y - position.y > heightRatio*100) {
            position.y += 50f*dt*heightRatio;
        }
        if (position.y - targetPosition.y > heightRatio*100) {
            position.y -= 50f*dt*heightRatio;
        }

        // atan2 of absolute differences gives 0 to 90 degrees, and the sign is mirrored on the
        // left side to match the CCW frames. Example: 200 right and 200 below gives -45; 200 left
        // and 200 below gives 45.
        if (targetPosition.x > position.x ) {
            if (targetPosition.y>position.y) rotation = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            else rotation = -MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
        }
        else {
            if (targetPosition.y > position.y) rotation = -MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            else rotation = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180 / MathUtils.PI;
            }

        // pick a new target once close enough
        if (Math.abs(targetPosition.y - position.y) < heightRatio*100 && (Math.abs(targetPosition.x - position.x)) < widthRatio*100){
            // set overwrites the same vector in place. The new x is centered on the current
            // position, within half a screen either way.
            targetPosition.set(rand.nextInt((int) width)+position.x -width/2, (15*heightRatio + rand.nextInt((int) (height-45*heightRatio))));
        }

        bounds.setPosition( position.x, position.y);
    }


    public Vector2 getPosition(){
        return position;
    }

    public float getRotation(){
        return  rotation;
    }

    public TextureRegion getTexture(){
        return targetPosition.x > position.x ? animationCW.getFrame() : animationCCW.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void reposition(float nemoPositionX) {
        // x lands 1200 to 2199 scaled units past nemoPositionX.
        position.x = (rand.nextInt(1000)+1200)*widthRatio + nemoPositionX;
        position.y = (15*heightRatio + rand.nextInt((int) (height-45*heightRatio)));
        // The target is taken from the new x, so it lies within half a screen of the respawn
        // point; bounds follow on the next update.
        targetPosition.set(rand.nextInt((int) width)+position.x -width/2, (15*heightRatio + rand.nextInt((int) (height-45*heightRatio))));
    }

    public void dispose() {
        System.out.println("OrangeFish disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }


}
