/*
 * Robolectric tests that drive the device pages through the Tap helpers and check the per-slot
 * keys in the shared "preferences" file. A page knows which slot it edits from currEditDevKey,
 * which the plus buttons on AddingNewDevice set. It knows which slot is in use from currActDevKey,
 * which a DeviceConfigs save or a tap on a defined row sets. Keys end with the slot index, so slot
 * 2 stores deviceNameKey2. setUp calls initializeDB before every test, and each test then either
 * walks the screens from MainActivity or seeds keys and builds one page directly, checking what a
 * save writes, what it refuses and which toast it shows.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a device from the main screen: its slots, its settings pages, save, delete and select. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    /**
     * The same "preferences" file the pages use; tests seed keys here before building a page.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.phone();
        // Called in every test before prefs is opened and before any page is built.
        new DataBase().initializeDB();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void addDeviceFromMainScreenMakesItTheActiveOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainDeviceAddingLayout);
        AddingNewDevice adding = next(main, AddingNewDevice.class);

        int[] plus = {R.id.AddingNewDeviceAddDeviceB1, R.id.AddingNewDeviceAddDeviceB2,
                R.id.AddingNewDeviceAddDeviceB3, R.id.AddingNewDeviceAddDeviceB4, R.id.AddingNewDeviceAddDeviceB5};
        // Each plus button must store its zero-based slot in currEditDevKey before DeviceConfigs
        // opens: B1 gives 0 and B5 gives 4.
        for (int slot = 0; slot < plus.length; slot++) {
            click(adding, plus[slot]);
            next(adding, DeviceConfigs.class);
            assertEquals(slot, prefs.getInt("currEditDevKey", -1));
        }
        // Reopening through B3 leaves currEditDevKey at 2, so every page below reads and writes
        // the keys ending in 2.
        click(adding, R.id.AddingNewDeviceAddDeviceB3);
        DeviceConfigs configs = next(adding, DeviceConfigs.class);

        // The serial and Wi-Fi pages are only opened and left empty; the save below still succeeds
        // with a name, a channel count and SIM data.
        click(configs, R.id.DeviceConfigsSerialSettingsLayout);
        next(configs, SetSerialNumber.class);
        click(configs, R.id.DeviceConfigsWiFiSettingsLayout);
        next(configs, SetWiFi.class);
        click(configs, R.id.DeviceConfigsNameLayout);
        DeviceName name = next(configs, DeviceName.class);
        type(name, R.id.DevNameDevTxtET, "Villa");
        press(name, R.id.DevNameSaveB);
        click(configs, R.id.DeviceConfigsNumberOfChannelLayout);
        SetDeviceNumberOfChannel channels = next(configs, SetDeviceNumberOfChannel.class);
        // Picking a channel option stores it at once, with no save press, which the channel loop
        // in the last test also relies on.
        click(channels, R.id.SetDeviceNumberOfChannel8CRB);
        click(configs, R.id.DeviceConfigsSimcardSettingsLayout);
        SetSimCardSettings sim = next(configs, SetSimCardSettings.class);
        type(sim, R.id.SSimSimNumTxtET, "09121234567");
        type(sim, R.id.SSimSimPassTxtET, "1234");
        // The operator radio is clicked after the save press, yet the main screen later shows that
        // operator. The return button then leads back to a new DeviceConfigs.
        press(sim, R.id.SSimSaveB);
        click(sim, R.id.SSimIranCellRB);
        click(sim, R.id.SSimReturnB);

        configs = next(sim, DeviceConfigs.class);
        assertEquals("Villa", text(configs, R.id.DeviceConfigsNameTextTV));
        assertEquals("8 کانال", text(configs, R.id.DeviceConfigsNumberOfChannelTextTV));
        // Saving marks slot 2 defined and makes it the active device.
        press(configs, R.id.DeviceConfigsSaveB);
        assertEquals("YES", prefs.getString("isDeviceDefinedKey2", null));
        assertEquals(2, prefs.getInt("currActDevKey", -1));

        // Back on AddingNewDevice and then MainActivity, slot 2's name appears in its row and in
        // the header, along with its SIM number, the operator's Persian name and the slot's label.
        click(configs, R.id.DeviceConfigsReturnB);
        adding = next(configs, AddingNewDevice.class);
        assertEquals("Villa", text(adding, R.id.AddingNewDeviceActiveNameTV3));
        click(adding, R.id.AddingNewDeviceReturnB);
        main = next(adding, MainActivity.class);
        assertEquals("Villa", text(main, R.id.MainActiveDeviceNameTV));
        assertEquals("دستگاه سوم", text(main, R.id.MainActiveDeviceListTV));
        assertEquals("09121234567", text(main, R.id.MainCallNumberTV));
        assertEquals("ایرانسل", text(main, R.id.MainOperatorNameTV));
    }

    @Test
    public void saveNeedsNameChannelsAndSimOrSerialAndWifi() {
        // Slot 1 has a name, a channel count and a serial, but no Wi-Fi and no SIM, so the first
        // save writes neither the defined flag nor currActDevKey.
        prefs.edit().putInt("currEditDevKey", 1).putString("deviceNameKey1", "Shop")
                .putString("deviceNumberOfChannelKey1", "4").putString("deviceSerialKey1", "M12K3456").commit();
        DeviceConfigs configs = Robolectric.buildActivity(DeviceConfigs.class).setup().get();
        press(configs, R.id.DeviceConfigsSaveB);
        assertFalse(prefs.contains("isDeviceDefinedKey1"));
        assertFalse(prefs.contains("currActDevKey"));

        // Adding only a Wi-Fi name makes the same slot savable. A fresh page is built so that it
        // loads the new key, and the save then shows the Wi-Fi toast.
        prefs.edit().putString("wifiSidKey1", "Shop-AP").commit();
        configs = Robolectric.buildActivity(DeviceConfigs.class).setup().get();
        press(configs, R.id.DeviceConfigsSaveB);
        assertEquals("YES", prefs.getString("isDeviceDefinedKey1", null));
        assertEquals(1, prefs.getInt("currActDevKey", -1));
        assertEquals("تنظیمات وای فای دستگاه ذخیره گردید...", toast());
    }

    @Test
    public void deleteAsksThenRemovesTheSlotAndResetsItsTitles() {
        // Slots 0 and 1 are both fully defined, with slot 1 edited and active, so the test can
        // show that deletion touches slot 1 only.
        SharedPreferences.Editor e = prefs.edit().putInt("currEditDevKey", 1).putInt("currActDevKey", 1);
        for (int dev = 0; dev < 2; dev++) {
            e.putString("deviceNameKey" + dev, "Dev" + dev).putString("deviceNumberOfChannelKey" + dev, "2")
                    .putString("simcardNumberKey" + dev, "0912000000" + dev).putString("simcardPasswordKey" + dev, "1234")
                    .putString("simcardOperatorKey" + dev, "رایتل").putString("wifiSidKey" + dev, "AP")
                    .putString("wifiPassKey" + dev, "secret").putString("deviceSerialKey" + dev, "S")
                    .putString("isDeviceDefinedKey" + dev, "YES").putString("outTextKey[" + dev + "][0]", "Lamp");
        }
        e.commit();
        DeviceConfigs configs = Robolectric.buildActivity(DeviceConfigs.class).setup().get();

        // The delete button asks first: the negative answer keeps everything, and the positive one
        // removes every key of slot 1 along with currEditDevKey and currActDevKey.
        press(configs, R.id.DeviceConfigsDeleteB);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Dev1", prefs.getString("deviceNameKey1", null));

        press(configs, R.id.DeviceConfigsDeleteB);
        answer(DialogInterface.BUTTON_POSITIVE);
        for (String key : new String[]{"deviceNameKey1", "deviceNumberOfChannelKey1", "simcardNumberKey1",
                "simcardPasswordKey1", "simcardOperatorKey1", "wifiSidKey1", "wifiPassKey1", "deviceSerialKey1",
                "isDeviceDefinedKey1", "currEditDevKey", "currActDevKey"}) {
            assertFalse(key, prefs.contains(key));
        }
        // Deletion resets each of slot 1's maxOutputs titles to its number q + 1, so
        // outTextKey[1][0] holds "1", while slot 0's edited "Lamp" stays.
        for (int q = 0; q < DataBase.maxOutputs; q++) {
            assertEquals(String.valueOf(q + 1), prefs.getString("outTextKey[1][" + q + "]", null));
        }
        // The shown name is cleared without rebuilding the page.
        assertEquals("", text(configs, R.id.DeviceConfigsNameTextTV));
        assertEquals("Dev0", prefs.getString("deviceNameKey0", null));
        assertEquals("Lamp", prefs.getString("outTextKey[0][0]", null));

        // Returning to AddingNewDevice must neither redefine the slot nor pick a new active
        // device.
        click(configs, R.id.DeviceConfigsReturnB);
        next(configs, AddingNewDevice.class);
        assertFalse("the deleted slot stays undefined", prefs.contains("isDeviceDefinedKey1"));
        assertFalse(prefs.contains("currActDevKey"));
    }

    @Test
    public void tappingADefinedRowMakesThatDeviceActive() {
        // Every slot gets a name, a SIM number and an operator, but slot 1 is left undefined, so
        // only its row should refuse selection.
        SharedPreferences.Editor e = prefs.edit().putInt("currActDevKey", 0);
        for (int dev = 0; dev < DataBase.maxNumberOfDevices; dev++) {
            e.putString("deviceNameKey" + dev, "Dev" + dev).putString("simcardNumberKey" + dev, "0912000000" + dev)
                    .putString("simcardOperatorKey" + dev, "Op" + dev);
            if (dev != 1) e.putString("isDeviceDefinedKey" + dev, "YES");
        }
        e.commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MainDeviceAddingLayout);
        AddingNewDevice adding = next(main, AddingNewDevice.class);

        int[] rows = {R.id.AddingNewDeviceActiveB1, R.id.AddingNewDeviceActiveB2, R.id.AddingNewDeviceActiveB3,
                R.id.AddingNewDeviceActiveB4, R.id.AddingNewDeviceActiveB5};
        // Rows are tapped out of order (4, 2, 0, 3), so each tap must write its own index into
        // currActDevKey.
        for (int dev : new int[]{4, 2, 0, 3}) {
            press(adding, rows[dev]);
            assertEquals(dev, prefs.getInt("currActDevKey", -1));
        }
        // Tapping undefined slot 1 keeps slot 3 active, shows the refusal toast and leaves that
        // row on the gray background drawable.
        press(adding, rows[1]);
        assertEquals("the undefined slot is not selected", 3, prefs.getInt("currActDevKey", -1));
        assertEquals("ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...", toast());
        assertEquals("nor painted as selected", R.drawable.rounded_corner_button_gray,
                shadowOf(adding.findViewById(rows[1]).getBackground()).getCreatedFromResId());

        // The main header then reflects slot 3: its name, its SIM number, its operator and the
        // slot's Persian label.
        click(adding, R.id.AddingNewDeviceReturnB);
        main = next(adding, MainActivity.class);
        assertEquals("Dev3", text(main, R.id.MainActiveDeviceNameTV));
        assertEquals("دستگاه چهارم", text(main, R.id.MainActiveDeviceListTV));
        assertEquals("09120000003", text(main, R.id.MainCallNumberTV));
        assertEquals("Op3", text(main, R.id.MainOperatorNameTV));
    }

    @Test
    public void settingPagesStoreReloadAndRefuseWrongEntries() {
        // Every page below edits slot 3, so their keys end in 3.
        prefs.edit().putInt("currEditDevKey", 3).commit();

        DeviceName name = Robolectric.buildActivity(DeviceName.class).setup().get();
        // A 32-character name is refused with a toast and nothing is stored; a 31-character name
        // is saved and appears again on a rebuilt page.
        type(name, R.id.DevNameDevTxtET, "x".repeat(32));
        press(name, R.id.DevNameSaveB);
        assertEquals("نام دستگاه را صحیح وارد نمایید...", toast());
        assertFalse(prefs.contains("deviceNameKey3"));
        type(name, R.id.DevNameDevTxtET, "x".repeat(31));
        press(name, R.id.DevNameSaveB);
        name = Robolectric.buildActivity(DeviceName.class).setup().get();
        assertEquals("x".repeat(31), text(name, R.id.DevNameDevTxtET));

        SetWiFi wifi = Robolectric.buildActivity(SetWiFi.class).setup().get();
        // An SSID without a password is refused and nothing is stored; once both are filled, both
        // come back on a new page.
        type(wifi, R.id.SetWiFiSSIDTxtET, "Home-AP");
        press(wifi, R.id.SetWiFiSaveB);
        assertEquals("نام شبکه وای فای یا رمز عبور را صحیح وارد نمایید...", toast());
        assertFalse(prefs.contains("wifiSidKey3"));
        type(wifi, R.id.SetWiFiPassTxtET, "secret99");
        press(wifi, R.id.SetWiFiSaveB);
        wifi = Robolectric.buildActivity(SetWiFi.class).setup().get();
        assertEquals("Home-AP", text(wifi, R.id.SetWiFiSSIDTxtET));
        assertEquals("secret99", text(wifi, R.id.SetWiFiPassTxtET));

        SetSimCardSettings sim = Robolectric.buildActivity(SetSimCardSettings.class).setup().get();
        // A 10-digit number is refused with neither the number nor the password stored; the
        // 11-digit number then saves both.
        type(sim, R.id.SSimSimNumTxtET, "0912345678");
        type(sim, R.id.SSimSimPassTxtET, "1234");
        press(sim, R.id.SSimSaveB);
        assertEquals("شماره سیم کارت دستگاه گیرنده را صحیح وارد نمایید...", toast());
        assertFalse(prefs.contains("simcardNumberKey3") || prefs.contains("simcardPasswordKey3"));
        type(sim, R.id.SSimSimNumTxtET, "09351112233");
        press(sim, R.id.SSimSaveB);
        // The operator radio is clicked after the save press, yet it is still checked on a rebuilt
        // page with IranCell unchecked, so the choice persists without another save.
        click(sim, R.id.SSimMCIIRIBRB);
        sim = Robolectric.buildActivity(SetSimCardSettings.class).setup().get();
        assertEquals("09351112233", text(sim, R.id.SSimSimNumTxtET));
        assertEquals("1234", text(sim, R.id.SSimSimPassTxtET));
        assertTrue(((RadioButton) sim.findViewById(R.id.SSimMCIIRIBRB)).isChecked());
        assertFalse(((RadioButton) sim.findViewById(R.id.SSimIranCellRB)).isChecked());

        // options and counts are parallel arrays: for each option, the stored count must match it,
        // and on a fresh page only that option's radio may be checked, giving 64 radio checks in
        // all.
        int[] options = {R.id.SetDeviceNumberOfChannel2CRB, R.id.SetDeviceNumberOfChannel4CRB,
                R.id.SetDeviceNumberOfChannel8CRB, R.id.SetDeviceNumberOfChannel12CRB,
                R.id.SetDeviceNumberOfChannel16CRB, R.id.SetDeviceNumberOfChannel18CRB,
                R.id.SetDeviceNumberOfChannel24CRB, R.id.SetDeviceNumberOfChannel32CRB};
        String[] counts = {"2", "4", "8", "12", "16", "18", "24", "32"};
        for (int i = 0; i < options.length; i++) {
            SetDeviceNumberOfChannel page = Robolectric.buildActivity(SetDeviceNumberOfChannel.class).setup().get();
            click(page, options[i]);
            assertEquals(counts[i], prefs.getString("deviceNumberOfChannelKey3", null));
            page = Robolectric.buildActivity(SetDeviceNumberOfChannel.class).setup().get();
            for (int j = 0; j < options.length; j++) {
                assertEquals(counts[i] + " shown as " + counts[j], i == j,
                        ((RadioButton) page.findViewById(options[j])).isChecked());
            }
        }

        // Here currEditDevKey is still 3, so the serial is stored for slot 3 and reloaded.
        SetSerialNumber serial = Robolectric.buildActivity(SetSerialNumber.class).setup().get();
        type(serial, R.id.SetDeviceSerialNumTxtET, "M12K3456");
        press(serial, R.id.SetDeviceSerialSaveB);
        serial = Robolectric.buildActivity(SetSerialNumber.class).setup().get();
        assertEquals("M12K3456", text(serial, R.id.SetDeviceSerialNumTxtET));
        // With no slot chosen for editing, the page has nowhere to store it.
        prefs.edit().remove("currEditDevKey").commit();
        // Saving here must show the refusal toast and leave slot 3's earlier serial unchanged.
        serial = Robolectric.buildActivity(SetSerialNumber.class).setup().get();
        type(serial, R.id.SetDeviceSerialNumTxtET, "M99K1");
        press(serial, R.id.SetDeviceSerialSaveB);
        assertEquals("سریال دستگاه را صحیح وارد نمایید...", toast());
        assertEquals("M12K3456", prefs.getString("deviceSerialKey3", null));
    }
}
