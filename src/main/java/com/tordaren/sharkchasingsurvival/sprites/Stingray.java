/*
 * Drives one wandering stingray. It starts at a given x with a random height and picks a random
 * target within half a screen width of that x. Each update moves it toward the target on both axes
 * at a fixed scaled speed, and near the target it picks a new one around where it is. Which side
 * the target lies on picks the facing texture and the sign of the tilt, and the hit box follows
 * the position after every update.
 */
package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Stingray {

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    /**
     * The ratios scale positions, speeds and sizes laid out for a 1920x1080 screen, e.g. both are
     * 0.5 on a 960x540 screen.
     */
    private float widthRatio = width/1920f;
    private float heightRatio = height/1080f;

    private Random rand = new Random();
    private Vector2 position;
    private Vector2 targetPosition;

    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;

    private float rotation;

    public Stingray(float xPosition){

        // The height starts 15 scaled units up and spans the height minus 150 scaled units, e.g.
        // 15 to 944 on a 1080-high screen.
        position = new Vector2(xPosition, 15*heightRatio + rand.nextInt( (int) (height - 150 * heightRatio)));
        // The target x runs from half a width left of xPosition to just under half a width right,
        // e.g. -460 to 1459 for xPosition 500 on a 1920-wide screen.
        targetPosition = new Vector2(rand.nextInt( (int)width ) + xPosition - width/2,  15*heightRatio + rand.nextInt( (int) (height  - 150 * heightRatio)));

        animationCW = new Animation(new TextureRegion(new Texture("Stingray.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Stingray_CCW.png")), 4, 0.5f);


        // The box size comes from one clockwise frame and stays fixed; only its position changes
        // later.
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);

        rotation = 0;

    }

    public void update(float dt){
        // Both strips advance every frame, so a change of facing keeps the same point in the
        // cycle.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves 50 scaled units per second only while its gap is over 100, so one axis
        // can stop while the other goes on; e.g. dt 0.02 on a 1920-wide screen moves 1 unit.
        if(targetPosition.x - position.x > 100*widthRatio){
            position.x+= 50*dt*widthRatio;
        }
        if(position.x - targetPosition.x > 100*widthRatio){
            position.x-= 50*dt*widthRatio;
        }
        if(targetPosition.y - position.y > 100*heightRatio){
            position.y+= 50*dt*heightRatio;
        }
        if(position.y - targetPosition.y > 100*heightRatio){
            position.y-= 50*dt*heightRatio;
        }

        // The tilt is the target's angle in degrees, from 0 to 90, negated when the target is
        // up-left or down-right; e.g. dx 100, dy 100 gives 45, and dx -100, dy 100 gives -45.
        if(targetPosition.x > position.x){
            if(targetPosition.y > position.y){
                rotation = (MathUtils.atan2(Math.abs(targetPosition.y-position.y), Math.abs(targetPosition.x-position.x))) * 180 / MathUtils.PI;
            }
            else{
                rotation = (-MathUtils.atan2(Math.abs(targetPosition.y-position.y), Math.abs(targetPosition.x-position.x))) * 180 / MathUtils.PI;
            }
        }
        else{
            if(targetPosition.y > position.y){
                rotation = (-MathUtils.atan2(Math.abs(targetPosition.y-position.y), Math.abs(targetPosition.x-position.x))) * 180 / MathUtils.PI;
            }
            else{
                rotation = (MathUtils.atan2(Math.abs(targetPosition.y-position.y), Math.abs(targetPosition.x-position.x))) * 180 / MathUtils.PI;
            }
        }

        // The new target is drawn around the current x, so the ray roams on from where it stopped.
        // The tilt above still points at the old target until the next call.
        if((Math.abs(targetPosition.y - position.y) < 100 * heightRatio) && (Math.abs(targetPosition.x - position.x) < widthRatio * 100) ){
            targetPosition =  new Vector2(rand.nextInt( (int)width ) + position.x - width/2, 15*heightRatio +  rand.nextInt( (int) (height  - 150 * heightRatio)));
        }

        // The box is moved only here, so after reposition it keeps its old spot until the next
        // update.
        bounds.setPosition(position.x, position.y);

    }

    public Vector2 getPosition(){

        return position;
    }

    public float getRotation(){
        return rotation;
    }

    public TextureRegion getTexture(){

        // A target at equal x counts as left, the same split the rotation uses.
        if(targetPosition.x>position.x){
            return animationCW.getFrame();
        }
        else{
            return animationCCW.getFrame();
        }
    }

    public Rectangle getBounds(){
        return bounds;
    }

    public void reposition(float xPosition){

        position.x  =  xPosition;
        position.y = 15*heightRatio + rand.nextInt( (int) (height - 150 * heightRatio));

        targetPosition = new Vector2(rand.nextInt( (int)width ) + xPosition - width/2,  15*heightRatio + rand.nextInt( (int) (height  - 150 * heightRatio)));


    }

    public void dispose(){
        System.out.println("Stingray disposed");
        // Each strip holds its own texture, so both are freed.
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
    }
}
