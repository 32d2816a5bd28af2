package com.tordaren.sharkchasingsurvival.sprites;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordaren.sharkchasingsurvival.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    @Test
    public void framesAreCutSideBySideAndStepThroughOneCycleThenWrap() {
        new Device();
        // a strip of four 90-wide gem frames, 0.2 s each
        Animation animation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        assertEquals(90, animation.getFrame().getRegionWidth());
        // Frame 2 starts 2 × 90 = 180 pixels into the strip.
        assertEquals(180, animation.getSpecifiedFrame(2).getRegionX());

        // 0.19 s is short of one 0.2 s frame (0.8 s over 4 frames), so frame 0 stays; the next
        // 0.02 s passes 0.2 s.
        animation.update(0.19f);
        assertEquals(0, animation.getFrame().getRegionX());
        animation.update(0.02f);
        assertEquals(90, animation.getFrame().getRegionX());
        // 0.6 s more covers three frames and wraps to the first
        animation.update(0.6f);
        assertEquals(0, animation.getFrame().getRegionX());
        // 0.81 s in all is four frames plus 0.01 s, so another 0.2 s reaches frame 1.
        animation.update(0.2f);
        assertEquals(90, animation.getFrame().getRegionX());
    }
}
