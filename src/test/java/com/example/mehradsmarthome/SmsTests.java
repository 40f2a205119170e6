package com.example.mehradsmarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;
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

    /** A finger put down on the view. */
    static void touch(Activity a, int id) {
        long now = SystemClock.uptimeMillis();
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(Duration.ZERO);
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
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
