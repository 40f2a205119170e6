package com.example.mehradsmarthome;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The phone's part that Android itself provides and Robolectric leaves out; nothing of the app is
 * replaced here.
 */
final class Host {
    private Host() {}

    /** Main screens of the test before; a test never destroys them, as a phone would at last. */
    private static final List<Activity> mains = new ArrayList<>();

    /** Media info for every sound the app creates, so that MediaPlayer.create returns a player. */
    static void phone() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The main screen's clock ticks on its own thread until the screen is destroyed; stop the
        // clocks of earlier tests, or their ticks land in this one.
        for (Activity main : mains) {
            try {
                Field clock = MainActivity.class.getDeclaredField("scheduleTaskExecutor");
                clock.setAccessible(true);
                ExecutorService ticks = (ExecutorService) clock.get(main);
                if (ticks != null) ticks.shutdownNow();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        mains.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { if (a instanceof MainActivity) mains.add(a); }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }
}
