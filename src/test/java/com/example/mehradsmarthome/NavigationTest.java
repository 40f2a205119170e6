/*
 * Checks where each screen's buttons and Back lead. Each test builds activities with Robolectric,
 * clicks views through Tap's helpers and reads the intent the screen started next. Host.phone and
 * DataBase.initializeDB run before every test; tests then overwrite entries in the same
 * preferences file the app reads. assertBackTo is the shared check that Back finished a screen and
 * asked for its target with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.mehradsmarthome;

import static com.example.mehradsmarthome.Tap.answer;
import static com.example.mehradsmarthome.Tap.click;
import static com.example.mehradsmarthome.Tap.next;
import static com.example.mehradsmarthome.Tap.text;
import static com.example.mehradsmarthome.Tap.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Outputs control routing, help, the Back and return buttons, exit, and the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.phone();
        new DataBase().initializeDB();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void outputsControlTilesOpenThePageForTheChannelCount() {
        // Device 4 is made current, so the channel count is read from deviceNumberOfChannelKey4.
        // Here the keys are written as literal strings, not through the DataBase fields.
        prefs.edit().putInt("currActDevKey", 4).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.OutputsControlWiFiRemoteLayout, R.id.OutputsControlSMSRemoteLayout,
                R.id.OutputsControlIOTRemoteLayout};
        // Each row is a stored channel count followed by the class each of the three tiles should
        // start. At 24 channels the WiFi and SMS tiles have their own pages but IoT shares the
        // 18-channel page. For 32 channels or no stored value, no tile starts anything.
        String[][] routes = {
                {"2", "WifiRemote2Channel", "SmsRemote2Channel", "IotRemote2Channel"},
                {"4", "WifiRemote4Channel", "SmsRemote4Channel", "IotRemote4Channel"},
                {"8", "WifiRemote8Channel", "SmsRemote8Channel", "IotRemote8Channel"},
                {"12", "WifiRemote12Channel", "SmsRemote12Channel", "IotRemote12Channel"},
                {"16", "WifiRemote16Channel", "SmsRemote16Channel", "IotRemote16Channel"},
                {"18", "WifiRemote18Channel", "SmsRemote18Channel", "IotRemote18Channel"},
                {"24", "WifiRemote24Channel", "SmsRemote24Channel", "IotRemote18Channel"},
                {"32", null, null, null},
                {null, null, null, null}};
        for (String[] route : routes) {
            prefs.edit().putString("deviceNumberOfChannelKey4", route[0]).commit();
            // Outputs control is reopened from the main screen every round, so it reads the
            // channel count that was just committed.
            click(main, R.id.MainOutputsControlLayout);
            OutputsControl outputs = next(main, OutputsControl.class);
            for (int t = 0; t < tiles.length; t++) {
                click(outputs, tiles[t]);
                // getNextStartedActivity takes the intent off the queue, so each tile's check sees
                // only what that click started. Null means the tile opened nothing.
                Intent started = shadowOf(outputs).getNextStartedActivity();
                // Expected names are built from this test's package. For example, the 24 row's
                // third tile expects com.example.mehradsmarthome.IotRemote18Channel.
                String expected = route[t + 1] == null ? null : getClass().getPackage().getName() + "." + route[t + 1];
                assertEquals(route[0] + " channels, tile " + t, expected,
                        started == null ? null : started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void helpOpensFromTheMainScreenAndReturnsToIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainHelpLayout);
        Help help = next(main, Help.class);
        assertTrue(text(help, R.id.HelpTV1).length() > 0);
        // The return button must start MainActivity and finish Help. Back on the same finishing
        // screen must then also request MainActivity with CLEAR_TOP.
        click(help, R.id.HelpReturnB);
        next(help, MainActivity.class);
        assertTrue(help.isFinishing());
        help.onBackPressed();
        assertBackTo(help, MainActivity.class);
    }

    @Test
    public void returnButtonsAndBackGoWhereTheCodeSendsThem() {
        // Each row is a screen, its return button and the screen it must go back to. Return must
        // carry exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag, while assertBackTo only
        // requires that bit to be set.
        Object[][] screens = {
                {AddingNewDevice.class, R.id.AddingNewDeviceReturnB, MainActivity.class},
                {DeviceName.class, R.id.DevNameReturnB, DeviceConfigs.class},
                {SetSerialNumber.class, R.id.SetDeviceSerialReturnB, DeviceConfigs.class},
                {SetWiFi.class, R.id.SetWiFiReturnB, DeviceConfigs.class},
                {SetSimCardSettings.class, R.id.SSimReturnB, DeviceConfigs.class},
                {SetDeviceNumberOfChannel.class, R.id.SetDeviceNumberOfChannelReturnB, DeviceConfigs.class},
                {SoftwareSettings.class, R.id.SWReturnB, MainActivity.class},
                {ChangeOutputTitle.class, R.id.ChangeOutPutTitleReturnButton, SoftwareSettings.class},
                {AskQuestionToSendData.class, R.id.AQSDataReturnB, SoftwareSettings.class},
                {HardwareSettings.class, R.id.HardwareSettingsReturnB, MainActivity.class},
                {SetOutputsMode.class, R.id.SOutputsModeReturnB, HardwareSettings.class},
                {OutputsControl.class, R.id.OutputsControlReturnButton, MainActivity.class}};
        // Edit and active device are both set to 0, so screens that read the current device find
        // one.
        prefs.edit().putInt("currEditDevKey", 0).putInt("currActDevKey", 0).commit();
        for (Object[] s : screens) {
            Class<? extends Activity> screen = ((Class<?>) s[0]).asSubclass(Activity.class);
            Class<?> target = (Class<?>) s[2];
            Activity page = Robolectric.buildActivity(screen).setup().get();
            click(page, (Integer) s[1]);
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(screen.getSimpleName() + " return", target.getName(), started.getComponent().getClassName());
            assertEquals(screen.getSimpleName() + " clears back to it", Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
            assertTrue(screen.getSimpleName() + " is closed", page.isFinishing());
            // Back is pressed on the screen the return button already finished. The return intent
            // was consumed above, so assertBackTo sees only the one Back started.
            page.onBackPressed();
            assertBackTo(page, target);
        }

        // Return and Back on the device settings go back to the device list and close it.
        DeviceConfigs configs = Robolectric.buildActivity(DeviceConfigs.class).setup().get();
        // DeviceConfigs returns to AddingNewDevice instead of MainActivity. A fresh instance is
        // built for the Back check because the first one is already finishing.
        click(configs, R.id.DeviceConfigsReturnB);
        next(configs, AddingNewDevice.class);
        assertTrue(configs.isFinishing());
        configs = Robolectric.buildActivity(DeviceConfigs.class).setup().get();
        configs.onBackPressed();
        next(configs, AddingNewDevice.class);
        assertTrue(configs.isFinishing());

        // Back on the main screen leaves the app only when pressed twice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only shows the toast and keeps the screen; a second press right after
        // finishes it.
        main.onBackPressed();
        assertEquals("برای خروج دوباره فشار دهید...", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitButtonAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainExitButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("آبا مایل به خروج هستید؟", shadowOf(dialog).getMessage().toString());
        // "Yes" ends the process (System.exit), so only "No" can be answered here.
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No closes the dialog and leaves the main screen running.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void screensNothingOpensStillOpenByExplicitIntent() {
        // outTextKey[0][17] is device 0's eighteenth output title. OutputSettingsSelection is
        // expected to show it in its 18th-relay text view.
        prefs.edit().putInt("currActDevKey", 0).putString("outTextKey[0][17]", "Pump").commit();
        Context app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {GridViewTest.class, SingleOutputSettings.class, ProTimerSettings.class,
                OutputSettingsSelection.class};
        // There is one view per screen that must be visible; 0 skips that check.
        int[] shown = {R.id.ChangeOutput1TxtET, 0, 0, R.id.SmsRem18ChRel18TV};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(app, screens[i]);
            // A non-null resolveActivity means the screen is declared, so an explicit intent can
            // reach it even though no button opens it.
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
            Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // The content frame's first child is the inflated layout. A height above zero shows it
            // was laid out, not only created.
            View layout = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(screens[i].getSimpleName(), layout.isShown() && layout.getHeight() > 0);
            if (shown[i] != 0) assertTrue(a.findViewById(shown[i]).isShown());
        }
        Activity selection = Robolectric.buildActivity(OutputSettingsSelection.class).setup().get();
        assertEquals("Pump", text(selection, R.id.SmsRem18ChRel18TV));
    }

    /** Back finished the screen and opened {@code target}, clearing what stood above it. */
    private static void assertBackTo(Activity page, Class<?> target) {
        // The caller presses Back just before this check, so the next started intent is the one
        // Back produced. Unlike the return check, only the CLEAR_TOP bit is required.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertNotNull(page.getClass().getSimpleName() + " back", back);
        assertEquals(target.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }
}
