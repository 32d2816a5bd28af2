// Device stand-in's start (not a test): `mvn -q test -Dtest=Play -Dplay="tap 960 330; wait 30"`
// launches the app and runs the steps (tap X Y, down X Y, up X Y, back, wait S), printing the
// screen that is up after each, then the SharkGame preferences and the activities the app started.
package com.tordaren.sharkchasingsurvival.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Device device = new Device();
        System.out.println("screen: " + device.screen());
        String steps = System.getProperty("play", "").trim();
        for (String step : (steps.isEmpty() ? "wait 2" : steps).split(";")) {
            String[] word = step.trim().split("\\s+");
            switch (word[0]) {
                case "tap": device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "down": device.down(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "up": device.up(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "back": device.back(); break;
                case "wait": device.waitSeconds(Float.parseFloat(word[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println(step.trim() + " -> screen: " + device.screen()
                    + (device.launcher.isFinishing() ? " (the app has left)" : ""));
        }
        System.out.println("SharkGame preferences: " + new TreeMap<>(device.launcher
                .getSharedPreferences("SharkGame", Context.MODE_PRIVATE).getAll()));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + started);
        }
    }
}
