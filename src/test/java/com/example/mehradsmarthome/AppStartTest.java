/*
 * Robolectric tests of app start-up: Splash writing its first-run defaults to the shared
 * preferences and then starting MainActivity, and MainActivity showing the active device's stored
 * name, SIM number and operator. They also cover the ticking solar date, each main tile starting
 * its screen, and every activity in the package manifest building. Every test reads and writes the
 * same "preferences" file the screens use, so a test seeds keys with commit() before building an
 * activity and checks keys afterwards. Layout checks compare window positions of views after the
 * main looper is idled, and the solar conversion is reached by reflection into CalanderConverter's
 * inner SolarCalendar.
 */
package com.example.mehradsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The start: Splash's first run, the main screen, its tiles, and every declared screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Handle on the app's "preferences" file, opened in setUp; the keys the screens read and write
     * are checked through it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Called first in each test, before prefs is opened and before any activity is built.
        Host.phone();
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void splashSeedsDefaultsOnceAndOpensMain() throws Exception {
        // setup() runs the whole create, start and resume cycle, so Splash has already written its
        // defaults when it returns; the checks below do not wait.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("NO", prefs.getString("isFirstTimeLoadAppKey", null));
        // Each slot from 0 to maxNumberOfDevices - 1 gets its own defaults: output titles numbered
        // from 1 (index 0 holds "1", index 35 holds "36"), remote mode WIFI_LATCH_MODE, the
        // send-data question DISABLED and nine scenario strings of 35 zeros.
        for (int dev = 0; dev < DataBase.maxNumberOfDevices; dev++) {
            assertEquals("1", prefs.getString("outTextKey[" + dev + "][0]", null));
            assertEquals("36", prefs.getString("outTextKey[" + dev + "][35]", null));
            assertEquals("WIFI_LATCH_MODE", prefs.getString("wifiRemOpMode[" + dev + "][7]", null));
            assertEquals("DISABLED", prefs.getString("askQuesToSendDataKey" + dev, null));
            for (String s : new String[]{"enter", "exit", "sleep", "travel", "dinner", "normal",
                    "personal1", "personal2", "personal3"}) {
                assertEquals("00000000000000000000000000000000000",
                        prefs.getString(s + "ScenarioStringKey" + dev, null));
            }
        }
        // The hand-off to MainActivity does not happen during setup, so this polls up to 50 times
        // at 100 ms, about five seconds, for the started intent; if none arrives, next stays null
        // and the assertion below throws.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // On a second launch isFirstTimeLoadAppKey already holds NO, and a title edited after the
        // first run must survive, so the defaults do not overwrite it.
        prefs.edit().putString("outTextKey[0][0]", "Lamp").commit();
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("Lamp", prefs.getString("outTextKey[0][0]", null));
    }

    @Test
    public void mainShowsActiveDeviceAndShamsiDate() throws Exception {
        // currActDevKey 1 selects the second slot, so the header reads the keys ending in 1 and
        // shows that slot's Persian label.
        prefs.edit().putInt("currActDevKey", 1).putString("deviceNameKey1", "Villa")
                .putString("simcardNumberKey1", "09121234567")
                .putString("simcardOperatorKey1", "IRANCELL").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Villa", text(main, R.id.MainActiveDeviceNameTV));
        assertEquals("دستگاه دوم", text(main, R.id.MainActiveDeviceListTV));
        assertEquals("09121234567", text(main, R.id.MainCallNumberTV));
        assertEquals("IRANCELL", text(main, R.id.MainOperatorNameTV));

        Thread.sleep(300); // the ticker runs on its own thread and posts to the main thread
        // Draining the looper runs whatever the ticker posted. The expected text comes from the
        // same converter call, so the check holds on any day.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(CalanderConverter.getCurrentShamsidate(), text(main, R.id.MainCurrentDateTV));

        // 20 March 2024 is the first day of 1403, and 1 October 2023 is 1402/7/9.
        assertEquals("1403/1/1", solar(new Date(124, 2, 20)));
        // The deprecated Date constructor counts years from 1900 and months from 0, and these
        // arguments follow that.
        assertEquals("1402/7/9", solar(new Date(123, 9, 1)));
        assertEquals("1401/10/11", solar(new Date(123, 0, 1)));
    }

    @Test
    public void mainTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tiles and screens are parallel arrays: clicking tiles[i] must start screens[i]. The
        // simple class name is the assertion message, so a missing intent names its screen.
        int[] tiles = {R.id.MainDeviceAddingLayout, R.id.MainOutputsControlLayout,
                R.id.MainScenariosSelectLayout, R.id.MainSecurityControlLayout,
                R.id.MainGetSensorValueLayout, R.id.MainDeviceSettingsLayout,
                R.id.MainApplicationSettingsLayout, R.id.MainHelpLayout};
        Class<?>[] screens = {AddingNewDevice.class, OutputsControl.class, ScenarioSelect.class,
                SecurityControl.class, ReceiveData.class, HardwareSettings.class,
                SoftwareSettings.class, Help.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void everyDeclaredScreenInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest is expected to declare exactly 56 activities; adding or removing a screen
        // means changing this count.
        assertEquals(56, activities.length);
        // Port 0 asks the system for any free port, and the try block closes the socket before the
        // loop, leaving that port unbound when IotHost.route receives it.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            IotHost.route(closed.getLocalPort()); // the IoT pages poll: nothing listens there
        }
        for (ActivityInfo info : activities) {
            // Each manifest entry is loaded by name and taken through a full setup(), so a screen
            // whose creation throws fails here, and a missing content view fails with the activity
            // name as its message.
            Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertNotNull(info.name, a.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }

    @Test
    public void fieldsStayInOrderAboveTheirButtons() {
        // Slot 0 is chosen both for editing and as active, so pages that read these keys have a
        // slot to load.
        prefs.edit().putInt("currEditDevKey", 0).putInt("currActDevKey", 0).commit();
        // Each row holds the activity class, the id of its button and the field ids from top to
        // bottom; numbered() builds the long lists, such as ChangeOutput1TxtET to
        // ChangeOutput24TxtET.
        Object[][] screens = {
                {AddingNewDevice.class, R.id.AddingNewDeviceReturnB, numbered("AddingNewDeviceAddDeviceB%d", 5)},
                {DeviceName.class, R.id.DevNameSaveB, new int[]{R.id.DevNameDevTxtET}},
                {SetSimCardSettings.class, R.id.SSimSaveB, new int[]{R.id.SSimSimNumTxtET, R.id.SSimSimPassTxtET}},
                {SetSerialNumber.class, R.id.SetDeviceSerialSaveB, new int[]{R.id.SetDeviceSerialNumTxtET}},
                {SetWiFi.class, R.id.SetWiFiSaveB, new int[]{R.id.SetWiFiSSIDTxtET, R.id.SetWiFiPassTxtET}},
                {ChangeDevicePassWord.class, R.id.ChDevPassSaveB, new int[]{R.id.ChDevPassOldPassTxtET,
                        R.id.ChDevPassNewPassTxtET, R.id.ChDevPassAcptNewPassTxtET}},
                {SetDevContactList.class, R.id.SetDevContactListSendSmsB, numbered("SetDevContactList%dTxtET", 5)},
                {ChangeOutputTitle.class, R.id.ChangeOutPutTitleSaveButton, numbered("ChangeOutput%dTxtET", 24)},
                {SetTimerRelay.class, R.id.GeneralTimerSendSmsB, numbered("GeneralTimer%dTxtET", 24)}};
        Map<Class<?>, Activity> opened = new HashMap<>();
        for (Object[] screen : screens) {
            Activity a = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            // Idling runs anything posted during setup before positions are read.
            shadowOf(a.getMainLooper()).idle();
            opened.put(a.getClass(), a);
            String name = a.getClass().getSimpleName();
            // above starts at -1, so a first field at top 0 passes. Each later field must start
            // strictly lower on screen, and the button must start below the last field.
            int above = -1;
            for (int id : (int[]) screen[2]) {
                int fieldTop = top(a.findViewById(id));
                assertTrue(name + " fields in order", fieldTop > above);
                above = fieldTop;
            }
            assertTrue(name + " fields above the button", above < top(a.findViewById((int) screen[1])));
        }
        // The title fields must be EditText views, not just any view carrying that id.
        assertTrue(opened.get(ChangeOutputTitle.class).findViewById(R.id.ChangeOutput1TxtET) instanceof EditText);
        Activity adding = opened.get(AddingNewDevice.class);
        // Row 3's add button must lie vertically within that row's select button: its top no
        // higher and its bottom no lower.
        View row = adding.findViewById(R.id.AddingNewDeviceActiveB3);
        View plus = adding.findViewById(R.id.AddingNewDeviceAddDeviceB3);
        assertTrue("the add button sits on its row",
                top(plus) >= top(row) && top(plus) + plus.getHeight() <= top(row) + row.getHeight());
    }

    /**
     * Resolves ids by name at run time, with the format filled by 1 to count, so
     * ("GeneralTimer%dTxtET", 24) yields the ids of GeneralTimer1TxtET through
     * GeneralTimer24TxtET. A name with no resource gives id 0.
     */
    private static int[] numbered(String id, int count) {
        Context context = RuntimeEnvironment.getApplication();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = context.getResources().getIdentifier(String.format(id, i + 1), "id", context.getPackageName());
        }
        return ids;
    }

    /**
     * Uses the view's y coordinate in the window, so views in different parents compare on one
     * scale.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Casts to TextView, which also covers EditText fields.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Year/month/day of CalanderConverter's own solar conversion of a Gregorian date. */
    private static String solar(Date date) throws Exception {
        // SolarCalendar is an inner class, so its constructor takes an enclosing CalanderConverter
        // as its first parameter, supplied here as a new instance.
        Class<?> inner = Class.forName(CalanderConverter.class.getName() + "$SolarCalendar");
        Constructor<?> c = inner.getDeclaredConstructor(CalanderConverter.class, Date.class);
        c.setAccessible(true);
        Object sc = c.newInstance(new CalanderConverter(), date);
        // year is read with getField, which only finds public fields, while month and date go
        // through field(), which reaches non-public fields through getDeclaredField and
        // setAccessible.
        return inner.getField("year").get(sc) + "/" + field(inner, sc, "month") + "/" + field(inner, sc, "date");
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
