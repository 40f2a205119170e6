package com.example.mehradsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the SMS tests share: a stored device, a user's taps, and the plain command the board got. */
final class SmsTests {
    private SmsTests() {}

    static final String BOARD = "09121234567";
    static final String PASS = "1234";

    /** Device 0 as the app stores it once added: SIM number and password, channel count, Splash's defaults. */
    static SharedPreferences device(String channels, String askBeforeSend) {
        new DataBase().initializeDB();
        Host.phone();
        SmsHost.phone();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putInt("currActDevKey", 0).putString("deviceNameKey0", "Villa")
                .putString("simcardNumberKey0", BOARD).putString("simcardPasswordKey0", PASS)
                .putString("deviceNumberOfChannelKey0", channels)
                .putString("askQuesToSendDataKey0", askBeforeSend);
        for (String s : new String[]{"enter", "exit", "sleep", "travel", "dinner", "normal",
                "personal1", "personal2", "personal3"}) {
            e.putString(s + "ScenarioStringKey0", "00000000000000000000000000000000000");
        }
        e.commit();
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /** Opens the screen that the app started from this one, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was not started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** A finger put down on the view. */
    static void touch(Activity a, int id) {
        long now = SystemClock.uptimeMillis();
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(Duration.ZERO);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /** Presses a button of the dialog on screen (DialogInterface.BUTTON_POSITIVE, ...). */
    static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(Duration.ZERO);
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static boolean tinted(Activity a, int id, int colorRes) {
        int color = a.getResources().getColor(colorRes);
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                .equals(((ImageView) a.findViewById(id)).getColorFilter());
    }

    /** The last SMS sent since the previous call, as "number plain-command", or null if none. */
    static String sent() {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
        sms.clearLastSentTextMessageParams();
        return p == null ? null : p.getDestinationAddress() + " " + plain(p.getText());
    }

    /**
     * Undoes the protocol's cipher: "{{" command "}{" key "}}", where every byte of the command up to
     * its first '#' was raised by a shift that the key's six low hex digits give.
     */
    static String plain(String sent) {
        Matcher m = Pattern.compile("\\{\\{(.*)\\}\\{(\\d+)\\}\\}", Pattern.DOTALL).matcher(sent);
        if (!m.matches()) throw new AssertionError("not a ciphered command: " + sent);
        long key = Long.parseLong(m.group(2));
        int shift = 0;
        for (int weight : new int[]{2, 3, 5, 4, 3, 2}) {
            shift += (key & 0xF) * weight;
            key /= 16;
        }
        if (shift != 0) shift = (shift + DataBase.systemCipherAddedNumber) / DataBase.systemCipherDividedNumber;
        byte[] b = m.group(1).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] -= shift;
            if (b[i] == '#') break;
        }
        return new String(b, StandardCharsets.UTF_8);
    }
}
