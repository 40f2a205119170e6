/*
 * Drives the SMS screens other than the remotes through Robolectric and checks each command the
 * app sends. Every test first calls device with a channel count and "DISABLED", then taps views
 * and answers dialogs. Each result is compared through sent() with a command that starts with the
 * TO prefix. Board replies come in through SmsHost.receive, and idle moves time on so a page's
 * delayed reading runs before toasts, views or stored preferences are checked. Passwords change
 * only on a confirmation that arrives after the change is sent.
 */
package com.example.mehradsmarthome;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.example.mehradsmarthome.SmsTests.BOARD;
import static com.example.mehradsmarthome.Tap.answer;
import static com.example.mehradsmarthome.Tap.click;
import static com.example.mehradsmarthome.SmsTests.device;
import static com.example.mehradsmarthome.SmsTests.idle;
import static com.example.mehradsmarthome.Tap.next;
import static com.example.mehradsmarthome.SmsTests.sent;
import static com.example.mehradsmarthome.SmsTests.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The SMS jobs besides the remotes: scenarios, security, sensors, board settings, incoming SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    /**
     * Every expected SMS starts with the board number and this password part; 1234 is also the old
     * password the change screen shows at first.
     */
    private static final String TO = BOARD + " *P1234*";
    /**
     * The output part a scenario sends while its stored string is still untouched.
     */
    private static final String ZEROS = "00000000000000000000000000000000000";
    /**
     * The board's confirmation text; three tests use it to see whether a change is applied.
     */
    private static final String PASSWORD_CHANGED = "رمز عبور سیستم تغییر نمود.";

    @Test
    public void scenariosRunWithTheirStoredStringAndEditedOnesAfterwards() throws Exception {
        // names, codes and counts are parallel arrays; Personal1 to Personal3 all send PRSNS, and
        // Personal2 and Personal3 reuse the 2- and 4-channel edit pages.
        String[] names = {"Enter", "Exit", "Sleep", "Travel", "Dinner", "Normal", "Personal1", "Personal2", "Personal3"};
        String[] codes = {"ENTRS", "EXITS", "SLEPS", "TRVLS", "DINRS", "NRMLS", "PRSNS", "PRSNS", "PRSNS"};
        int[] counts = {2, 4, 8, 12, 16, 18, 24, 2, 4};
        for (int s = 0; s < names.length; s++) {
            int n = counts[s];
            SharedPreferences prefs = device(String.valueOf(n), "DISABLED");
            ScenarioSelect select = Robolectric.buildActivity(ScenarioSelect.class).setup().get();
            int tile = id(select, "ScenarioSelect" + names[s] + "Layout");
            touch(select, tile);
            answer(BUTTON_POSITIVE);
            // A fresh device sends its scenario code followed by the untouched zeros payload.
            assertEquals(names[s], TO + codes[s] + "*" + ZEROS + "#", sent());

            click(select, id(select, "ScenarioSelect" + names[s] + "SettingB"));
            String page = "ScenarioSelect" + n + "Channel";
            // The edit page class comes from the channel count, for example ScenarioSelect8Channel
            // for Dinner's 16? No: Dinner uses 16, so ScenarioSelect16Channel.
            Activity edit = next(select, Class.forName(getClass().getPackage().getName() + "." + page)
                    .asSubclass(Activity.class));
            touch(edit, id(edit, page + "Out1IV"));
            touch(edit, id(edit, page + "Out" + n + "IV"));
            touch(edit, id(edit, page + "SaveIV"));
            // The key is the lowercased name plus ScenarioStringKey0, for example
            // personal1ScenarioStringKey0.
            String stored = prefs.getString(names[s].toLowerCase() + "ScenarioStringKey0", null);
            // For n = 8 the stored string must start with "10000001", because only the first and
            // last outputs were touched; for n = 2 the middle part is empty, so "11" is expected.
            assertTrue(page + " " + stored, stored.startsWith("1") && stored.charAt(n - 1) == '1'
                    && stored.substring(1, n - 1).equals("0".repeat(n - 2)));

            touch(select, tile);
            answer(BUTTON_POSITIVE);
            // After editing, the stored string replaces the zeros in the command.
            assertEquals(names[s], TO + codes[s] + "*" + stored + "#", sent());
        }
    }

    @Test
    public void securityControlSendsEnableDisableAndStatus() {
        device("8", "DISABLED");
        SecurityControl security = Robolectric.buildActivity(SecurityControl.class).setup().get();
        // layouts and codes are parallel: Enable sends SSME#, Disable sends SSMD#, ShowStatus
        // sends SSMZ#.
        String[] layouts = {"Enable", "Disable", "ShowStatus"};
        String[] codes = {"SSME#", "SSMD#", "SSMZ#"};
        for (int i = 0; i < layouts.length; i++) {
            click(security, id(security, "SecurityControl" + layouts[i] + "Layout"));
            answer(BUTTON_POSITIVE);
            assertEquals(TO + codes[i], sent());
        }
        click(security, R.id.SecurityControlEnableLayout);
        answer(BUTTON_NEGATIVE);
        // A negative answer sends nothing.
        assertNull(sent());
    }

    @Test
    public void sensorDataAsksTheBoardAndShowsItsAnswer() {
        device("8", "DISABLED");
        ReceiveData data = Robolectric.buildActivity(ReceiveData.class).setup().get();
        touch(data, R.id.ReceiveDataUpdateIV);
        assertEquals(TO + "GCSV#", sent());

        // Two replies with the same layout arrive; only the first comes from the board's number.
        SmsHost.receive(BOARD, "سنسور 1: 23.5 °C 2: 41.00 % 3: 1013hPa 4: 0.12ppm");
        SmsHost.receive("09350000000", "سنسور 1: 99.9 °C 2: 99.99 % 3: 9999hPa 4: 9.99ppm");
        idle(Duration.ofMillis(500));
        // Each field holds the value from the board's reply, such as 23.5 °C for sensor 1; the
        // other number's values never appear.
        assertEquals("23.5 °C", text(data, R.id.ReceiveDataSensor1ValueET));
        assertEquals("41.00 %", text(data, R.id.ReceiveDataSensor2ValueET));
        assertEquals("1013hPa", text(data, R.id.ReceiveDataSensor3ValueET));
        assertEquals("0.12ppm", text(data, R.id.ReceiveDataSensor4ValueET));
    }

    @Test
    public void hardwareSettingsSendTimersReportAndLastRelayStatus() {
        // The device has 24 channels, but the timer command checked below runs from A to R only.
        device("24", "DISABLED");
        HardwareSettings settings = Robolectric.buildActivity(HardwareSettings.class).setup().get();

        click(settings, R.id.HardwareSettingsGeneralTimerLayout);
        SetTimerRelay timers = next(settings, SetTimerRelay.class);
        ((CompoundButton) timers.findViewById(R.id.GeneralTimer1S)).setChecked(true);
        ((TextView) timers.findViewById(R.id.GeneralTimer1TxtET)).setText("5");
        ((CompoundButton) timers.findViewById(R.id.GeneralTimer18S)).setChecked(true);
        ((TextView) timers.findViewById(R.id.GeneralTimer18TxtET)).setText("30");
        ((CompoundButton) timers.findViewById(R.id.GeneralTimer2S)).setChecked(true);
        ((TextView) timers.findViewById(R.id.GeneralTimer2TxtET)).setText("7");
        ((CompoundButton) timers.findViewById(R.id.GeneralTimer2S)).setChecked(false); // switched off: not sent
        ((TextView) timers.findViewById(R.id.GeneralTimer3TxtET)).setText("9"); // never switched on: not sent
        touch(timers, R.id.GeneralTimerSendSmsB);
        answer(BUTTON_POSITIVE);
        // Timer 1 gives A5 and timer 18 gives R30; timer 2, switched off again, gives B0, and
        // timer 3, whose switch was never on, gives C0.
        assertEquals(TO + "T*A5B0C0D0E0F0G0H0I0J0K0L0M0N0O0P0Q0R30#", sent());

        click(settings, R.id.HardwareSettingsReportLayout);
        SetDeviceReport report = next(settings, SetDeviceReport.class);
        touch(report, R.id.SetDeviceReportEnableB);
        answer(BUTTON_POSITIVE);
        assertEquals(TO + "SRE#", sent());
        touch(report, R.id.SetDeviceReportDisableB);
        answer(BUTTON_POSITIVE);
        assertEquals(TO + "SRD#", sent());

        click(settings, R.id.HardwareSettingsSaveLastStatusLayout);
        SaveLastRelayStatus last = next(settings, SaveLastRelayStatus.class);
        touch(last, R.id.SaveLastRelStatEnableB);
        answer(BUTTON_POSITIVE);
        assertEquals(TO + "SRSE#", sent());
        touch(last, R.id.SaveLastRelStatDisableB);
        answer(BUTTON_POSITIVE);
        assertEquals(TO + "SRSD#", sent());
    }

    @Test
    public void passwordChangeChecksSendsAndStoresTheBoardsConfirmation() {
        SharedPreferences prefs = device("8", "DISABLED");
        HardwareSettings settings = Robolectric.buildActivity(HardwareSettings.class).setup().get();
        click(settings, R.id.HardwareSettingsDevicePasswordLayout);
        ChangeDevicePassWord change = next(settings, ChangeDevicePassWord.class);
        // The old password field starts with the stored password.
        assertEquals("1234", text(change, R.id.ChDevPassOldPassTxtET));

        // Each row is old, new and confirm: a confirm that differs, a wrong old password, and a
        // new password with a letter in it; the first and third get the same message.
        String[][] wrong = {{"1234", "5678", "5679"}, {"1111", "5678", "5678"}, {"1234", "56a8", "56a8"}};
        String[] messages = {"رمز عبور جدید یا تایید آن را صحیح وارد نمائید...",
                "رمز عبور فعلی را صحیح وارد نمائید...", "رمز عبور جدید یا تایید آن را صحیح وارد نمائید..."};
        for (int i = 0; i < wrong.length; i++) {
            // Clears earlier toasts, so the toast checked belongs to this attempt.
            ShadowToast.reset();
            enter(change, wrong[i]);
            assertEquals(messages[i], getTextOfLatestToast());
            // Rejected input sends no SMS.
            assertNull(sent());
        }
        enter(change, new String[]{"1234", "5678", "5678"});
        answer(BUTTON_POSITIVE);
        assertEquals(TO + "PASS*5678#", sent());
        idle(Duration.ofSeconds(1));
        // Sending the change alone leaves the stored password as it was.
        assertEquals("1234", prefs.getString("simcardPasswordKey0", null));

        SmsHost.receive(BOARD, PASSWORD_CHANGED);
        idle(Duration.ofMillis(500));
        // Only the board's confirmation, arriving after the change was sent, stores the new
        // password.
        assertEquals("5678", prefs.getString("simcardPasswordKey0", null));
        assertEquals("رمز عبور دستگاه تغئیر نمود...", getTextOfLatestToast());
    }

    @Test
    public void reopenedPasswordScreenKeepsThePasswordOfAnEarlierChange() {
        SharedPreferences prefs = device("8", "DISABLED");
        // This confirmation arrives before the password screen is even opened.
        SmsHost.receive(BOARD, PASSWORD_CHANGED); // the board's answer to a change made before
        HardwareSettings settings = Robolectric.buildActivity(HardwareSettings.class).setup().get();
        click(settings, R.id.HardwareSettingsDevicePasswordLayout);
        next(settings, ChangeDevicePassWord.class);
        idle(Duration.ofSeconds(2));
        // Opening the screen does not apply a confirmation that arrived earlier.
        assertEquals("1234", prefs.getString("simcardPasswordKey0", null));
    }

    @Test
    public void passwordChangeWaitsForANewConfirmationNotAnEarlierOne() {
        SharedPreferences prefs = device("8", "DISABLED");
        SmsHost.receive(BOARD, PASSWORD_CHANGED); // the board's answer to a change made before
        HardwareSettings settings = Robolectric.buildActivity(HardwareSettings.class).setup().get();
        click(settings, R.id.HardwareSettingsDevicePasswordLayout);
        ChangeDevicePassWord change = next(settings, ChangeDevicePassWord.class);
        idle(Duration.ofSeconds(1));
        enter(change, new String[]{"1234", "5678", "5678"});
        answer(BUTTON_POSITIVE);
        idle(Duration.ofSeconds(1));
        // With no new confirmation after this change, the earlier one does not store 5678.
        assertEquals("1234", prefs.getString("simcardPasswordKey0", null));
    }

    @Test
    public void incomingSmsIsStoredAndShownOnlyFromTheDevicesNumber() {
        SharedPreferences prefs = device("2", "DISABLED");
        // The sender comes in international form, yet it is matched to the device's number and
        // shown as 09121234567.
        SmsHost.receive("+989121234567", "ST:10");
        assertEquals("ST:10", prefs.getString("smsReceivedStringKey0", null));
        assertEquals("SMS from 09121234567 :ST:10\n", getTextOfLatestToast());

        ShadowToast.reset();
        SmsHost.receive("09350000000", "hello");
        // An SMS from another number leaves the stored text untouched and shows no toast.
        assertEquals("ST:10", prefs.getString("smsReceivedStringKey0", null));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pagesWithNoDeviceShowTheirMessageInsteadOfSending() {
        device("8", "DISABLED");
        // Clearing the file after device setup removes the active device, so every page below
        // finds no device.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().clear().commit();

        SmsRemote8Channel remote = Robolectric.buildActivity(SmsRemote8Channel.class).setup().get();
        touch(remote, R.id.SmsRem8ChRel1IV);
        // Pages differ in which of three messages they show for a missing device.
        assertEquals("لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...", getTextOfLatestToast());

        ScenarioSelect select = Robolectric.buildActivity(ScenarioSelect.class).setup().get();
        touch(select, R.id.ScenarioSelectEnterLayout);
        assertEquals("ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...", getTextOfLatestToast());

        ReceiveData data = Robolectric.buildActivity(ReceiveData.class).setup().get();
        touch(data, R.id.ReceiveDataUpdateIV);
        assertEquals("لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...", getTextOfLatestToast());

        SecurityControl security = Robolectric.buildActivity(SecurityControl.class).setup().get();
        click(security, R.id.SecurityControlEnableLayout);
        answer(BUTTON_POSITIVE);
        assertEquals("لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...", getTextOfLatestToast());

        SetDeviceReport report = Robolectric.buildActivity(SetDeviceReport.class).setup().get();
        touch(report, R.id.SetDeviceReportEnableB);
        answer(BUTTON_POSITIVE);
        assertEquals("لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...", getTextOfLatestToast());
        // After all five pages, sent() finds no SMS.
        assertNull(sent());
    }

    /**
     * Fills old, new and confirm, then taps save; callers answer the dialog themselves, and only
     * after valid input.
     */
    private static void enter(ChangeDevicePassWord change, String[] oldNewConfirm) {
        ((TextView) change.findViewById(R.id.ChDevPassOldPassTxtET)).setText(oldNewConfirm[0]);
        ((TextView) change.findViewById(R.id.ChDevPassNewPassTxtET)).setText(oldNewConfirm[1]);
        ((TextView) change.findViewById(R.id.ChDevPassAcptNewPassTxtET)).setText(oldNewConfirm[2]);
        touch(change, R.id.ChDevPassSaveB);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int id(Activity a, String name) {
        // Returns 0 for a name that does not exist, and unlike SettingsMenusTest's helper it does
        // not fail.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
