/*
 * Runs the app from a plain main through JUnit, with Robolectric playing the phone: main runs the
 * one test, prints the trace of each failure and exits with 0 or 1. The test first prepares the
 * hosts, the board prefix "127.0.0." and the IoT route, then builds Splash and polls in real time
 * for the activity it starts. It builds MainActivity from that intent, lets the looper run for one
 * second, prints the screen's texts in tree order and draws the decor view into
 * target/main-screen.png.
 */
package com.example.mehradsmarthome;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from Splash, with Robolectric as the phone: prints the texts of
 * the main screen and saves a picture of it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // exec:java does not pass surefire's argLine
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // runClasses adds no listener and prints nothing itself, so each failure's trace is
        // printed here, and the exit code lets the start command tell a failed start.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Host.phone();
        SmsHost.phone();
        WifiHost.boardAt("127.0.0.");
        // Integer.getInteger reads the system property channelServer.port and gives 8090 when it
        // is unset or is not a number.
        IotHost.route(Integer.getInteger("channelServer.port", 8090));
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // At most 50 polls of 100 ms, so about 5 s of real time. The loop ends at the first intent
        // found, and next stays null only if none came.
        for (int i = 0; i < 50 && next == null; i++) { // Splash opens the main screen after 3 s
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("Splash started nothing", next);
        // Built from Splash's own intent, so MainActivity gets whatever extras Splash put in it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Main screen (" + next.getComponent().getShortClassName() + "):");
        print(main.getWindow().getDecorView());

        View root = main.getWindow().getDecorView();
        // The size is the one the decor view got in setup. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("user.dir") + "/target/main-screen.png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    private static void print(View v) {
        // Only each view's own visibility is checked, and the recursion below enters hidden groups
        // too, so a visible text inside a hidden parent is still printed. Buttons and edit fields
        // count, since they are TextViews.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
