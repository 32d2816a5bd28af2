/*
 * Wandering creature that swims toward random target points and is always drawn unrotated.
 * update(dt) advances both direction animations, steps toward the target, and picks a new target
 * once within 100 scaled units on both axes. getTexture chooses the CW or CCW animation by which
 * side the target lies on.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Mermaid {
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

    public Mermaid(float xPosition) {
        rand = new Random();

        // y runs from 15 scaled units up to about height minus 135 scaled units.
        position = new Vector2(xPosition, (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
        // The target x spans half a screen width either side of the spawn x.
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));

        animationCW = new Animation(new TextureRegion(new Texture("Mermaid.png")), 4, 0.8f);
        animationCCW = new Animation(new TextureRegion(new Texture("Mermaid_CCW.png")), 4, 0.8f);

        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio, animationCW.getFrame().getRegionHeight()*heightRatio);

        rotation=0;
    }

    public void update(float dt){
        // Both animations are stepped together, so switching sides shows a frame in step with the
        // other.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves 50 scaled units per second while more than 100 scaled units from the
        // target, so the path bends once one axis is within range.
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

        // Every branch assigns 0, so rotation stays 0 whichever way the mermaid travels.
        if (targetPosition.x > position.x ) {
            if (targetPosition.y>position.y) rotation = 0;
            else rotation = 0;
        }
        else {
            if (targetPosition.y > position.y) rotation = 0;
            else rotation = 0;
        }

        // pick a new target once close enough
        if (Math.abs(targetPosition.y - position.y) < heightRatio*100 && (Math.abs(targetPosition.x - position.x)) < widthRatio*100){
            // Needs both axes within the stopping band. The new target is centered on the current
            // x.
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

    /**
     * When the target and position have equal x, the CCW animation is used.
     */
    public TextureRegion getTexture(){
        return targetPosition.x > position.x ? animationCW.getFrame() : animationCCW.getFrame();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Bounds are moved only on the next update.
     */
    public void reposition(float xPosition) {
        position.x = xPosition;
        position.y = (15*heightRatio + rand.nextInt((int) (height-150*heightRatio)));
        targetPosition = new Vector2((rand.nextInt((int) width)+ xPosition - width/2), (15*heightRatio + rand.nextInt((int) (height-150*heightRatio))));
    }

    public void dispose() {
        System.out.println("Mermaid disposed");
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
