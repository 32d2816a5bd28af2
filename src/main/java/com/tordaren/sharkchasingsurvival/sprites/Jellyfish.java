/*
 * Wandering creature that drifts toward a random target point and picks a new one once within
 * range, using a single animation with no direction switch. update(dt) advances the animation,
 * steps position toward the target, retargets when close and moves the rectangle. reposition
 * respawns it at a new x with a fresh target.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Jellyfish {
    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animation;
    private Rectangle bounds;
    /**
     * Assigned only 0 in this class, so getRotation always returns 0.
     */
    private float rotation;

    private Random rand;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    public Jellyfish(float xPosition) {
        rand = new Random();

        // y runs from 15 scaled units up to height minus 135 scaled units minus one, which is 15
        // to 944 at 1080 high.
        position = new Vector2(xPosition, (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
        // The target x spans half a screen either side of the spawn x.
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));

        animation = new Animation(new TextureRegion(new Texture("Jellyfish.png")), 5, 1f);

        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth()*widthRatio, animation.getFrame().getRegionHeight()*heightRatio);

        rotation=0;
    }

    public void update(float dt){
        animation.update(dt);

        // Each axis moves 50 scaled units per second while more than 100 off. At 1920 wide, a
        // target 400 to the right reaches the 100 band after 6 seconds.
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

        // pick a new target once close enough
        if (Math.abs(targetPosition.y - position.y) < heightRatio*100 && (Math.abs(targetPosition.x - position.x)) < widthRatio*100){
            // Both axes must be inside the band, the same band where movement stops, so a new
            // target always follows arrival. The next x is centered on the current position.
            targetPosition = new Vector2((rand.nextInt((int) width)+position.x - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
        }

        // The rectangle keeps the full frame size and is moved to position every frame.
        bounds.setPosition( position.x, position.y);
    }


    public Vector2 getPosition(){
        return position;
    }

    public float getRotation(){
        return  rotation;
    }

    public TextureRegion getTexture(){
        return animation.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Bounds stay at the old spot until the next update.
     */
    public void reposition(float xPosition) {
        position.x = xPosition;
        position.y = (15*heightRatio + rand.nextInt((int) (height-150*heightRatio)));
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
    }

    public void dispose() {
        System.out.println("Jellyfish disposed");
        animation.getFrame().getTexture().dispose();
    }
}
