/*
 * Test helpers that reach into the running app by reflection to set it up and check it. preset
 * writes SharkGame preferences before launch, and tap presses a button centre on the Device.
 * game() takes the CoreGame from the launcher's shark field, and top() peeks at the state stack of
 * that game's gsm. position, onNemo and intField then read or move fields of that top state, so
 * they need a launched Device with a suitable state on top.
 */
package com.tordaren.sharkchasingsurvival;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.tordaren.sharkchasingsurvival.device.Device;
import com.tordaren.sharkchasingsurvival.states.State;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Stack;

/**
 * Reaches into the running app for what the tests set up and check.
 */
final class TestGame {

    // Centres of the buttons, in screen pixels of the 1920x1080 device with y from the top.
    static final float[] PLAY = {960, 330}, AQUARIUM = {960, 575}, SCORES = {960, 755}, SETTINGS = {960, 935};
    /**
     * Top-left corner, 65 pixels in from both edges.
     */
    static final float[] HOME = {65, 65};

    private TestGame() {
    }

    /**
     * Stores a SharkGame preference before the app is launched.
     */
    static void preset(String key, Object value) {
        // Writes into Android's SharedPreferences file named SharkGame in private mode (0), which
        // libGDX's Preferences of the same name read once the app starts.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SharkGame", 0).edit();
        // Any value that is not a Boolean is cast to Integer, so a String or Long throws
        // ClassCastException, and null throws NullPointerException when it is unboxed.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        // commit writes synchronously, so the value is stored before the activity is built.
        editor.commit();
    }

    static Preferences prefs() {
        // Gdx.app is only set once a Device has launched the app.
        return Gdx.app.getPreferences("SharkGame");
    }

    static void tap(Device device, float[] button) {
        device.tap(button[0], button[1]);
    }

    static CoreGame game(Device device) {
        return (CoreGame) field(device.launcher, "shark");
    }

    @SuppressWarnings("unchecked")
    static State top(Device device) {
        // peek throws EmptyStackException if no state has been pushed.
        return ((Stack<State>) field(game(device).gsm, "states")).peek();
    }

    static Object field(Object object, String name) {
        try {
            // reach also searches superclasses, so fields declared in a parent of the runtime
            // class are found.
            return reach(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object object, String name, Object value) {
        try {
            reach(object.getClass(), name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field reach(Class<?> type, String name) {
        // Walks from the runtime class up to Object, so a field redeclared in a subclass hides the
        // parent's field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }

    /**
     * Moves a sprite of the running PlayState (by its field name) onto Nemo.
     */
    static void onNemo(Device device, String sprite) {
        Vector2 nemo = position(device, "nemo");
        // Vector2.set copies the coordinates, so the sprite does not follow Nemo's later moves.
        position(device, sprite).set(nemo);
    }

    static Vector2 position(Device device, String sprite) {
        // Returns the sprite's own Vector2, so changing it moves the sprite.
        return (Vector2) field(field(top(device), sprite), "position");
    }

    static int intField(Device device, String name) {
        return (Integer) field(top(device), name);
    }

    static boolean logged(String tag, String text) {
        // Matches a substring of any message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
