/*
 * Lets the user edit which of eight outputs and the security mode a stored scenario turns on, for
 * the device currently selected in shared preferences. onCreate reads the device index and
 * scenario name from the "preferences" file, loads that scenario's character string into
 * scenarioString, and paints each output and security icon green for '1' or gray for '0', setting
 * a matching boolean flag. Each of those icons has a touch listener that flips its flag, its icon
 * and the character at its index (0-7 for outputs, 30 for security). The save icon marks index 9
 * with '#' and writes the whole string back under the scenario's key. The handlers share the
 * flags, scenarioString and one editor, so they depend on onCreate having filled scenarioString
 * first; return and back both reopen ScenarioSelect and finish.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps all edit state in instance fields and never reads savedInstanceState, so a recreated
 * instance reloads the stored scenario from preferences and unsaved toggles are dropped.
 */
public class ScenarioSelect8Channel extends AppCompatActivity{

    /**
     * Carries the SharedPreferences handle assigned in onCreate; the key names used with it come
     * from static arrays on DataBase, indexed first by device.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Index of the selected device into DataBase's per-device key arrays. It keeps
     * DataBase.noDevDefined when preferences hold no currActDevKey, and onCreate then loads no
     * labels and no scenario.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currActiveDeviceName = null;
    /**
     * Scenario identifier such as ENTER_SCENARIO; it chooses the key the string is read from in
     * onCreate and written to on save. It stays null when no name is stored.
     */
    String currActiveScenarioName = null;
    /**
     * Working copy of the scenario, one character per position with '1' for on and '0' for off,
     * read at indexes 0-7 and 30, with index 9 set to '#' on save. It starts empty and is filled
     * only in onCreate, so every setCharAt below throws if no string was loaded.
     */
    StringBuilder scenarioString = new StringBuilder();
    /**
     * Mirror of each output icon's on/off state; a handler reads its flag to decide which way to
     * toggle, so the flag and the character at the matching index have to change together.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;
    boolean outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false;
    boolean outPut5ReadStatus = false;
    boolean outPut6ReadStatus = false;
    boolean outPut7ReadStatus = false;
    boolean outPut8ReadStatus = false;
    /**
     * Same role as the output flags, for the character at index 30.
     */
    boolean securityModeReadStatus = false;
    /**
     * Kept as a field so onDestroy can release the player.
     */
    private MediaPlayer buttonMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenario_select8_channel);

        // Loaded once from assets and applied to every TextView on the screen.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // The final local is what the anonymous touch listeners capture, while the field gives
        // onDestroy a handle to release the same player. MediaPlayer.create returns null when it
        // cannot create the player; each listener then throws on start() inside its try, so the
        // press does nothing beyond what its catch does.
        final MediaPlayer myButtonMediaPlayer = buttonMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Title part
        TextView title = findViewById(R.id.ScenarioSelect8ChannelTitleTV);
        title.setTypeface(font);

        TextView comment = findViewById(R.id.ScenarioSelect8ChannelCommentTV);
        comment.setTypeface(font);

        // Each row's layout is made non-clickable; only the image view in the row gets a touch
        // listener, and the TextView beside it just shows the label.
        LinearLayout out1Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut1);
        out1Layout.setClickable(false);
        final ImageView out1ImageView = findViewById(R.id.ScenarioSelect8ChannelOut1IV);
        final TextView out1Text = findViewById(R.id.ScenarioSelect8ChannelOut1TV);
        out1Text.setTypeface(font);

        LinearLayout out2Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut2);
        out2Layout.setClickable(false);
        final ImageView out2ImageView = findViewById(R.id.ScenarioSelect8ChannelOut2IV);
        final TextView out2Text = findViewById(R.id.ScenarioSelect8ChannelOut2TV);
        out2Text.setTypeface(font);

        LinearLayout out3Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut3);
        out3Layout.setClickable(false);
        final ImageView out3ImageView = findViewById(R.id.ScenarioSelect8ChannelOut3IV);
        final TextView out3Text = findViewById(R.id.ScenarioSelect8ChannelOut3TV);
        out3Text.setTypeface(font);

        LinearLayout out4Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut4);
        out4Layout.setClickable(false);
        final ImageView out4ImageView = findViewById(R.id.ScenarioSelect8ChannelOut4IV);
        final TextView out4Text = findViewById(R.id.ScenarioSelect8ChannelOut4TV);
        out4Text.setTypeface(font);

        LinearLayout out5Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut5);
        out5Layout.setClickable(false);
        final ImageView out5ImageView = findViewById(R.id.ScenarioSelect8ChannelOut5IV);
        final TextView out5Text = findViewById(R.id.ScenarioSelect8ChannelOut5TV);
        out5Text.setTypeface(font);

        LinearLayout out6Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut6);
        out6Layout.setClickable(false);
        final ImageView out6ImageView = findViewById(R.id.ScenarioSelect8ChannelOut6IV);
        final TextView out6Text = findViewById(R.id.ScenarioSelect8ChannelOut6TV);
        out6Text.setTypeface(font);

        LinearLayout out7Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut7);
        out7Layout.setClickable(false);
        final ImageView out7ImageView = findViewById(R.id.ScenarioSelect8ChannelOut7IV);
        final TextView out7Text = findViewById(R.id.ScenarioSelect8ChannelOut7TV);
        out7Text.setTypeface(font);

        LinearLayout out8Layout = findViewById(R.id.ScenarioSelect8ChannelLayoutOut8);
        out8Layout.setClickable(false);
        final ImageView out8ImageView = findViewById(R.id.ScenarioSelect8ChannelOut8IV);
        final TextView out8Text = findViewById(R.id.ScenarioSelect8ChannelOut8TV);
        out8Text.setTypeface(font);

        // The security row works like the output rows but maps to index 30 of the scenario string
        // rather than to 0-7.
        LinearLayout securityLayout = findViewById(R.id.ScenarioSelect8ChannelLayoutSecurity);
        securityLayout.setClickable(false);
        final ImageView securityImageView = findViewById(R.id.ScenarioSelect8ChannelSecurityIV);
        final TextView securityText = findViewById(R.id.ScenarioSelect8ChannelSecurityTV);
        securityText.setTypeface(font);

        // The save and return rows have no state flag; their icons only change colour when
        // pressed.
        LinearLayout saveLayout = findViewById(R.id.ScenarioSelect8ChannelSaveLayout);
        saveLayout.setClickable(false);
        final ImageView saveImageView = findViewById(R.id.ScenarioSelect8ChannelSaveIV);
        final TextView saveText = findViewById(R.id.ScenarioSelect8ChannelSaveTV);
        saveText.setTypeface(font);

        LinearLayout returnLayout = findViewById(R.id.ScenarioSelect8ChannelReturnLayout);
        returnLayout.setClickable(false);
        final ImageView returnImageView = findViewById(R.id.ScenarioSelect8ChannelReturnIV);
        final TextView returnText = findViewById(R.id.ScenarioSelect8ChannelReturnTV);
        returnText.setTypeface(font);

        // Define SharePreferences object
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // Define Editor object
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        // An exception anywhere in this loading block, such as an index outside DataBase's key
        // arrays, lands in the outer catch; labels already set keep their text, and the touch
        // listeners are still attached afterwards.
        try
        {
            // Find current device type
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // Device found
            if (currActiveDevice != DataBase.noDevDefined) {
                // Name read from SharePreferences
                if (newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice])) {
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);
                }

                // Position k in a device's outTextKey row holds the label for output k+1; a
                // missing key leaves that label at its layout text.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    out1Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    out2Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    out3Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    out4Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    out5Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    out6Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    out7Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    out8Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }

                // Find current scenario name
                if (newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey)) {
                    currActiveScenarioName = newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey, null);

                    // check current scenario name
                    if (currActiveScenarioName != null) {
                        try {
                            // The name picks which per-device key array to read; a name that
                            // matches no case appends nothing, with the same outcome as a missing
                            // key.
                            switch (currActiveScenarioName) {
                                case "ENTER_SCENARIO":
                                    // If the key is absent, getString returns "" and nothing is
                                    // appended, so charAt(0) throws into the catch below. The same
                                    // holds for every case.
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "EXIT_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.exitScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "SLEEP_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.sleepScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "TRAVEL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.travelScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "DINNER_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.dinnerScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "NORMAL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.normalScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "PERSONAL1_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal1ScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "PERSONAL2_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal2ScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "PERSONAL3_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal3ScenarioStringKey[currActiveDevice], ""));
                                    break;
                            }
                        }
                        catch (Exception e3) {
                            // Catches failures in the lookup, such as currActiveDevice lying
                            // outside the chosen key array; the refresh below still runs on
                            // whatever scenarioString holds.
                            Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                        }
                    }

                    // Characters are checked in index order and the first out-of-range charAt
                    // stops the rest. For an 8-character string "10000001", outputs 1 and 8 turn
                    // green and the others gray, then charAt(30) throws, the security icon keeps
                    // its layout look and the refresh message shows. A character other than '0' or
                    // '1' leaves its icon and flag untouched.
                    try {
                        // Each position uses the same two checks: '1' gives a green filter on the
                        // green rounded background and sets the flag, '0' gives white on the gray
                        // background and clears it.
                        if (scenarioString.charAt(0) == '1') {
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut1ReadStatus = true;
                        }
                        if (scenarioString.charAt(0) == '0') {
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }

                        if (scenarioString.charAt(1) == '1') {
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }
                        if (scenarioString.charAt(1) == '0') {
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }

                        if (scenarioString.charAt(2) == '1') {
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut3ReadStatus = true;
                        }
                        if (scenarioString.charAt(2) == '0') {
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut3ReadStatus = false;
                        }

                        if (scenarioString.charAt(3) == '1') {
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut4ReadStatus = true;
                        }
                        if (scenarioString.charAt(3) == '0') {
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut4ReadStatus = false;
                        }

                        if (scenarioString.charAt(4) == '1') {
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut5ReadStatus = true;
                        }
                        if (scenarioString.charAt(4) == '0') {
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut5ReadStatus = false;
                        }

                        if (scenarioString.charAt(5) == '1') {
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut6ReadStatus = true;
                        }
                        if (scenarioString.charAt(5) == '0') {
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut6ReadStatus = false;
                        }

                        if (scenarioString.charAt(6) == '1') {
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut7ReadStatus = true;
                        }
                        if (scenarioString.charAt(6) == '0') {
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut7ReadStatus = false;
                        }

                        if (scenarioString.charAt(7) == '1') {
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut8ReadStatus = true;
                        }
                        if (scenarioString.charAt(7) == '0') {
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut8ReadStatus = false;
                        }

                        // Index 30 is the only position past 7 read here; indexes 8 and 10 to 29
                        // pass through unchanged into the saved string, while index 9 is
                        // overwritten on save.
                        if (scenarioString.charAt(30) == '1') {
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }
                        if (scenarioString.charAt(30) == '0') {
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }
                    }
                    catch (Exception e) {
                        // Reached when scenarioString is shorter than 31 characters, including the
                        // empty case; icons updated before the failing index keep their new look.
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }
                }
            }
        }
        catch (Exception exp) {
            // Shown for failures in the device, label and scenario-name lookup; the scenario read
            // and the refresh have their own catches, so their errors do not reach this one.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        out1ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles, so one press flips the output once however long the
                // finger stays; other actions return false and are left to the view's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        // The flag, not the icon, decides the direction: true turns the output off
                        // and false turns it on. Example: if scenarioString starts "01", the first
                        // tap here sets index 0 to '1' and the flag to true, and a second tap
                        // writes '0' back.
                        if (outPut1ReadStatus) {
                            outPut1ReadStatus = false;
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // setCharAt runs after the flag and icon change, so if it throws, the
                            // catch shows its message with the new flag and icon kept.
                            scenarioString.setCharAt(0, '0');
                        }
                        else {
                            outPut1ReadStatus = true;
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(0, '1');
                        }
                    } catch (Exception exp) {
                        // Returns true even on failure, so the press is still consumed.
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out2ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut2ReadStatus) {
                            outPut2ReadStatus = false;
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Output 2 writes index 1; each output handler writes the character at
                            // its output number minus one, the same index onCreate read it from.
                            scenarioString.setCharAt(1, '0');
                        }
                        else {
                            outPut2ReadStatus = true;
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(1, '1');
                        }
                    }
                    catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out3ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut3ReadStatus) {
                            outPut3ReadStatus = false;
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            scenarioString.setCharAt(2, '0');
                        }
                        else {
                            outPut3ReadStatus = true;
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(2, '1');
                        }
                    } catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out4ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut4ReadStatus) {
                            outPut4ReadStatus = false;
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Output 4 maps to index 3, matching the charAt(3) checks that set its
                            // icon on load.
                            scenarioString.setCharAt(3, '0');
                        }
                        else {
                            outPut4ReadStatus = true;
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(3, '1');
                        }
                    }
                    catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out5ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut5ReadStatus) {
                            outPut5ReadStatus = false;
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            scenarioString.setCharAt(4, '0');
                        }
                        else {
                            outPut5ReadStatus = true;
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(4, '1');
                        }
                    }
                    catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out6ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut6ReadStatus) {
                            outPut6ReadStatus = false;
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Output 6 maps to index 5, matching the charAt(5) checks in onCreate.
                            scenarioString.setCharAt(5, '0');
                        }
                        else {
                            outPut6ReadStatus = true;
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(5, '1');
                        }
                    } catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out7ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut7ReadStatus) {
                            outPut7ReadStatus = false;
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            scenarioString.setCharAt(6, '0');
                        }
                        else {
                            outPut7ReadStatus = true;
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(6, '1');
                        }
                    } catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        out8ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (outPut8ReadStatus) {
                            outPut8ReadStatus = false;
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            scenarioString.setCharAt(7, '0');
                        }
                        else {
                            outPut8ReadStatus = true;
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Index 7 is the last output position; index 8 is neither read nor
                            // written on this screen.
                            scenarioString.setCharAt(7, '1');
                        }
                    } catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        // Same toggle pattern for security mode at index 30. A string shorter than 31 characters
        // throws after the flag and image have flipped.
        securityImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        if (securityModeReadStatus) {
                            // Unlike the output handlers, setCharAt comes before the flag and icon
                            // change here, so a string shorter than 31 characters throws before
                            // either is touched.
                            scenarioString.setCharAt(30, '0');
                            securityModeReadStatus = false;
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                        else {
                            scenarioString.setCharAt(30, '1');
                            securityModeReadStatus = true;
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        }
                    } catch (Exception exp) {
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        saveImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        // The save icon turns green on press and nothing in this class resets it,
                        // so it stays green while the activity lives.
                        saveImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        saveImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // Index 9 is set to '#' before the string is stored, so every string this
                        // screen saves carries that marker; a string shorter than 10 characters
                        // throws here and nothing is saved.
                        scenarioString.setCharAt(9, '#');

                        // Current scenario name !!!
                        switch (currActiveScenarioName)
                        {
                            // Each case writes to the same per-device key array that onCreate read
                            // for that name, so a scenario is loaded and saved under one key.
                            case "ENTER_SCENARIO":
                                editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                                // apply updates the in-memory preferences at once and writes the
                                // file in the background, so a later read in this process sees the
                                // new string.
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی ورود ذخیره گردید...");
                                break;

                            case "EXIT_SCENARIO":
                                editor.putString(DataBase.exitScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خروج ذخیره گردید...");
                                break;

                            case "SLEEP_SCENARIO":
                                editor.putString(DataBase.sleepScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خواب ذخیره گردید...");
                                break;

                            case "TRAVEL_SCENARIO":
                                editor.putString(DataBase.travelScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی مسافرت ذخیره گردید...");
                                break;

                            case "DINNER_SCENARIO":
                                editor.putString(DataBase.dinnerScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شام ذخیره گردید...");
                                break;

                            case "NORMAL_SCENARIO":
                                editor.putString(DataBase.normalScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی عادی ذخیره گردید...");
                                break;

                            case "PERSONAL1_SCENARIO":
                                editor.putString(DataBase.personal1ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی اول ذخیره گردید...");
                                break;

                            case "PERSONAL2_SCENARIO":
                                editor.putString(DataBase.personal2ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی دوم ذخیره گردید...");
                                break;

                            case "PERSONAL3_SCENARIO":
                                editor.putString(DataBase.personal3ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی سوم ذخیره گردید...");
                                break;
                        }

                    } catch (Exception exp) {
                        // Catches a short string, a null scenario name, a device index outside the
                        // key arrays, or a null player; the touch is consumed either way.
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });

        // Return button: it colours itself red, opens ScenarioSelect with CLEAR_TOP and finishes
        // this activity.
        returnImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Set voice
                    try {
                        myButtonMediaPlayer.start();
                        returnImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                        returnImageView.setBackgroundResource(R.drawable.rounded_corner_button_red);
                        startActivity(new Intent(ScenarioSelect8Channel.this, ScenarioSelect.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        // finish closes this screen after the start request, so it is not left on
                        // the back stack.
                        finish();
                    } catch (Exception e1) {
                        // Failures here show no message; if start() throws, the screen stays open
                        // and the icon is not recoloured.
                        return true;
                    }

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player's native resources; nulling the field keeps a later pass through
        // this method from releasing it twice.
        if (buttonMediaPlayer != null) {
            buttonMediaPlayer.release();
            buttonMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; starting ScenarioSelect with
        // FLAG_ACTIVITY_CLEAR_TOP afterwards makes back land on the same screen as the return
        // icon, clearing any activities above ScenarioSelect if it is already in the task.
        super.onBackPressed();
        Intent i = new Intent(this, ScenarioSelect.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
