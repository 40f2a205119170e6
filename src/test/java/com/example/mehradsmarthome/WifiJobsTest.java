/*
 * Drives the Wi-Fi remote pages against RelayBoard servers, each bound to its own loopback address
 * 127.0.0.x, with the device serial "M" octet "K" port naming where the page connects. setUp runs
 * Splash once for its stored defaults, sets the address prefix and opens MainActivity. Each test
 * stores the active device with device(), opens the page through openWifiPage and then taps or
 * answers dialogs. The boards answer on other threads, so checks go through await, which
 * alternates real sleeps with main-looper runs. Every board is kept in boards and closed in
 * tearDown.
 */
package com.example.mehradsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.RelayBoard;

/** The Wi-Fi jobs against the relay-board stand-in on 127.0.0.x: remotes, moment mode, IoT settings. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

    /**
     * Stored as the device's Wi-Fi name and passed to WifiHost.joinBoard, which connects only a
     * configured network with this quoted name. The two must stay equal.
     */
    private static final String SSID = "Relay-Board";

    /** Channel count, then the ids of output 1, the last output, all-off and the sync mark. */
    private static final Object[][] PAGES = {
            {"2", R.id.WifiRemote2ChannelRelay1IV, R.id.WifiRemote2ChannelRelay2IV, R.id.WifiRemote2ChannelAllOffIV, R.id.WifiRemote2ChannelSyncRB},
            {"4", R.id.WifiRem4ChRel1IV, R.id.WifiRem4ChRel4IV, R.id.WifiRem4ChRelAllOffIV, R.id.WifiRem4ChSyncRB},
            {"8", R.id.WifiRem8ChRel1IV, R.id.WifiRem8ChRel8IV, R.id.WifiRem8ChRelAllOffIV, R.id.WifiRem8ChSyncRB},
            {"12", R.id.WifiRem12ChRel1IV, R.id.WifiRem12ChRel12IV, R.id.WifiRem12ChRelAllOffIV, R.id.WifiRem12ChSyncRB},
            {"16", R.id.WifiRem16ChRel1IV, R.id.WifiRem16ChRel16IV, R.id.WifiRem16ChRelAllOffIV, R.id.WifiRem16ChSyncRB},
            {"18", R.id.WifiRem18ChRel1IV, R.id.WifiRem18ChRel18IV, R.id.WifiRem18ChRelAllOffIV, R.id.WifiRem18ChSyncRB},
            {"24", R.id.WifiRem24ChRel1IV, R.id.WifiRem24ChRel24IV, R.id.WifiRem24ChRelAllOffIV, R.id.WifiRem24ChSyncRB},
    };

    /**
     * Colour resource ids, not colour values; Tap.tinted resolves them against the page.
     */
    private static final int GREEN = R.color.colorGreen, WHITE = R.color.colorWhite;

    private SharedPreferences prefs;
    private MainActivity main;
    /**
     * Every board started through board() lands here, so tearDown closes it even when an assertion
     * fails partway through a test.
     */
    private final List<RelayBoard> boards = new ArrayList<>();

    @Before
    public void setUp() {
        Host.phone();
        Robolectric.buildActivity(Splash.class).setup(); // the first run's defaults: latch mode, no question
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // With this prefix, a serial such as M101 goes with the board started on 127.0.0.101.
        WifiHost.boardAt("127.0.0.");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        for (RelayBoard b : boards) b.close();
    }

    @Test
    public void everyWifiPageShowsAndSwitchesTheBoardsOutputs() throws Exception {
        for (int p = 0; p < PAGES.length; p++) {
            String channels = (String) PAGES[p][0];
            int first = (int) PAGES[p][1], lastId = (int) PAGES[p][2], allOff = (int) PAGES[p][3], sync = (int) PAGES[p][4];
            int last = Integer.parseInt(channels);
            // The output's letter is 'A' plus its number minus one: uppercase for on, lowercase
            // for off. For 12 channels, 'A' + 11 gives "*L#" and "*l#".
            String on = "*" + (char) ('A' + last - 1) + "#", off = on.toLowerCase();
            RelayBoard board = board("127.0.0." + (101 + p), 0);
            // Set before the page opens, so the status the page reads has the last output on and
            // output 1 off.
            board.apply(on); // the last output is on before the page opens
            // board() was given port 0, so the serial carries the port the board really got.
            device(channels, serial(101 + p, board.port()));
            String at = channels + " channels: ";

            Activity page = openWifiPage();
            assertTrue(at + "synced", await(() -> ((RadioButton) page.findViewById(sync)).isChecked()));
            assertTrue(at + "the board's status shown", Tap.tinted(page, lastId, GREEN) && Tap.tinted(page, first, WHITE));

            tap(page, first);
            assertTrue(at + "output 1 on", await(() -> board.output(1) && Tap.tinted(page, first, GREEN)));
            tap(page, lastId);
            assertTrue(at + "last output off", await(() -> !board.output(last) && Tap.tinted(page, lastId, WHITE)));
            tap(page, lastId);
            assertTrue(at + "last output on again", await(() -> board.output(last) && Tap.tinted(page, lastId, GREEN)));
            tap(page, allOff);
            assertTrue(at + "all off", await(() -> !board.output(1) && !board.output(last)
                    && Tap.tinted(page, first, WHITE) && Tap.tinted(page, lastId, WHITE)));
            // First comes the status request the page sends after joining. The rest follow the
            // taps in order: output 1 on, last off, last on, then all off.
            assertEquals(at, List.of("*@#", "*A#", off, on, "*Z#"), board.received());
        }
    }

    @Test
    public void askBeforeSendLetsTheDialogChooseTheCommand() throws Exception {
        RelayBoard board = board("127.0.0.110", 0);
        device("4", serial(110, board.port()));
        // Enabled after setUp's defaults. Index 0 matches the active device index that device()
        // stores.
        prefs.edit().putString(DataBase.askQuesToSendDataKey[0], "ENABLED").commit();
        Activity page = openWifiPage();
        assertTrue(await(() -> ((RadioButton) page.findViewById(R.id.WifiRem4ChSyncRB)).isChecked()));

        choose(page, R.id.WifiRem4ChRel1IV, DialogInterface.BUTTON_POSITIVE);
        assertTrue("on", await(() -> Tap.tinted(page, R.id.WifiRem4ChRel1IV, GREEN)));
        choose(page, R.id.WifiRem4ChRel1IV, DialogInterface.BUTTON_POSITIVE); // on again: the choice decides, not the state
        // Three commands means the status request plus both "on" answers, so the second "on" was
        // sent although output 1 was already on.
        assertTrue(await(() -> board.received().size() == 3));
        choose(page, R.id.WifiRem4ChRel1IV, DialogInterface.BUTTON_NEGATIVE);
        assertTrue("off", await(() -> Tap.tinted(page, R.id.WifiRem4ChRel1IV, WHITE)));
        choose(page, R.id.WifiRem4ChRel1IV, DialogInterface.BUTTON_NEUTRAL); // leave: nothing is sent
        choose(page, R.id.WifiRem4ChRelAllOffIV, DialogInterface.BUTTON_POSITIVE);
        // The result is not checked; the exact list below decides.
        await(() -> board.received().size() == 5);
        assertEquals(List.of("*@#", "*A#", "*A#", "*a#", "*Z#"), board.received());
        assertFalse(board.output(1));
    }

    @Test
    public void answeringNoToAllOffSwitchesNothingOff() throws Exception {
        RelayBoard board = board("127.0.0.111", 0);
        board.apply("*A#");
        device("12", serial(111, board.port()));
        prefs.edit().putString(DataBase.askQuesToSendDataKey[0], "ENABLED").commit();
        Activity page = openWifiPage();
        assertTrue(await(() -> ((RadioButton) page.findViewById(R.id.WifiRem12ChSyncRB)).isChecked()));

        choose(page, R.id.WifiRem12ChRelAllOffIV, DialogInterface.BUTTON_NEGATIVE);
        // Nothing more should arrive, so this wait is expected to use its full 3 s and its result
        // is ignored. The list must then hold only the status request.
        await(() -> board.received().size() > 1);
        assertEquals(List.of("*@#"), board.received());
        assertTrue(board.output(1));
    }

    @Test
    public void pageWithoutABoardShowsNoConnection() throws Exception {
        int port;
        // Port 0 gives a free port, and the socket closes at once, so nothing listens there when
        // the page connects.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.120"))) {
            port = free.getLocalPort();
        }
        device("2", serial(120, port));
        Activity page = openWifiPage();
        // Reset after opening, so only a toast raised from here on can match.
        ShadowToast.reset();
        tap(page, R.id.WifiRemote2ChannelRelay1IV);
        RadioButton sync = page.findViewById(R.id.WifiRemote2ChannelSyncRB);
        // Sync should never come, so this await runs its full 3 s and must return false.
        assertFalse(await(sync::isChecked));
        // No colour filter means the page never tinted output 1.
        assertNull(((ImageView) page.findViewById(R.id.WifiRemote2ChannelRelay1IV)).getColorFilter());
        assertTrue("the failed connection is told", await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ارتباط با دستگاه برقرار نگردید")));

        // a serial whose port lies beyond 65535: the page says it cannot connect
        device("2", serial(120, 70000));
        ShadowToast.reset();
        openWifiPage();
        // "M120K70000" still fits the five-digit form, so the port itself is what the page
        // rejects.
        assertTrue("the bad port is told", await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ارتباط با دستگاه برقرار نگردید")));

        // a board that takes the connection but never answers: the page gives up on it and says so
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.121"))) {
            device("2", serial(121, silent.getLocalPort()));
            ShadowToast.reset();
            openWifiPage();
            BooleanSupplier told = () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ارتباط با دستگاه برقرار نگردید");
            // Two awaits allow about 6 s for the page to give up on a connection that never
            // answers.
            assertTrue("the silent board is told", await(told) || await(told));
        }
    }

    @Test
    public void momentModeRepeatsTheCommandWhileHeld() throws Exception {
        RelayBoard board = board("127.0.0.130", 0);
        device("12", serial(130, board.port()));
        // Clicking these two radio buttons on SetOutputsMode sets the mode of outputs 1 and 2
        // before the page opens; the holds below use those two outputs.
        SetOutputsMode modes = Robolectric.buildActivity(SetOutputsMode.class).setup().get();
        modes.findViewById(R.id.SOutputsModeMoment1RB).performClick();
        modes.findViewById(R.id.SOutputsModeMoment2RB).performClick();
        Activity page = openWifiPage();
        assertTrue(await(() -> ((RadioButton) page.findViewById(R.id.WifiRem12ChSyncRB)).isChecked()));

        View out1 = page.findViewById(R.id.WifiRem12ChRel1IV);
        long t = SystemClock.uptimeMillis();
        out1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 0; i < 5; i++) { // held for 125 ms of the page's clock and of real time: a send at 5 ms, then every 25 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        out1.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 1, 1, 0));
        // At least two sends of "*A#" show that the command repeated while held, not just once.
        assertTrue(await(() -> Collections.frequency(board.received(), "*A#") >= 2 && board.output(1)));
        // The result is ignored; held is whatever count had arrived by then.
        await(() -> Collections.frequency(board.received(), "*A#") >= 5);
        int held = Collections.frequency(board.received(), "*A#");

        // One second of looper time plus 300 ms of real time gives any send still due after the
        // release time to run and reach the board.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        assertEquals("no sends after release", held, Collections.frequency(board.received(), "*A#"));

        // two held at once, the first let go while its next send is still due: that send is dropped
        View out2 = page.findViewById(R.id.WifiRem12ChRel2IV);
        t = SystemClock.uptimeMillis();
        out1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Sends come at 5 ms and then every 25 ms, so after 10 ms output 1 has sent once, and its
        // next send, due at 30 ms, is pending when it is let go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        out2.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_DOWN, 1, 1, 0));
        out1.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        out2.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 1, 1, 0));
        Thread.sleep(300);
        // Counted after both are released and 300 ms have passed. Another second of looper time
        // must add nothing.
        int twoHeld = board.received().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        assertEquals("no sends after both are let go", twoHeld, board.received().size());

        // pressed again before the phone rejoins the board: the status request after the join is still read
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off, this tap makes the page lose sync, which the next check waits for.
        tap(page, R.id.WifiRem12ChRel1IV);
        RadioButton sync = page.findViewById(R.id.WifiRem12ChSyncRB);
        assertTrue(await(() -> !sync.isChecked()));
        WifiHost.joinBoard(SSID);
        // Eight seconds of looper time cover the page's next tick and the 2.5 s delay before its
        // status request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue("synced again", await(sync::isChecked));
    }

    @Test
    public void iotSettingsSendsTheKeysToTheBoard() throws Exception {
        RelayBoard board = board("127.0.0.165", 10000); // the address and port that the serial names
        device("8", "M165K10000");
        WifiHost.joinBoard(SSID);
        main.findViewById(R.id.MainDeviceSettingsLayout).performClick();
        // The intent that Main started opens HardwareSettings.
        HardwareSettings hw = Robolectric.buildActivity(HardwareSettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        hw.findViewById(R.id.HardwareSettingsIoTSettingsLayout).performClick();
        // The IoT page's intent is read from the application's shadow, not from hw's.
        Intent toIot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IotSettings iot = Robolectric.buildActivity(IotSettings.class, toIot).setup().get();

        int[] fields = {R.id.IotSettSidTxtET, R.id.IotSettPassTxtET, R.id.IotSettApiKeyReadTxtET,
                R.id.IotSettApiKeyWriteTxtET, R.id.IotSettChnlIDTxtET, R.id.IotSettFieldTxtET};
        // "home,pass" holds a comma, and the board must still report the password whole.
        String[] values = {"Home-Net", "home,pass", "READ01", "WRITE01", "2001", "3"};
        for (int i = 0; i < fields.length; i++) ((EditText) iot.findViewById(fields[i])).setText(values[i]);
        Button save = iot.findViewById(R.id.IotSettSaveB);

        choose(iot, R.id.IotSettSaveB, DialogInterface.BUTTON_POSITIVE);
        assertTrue("ITOK turns the save button green", await(() -> save.getCurrentTextColor() == Color.GREEN));
        assertEquals(Map.of("S", "Home-Net", "P", "home,pass", "R", "READ01", "W", "WRITE01", "C", "2001", "F", "3"),
                board.iotSettings());
        // The save also stores the write key in the preferences of device 0.
        assertEquals("WRITE01", prefs.getString(DataBase.iotWriteAPIKey[0], null));

        board.close(); // the board is gone: the save button stays as the release left it
        choose(iot, R.id.IotSettSaveB, DialogInterface.BUTTON_POSITIVE);
        // The save button stays white for the full 3 s of the wait, so await returns false.
        assertFalse(await(() -> save.getCurrentTextColor() != Color.WHITE));

        // a board that takes the connection but never answers: the save gives up on it and says so
        try (ServerSocket silent = new ServerSocket(10000, 5, InetAddress.getByName("127.0.0.165"))) {
            ShadowToast.reset();
            choose(iot, R.id.IotSettSaveB, DialogInterface.BUTTON_POSITIVE);
            // Unlike the page test, which checks the start of the toast, this one must match the
            // toast exactly.
            BooleanSupplier told = () -> "اطلاعات به دستگاه ارسال نگردید...".equals(ShadowToast.getTextOfLatestToast());
            assertTrue("the silent board is told", await(told) || await(told));
        }
    }

    private RelayBoard board(String address, int port) throws Exception {
        RelayBoard b = RelayBoard.start(address, port, null);
        boards.add(b);
        return b;
    }

    /** "M", the last octet, "K", the port in five digits: the form the pages parse. */
    private static String serial(int octet, int port) {
        // Worked examples: serial(101, 54321) gives "M101K54321", and serial(7, 80) gives
        // "M007K00080". A port of 70000 still prints as five digits.
        return String.format("M%03dK%05d", octet, port);
    }

    /** The active device, with the keys the Wi-Fi pages read. */
    private void device(String channels, String serial) {
        // Everything is stored under index 0, the same index as currActDevKey. The Wi-Fi password
        // is stored, but joinBoard never checks it.
        prefs.edit().putInt("currActDevKey", 0)
                .putString(DataBase.deviceNumberOfChannelKey[0], channels)
                .putString(DataBase.deviceSerialKey[0], serial)
                .putString(DataBase.wifiSidKey[0], SSID)
                .putString(DataBase.wifiPassKey[0], "board-pass").commit();
    }

    /** Main's outputs-control tile, then its Wi-Fi tile; the user then joins the board's Wi-Fi. */
    private Activity openWifiPage() throws Exception {
        main.findViewById(R.id.MainOutputsControlLayout).performClick();
        Intent toOutputs = shadowOf(main).getNextStartedActivity();
        OutputsControl outputs = Robolectric.buildActivity(OutputsControl.class, toOutputs).setup().get();
        outputs.findViewById(R.id.OutputsControlWiFiRemoteLayout).performClick();
        Intent toPage = shadowOf(outputs).getNextStartedActivity();
        // The page class comes from the intent, so the stored channel count decides which remote
        // page is built.
        Class<? extends Activity> c = Class.forName(toPage.getComponent().getClassName()).asSubclass(Activity.class);
        Activity page = Robolectric.buildActivity(c, toPage).setup().get();
        // The page is joined only after it is built, so it first runs while Wi-Fi is not yet
        // connected.
        WifiHost.joinBoard(SSID);
        // the page's next tick finds Wi-Fi on and, 2.5 s later, asks the board for its status
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return page;
    }

    /** Taps the view, then answers the dialog it opens with the given button. */
    private static void choose(Activity page, int id, int button) {
        tap(page, id);
        // The first idle lets the tap show its dialog. The idle after the click runs the button's
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity page, int id) {
        View v = page.findViewById(id);
        // Down and up are sent at once, with event times 50 ms apart. The looper is not run here,
        // so callers run it through await or choose.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the main looper until done holds, for at most about 3 s of real time; whether it held. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and a looper run, so about 3 s. done is checked once
        // more after the loop, so the final state decides.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
