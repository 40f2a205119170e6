/*
 * Lets the user pick which of a fixed row of device slots is the active one and open the editor
 * for any slot, keeping both choices in the app's "preferences" SharedPreferences. onCreate loads,
 * for each slot, a stored name and a "YES" flag into the two arrays, then paints every row and
 * highlights the slot stored under "currActDevKey". A touch on a row goes through one of the five
 * on…DeviceTouch methods, which read the flag array filled in onCreate, recolor all rows and write
 * "currActDevKey". Each plus/circuit button writes "currEditDevKey" and opens DeviceConfigs. The
 * back key and the return button both start MainActivity with CLEAR_TOP and end this activity.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/*
    This class handles adding new devices.
    First, this class gathers information about previously
    defined devices by the user. Then, the class updates the
    activity layout components in order to reflect the currently
    defined devices by the user and allows the user to choose the
    desired device as the active device to be shown on the main page.
    In addition, the user is allowed to define a new device to be added.
    Then, the user configurations are saved in the shared preferences
    of Android environment.
 */
public class AddingNewDevice extends AppCompatActivity {

    /**
     * Holds the SharedPreferences handle assigned in onCreate; the class's static members (keys,
     * labels, limits) are reached through DataBase directly.
     */
    DataBase newDB = new DataBase();

    /**
     * Slot index read from "currActDevKey" at load time, or DataBase.noDevDefined when that key is
     * absent; the touch handlers write the key but never update this field.
     */
    int currentActiveDevice = DataBase.noDevDefined;
    /* Array of the names that are given to the
    controlling devices by the user */
    String [] deviceNames = new String[DataBase.maxNumberOfDevices];
    /* If the user has already defined the i'th device, value of
    this is set to "YES" for index i. */
    String [] isDeviceDefined = new String[DataBase.maxNumberOfDevices];
    /* Button sound player created in onCreate and released in onDestroy */
    private MediaPlayer buttonPlayer;


    /**
     * Builds the screen, loads the stored configuration into the fields, paints the rows and wires
     * every listener. The loading sits in a try, so a failure partway leaves the rows not yet
     * reached in their layout defaults; the listeners are wired after it either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_adding_new_device);

        /* Load the font and the button sound, and set up
         the layout components */
        Typeface BYekan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // One player serves every click and touch sound on this screen; lambdas capture the local,
        // and the field copy lets onDestroy release it.
        MediaPlayer mediaNewDevice = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        buttonPlayer = mediaNewDevice;
        TextView titleTV = findViewById(R.id.AddingNewDeviceTitleTV);
        titleTV.setTypeface(BYekan);
        TextView commentTV = findViewById(R.id.AddingNewDeviceCommentTV);
        commentTV.setTypeface(BYekan);
        LinearLayout active1LL = findViewById(R.id.AddingNewDeviceActiveB1);
        ImageView activeIcon1IV = findViewById(R.id.AddingNewDeviceActiveIconIV1);
        TextView activeText1TV = findViewById(R.id.AddingNewDeviceActiveTextTV1);
        activeText1TV.setTypeface(BYekan);
        // Each row's fixed label comes from DataBase.deviceNameText by position; rows 1 to 5 use
        // indices 0 to 4.
        activeText1TV.setText(DataBase.deviceNameText[0]);
        TextView activeName1TV = findViewById(R.id.AddingNewDeviceActiveNameTV1);
        activeName1TV.setTypeface(BYekan);
        Button  addDevice1B = findViewById(R.id.AddingNewDeviceAddDeviceB1);
        // bringToFront moves the button to the end of its parent's child order, so it draws above
        // and gets touches before siblings that overlap it inside the row.
        addDevice1B.bringToFront();
        LinearLayout active2LL = findViewById(R.id.AddingNewDeviceActiveB2);
        ImageView activeIcon2IV = findViewById(R.id.AddingNewDeviceActiveIconIV2);
        TextView activeText2TV = findViewById(R.id.AddingNewDeviceActiveTextTV2);
        activeText2TV.setTypeface(BYekan);
        activeText2TV.setText(DataBase.deviceNameText[1]);
        TextView activeName2TV = findViewById(R.id.AddingNewDeviceActiveNameTV2);
        activeName2TV.setTypeface(BYekan);
        Button  addDevice2B = findViewById(R.id.AddingNewDeviceAddDeviceB2);
        addDevice2B.bringToFront();
        LinearLayout active3LL = findViewById(R.id.AddingNewDeviceActiveB3);
        ImageView activeIcon3IV = findViewById(R.id.AddingNewDeviceActiveIconIV3);
        TextView activeText3TV = findViewById(R.id.AddingNewDeviceActiveTextTV3);
        activeText3TV.setTypeface(BYekan);
        activeText3TV.setText(DataBase.deviceNameText[2]);
        TextView activeName3TV = findViewById(R.id.AddingNewDeviceActiveNameTV3);
        activeName3TV.setTypeface(BYekan);
        Button  addDevice3B = findViewById(R.id.AddingNewDeviceAddDeviceB3);
        addDevice3B.bringToFront();
        LinearLayout active4LL = findViewById(R.id.AddingNewDeviceActiveB4);
        ImageView activeIcon4IV = findViewById(R.id.AddingNewDeviceActiveIconIV4);
        TextView activeText4TV = findViewById(R.id.AddingNewDeviceActiveTextTV4);
        activeText4TV.setTypeface(BYekan);
        activeText4TV.setText(DataBase.deviceNameText[3]);
        TextView activeName4TV = findViewById(R.id.AddingNewDeviceActiveNameTV4);
        activeName4TV.setTypeface(BYekan);
        Button  addDevice4B = findViewById(R.id.AddingNewDeviceAddDeviceB4);
        addDevice4B.bringToFront();
        LinearLayout active5LL = findViewById(R.id.AddingNewDeviceActiveB5);
        ImageView activeIcon5IV = findViewById(R.id.AddingNewDeviceActiveIconIV5);
        TextView activeText5TV = findViewById(R.id.AddingNewDeviceActiveTextTV5);
        activeText5TV.setTypeface(BYekan);
        activeText5TV.setText(DataBase.deviceNameText[4]);
        TextView activeName5TV = findViewById(R.id.AddingNewDeviceActiveNameTV5);
        activeName5TV.setTypeface(BYekan);
        Button  addDevice5B = findViewById(R.id.AddingNewDeviceAddDeviceB5);
        addDevice5B.bringToFront();
        Button returnB4AddingNewDevice = findViewById(R.id.AddingNewDeviceReturnB);
        returnB4AddingNewDevice.setTypeface(BYekan);

        /* Define and initialize shared preferences of Android environment
         in order to get or set user configurations */
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        /* Define shared preferences editor to be able to edit (put new value)
        to shared preferences of Android environment */
        SharedPreferences.Editor editSharedPrefs = newDB.sharedPrefs.edit();

        // Any exception while reading (for example a stored value of another type, which makes
        // getInt or getString throw ClassCastException) jumps to the catch, skipping the remaining
        // painting and the highlight.
        try {
            /* Gather information in order to reflect the currently defined
            devices by the user in the layout components */
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currentActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",
                        DataBase.noDevDefined);
            }

            // Every entry is first set to "" so the equals("YES") checks below never see null for
            // a slot whose keys were never stored.
            for (int i=0; i<DataBase.maxNumberOfDevices; i++) {
                deviceNames[i] = "";
                isDeviceDefined[i] = "";
                if (newDB.sharedPrefs.contains(DataBase.deviceNameKey[i])) {
                    // The null default is never returned here, because contains() was checked
                    // first; a stored name therefore always replaces the "" placeholder.
                    deviceNames[i] = newDB.sharedPrefs.getString(DataBase.deviceNameKey[i], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.isDeviceDefinedKey[i])) {
                    isDeviceDefined[i] = newDB.sharedPrefs.getString(DataBase.isDeviceDefinedKey[i],
                            null);
                }
            }
            // A slot counts as defined only when its flag is exactly "YES" (case-sensitive); then
            // it shows its stored name and the circuit icon, otherwise the name view keeps its
            // layout text and the button shows the plus icon.
            if (isDeviceDefined[0].equals("YES")) {
                activeName1TV.setText(deviceNames[0]);
                addDevice1B.setBackgroundResource(R.drawable.circuit_icon);
            } else {
                addDevice1B.setBackgroundResource(R.drawable.plus_icon);
            }
            if (isDeviceDefined[1].equals("YES")) {
                activeName2TV.setText(deviceNames[1]);
                addDevice2B.setBackgroundResource(R.drawable.circuit_icon);
            } else {
                addDevice2B.setBackgroundResource(R.drawable.plus_icon);
            }
            if (isDeviceDefined[2].equals("YES")) {
                activeName3TV.setText(deviceNames[2]);
                addDevice3B.setBackgroundResource(R.drawable.circuit_icon);
            } else {
                addDevice3B.setBackgroundResource(R.drawable.plus_icon);
            }
            if (isDeviceDefined[3].equals("YES")) {
                activeName4TV.setText(deviceNames[3]);
                addDevice4B.setBackgroundResource(R.drawable.circuit_icon);
            } else {
                addDevice4B.setBackgroundResource(R.drawable.plus_icon);
            }
            if (isDeviceDefined[4].equals("YES")) {
                activeName5TV.setText(deviceNames[4]);
                addDevice5B.setBackgroundResource(R.drawable.circuit_icon);
            } else {
                addDevice5B.setBackgroundResource(R.drawable.plus_icon);
            }

            /* Reflect the user choice about currently active device in
            the corresponding layout components if user has define it
            previously */
            switch (currentActiveDevice) {
                case 0:
                    activeText1TV.setTextColor(Color.GREEN);
                    activeName1TV.setTextColor(Color.GREEN);
                    // "#FF00FF00" is ARGB with full alpha and pure green, matching the selected
                    // look the touch handlers apply.
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    break;
                case 1:
                    activeText2TV.setTextColor(Color.GREEN);
                    activeName2TV.setTextColor(Color.GREEN);
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    break;
                case 2:
                    activeText3TV.setTextColor(Color.GREEN);
                    activeName3TV.setTextColor(Color.GREEN);
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    break;
                case 3:
                    activeText4TV.setTextColor(Color.GREEN);
                    activeName4TV.setTextColor(Color.GREEN);
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    break;
                case 4:
                    activeText5TV.setTextColor(Color.GREEN);
                    activeName5TV.setTextColor(Color.GREEN);
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    break;
            }
        } catch (Exception e) {
            // Reached only after a read or paint step threw; the listeners are still attached
            // afterwards, so the screen remains usable.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Each listener receives this activity, the sound player, the touched row's five views
        // first, then the other four rows' views in slot order, and the shared editor. The
        // on…DeviceTouch methods below take the same arguments in the same order, followed by the
        // View and MotionEvent of a touch.
        active1LL.setOnTouchListener(new FirstDeviceTouchListener(this, mediaNewDevice, active1LL, activeIcon1IV, addDevice1B, activeText1TV, activeName1TV, addDevice2B, activeText2TV, activeName2TV, activeIcon2IV, active2LL, addDevice3B, activeText3TV, activeName3TV, activeIcon3IV, active3LL, addDevice4B, activeText4TV, activeName4TV, activeIcon4IV, active4LL, addDevice5B, activeText5TV, activeName5TV, activeIcon5IV, active5LL, editSharedPrefs));

        active2LL.setOnTouchListener(new SecondDeviceTouchListener(this, mediaNewDevice, active2LL, activeIcon2IV, addDevice2B, activeText2TV, activeName2TV, addDevice1B, activeText1TV, activeName1TV, activeIcon1IV, active1LL, addDevice3B, activeText3TV, activeName3TV, activeIcon3IV, active3LL, addDevice4B, activeText4TV, activeName4TV, activeIcon4IV, active4LL, addDevice5B, activeText5TV, activeName5TV, activeIcon5IV, active5LL, editSharedPrefs));

        active3LL.setOnTouchListener(new ThirdDeviceTouchListener(this, mediaNewDevice, active3LL, activeIcon3IV, addDevice3B, activeText3TV, activeName3TV, addDevice1B, activeText1TV, activeName1TV, activeIcon1IV, active1LL, addDevice2B, activeText2TV, activeName2TV, activeIcon2IV, active2LL, addDevice4B, activeText4TV, activeName4TV, activeIcon4IV, active4LL, addDevice5B, activeText5TV, activeName5TV, activeIcon5IV, active5LL, editSharedPrefs));

        active4LL.setOnTouchListener(new FourthDeviceTouchListener(this, mediaNewDevice, active4LL, activeIcon4IV, addDevice4B, activeText4TV, activeName4TV, addDevice1B, activeText1TV, activeName1TV, activeIcon1IV, active1LL, addDevice2B, activeText2TV, activeName2TV, activeIcon2IV, active2LL, addDevice3B, activeText3TV, activeName3TV, activeIcon3IV, active3LL, addDevice5B, activeText5TV, activeName5TV, activeIcon5IV, active5LL, editSharedPrefs));

        active5LL.setOnTouchListener(new FifthDeviceTouchListener(this, mediaNewDevice, active5LL, activeIcon5IV, addDevice5B, activeText5TV, activeName5TV, addDevice1B, activeText1TV, activeName1TV, activeIcon1IV, active1LL, addDevice2B, activeText2TV, activeName2TV, activeIcon2IV, active2LL, addDevice3B, activeText3TV, activeName3TV, activeIcon3IV, active3LL, addDevice4B, activeText4TV, activeName4TV, activeIcon4IV, active4LL, editSharedPrefs));



        // Tapping a slot's button stores that slot's index under "currEditDevKey" and opens
        // DeviceConfigs; for example the third row's button writes 2. The red tint set here stays
        // until a touch handler or a fresh onCreate retints the button.
        addDevice1B.setOnClickListener( v -> {
            try {
                mediaNewDevice.start();
                // "#88FF0000" is red at about half alpha, giving visible press feedback over the
                // icon.
                ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editSharedPrefs.putInt("currEditDevKey", 0);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the index is already readable in this process when the next
                // activity starts.
                editSharedPrefs.apply();
                Intent newDev = new Intent(AddingNewDevice.this, DeviceConfigs.class);
                // This activity is not finished, so it remains beneath DeviceConfigs in the back
                // stack.
                startActivity(newDev);
            } catch (Exception e) {
            }
        } );

        // Same as the first button but for slot index 1.
        addDevice2B.setOnClickListener( v -> {
            try {
                mediaNewDevice.start();
                ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editSharedPrefs.putInt("currEditDevKey", 1);
                editSharedPrefs.apply();
                Intent newDev = new Intent(AddingNewDevice.this, DeviceConfigs.class);
                startActivity(newDev);
            } catch (Exception e) {
            }
        } );

        // Same flow, writing slot index 2.
        addDevice3B.setOnClickListener( v -> {
            try {
                mediaNewDevice.start();
                ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editSharedPrefs.putInt("currEditDevKey", 2);
                editSharedPrefs.apply();
                Intent newDev = new Intent(AddingNewDevice.this, DeviceConfigs.class);
                startActivity(newDev);
            } catch (Exception e) {
            }
        } );

        // Same flow, writing slot index 3.
        addDevice4B.setOnClickListener( v -> {
            try {
                mediaNewDevice.start();
                ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editSharedPrefs.putInt("currEditDevKey", 3);
                editSharedPrefs.apply();
                Intent newDev = new Intent(AddingNewDevice.this, DeviceConfigs.class);
                startActivity(newDev);
            } catch (Exception e) {
            }
        } );

        // Same flow, writing slot index 4.
        addDevice5B.setOnClickListener( v -> {
            try {
                mediaNewDevice.start();
                ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editSharedPrefs.putInt("currEditDevKey", 4);
                editSharedPrefs.apply();
                Intent newDev = new Intent(AddingNewDevice.this, DeviceConfigs.class);
                startActivity(newDev);
            } catch (Exception e) {
            }
        } );

        /* Adjusting event listener in order to set desired color and background color
        when user clicks the button, and to show the main page */
        returnB4AddingNewDevice.setOnClickListener( v -> {
            // MainActivity is started with CLEAR_TOP and this activity is finished.
            try {
                // MediaPlayer.create returns null when the sound cannot be prepared; this handler
                // checks for that, while the other handlers call start() inside their try blocks.
                if (mediaNewDevice != null) mediaNewDevice.start();
                returnB4AddingNewDevice.setTextColor(Color.RED);
                returnB4AddingNewDevice.setBackgroundResource(R.drawable.rounded_corner_button_red);
                Intent mainUI = new Intent(AddingNewDevice.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in this task, the activities above it
                // are removed and that instance is brought forward instead of a new one stacked on
                // top.
                mainUI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainUI);
                // Ends this screen so it is not left behind MainActivity.
                finish();
            } catch (Exception e) {
            }
        } );
    }

    /**
     * Handles a touch on the first row: on press it plays the sound and flashes the row green,
     * then, if slot 0 was defined when onCreate ran, makes it the active device by turning its
     * views green, every other row white on gray, and storing 0 under "currActDevKey". For an
     * undefined slot it reverts the flash and asks the user to define the device first. Example:
     * with flags "YES","","","","" a press selects slot 0, and a press on row two only shows the
     * define-first message.
     */
    public boolean onFirstDeviceTouch(MediaPlayer mediaNewDevice, LinearLayout active1LL, ImageView activeIcon1IV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, ImageView activeIcon2IV, LinearLayout active2LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editSharedPrefs, View v, MotionEvent event) {
        // Only the press starts the work; returning true consumes it, so the layout's own touch
        // and click handling never runs for this row.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mediaNewDevice.start();
                // Immediate green feedback before the defined check; either branch below then sets
                // the final look.
                active1LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                // Reads the flag array filled in onCreate, not the preferences, so a device
                // defined later in DeviceConfigs only counts after this activity is recreated. If
                // onCreate's loading stopped before setting this entry it is still null, equals
                // throws, and the catch branch runs.
                if (isDeviceDefined[0].equals("YES")) {
                    Message.message(getApplicationContext(), "دستگاه اول به عنوان دستگاه فعال انتخاب گردید...");
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeText1TV.setTextColor(Color.GREEN);
                    activeName1TV.setTextColor(Color.GREEN);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Every other row is reset to the unselected look, so at most one row appears
                    // selected after a successful selection.
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText2TV.setTextColor(Color.WHITE);
                    activeName2TV.setTextColor(Color.WHITE);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText3TV.setTextColor(Color.WHITE);
                    activeName3TV.setTextColor(Color.WHITE);
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText4TV.setTextColor(Color.WHITE);
                    activeName4TV.setTextColor(Color.WHITE);
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText5TV.setTextColor(Color.WHITE);
                    activeName5TV.setTextColor(Color.WHITE);
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // Stores the new active slot; the key and the integer form match what onCreate
                    // reads back.
                    editSharedPrefs.putInt("currActDevKey", 0);
                    editSharedPrefs.apply();
                } else {
                    activeName1TV.setTextColor(Color.WHITE);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }
            } catch (Exception e) {
                activeName1TV.setTextColor(Color.WHITE);
                activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
            }
            // True on ACTION_DOWN keeps the rest of the gesture coming to this listener; those
            // later events take the false branch and do nothing.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same flow as the first-row handler for slot index 1: the touched row's views come first,
     * followed by rows 1, 3, 4 and 5, and a successful selection stores 1.
     */
    public boolean onSecondDeviceTouch(MediaPlayer mediaNewDevice, LinearLayout active2LL, ImageView activeIcon2IV, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, ImageView activeIcon1IV, LinearLayout active1LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editSharedPrefs, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mediaNewDevice.start();
                active2LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                if (isDeviceDefined[1].equals("YES")) {
                    Message.message(getApplicationContext(), "دستگاه دوم به عنوان دستگاه فعال انتخاب گردید...");
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeText2TV.setTextColor(Color.GREEN);
                    activeName2TV.setTextColor(Color.GREEN);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText1TV.setTextColor(Color.WHITE);
                    activeName1TV.setTextColor(Color.WHITE);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText3TV.setTextColor(Color.WHITE);
                    activeName3TV.setTextColor(Color.WHITE);
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText4TV.setTextColor(Color.WHITE);
                    activeName4TV.setTextColor(Color.WHITE);
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText5TV.setTextColor(Color.WHITE);
                    activeName5TV.setTextColor(Color.WHITE);
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    editSharedPrefs.putInt("currActDevKey", 1);
                    editSharedPrefs.apply();
                } else {
                    activeName2TV.setTextColor(Color.WHITE);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }
            } catch (Exception e) {
                activeName2TV.setTextColor(Color.WHITE);
                activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
            }
            // Consumes the press; later events of the same gesture fall through to false.
            return true;
        } else {
            return false;
        }
    }

    // Same flow for slot 2. On an undefined slot the icon and row background are reset, as in
    // the first two rows; only those two also reset the name color.
    public boolean onThirdDeviceTouch(MediaPlayer mediaNewDevice, LinearLayout active3LL, ImageView activeIcon3IV, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, ImageView activeIcon1IV, LinearLayout active1LL, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, ImageView activeIcon2IV, LinearLayout active2LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editSharedPrefs, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mediaNewDevice.start();
                active3LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                if (isDeviceDefined[2].equals("YES")) {
                    Message.message(getApplicationContext(), "دستگاه سوم به عنوان دستگاه فعال انتخاب گردید...");
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeText3TV.setTextColor(Color.GREEN);
                    activeName3TV.setTextColor(Color.GREEN);
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText1TV.setTextColor(Color.WHITE);
                    activeName1TV.setTextColor(Color.WHITE);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText2TV.setTextColor(Color.WHITE);
                    activeName2TV.setTextColor(Color.WHITE);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText4TV.setTextColor(Color.WHITE);
                    activeName4TV.setTextColor(Color.WHITE);
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText5TV.setTextColor(Color.WHITE);
                    activeName5TV.setTextColor(Color.WHITE);
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    editSharedPrefs.putInt("currActDevKey", 2);
                    editSharedPrefs.apply();
                } else {
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }
            } catch (Exception e) {
                activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same flow for slot index 3, with rows 1, 2, 3 and 5 passed as the others; on an undefined
     * slot only the icon and row background are reset, and a successful selection stores 3.
     */
    public boolean onFourthDeviceTouch(MediaPlayer mediaNewDevice, LinearLayout active4LL, ImageView activeIcon4IV, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, ImageView activeIcon1IV, LinearLayout active1LL, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, ImageView activeIcon2IV, LinearLayout active2LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editSharedPrefs, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mediaNewDevice.start();
                active4LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                if (isDeviceDefined[3].equals("YES")) {
                    Message.message(getApplicationContext(), "دستگاه چهارم به عنوان دستگاه فعال انتخاب گردید...");
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeText4TV.setTextColor(Color.GREEN);
                    activeName4TV.setTextColor(Color.GREEN);
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText1TV.setTextColor(Color.WHITE);
                    activeName1TV.setTextColor(Color.WHITE);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText2TV.setTextColor(Color.WHITE);
                    activeName2TV.setTextColor(Color.WHITE);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText3TV.setTextColor(Color.WHITE);
                    activeName3TV.setTextColor(Color.WHITE);
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText5TV.setTextColor(Color.WHITE);
                    activeName5TV.setTextColor(Color.WHITE);
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    editSharedPrefs.putInt("currActDevKey", 3);
                    editSharedPrefs.apply();
                } else {
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }
            } catch (Exception e) {
                activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
            }
            // Consumes the press; later events of the same gesture fall through to false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same flow for slot index 4, the last row, with rows 1 to 4 passed as the others; a
     * successful selection stores 4.
     */
    public boolean onFifthDeviceTouch(MediaPlayer mediaNewDevice, LinearLayout active5LL, ImageView activeIcon5IV, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, ImageView activeIcon1IV, LinearLayout active1LL, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, ImageView activeIcon2IV, LinearLayout active2LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, SharedPreferences.Editor editSharedPrefs, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mediaNewDevice.start();
                active5LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                if (isDeviceDefined[4].equals("YES")) {
                    Message.message(getApplicationContext(), "دستگاه پنجم به عنوان دستگاه فعال انتخاب گردید...");
                    ViewCompat.setBackgroundTintList(addDevice5B, ColorStateList.valueOf(Color.parseColor("#FF00FF00")));
                    activeText5TV.setTextColor(Color.GREEN);
                    activeName5TV.setTextColor(Color.GREEN);
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorGreen));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ViewCompat.setBackgroundTintList(addDevice1B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText1TV.setTextColor(Color.WHITE);
                    activeName1TV.setTextColor(Color.WHITE);
                    activeIcon1IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active1LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice2B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText2TV.setTextColor(Color.WHITE);
                    activeName2TV.setTextColor(Color.WHITE);
                    activeIcon2IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active2LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice3B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText3TV.setTextColor(Color.WHITE);
                    activeName3TV.setTextColor(Color.WHITE);
                    activeIcon3IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active3LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    ViewCompat.setBackgroundTintList(addDevice4B, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                    activeText4TV.setTextColor(Color.WHITE);
                    activeName4TV.setTextColor(Color.WHITE);
                    activeIcon4IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active4LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    editSharedPrefs.putInt("currActDevKey", 4);
                    editSharedPrefs.apply();
                } else {
                    activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                    active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }
            } catch (Exception e) {
                activeIcon5IV.setColorFilter(getResources().getColor(R.color.colorWhite));
                active5LL.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
            }
            // Consumes the press; later events of the same gesture fall through to false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases the shared sound player before the superclass tears the activity down; clearing the
     * field means a repeated call skips the release.
     */
    @Override
    protected void onDestroy(){
        if (buttonPlayer != null) {
            buttonPlayer.release();
            buttonPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only delegates to the superclass; the sound player stays alive while the activity is
     * stopped.
     */
    @Override
    protected void onStop(){
        super.onStop();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * The back key leads to MainActivity the same way the return button does, with CLEAR_TOP and
     * finish(), but without the sound or the button recoloring.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentGoHomePage = new Intent(AddingNewDevice.this, MainActivity.class);
        intentGoHomePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentGoHomePage);
        finish();
    }
}
