/*
 * Checks each SMS remote page reached from the outputs screen's SMS tile. Touching an output sends
 * R, the output's letter and the new state; the status icon sends ST#, and the all-off icon sends
 * Z0#. Board replies come in through SmsHost.receive and are read on the page's tick after idle.
 * Each reply repaints the icon tints and decides whether the next touch sends 1 or 0. When
 * ask-before-send is enabled, the dialog's answer picks the state that is sent.
 */
package com.example.mehradsmarthome;

import static com.example.mehradsmarthome.SmsTests.BOARD;
import static com.example.mehradsmarthome.Tap.answer;
import static com.example.mehradsmarthome.Tap.click;
import static com.example.mehradsmarthome.SmsTests.device;
import static com.example.mehradsmarthome.SmsTests.idle;
import static com.example.mehradsmarthome.Tap.next;
import static com.example.mehradsmarthome.SmsTests.sent;
import static com.example.mehradsmarthome.Tap.tinted;
import static com.example.mehradsmarthome.SmsTests.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The SMS remote pages, opened from the outputs screen's SMS tile by the device's channel count. */
@RunWith(RobolectricTestRunner.class)
public class SmsRemoteTest {

    /**
     * The board's reply after all outputs are turned off.
     */
    private static final String ALL_OFF = "تمام خروجی ها غیر فعال گردید.";

    @Test
    public void everyPageSendsItsCommandsAndShowsTheBoardsAnswer() {
        // pages and counts are parallel; open reaches each page through the SMS tile, so the
        // seeded channel count must match pages[p].
        Class<?>[] pages = {SmsRemote2Channel.class, SmsRemote4Channel.class, SmsRemote8Channel.class,
                SmsRemote12Channel.class, SmsRemote16Channel.class, SmsRemote18Channel.class,
                SmsRemote24Channel.class};
        int[] counts = {2, 4, 8, 12, 16, 18, 24};
        for (int p = 0; p < pages.length; p++) {
            int n = counts[p];
            // The 2-channel page uses SmsRemote2ChannelRelay ids, and every other page uses names
            // like SmsRem8ChRel.
            String name = n == 2 ? "SmsRemote2ChannelRelay" : "SmsRem" + n + "ChRel";
            // Output n maps to the letter 'A' + n - 1: 8 channels give 'H', and 24 give 'X'.
            char last = (char) ('A' + n - 1);
            SharedPreferences prefs = device(String.valueOf(n), "DISABLED");
            Activity page = open(pages[p]);
            int out1 = id(page, name + "1IV"), outN = id(page, name + n + "IV");
            int status = id(page, name + "LastStatusIV");
            int allOff = id(page, n == 2 ? "SmsRemote2ChannelAllOffIV" : name + "AllOffIV");
            String to = BOARD + " *P1234*";

            touch(page, out1);
            // Outputs start off, so the first touch turns output 1 on with RA1#.
            assertEquals(name, to + "RA1#", sent());
            touch(page, outN);
            assertEquals(name, to + "R" + last + "1#", sent());
            touch(page, status);
            assertEquals(name, to + "ST#", sent());
            touch(page, allOff);
            assertEquals(name, to + "Z0#", sent());

            // the board answers with each output's state after the ':'; the page reads it on its tick
            SmsHost.receive(BOARD, "وضعیت خروجی ها:1" + "0".repeat(n - 2) + "1");
            // For n = 4 the reply ends in "1001", so outputs 1 and 4 turn green and their next
            // touches send 0.
            idle(Duration.ofSeconds(1));
            assertTrue(name, tinted(page, out1, R.color.colorGreen) && tinted(page, outN, R.color.colorGreen));
            touch(page, out1);
            assertEquals(name, to + "RA0#", sent());
            touch(page, outN);
            assertEquals(name, to + "R" + last + "0#", sent());

            SmsHost.receive(BOARD, ALL_OFF);
            idle(Duration.ofSeconds(1));
            // After the all-off reply the all-off icon is green and output n white, so touching
            // output n sends 1 again.
            assertTrue(name, tinted(page, allOff, R.color.colorGreen) && tinted(page, outN, R.color.colorWhite));
            touch(page, outN);
            assertEquals(name, to + "R" + last + "1#", sent());

            // asking before sending: the dialog's choice decides
            prefs.edit().putString("askQuesToSendDataKey0", "ENABLED").commit();
            // A new page is opened after the flag is set.
            Activity asking = open(pages[p]);
            touch(asking, outN);
            answer(DialogInterface.BUTTON_NEGATIVE);
            // Here the negative answer still sends a command, the off form R…0#, and the positive
            // answer below sends the on form RA1#.
            assertEquals(name, to + "R" + last + "0#", sent());
            touch(asking, out1);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(name, to + "RA1#", sent());
        }
    }

    @Test
    public void aReplyCutShortAfterTheColonLeavesThePageReading() {
        // a reply with fewer output states than the page has threw out of the timer tick
        Class<?>[] pages = {SmsRemote2Channel.class, SmsRemote4Channel.class, SmsRemote12Channel.class,
                SmsRemote16Channel.class};
        // Each page first gets the all-off reply, which turns the all-off icon green as in the
        // test above, then a status reply with a single state after the colon.
        int[] counts = {2, 4, 12, 16};
        for (int p = 0; p < pages.length; p++) {
            int n = counts[p];
            String name = n == 2 ? "SmsRemote2ChannelRelay" : "SmsRem" + n + "ChRel";
            device(String.valueOf(n), "DISABLED");
            Activity page = open(pages[p]);
            int allOff = id(page, n == 2 ? "SmsRemote2ChannelAllOffIV" : name + "AllOffIV");
            SmsHost.receive(BOARD, ALL_OFF);
            idle(Duration.ofSeconds(1));
            SmsHost.receive(BOARD, "وضعیت خروجی ها:1");
            idle(Duration.ofSeconds(1));
            // The all-off icon turning white shows the page still read the later, shorter reply.
            assertTrue(name, tinted(page, allOff, R.color.colorWhite));
        }
    }

    @Test
    public void outputSettingsSelectionShowsTheBoardsAnswerAndTogglesFromIt() {
        device("18", "DISABLED");
        Activity page = Robolectric.buildActivity(OutputSettingsSelection.class).setup().get();
        // An 18-state reply with outputs 1 and 18 on and all the others off.
        SmsHost.receive(BOARD, "وضعیت خروجی ها:1" + "0".repeat(16) + "1");
        idle(Duration.ofMillis(200));
        assertTrue(tinted(page, R.id.SmsRem18ChRel1IV, R.color.colorGreen) && tinted(page, R.id.SmsRem18ChRel2IV, R.color.colorWhite));
        touch(page, R.id.SmsRem18ChRel1IV);
        // Output 1 was on, so touching it sends RA0#.
        assertEquals(BOARD + " *P1234*RA0#", sent());
        SmsHost.receive(BOARD, ALL_OFF);
        idle(Duration.ofMillis(200));
        assertTrue(tinted(page, R.id.SmsRem18ChRel18IV, R.color.colorWhite));
        touch(page, R.id.SmsRem18ChRel18IV);
        // After the all-off reply output 18 is white, so touching it sends RR1#, R being the 18th
        // letter.
        assertEquals(BOARD + " *P1234*RR1#", sent());
    }

    private static Activity open(Class<?> page) {
        // Builds a new outputs screen on every call.
        OutputsControl outputs = Robolectric.buildActivity(OutputsControl.class).setup().get();
        click(outputs, R.id.OutputsControlSMSRemoteLayout);
        return next(outputs, page.asSubclass(Activity.class));
    }

    private static int id(Activity a, String name) {
        // Returns 0 when the name does not exist.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
