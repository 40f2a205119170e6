/*
 * Drives the settings screens through Robolectric, from the main screen's tiles to the pages they
 * open, and checks the results in the shared "preferences" file. Most tests write the active
 * device index into currActDevKey before building any activity, so the keys they check carry that
 * index, as in outTextKey[2][…] or wifiRemOpMode[1][…]. Titles saved for device 2 are read back
 * from every Wi-Fi, SMS and IoT remote page. The ask-before-send flag is checked against the
 * 2-channel SMS page's dialog and the SMS it sends. Hardware rows are checked by the intent each
 * click starts, and output modes by radio buttons and stored keys.
 */
package com.example.mehradsmarthome;

import static com.example.mehradsmarthome.Tap.answer;
import static com.example.mehradsmarthome.Tap.click;
import static com.example.mehradsmarthome.Tap.next;
import static com.example.mehradsmarthome.Tap.press;
import static com.example.mehradsmarthome.Tap.text;
import static com.example.mehradsmarthome.Tap.toast;
import static com.example.mehradsmarthome.Tap.type;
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
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The software and hardware settings menus: output titles, ask-before-send and output modes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenusTest {

    /**
     * The same "preferences" file the app writes, read directly so each test can seed the active
     * device and check stored values.
     */
    private SharedPreferences prefs;
    /** Requests the remote pages queue: held here, never run, so nothing leaves the machine. */
    private final List<Runnable> heldRequests = new ArrayList<>();

    /**
     * Runs before every test, in this order: host setup, then the executor override, then the
     * database, so every activity built later finds them in place.
     */
    @Before
    public void setUp() {
        Host.phone();
        // From here on, each AsyncTask's work is added to heldRequests instead of being executed.
        ShadowPausedAsyncTask.overrideExecutor(heldRequests::add);
        new DataBase().initializeDB();
        // The tests' seeds and assertions only mean something if they use this exact file name and
        // mode.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void outputTitlesAreStoredAndShownOnEveryRemotePage() throws Exception {
        // Device index 2 is active, so titles must land under outTextKey[2][…] and not under
        // another device's keys.
        prefs.edit().putInt("currActDevKey", 2).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainApplicationSettingsLayout);
        SoftwareSettings software = next(main, SoftwareSettings.class);
        click(software, R.id.SWChangeOutPutTitleLayout);
        ChangeOutputTitle titles = next(software, ChangeOutputTitle.class);

        // Fills all 24 title fields with "Lamp 1" to "Lamp 24", then blanks field 7 on the next
        // line, so exactly one title is invalid.
        for (int i = 1; i <= 24; i++) type(titles, id("ChangeOutput" + i + "TxtET"), "Lamp " + i);
        type(titles, id("ChangeOutput7TxtET"), "");
        press(titles, R.id.ChangeOutPutTitleSaveButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The toast names output 7, which is the blank field.
        assertTrue(toast().startsWith("متن جایگزین خروجی 7 را صحیح وارد نمائید..."));
        assertFalse("nothing is stored while one title is wrong", prefs.contains("outTextKey[2][0]"));

        type(titles, id("ChangeOutput7TxtET"), "Lamp 7");
        press(titles, R.id.ChangeOutPutTitleSaveButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Output i is stored at zero-based index i - 1: output 1 goes to outTextKey[2][0] and
        // output 24 to outTextKey[2][23].
        for (int i = 1; i <= 24; i++) assertEquals("Lamp " + i, prefs.getString("outTextKey[2][" + (i - 1) + "]", null));
        // Device 1 has no titles, so the save wrote only the active device's keys.
        assertFalse(prefs.contains("outTextKey[1][0]"));

        // Wi-Fi off and no serial stored: the Wi-Fi pages only prompt, and no request is sent.
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(false);
        // Three kinds times seven channel counts, less the one skipped case, gives 20 remote
        // pages, each built by class name, such as SmsRemote8Channel.
        for (String kind : new String[]{"Wifi", "Sms", "Iot"}) {
            for (int n : new int[]{2, 4, 8, 12, 16, 18, 24}) {
                if (kind.equals("Iot") && n == 24) continue; // there is no 24-channel IoT page
                Class<? extends Activity> page = Class.forName(getClass().getPackage().getName() + "."
                        + kind + "Remote" + n + "Channel").asSubclass(Activity.class);
                Activity remote = Robolectric.buildActivity(page).setup().get();
                for (int i = 1; i <= n; i++) {
                    // Label ids differ by page: the 2-channel page uses names like
                    // WifiRemote2ChannelRelay1TV, and the others use names like SmsRem8ChRel3TV.
                    String label = n == 2 ? kind + "Remote2ChannelRelay" + i + "TV" : kind + "Rem" + n + "ChRel" + i + "TV";
                    assertEquals(page.getSimpleName() + " output " + i, "Lamp " + i, text(remote, id(label)));
                }
                // Each page is finished before the next one is built, so only one remote page is
                // open at a time.
                remote.finish();
            }
        }
    }

    @Test
    public void askBeforeSendIsSetForTheActiveDeviceAndSmsPagesObeyIt() {
        // Device 1 is active with 2 channels, so smsPage reaches the 2-channel SMS page; both
        // devices start with asking disabled.
        prefs.edit().putInt("currActDevKey", 1).putString("askQuesToSendDataKey0", "DISABLED")
                .putString("askQuesToSendDataKey1", "DISABLED").putString("deviceNumberOfChannelKey1", "2")
                .putString("simcardNumberKey1", "09121234567").putString("simcardPasswordKey1", "1234").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainApplicationSettingsLayout);
        SoftwareSettings software = next(main, SoftwareSettings.class);
        click(software, R.id.SWAskQuesLayout);
        AskQuestionToSendData ask = next(software, AskQuestionToSendData.class);

        press(ask, R.id.AQSDataEnableB);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the active device's flag changes; device 0 keeps DISABLED.
        assertEquals("ENABLED", prefs.getString("askQuesToSendDataKey1", null));
        assertEquals("DISABLED", prefs.getString("askQuesToSendDataKey0", null));

        // Counts the dialogs shown so far, so the next check can find exactly one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        press(smsPage(main), R.id.SmsRemote2ChannelRelay1IV);
        assertEquals("asks first", dialogs + 1, ShadowDialog.getShownDialogs().size());
        // While asking is enabled, touching an output only opens the dialog and sends no SMS.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        press(ask, R.id.AQSDataDisableB);
        // Answering negative keeps the stored flag at ENABLED; the positive answer on the second
        // press is what writes DISABLED.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("ENABLED", prefs.getString("askQuesToSendDataKey1", null));
        press(ask, R.id.AQSDataDisableB);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("DISABLED", prefs.getString("askQuesToSendDataKey1", null));

        dialogs = ShadowDialog.getShownDialogs().size();
        press(smsPage(main), R.id.SmsRemote2ChannelRelay1IV);
        assertEquals("sends without asking", dialogs, ShadowDialog.getShownDialogs().size());
        // With asking off, the touch sends at once to the SIM number stored for device 1.
        assertEquals("09121234567", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void hardwareSettingsRowsOpenTheirScreens() {
        // This test seeds no active device; every screen is only checked by the intent its row
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainDeviceSettingsLayout);
        HardwareSettings hardware = next(main, HardwareSettings.class);
        // rows and screens are parallel arrays: row i must start screens[i].
        int[] rows = {R.id.HardwareSettingsDeviceContactsListLayout, R.id.HardwareSettingsDevicePasswordLayout,
                R.id.HardwareSettingsGeneralTimerLayout, R.id.HardwareSettingsReportLayout,
                R.id.HardwareSettingsSaveLastStatusLayout, R.id.HardwareSettingsOutputModesLayout,
                R.id.HardwareSettingsIoTSettingsLayout};
        Class<?>[] screens = {SetDevContactList.class, ChangeDevicePassWord.class, SetTimerRelay.class,
                SetDeviceReport.class, SaveLastRelayStatus.class, SetOutputsMode.class, IotSettings.class};
        for (int i = 0; i < rows.length; i++) {
            click(hardware, rows[i]);
            // getNextStartedActivity takes each started intent off the queue, so every click is
            // matched with its own intent.
            Intent started = shadowOf(hardware).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void outputModesAreStoredPerOutputAndShownAgain() {
        prefs.edit().putInt("currActDevKey", 1).commit();
        String[] modes = {"Latch", "Moment", "Toggle"};
        // Device 1 is active, and 18 outputs are checked, each with a Latch, Moment and Toggle
        // button.
        SetOutputsMode page = Robolectric.buildActivity(SetOutputsMode.class).setup().get();
        for (int out = 1; out <= 18; out++) {
            for (int k = 1; k <= 3; k++) { // every mode of every output, ending on modes[out % 3]
                // For output 1 the order is Toggle, Latch, Moment, so it ends on Moment, which is
                // modes[1].
                String mode = modes[(out + k) % 3];
                click(page, id("SOutputsMode" + mode + out + "RB"));
                // Each click stores at once, for example output 3 in Moment gives WIFI_MOMENT_MODE
                // under wifiRemOpMode[1][2].
                assertEquals(mode + out, "WIFI_" + mode.toUpperCase() + "_MODE",
                        prefs.getString("wifiRemOpMode[1][" + (out - 1) + "]", null));
                for (String other : modes) {
                    // Exactly one of an output's three buttons is checked: the one just clicked.
                    assertEquals(other + out, other.equals(mode), checked(page, "SOutputsMode" + other + out + "RB"));
                }
            }
        }
        // Device 0 got no mode keys.
        assertFalse(prefs.contains("wifiRemOpMode[0][0]"));

        // A new page has to take its state from stored values, so output 2 must show Toggle
        // (modes[2]) and output 3 must show Latch (modes[0]).
        page = Robolectric.buildActivity(SetOutputsMode.class).setup().get();
        for (int out = 1; out <= 18; out++) {
            String shown = modes[out % 3];
            for (String m : modes) {
                assertEquals(m + out, m.equals(shown), checked(page, "SOutputsMode" + m + out + "RB"));
            }
        }
    }

    /** The SMS page for the active device, opened from the main screen's outputs control. */
    private static SmsRemote2Channel smsPage(MainActivity main) {
        // Each call opens a new outputs screen and taps its SMS tile; the cast to
        // SmsRemote2Channel relies on the 2-channel count seeded by the caller.
        click(main, R.id.MainOutputsControlLayout);
        OutputsControl outputs = next(main, OutputsControl.class);
        click(outputs, R.id.OutputsControlSMSRemoteLayout);
        return next(outputs, SmsRemote2Channel.class);
    }

    private static boolean checked(Activity a, String name) {
        // Casts to RadioButton, so the named view must be one.
        return ((RadioButton) a.findViewById(id(name))).isChecked();
    }

    private static int id(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for a missing name, so a mistyped or absent view fails here with
        // its name and not later with a null view.
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        assertTrue("no view " + name, id != 0);
        return id;
    }
}
