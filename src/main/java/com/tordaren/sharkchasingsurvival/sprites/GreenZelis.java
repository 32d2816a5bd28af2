/*
 * Wandering creature that swims toward a random target point, picks a new one once close, and
 * tilts toward its heading. update(dt) advances both animations, steps position toward the target,
 * derives a rotation angle, then retargets and moves the rectangle. getTexture and the sign of the
 * rotation both depend on whether the target lies to the right of the current position.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GreenZelis {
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

    public GreenZelis(float xPosition) {
        rand = new Random();

        // Spawns at the given x with a random y from 15 scaled units up to about height minus 135
        // scaled units.
        position = new Vector2(xPosition, (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
        // The target x is within half a screen width either side of the spawn: xPosition minus
        // width/2, plus 0 to width-1.
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));

        animationCW = new Animation(new TextureRegion(new Texture("Green Zelis.png")), 4, 0.8f);
        animationCCW = new Animation(new TextureRegion(new Texture("Green Zelis_CCW.png")), 4, 0.8f);

        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio, animationCW.getFrame().getRegionHeight()*heightRatio);

        rotation=0;
    }

    public void update(float dt){
        // Both animations advance every frame, so the unused one stays in step for when the
        // direction flips.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves at 50 scaled units per second only while it is more than 100 scaled
        // units off. Travel is diagonal until one axis is within range, then straight along the
        // other.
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

        // atan2 of absolute differences gives 0 to 90 degrees. The sign is set by quadrant and
        // mirrored when the target is to the left, matching the switch to the CCW texture.
        // Example: 300 right and 300 above gives 45; 300 left and 300 above gives -45.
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
            // Retargeting needs both axes inside the same 100-unit band where movement stops, so
            // the creature never sits still on a reached target. The new x is centered on the
            // current position.
            targetPosition = new Vector2((rand.nextInt((int) width)+position.x - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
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

    /**
     * Bounds are not moved here; the next update call places them.
     */
    public void reposition(float xPosition) {
        position.x = xPosition;
        position.y = (15*heightRatio + rand.nextInt((int) (height-150*heightRatio)));
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
    }

    /**
     * Releases the texture behind each animation's current frame.
     */
    public void dispose() {
        System.out.println("GreenZelis disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
