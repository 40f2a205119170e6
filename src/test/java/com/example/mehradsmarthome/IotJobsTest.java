/*
 * Drives each IoT remote page through real HTTP round trips. setUp starts a ChannelServer holding
 * one channel and key pair, routes the app's https requests for the channel host to it through
 * IotHost, and points a RelayBoard at the same server. It also writes the matching keys into the
 * app's preferences. Each test opens a page the way the app does, from the outputs-control IoT
 * tile, then presses outputs with touch events and checks the command stored in the channel, the
 * page's tints and the board's outputs. The pages work on AsyncTask threads and main-looper
 * timers, so every wait goes through until, and tearDown drains the pool before the next test.
 */
package com.example.mehradsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.ChannelServer;
import stubs.RelayBoard;

/** The IoT remote pages against the channel-server and board stand-ins on this machine. */
@RunWith(RobolectricTestRunner.class)
public class IotJobsTest {

    /**
     * Channel id and field number have to agree in three places: the server's channel, the board's
     * settings frame and the preferences written in setUp. The app and the board meet only through
     * this one field.
     */
    private static final int CHANNEL = 1001;
    private static final int FIELD = 3;
    /**
     * These are the keys the server is given for reads and writes.
     * refusedAndAbsentServerShowTheirStates replaces both in the preferences with a key the server
     * never received.
     */
    private static final String READ = "R3ADK3Y", WRITE = "WR1T3K3Y";
    /**
     * These status texts are compared exactly. CONNECTED is what the page's server view shows once
     * a read succeeds; UPLOADED is the toast after an accepted write.
     */
    private static final String CONNECTED = "ارتباط با سرور برقرار می باشد...";
    private static final String UPLOADED = "دستور برای سرور ارسال گردید...";

    private SharedPreferences prefs;
    private ChannelServer server;
    private RelayBoard board;

    /**
     * Host.phone comes first, so clocks left running by earlier main screens are stopped. The
     * server is built before IotHost.route because route needs its port. The board reaches the
     * same server by plain host and port rather than through the https route.
     */
    @Before
    public void setUp() throws Exception {
        Host.phone();
        new DataBase().initializeDB();
        server = new ChannelServer(0);
        server.addChannel(CHANNEL, READ, WRITE);
        IotHost.route(server.port());
        board = RelayBoard.start("127.0.0.1", 0, null);
        board.useChannelServer("127.0.0.1:" + server.port());
        // the keys reach the board in IotSettings' frame, and the app's preferences as it stores them
        board.keepIotSettings("{S:Home,P:secret,R:" + READ + ",W:" + WRITE + ",C:" + CHANNEL + ",F:" + FIELD + "}");
        // The app reads the same preferences file. Index 0 of each DataBase key array belongs to
        // device 0, which currActDevKey selects. Asking before a send is disabled, so a press
        // sends at once; the dialog tests turn it back on.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        prefs.edit().putInt(DataBase.currActDevKey, 0).putString(DataBase.askQuesToSendDataKey[0], "DISABLED")
                .putString(DataBase.homeRouterSSID[0], "Home").putString(DataBase.homeRouterPassword[0], "secret")
                .putString(DataBase.iotReadAPIKey[0], READ).putString(DataBase.iotWriteAPIKey[0], WRITE)
                .putString(DataBase.iotChannelID[0], "" + CHANNEL)
                .putString(DataBase.iotFieldNumber[0], "" + FIELD).commit();
    }

    /**
     * Board and server are closed first, so a request still running fails instead of waiting. Then
     * until waits for the AsyncTask pool to have no active task, since a late answer would
     * otherwise change toasts or views seen by the next test.
     */
    @After
    public void tearDown() throws Exception {
        board.close();
        server.stop();
        until(() -> !busy()); // no answer may reach the next test
    }

    /**
     * Each row holds the channel count, the page class expected for it, the first and last output
     * views, the all-off view and the server status view. The 24 row expects the 18-channel page
     * and its views.
     */
    @Test
    public void everyIotPageSwitchesTheBoardThroughTheChannel() throws Exception {
        Object[][] pages = {
                {"2", IotRemote2Channel.class, R.id.IotRemote2ChannelRelay1IV, R.id.IotRemote2ChannelRelay2IV,
                        R.id.IotRemote2ChannelAllOffIV, R.id.IotRemote2ChannelServerET},
                {"4", IotRemote4Channel.class, R.id.IotRem4ChRel1IV, R.id.IotRem4ChRel4IV,
                        R.id.IotRem4ChRelAllOffIV, R.id.IotRem4ChRelServerET},
                {"8", IotRemote8Channel.class, R.id.IotRem8ChRel1IV, R.id.IotRem8ChRel8IV,
                        R.id.IotRem8ChRelAllOffIV, R.id.IotRem8ChRelServerET},
                {"12", IotRemote12Channel.class, R.id.IotRem12ChRel1IV, R.id.IotRem12ChRel12IV,
                        R.id.IotRem12ChRelAllOffIV, R.id.IotRem12ChRelServerET},
                {"16", IotRemote16Channel.class, R.id.IotRem16ChRel1IV, R.id.IotRem16ChRel16IV,
                        R.id.IotRem16ChRelAllOffIV, R.id.IotRem16ChRelServerET},
                {"18", IotRemote18Channel.class, R.id.IotRem18ChRel1IV, R.id.IotRem18ChRel18IV,
                        R.id.IotRem18ChRelAllOffIV, R.id.IotRem18ChRelServerET},
                {"24", IotRemote18Channel.class, R.id.IotRem18ChRel1IV, R.id.IotRem18ChRel18IV,
                        R.id.IotRem18ChRelAllOffIV, R.id.IotRem18ChRelServerET}};
        for (Object[] p : pages) {
            prefs.edit().putString(DataBase.deviceNumberOfChannelKey[0], (String) p[0]).commit();
            Activity page = open((Class<?>) p[1]);
            until(() -> CONNECTED.equals(Tap.text(page, (int) p[5])));
            // The count is capped at 18 because the 24 row uses the 18-channel page. The relay
            // letter is 'A' + last - 1: for "8" last is 8 and the command is RH1, for "24" last is
            // 18 and it is RR1.
            int last = Math.min(Integer.parseInt((String) p[0]), 18);

            // tap returns only after the upload toast and the channel's newest *APP: value match.
            // The green tint is then awaited on its own, and the board is checked only after both
            // outputs show it.
            tap(page, (int) p[2], "*APP:RA1_");
            until(() -> Tap.tinted(page, (int) p[2], R.color.colorGreen));
            tap(page, (int) p[3], "*APP:R" + (char) ('A' + last - 1) + "1_");
            until(() -> Tap.tinted(page, (int) p[3], R.color.colorGreen));
            assertTrue(p[0] + " outputs", board.output(1) && board.output(last));

            // All-off sends Z0_. Both end outputs must return to white and the board must report
            // both as off.
            tap(page, (int) p[4], "*APP:Z0_");
            until(() -> Tap.tinted(page, (int) p[2], R.color.colorWhite)
                    && Tap.tinted(page, (int) p[3], R.color.colorWhite));
            assertFalse(p[0] + " outputs", board.output(1) || board.output(last));
            page.onBackPressed(); // stops the page's timers
        }
    }

    /**
     * With asking enabled, a press opens a dialog instead of sending. The positive button sends
     * the on command RA1_ and the negative one the off command RA0_ for the same output. Each wait
     * needs the board and the tint to agree.
     */
    @Test
    public void askBeforeSendLetsTheDialogChooseTheCommand() throws Exception {
        prefs.edit().putString(DataBase.deviceNumberOfChannelKey[0], "8")
                .putString(DataBase.askQuesToSendDataKey[0], "ENABLED").commit();
        Activity page = open(IotRemote8Channel.class);
        until(() -> CONNECTED.equals(Tap.text(page, R.id.IotRem8ChRelServerET)));

        press(page, R.id.IotRem8ChRel1IV);
        answer(DialogInterface.BUTTON_POSITIVE, "*APP:RA1_");
        until(() -> board.output(1) && Tap.tinted(page, R.id.IotRem8ChRel1IV, R.color.colorGreen));
        press(page, R.id.IotRem8ChRel1IV);
        answer(DialogInterface.BUTTON_NEGATIVE, "*APP:RA0_");
        until(() -> !board.output(1) && Tap.tinted(page, R.id.IotRem8ChRel1IV, R.color.colorWhite));
        page.onBackPressed();
    }

    /**
     * No is answered on the all-off dialog. The test then writes RA1_ straight to the channel over
     * plain http with the write key, as another client would. The page's later polls must show
     * output 1 green, and the board must switch it on.
     */
    @Test
    public void afterNoOnAllOffThePageStillReadsTheBoard() throws Exception {
        prefs.edit().putString(DataBase.deviceNumberOfChannelKey[0], "8")
                .putString(DataBase.askQuesToSendDataKey[0], "ENABLED").commit();
        Activity page = open(IotRemote8Channel.class);
        until(() -> CONNECTED.equals(Tap.text(page, R.id.IotRem8ChRelServerET)));

        press(page, R.id.IotRem8ChRelAllOffIV);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // another phone switches output 1 on through the channel; a later poll of this page shows it
        new URL("http://127.0.0.1:" + server.port() + "/update?api_key=" + WRITE + "&field" + FIELD + "=*APP:RA1_")
                .openStream().close();
        until(() -> board.output(1) && Tap.tinted(page, R.id.IotRem8ChRel1IV, R.color.colorGreen));
        page.onBackPressed();
    }

    /**
     * Both keys are set to one the server was never given, so the page's reads and its writes are
     * both refused. The three waits below expect three distinct status texts: refused read,
     * pending write and unreachable server.
     */
    @Test
    public void refusedAndAbsentServerShowTheirStates() throws Exception {
        prefs.edit().putString(DataBase.deviceNumberOfChannelKey[0], "4")
                .putString(DataBase.iotReadAPIKey[0], "NOTMYKEY").putString(DataBase.iotWriteAPIKey[0], "NOTMYKEY").commit();
        Activity page = open(IotRemote4Channel.class);
        // a read key the server does not know: the link error
        until(() -> "ارتباط با سرور برقرار نمی باشد...".equals(Tap.text(page, R.id.IotRem4ChRelServerET)));
        // a write key the server does not know: "0", not uploaded, and the page keeps sending
        press(page, R.id.IotRem4ChRel1IV);
        until(() -> "در حال ارسال.....".equals(Tap.text(page, R.id.IotRem4ChRelServerET)));
        // No *APP: value is in the field, so the refused write stored nothing.
        assertNull(lastCommand());
        // no server at all: no internet, and the switch goes off
        server.stop();
        until(() -> "لطفا اینترنت گوشی خود را فعال کنید...".equals(Tap.text(page, R.id.IotRem4ChRelServerET)));
        // Losing the server also leaves the page's enable switch unchecked.
        assertFalse(((Switch) page.findViewById(R.id.IotRem4ChRelEnbSW)).isChecked());
        page.onBackPressed();
    }

    /** Main > outputs control > IoT tile: the page the app opens for the stored channel count. */
    private static Activity open(Class<?> expected) {
        // OutputsControl chooses the page from the stored channel count. The started intent is
        // checked against the expected class and then reused to build that page, so the page
        // receives exactly the extras the app put in it.
        OutputsControl control = Robolectric.buildActivity(OutputsControl.class).setup().get();
        control.findViewById(R.id.OutputsControlIOTRemoteLayout).performClick();
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    /** Taps an output; the page confirms the upload and the channel holds the command. */
    private void tap(Activity page, int id, String command) throws Exception {
        press(page, id);
        until(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        // lastCommand looks only at the newest *APP: value, so an earlier tap's value could pass
        // here only if the new write were missing and both commands were equal.
        assertEquals(command, lastCommand());
    }

    private void answer(int button, String command) throws Exception {
        // press reset the toasts before the dialog opened, so an UPLOADED toast seen here can only
        // come from this answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        until(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(command, lastCommand());
    }

    /**
     * A DOWN and then an UP touch at 0,0 are delivered to the view, as a finger would, instead of
     * calling performClick. Toasts are reset first so that one left from the previous step cannot
     * satisfy the next wait.
     */
    private static void press(Activity page, int id) {
        ShadowToast.reset();
        View v = page.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private String lastCommand() {
        // The field's values are scanned from the newest back, and the first one starting with
        // *APP: is returned. Values without that prefix are skipped, and null means none is
        // present.
        List<String> values = server.values(CHANNEL, FIELD);
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i).startsWith("*APP:")) return values.get(i);
        }
        return null;
    }

    /** Runs the pages' clock, half a second a step while no request is under way, until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds run, each a 10 ms sleep plus a looper step. While a request is active
        // the looper only runs what is already due, so page timers cannot fire ahead of the
        // answer; when idle it advances 500 ms. That gives at most 250 s of page clock before the
        // final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(busy() ? 0 : 500));
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean busy() {
        // A count above zero means some page request or answer is still running on the AsyncTask
        // pool.
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }
}
