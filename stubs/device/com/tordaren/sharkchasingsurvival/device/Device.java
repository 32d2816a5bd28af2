// Device stand-in (not a phone): starts AndroidLauncher under Robolectric, lets its sounds play,
// plays the GL thread's part for a 1920x1080 screen at one frame per 16 ms, and takes touches in
// screen pixels (y from the top) and the back key.
package com.tordaren.sharkchasingsurvival.device;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.tordaren.sharkchasingsurvival.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public class Device {

    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;

    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final View view;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public Device() {
        // An hour of media for every source: a short one makes the looping intro music spin.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        view = graphics.getView();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
    }

    public void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        graphics.onDrawFrame(gl);
        // The main thread handles what the frame posted to it.
        shadowOf(getMainLooper()).idle();
    }

    public void waitSeconds(float seconds) {
        for (int i = 0; i < seconds * 1000 / 16; i++) {
            frame();
        }
    }

    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    public void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * The screen that is up, named by the class of the input processor it installed.
     */
    public String screen() {
        String name = Gdx.input.getInputProcessor().getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }
}
