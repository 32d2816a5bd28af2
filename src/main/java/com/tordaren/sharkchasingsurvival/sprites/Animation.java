package com.tordaren.sharkchasingsurvival.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frames cut side by side from one strip. One whole cycle through them takes cycleTime seconds,
 * then it starts over at the first frame.
 */
public class Animation {
    private Array<TextureRegion> frames;
    /**
     * Time each frame stays up. A strip of 4 frames with a cycle of 0.8 s shows each for 0.2 s.
     */
    private float maxFrameTime;
    private float currentFrameTime;
    private int frame;

    public Animation(TextureRegion region, int frameCount, float cycleTime) {
        frames = new Array<TextureRegion>();
        int frameWidth = region.getRegionWidth() / frameCount;
        for (int i = 0; i < frameCount; i++) {
            frames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, region.getRegionHeight()));
        }
        maxFrameTime = cycleTime / frameCount;
        frame = 0;
    }

    public void update(float dt) {
        currentFrameTime += dt;
        // A long frame time steps over as many frames as it covers.
        while (currentFrameTime >= maxFrameTime) {
            frame++;
            currentFrameTime -= maxFrameTime;
        }
        if (frame >= frames.size)
            frame = frame % frames.size;
    }

    public TextureRegion getFrame() {
        return frames.get(frame);
    }

    public TextureRegion getSpecifiedFrame(int frameNumber) {
        return frames.get(frameNumber);
    }
}
