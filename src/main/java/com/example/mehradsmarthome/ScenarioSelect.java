/*
 * Lists nine scenario rows for the device whose index is stored under currActDevKey and, after a
 * yes/no dialog, sends the chosen scenario to that device's SIM number as an SMS. onCreate loads
 * the device's SIM number, password and channel count from SharedPreferences into fields, then
 * wires every row, every setting button and the return button. onScenarioTouch handles a press on
 * a row: it reads that scenario's stored string, builds a *P<password>*<tag>*<string># command,
 * shifts it with getCipherString and sends it. A setting button instead saves the scenario name
 * under currentActiveScenarioNameKey and opens the editor screen that matches the channel count.
 * One tone player, created in onCreate, serves all handlers and is released in onDestroy.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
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

import java.util.Random;

/**
 * Activity state lives in plain fields. onCreate fills the device settings once, and the
 * confirmation callbacks in onScenarioTouch read the password and SIM number fields only when the
 * user taps yes, so those fields must stay valid for the activity's whole life.
 */
public class ScenarioSelect extends AppCompatActivity {

    /**
     * Holds the preference key arrays, indexed by device number, and the SharedPreferences handle.
     * onCreate assigns sharedPrefs before any listener is attached, so the handlers can read
     * through it without a null check.
     */
    DataBase newDB = new DataBase();
    /**
     * Builds every yes/no confirmation shown by onScenarioTouch; its callback receives the dialog
     * and the button that was pressed.
     */
    ShowAlert showAlert = new ShowAlert();

    /**
     * Starts as the no-device sentinel and keeps that value unless currActDevKey is stored. The
     * initializer reads newDB, so newDB must stay declared above it: Java runs field initializers
     * in textual order, and a later declaration would leave newDB null here.
     */
    int currActiveDevice = newDB.noDevDefined;

    String currActiveDeviceName = null;
    /**
     * Channel count kept as text, such as "24" or "8". Each setting button switches on it, and
     * while it is null that String switch throws a NullPointerException, which the button's catch
     * turns into a message.
     */
    String currActiveDevChlNum = null;
    /**
     * Destination number for every scenario SMS. It stays null when the device has no stored
     * number and is passed to sendSMS unchanged.
     */
    String currActiveDeviceSimNum = null;
    /**
     * Inserted right after "*P" in every command. When no password is stored, Java string
     * concatenation writes the four letters null in its place.
     */
    String currActiveDeviceSimPass = null;
    /**
     * Plain command text of the last confirmed scenario, rebuilt on each yes.
     */
    String currSMSMessageString = null;
    /**
     * Shifted form of currSMSMessageString returned by getCipherString; this is the text that is
     * actually sent.
     */
    String cipheredMessageString = null;
    /**
     * Scenario name saved by a setting button. onCreate uses it only to decide which single
     * scenario string to preload.
     */
    String currActiveScenarioName = null;

    /**
     * One field per row. onScenarioTouch reloads its row's field from SharedPreferences on every
     * press, so the command carries whatever string is stored at that moment, even if an editor
     * screen changed it after onCreate.
     */
    String enterScenarioString = null;
    String exitScenarioString = null;
    String sleepScenarioString = null;
    String travelScenarioString = null;
    String dinnerScenarioString = null;
    String normalScenarioString = null;
    String personal1ScenarioString = null;
    String personal2ScenarioString = null;
    String personal3ScenarioString = null;
    /**
     * Same object as the local buttonMediaPlayer in onCreate, kept as a field so onDestroy can
     * release it.
     */
    private MediaPlayer scenarioMediaPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they find nothing
        // and return null.
        setContentView(R.layout.activity_scenario_select);

        //set Font Typeface and get button tone
        Typeface myTypface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // One short tone is shared by every row, every setting button and the return button.
        // MediaPlayer.create returns null if the resource cannot be prepared.
        final MediaPlayer buttonMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        scenarioMediaPlayer = buttonMediaPlayer;

        //assign Title TextView parameter and set font
        TextView ScenarioSelectTitleTV = findViewById(R.id.ScenarioSelectTitleTV);
        ScenarioSelectTitleTV.setTypeface(myTypface);

        //assign Comment TextView parameter and set font
        TextView ScenarioSelectCommentTV = findViewById(R.id.ScenarioSelectCommentTV);
        ScenarioSelectCommentTV.setTypeface(myTypface);


        //assign Scenario Enter parameters and set clickable
        LinearLayout ScenarioSelectEnterLayout = findViewById(R.id.ScenarioSelectEnterLayout);
        // Making the whole row clickable lets it take touches as one target. Its listener is
        // attached only after the preferences are loaded further down.
        ScenarioSelectEnterLayout.setClickable(true);
        ImageView ScenarioSelectEnterIV = findViewById(R.id.ScenarioSelectEnterIV);
        TextView ScenarioSelectEnterTV = findViewById(R.id.ScenarioSelectEnterTV);
        ScenarioSelectEnterTV.setTypeface(myTypface);
        Button ScenarioSelectEnterSettingB = findViewById(R.id.ScenarioSelectEnterSettingB);
        // Moving the setting button to the top of its parent's drawing order puts it over any
        // sibling it overlaps, and it then receives touches on that area first.
        ScenarioSelectEnterSettingB.bringToFront();

        //assign Scenario Exit parameters and set clickable
        LinearLayout ScenarioSelectExitLayout = findViewById(R.id.ScenarioSelectExitLayout);
        ScenarioSelectExitLayout.setClickable(true);
        ImageView ScenarioSelectExitIV = findViewById(R.id.ScenarioSelectExitIV);
        TextView ScenarioSelectExitTV = findViewById(R.id.ScenarioSelectExitTV);
        ScenarioSelectExitTV.setTypeface(myTypface);
        Button ScenarioSelectExitSettingB = findViewById(R.id.ScenarioSelectExitSettingB);
        ScenarioSelectExitSettingB.bringToFront();

        //assign Scenario Sleep parameters and set clickable
        LinearLayout ScenarioSelectSleepLayout = findViewById(R.id.ScenarioSelectSleepLayout);
        ScenarioSelectSleepLayout.setClickable(true);
        ImageView ScenarioSelectSleepIV = findViewById(R.id.ScenarioSelectSleepIV);
        TextView ScenarioSelectSleepTV = findViewById(R.id.ScenarioSelectSleepTV);
        ScenarioSelectSleepTV.setTypeface(myTypface);
        Button ScenarioSelectSleepSettingB = findViewById(R.id.ScenarioSelectSleepSettingB);
        ScenarioSelectSleepSettingB.bringToFront();

        //assign Scenario Travel parameters and set clickable
        LinearLayout ScenarioSelectTravelLayout = findViewById(R.id.ScenarioSelectTravelLayout);
        ScenarioSelectTravelLayout.setClickable(true);
        ImageView ScenarioSelectTravelIV = findViewById(R.id.ScenarioSelectTravelIV);
        TextView ScenarioSelectTravelTV = findViewById(R.id.ScenarioSelectTravelTV);
        ScenarioSelectTravelTV.setTypeface(myTypface);
        Button ScenarioSelectTravelSettingB = findViewById(R.id.ScenarioSelectTravelSettingB);
        ScenarioSelectTravelSettingB.bringToFront();

        //assign Scenario Normal parameters and set clickable
        LinearLayout ScenarioSelectNormalLayout = findViewById(R.id.ScenarioSelectNormalLayout);
        ScenarioSelectNormalLayout.setClickable(true);
        ImageView ScenarioSelectNormalIV = findViewById(R.id.ScenarioSelectNormalIV);
        TextView ScenarioSelectNormalTV = findViewById(R.id.ScenarioSelectNormalTV);
        ScenarioSelectNormalTV.setTypeface(myTypface);
        Button ScenarioSelectNormalSettingB = findViewById(R.id.ScenarioSelectNormalSettingB);
        ScenarioSelectNormalSettingB.bringToFront();

        //assign Scenario Dinner parameters and set clickable
        LinearLayout ScenarioSelectDinnerLayout = findViewById(R.id.ScenarioSelectDinnerLayout);
        ScenarioSelectDinnerLayout.setClickable(true);
        ImageView ScenarioSelectDinnerIV = findViewById(R.id.ScenarioSelectDinnerIV);
        TextView ScenarioSelectDinnerTV = findViewById(R.id.ScenarioSelectDinnerTV);
        ScenarioSelectDinnerTV.setTypeface(myTypface);
        Button ScenarioSelectDinnerSettingB = findViewById(R.id.ScenarioSelectDinnerSettingB);
        ScenarioSelectDinnerSettingB.bringToFront();

        //assign Scenario Personal1 parameters and set clickable
        final LinearLayout ScenarioSelectPersonal1Layout = findViewById(R.id.ScenarioSelectPersonal1Layout);
        ScenarioSelectPersonal1Layout.setClickable(true);
        ImageView ScenarioSelectPersonal1IV = findViewById(R.id.ScenarioSelectPersonal1IV);
        final TextView ScenarioSelectPersonal1TV = findViewById(R.id.ScenarioSelectPersonal1TV);
        ScenarioSelectPersonal1TV.setTypeface(myTypface);
        Button ScenarioSelectPersonal1SettingB = findViewById(R.id.ScenarioSelectPersonal1SettingB);
        ScenarioSelectPersonal1SettingB.bringToFront();

        //assign Scenario Personal2 parameters and set clickable
        LinearLayout ScenarioSelectPersonal2Layout = findViewById(R.id.ScenarioSelectPersonal2Layout);
        ScenarioSelectPersonal2Layout.setClickable(true);
        ImageView ScenarioSelectPersonal2IV = findViewById(R.id.ScenarioSelectPersonal2IV);
        final TextView ScenarioSelectPersonal2TV = findViewById(R.id.ScenarioSelectPersonal2TV);
        ScenarioSelectPersonal2TV.setTypeface(myTypface);
        Button ScenarioSelectPersonal2SettingB = findViewById(R.id.ScenarioSelectPersonal2SettingB);
        ScenarioSelectPersonal2SettingB.bringToFront();

        //assign Scenario Personal3 parameters and set clickable
        LinearLayout ScenarioSelectPersonal3Layout = findViewById(R.id.ScenarioSelectPersonal3Layout);
        ScenarioSelectPersonal3Layout.setClickable(true);
        ImageView ScenarioSelectPersonal3IV = findViewById(R.id.ScenarioSelectPersonal3IV);
        final TextView ScenarioSelectPersonal3TV = findViewById(R.id.ScenarioSelectPersonal3TV);
        ScenarioSelectPersonal3TV.setTypeface(myTypface);
        Button ScenarioSelectPersonal3SettingB = findViewById(R.id.ScenarioSelectPersonal3SettingB);
        ScenarioSelectPersonal3SettingB.bringToFront();


        //Get return Button parameters and set font
        final Button ScenarioSelectReturnB = findViewById(R.id.ScenarioSelectReturnB);
        ScenarioSelectReturnB.setTypeface(myTypface);

        //  Get Shared Preferences and its editor
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // One editor is shared by all nine setting-button handlers. Each handler puts its own
        // scenario name and calls apply, so the last button tapped wins.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        //  Get current active device number
        try {
            // Without the key, the field keeps noDevDefined and everything device-specific below
            // is skipped.
            if (newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", newDB.noDevDefined);

            // Checking for the sentinel keeps the key arrays from being indexed with it. An index
            // past the end of any array still throws and lands in the outer catch.
            if (currActiveDevice != newDB.noDevDefined) {
                //  Get current device sim card number
                if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currActiveDevice]))
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currActiveDevice], null);

                //  Get current device sim card number
                if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currActiveDevice]))
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currActiveDevice], null);

                //  Get current device sim card password
                if (newDB.sharedPrefs.contains(newDB.simcardPasswordKey[currActiveDevice]))
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(newDB.simcardPasswordKey[currActiveDevice], null);

                //  Get current device number of channels
                if (newDB.sharedPrefs.contains(newDB.deviceNumberOfChannelKey[currActiveDevice]))
                    currActiveDevChlNum = newDB.sharedPrefs.getString(newDB.deviceNumberOfChannelKey[currActiveDevice], null);

                //  Get current active scenario name
                if (newDB.sharedPrefs.contains(newDB.currentActiveScenarioNameKey))
                    currActiveScenarioName = newDB.sharedPrefs.getString(newDB.currentActiveScenarioNameKey, null);

                // Get Scenario String Variable

                if (currActiveScenarioName != null) {
                    // The inner try lets a failed scenario lookup show its own message without
                    // discarding the device fields already read.
                    try {
                        // Only the scenario named by currentActiveScenarioNameKey is preloaded. An
                        // unrecognised name matches no case and loads nothing, and a null name
                        // never gets here because the check above filters it out.
                        switch (currActiveScenarioName) {
                            case "ENTER_SCENARIO":
                                // The enter string stored for this device index, or null when none
                                // was saved.
                                enterScenarioString = newDB.sharedPrefs.getString(newDB.enterScenarioStringKey[currActiveDevice], null);
                                break;

                            case "EXIT_SCENARIO":
                                exitScenarioString = newDB.sharedPrefs.getString(newDB.exitScenarioStringKey[currActiveDevice], null);
                                break;

                            case "SLEEP_SCENARIO":
                                sleepScenarioString = newDB.sharedPrefs.getString(newDB.sleepScenarioStringKey[currActiveDevice], null);
                                break;

                            case "TRAVEL_SCENARIO":
                                travelScenarioString = newDB.sharedPrefs.getString(newDB.travelScenarioStringKey[currActiveDevice], null);
                                break;

                            case "DINNER_SCENARIO":
                                dinnerScenarioString = newDB.sharedPrefs.getString(newDB.dinnerScenarioStringKey[currActiveDevice], null);
                                break;

                            case "NORMAL_SCENARIO":
                                normalScenarioString = newDB.sharedPrefs.getString(newDB.normalScenarioStringKey[currActiveDevice], null);
                                break;

                            case "PERSONAL1_SCENARIO":
                                // Each of the three personal scenarios has its own key array, even
                                // though their commands share one tag.
                                personal1ScenarioString = newDB.sharedPrefs.getString(newDB.personal1ScenarioStringKey[currActiveDevice], null);
                                break;

                            case "PERSONAL2_SCENARIO":
                                personal2ScenarioString = newDB.sharedPrefs.getString(newDB.personal2ScenarioStringKey[currActiveDevice], null);
                                break;

                            case "PERSONAL3_SCENARIO":
                                // Same lookup for the third personal slot; only the key array
                                // differs from the two cases above.
                                personal3ScenarioString = newDB.sharedPrefs.getString(newDB.personal3ScenarioStringKey[currActiveDevice], null);
                                break;
                        }
                    } catch (Exception e) {
                        // Reached when a scenario key array cannot be indexed. The SIM, password
                        // and channel fields read earlier keep their values.
                        Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                    }
                }
            }

        } catch (Exception e) {
            // Covers failures in the device reads above, for example an out-of-range device index.
            // Any field not read yet stays null.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        //Set Animation for specific keys
        ScenarioSelectEnterLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectEnterLayout, ScenarioSelectEnterIV, ScenarioSelectEnterTV));

        // Each row gets its own listener object holding this activity, the shared tone and that
        // row's layout, icon and label. These match the first parameters onScenarioTouch takes.
        ScenarioSelectExitLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectExitLayout, ScenarioSelectExitIV, ScenarioSelectExitTV));

        ScenarioSelectSleepLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectSleepLayout, ScenarioSelectSleepIV, ScenarioSelectSleepTV));

        ScenarioSelectTravelLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectTravelLayout, ScenarioSelectTravelIV, ScenarioSelectTravelTV));

        ScenarioSelectDinnerLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectDinnerLayout, ScenarioSelectDinnerIV, ScenarioSelectDinnerTV));

        ScenarioSelectNormalLayout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectNormalLayout, ScenarioSelectNormalIV, ScenarioSelectNormalTV));

        ScenarioSelectPersonal1Layout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectPersonal1Layout, ScenarioSelectPersonal1IV, ScenarioSelectPersonal1TV));

        ScenarioSelectPersonal2Layout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectPersonal2Layout, ScenarioSelectPersonal2IV, ScenarioSelectPersonal2TV));

        // All nine rows are wired the same way, so a tenth row would need a new listener here and
        // a new id branch in onScenarioTouch.
        ScenarioSelectPersonal3Layout.setOnTouchListener(new ScenarioSelectTouchListener(this, buttonMediaPlayer, ScenarioSelectPersonal3Layout, ScenarioSelectPersonal3IV, ScenarioSelectPersonal3TV));

        // Setting buttons send nothing. They play the tone, tint the button, record which scenario
        // is being edited and open the editor sized for the device's channel count.
        ScenarioSelectEnterSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                // An ARGB colour with partial alpha over full red marks the tapped button.
                ViewCompat.setBackgroundTintList(ScenarioSelectEnterSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                // No Intent extra carries the scenario name; in this class, this preference key is
                // the only hand-off to the editor screen.
                editor.putString(newDB.currentActiveScenarioNameKey, "ENTER_SCENARIO");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the editor activity started next can already read the scenario
                // name.
                editor.apply();

                // Seven channel counts are recognised. Any other stored count opens nothing,
                // although the scenario name above has already been saved.
                switch (currActiveDevChlNum) {
                    // For example, a device saved with "24" channels opens
                    // ScenarioSelect24Channel, and one saved with "2" opens
                    // ScenarioSelect2Channel.
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                // Catches the null channel count when no device is defined, as well as any failure
                // while starting the activity.
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Same steps as the enter setting button, but it records EXIT_SCENARIO.
        ScenarioSelectExitSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectExitSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "EXIT_SCENARIO");
                editor.apply();

                // This channel-count mapping is repeated in all nine setting handlers, so a new
                // device size has to be added to each of them.
                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records SLEEP_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectSleepSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectSleepSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "SLEEP_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records TRAVEL_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectTravelSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectTravelSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "TRAVEL_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records DINNER_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectDinnerSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectDinnerSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "DINNER_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records NORMAL_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectNormalSettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectNormalSettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "NORMAL_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records PERSONAL1_SCENARIO; the personal slots differ only in the name saved here.
        ScenarioSelectPersonal1SettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectPersonal1SettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "PERSONAL1_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records PERSONAL2_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectPersonal2SettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectPersonal2SettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "PERSONAL2_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Records PERSONAL3_SCENARIO, then opens the editor for the channel count.
        ScenarioSelectPersonal3SettingB.setOnClickListener(v -> {
            try {
                buttonMediaPlayer.start();
                ViewCompat.setBackgroundTintList(ScenarioSelectPersonal3SettingB, ColorStateList.valueOf(Color.parseColor("#88FF0000")));
                editor.putString(newDB.currentActiveScenarioNameKey, "PERSONAL3_SCENARIO");
                editor.apply();

                switch (currActiveDevChlNum) {
                    case "24":
                        Intent intent24 = new Intent(ScenarioSelect.this, ScenarioSelect24Channel.class);
                        startActivity(intent24);
                        break;

                    case "18":
                        Intent intent18 = new Intent(ScenarioSelect.this, ScenarioSelect18Channel.class);
                        startActivity(intent18);
                        break;

                    case "16":
                        Intent intent16 = new Intent(ScenarioSelect.this, ScenarioSelect16Channel.class);
                        startActivity(intent16);
                        break;

                    case "12":
                        Intent intent12 = new Intent(ScenarioSelect.this, ScenarioSelect12Channel.class);
                        startActivity(intent12);
                        break;

                    case "8":
                        Intent intent8 = new Intent(ScenarioSelect.this, ScenarioSelect8Channel.class);
                        startActivity(intent8);
                        break;

                    case "4":
                        Intent intent4 = new Intent(ScenarioSelect.this, ScenarioSelect4Channel.class);
                        startActivity(intent4);
                        break;

                    case "2":
                        Intent intent2 = new Intent(ScenarioSelect.this, ScenarioSelect2Channel.class);
                        startActivity(intent2);
                        break;
                }

            } catch (Exception e) {
                Message.message(getApplicationContext(), "لطفا ابتدا یک دستگاه تعریف نمائید...");
            }

        });

        // Return removes the activities stacked above MainActivity and closes this screen.
        ScenarioSelectReturnB.setOnClickListener(v -> {
            try {
                // Unlike the other handlers, this one checks the player for null, so a missing
                // tone does not stop navigation.
                if (buttonMediaPlayer != null) buttonMediaPlayer.start();
                ScenarioSelectReturnB.setTextColor(Color.RED);
                ScenarioSelectReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                Intent intentDeviceInfo = new Intent(ScenarioSelect.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes every activity stacked above an existing
                // MainActivity in the task, so the user lands back on it rather than on a deeper
                // screen.
                intentDeviceInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentDeviceInfo);
                // finish also drops this screen, so pressing back from MainActivity does not
                // return here.
                finish();

            } catch (Exception e) {
            }
        });

    }

    /**
     * Handles one touch on a scenario row. It picks the scenario by the touched view's id; on
     * ACTION_DOWN it highlights the row green, reloads that scenario's string for the active
     * device and opens a confirmation. The yes button sends the command, and either answer
     * restores the gray row. The layout, image and text arguments are the row's own views, which
     * is how one method serves all nine rows.
     */
    public boolean onScenarioTouch(MediaPlayer buttonMediaPlayer, LinearLayout layout, ImageView imageView, TextView textView, View view, MotionEvent motionEvent) {
        // Each branch is chosen by the touched view's id, while the colours are applied to the
        // layout, image and text arguments; the two must belong to the same row.
        if (view.getId() == R.id.ScenarioSelectEnterLayout) {
            final LinearLayout ScenarioSelectEnterLayout = layout;
            final ImageView ScenarioSelectEnterIV = imageView;
            final TextView ScenarioSelectEnterTV = textView;
            // Only the initial press acts; moves and the release fall through to return false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // Any exception from here up to the dialog call, such as a missing player or
                    // an unusable device index, ends in the catch below, and no dialog opens.
                    buttonMediaPlayer.start();
                    ScenarioSelectEnterLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectEnterIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectEnterTV.setTextColor(Color.GREEN);
                    // Read at press time, so edits made on an editor screen after onCreate are
                    // picked up. When no string is saved, the value is null.
                    enterScenarioString = newDB.sharedPrefs.getString(newDB.enterScenarioStringKey[currActiveDevice], null);

                    // The dialog callback runs later, after this method has already returned true,
                    // so exceptions thrown inside it are not covered by this try block.
                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی ورود ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        // Any answer other than the positive button takes the else branch.
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // With password 1234 and a stored enter string ABC, this yields
                            // *P1234*ENTRS*ABC#. The closing # marks the end of the part that
                            // getCipherString shifts.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*ENTRS*" + enterScenarioString + "#";

                            // getCipherString returns the whole framed text, not just the command;
                            // see that method for how the shift amount is picked.
                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            // Sent to the number loaded in onCreate; a later change of active
                            // device is not seen until this activity is created again.
                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            // After sending, the row goes back to gray, the same as in the cancel
                            // branch below.
                            ScenarioSelectEnterLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectEnterIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectEnterTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectEnterLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectEnterIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectEnterTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    // Shown when any step before the dialog fails. If the failure comes after the
                    // green highlight, the row stays green, because the reset lines are only
                    // inside the dialog callback.
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                // Returning true consumes ACTION_DOWN, which Android requires in order to keep
                // delivering the rest of this gesture to the listener.
                return true;
            }

            // Events other than the press are not consumed, so the view's default handling still
            // sees them.
            return false;
        } else if (view.getId() == R.id.ScenarioSelectExitLayout) {
            final LinearLayout ScenarioSelectExitLayout = layout;
            final ImageView ScenarioSelectExitIV = imageView;
            final TextView ScenarioSelectExitTV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectExitLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectExitIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectExitTV.setTextColor(Color.GREEN);
                    // Reloads exitScenarioString for the active device on each press.
                    exitScenarioString = newDB.sharedPrefs.getString(newDB.exitScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی خروج ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // For example, password 0000 and exit string 10 give *P0000*EXITS*10#.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*EXITS*" + exitScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectExitLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectExitIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectExitTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectExitLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectExitIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectExitTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectSleepLayout) {
            final LinearLayout ScenarioSelectSleepLayout = layout;
            final ImageView ScenarioSelectSleepIV = imageView;
            final TextView ScenarioSelectSleepTV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectSleepLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectSleepIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectSleepTV.setTextColor(Color.GREEN);
                    sleepScenarioString = newDB.sharedPrefs.getString(newDB.sleepScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی خواب ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // Built only when yes is pressed, using the password field as it is at
                            // that moment.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*SLEPS*" + sleepScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectSleepLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectSleepIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectSleepTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectSleepLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectSleepIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectSleepTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectTravelLayout) {
            final LinearLayout ScenarioSelectTravelLayout = layout;
            final ImageView ScenarioSelectTravelIV = imageView;
            final TextView ScenarioSelectTravelTV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectTravelLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectTravelIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectTravelTV.setTextColor(Color.GREEN);
                    travelScenarioString = newDB.sharedPrefs.getString(newDB.travelScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی مسافرت ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // With password 1234 and travel string 5, the plain command is
                            // *P1234*TRVLS*5#.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*TRVLS*" + travelScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectTravelLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectTravelIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectTravelTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectTravelLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectTravelIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectTravelTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectDinnerLayout) {
            final LinearLayout ScenarioSelectDinnerLayout = layout;
            final ImageView ScenarioSelectDinnerIV = imageView;
            final TextView ScenarioSelectDinnerTV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectDinnerLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectDinnerIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectDinnerTV.setTextColor(Color.GREEN);
                    dinnerScenarioString = newDB.sharedPrefs.getString(newDB.dinnerScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی شام ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*DINRS*" + dinnerScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectDinnerLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectDinnerIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectDinnerTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectDinnerLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectDinnerIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectDinnerTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectNormalLayout) {
            final LinearLayout ScenarioSelectNormalLayout = layout;
            final ImageView ScenarioSelectNormalIV = imageView;
            final TextView ScenarioSelectNormalTV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectNormalLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectNormalIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectNormalTV.setTextColor(Color.GREEN);
                    normalScenarioString = newDB.sharedPrefs.getString(newDB.normalScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی عادی ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*NRMLS*" + normalScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectNormalLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectNormalIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectNormalTV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectNormalLayout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectNormalIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectNormalTV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectPersonal1Layout) {
            final LinearLayout ScenarioSelectPersonal1Layout = layout;
            final ImageView ScenarioSelectPersonal1IV = imageView;
            final TextView ScenarioSelectPersonal1TV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectPersonal1Layout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectPersonal1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectPersonal1TV.setTextColor(Color.GREEN);
                    personal1ScenarioString = newDB.sharedPrefs.getString(newDB.personal1ScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی شخصی اول ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // All three personal rows send the same PRSNS tag; only the stored
                            // string after it differs between them.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*PRSNS*" + personal1ScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectPersonal1Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal1TV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectPersonal1Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal1TV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectPersonal2Layout) {
            final LinearLayout ScenarioSelectPersonal2Layout = layout;
            final ImageView ScenarioSelectPersonal2IV = imageView;
            final TextView ScenarioSelectPersonal2TV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectPersonal2Layout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectPersonal2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectPersonal2TV.setTextColor(Color.GREEN);
                    personal2ScenarioString = newDB.sharedPrefs.getString(newDB.personal2ScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی شخصی دوم ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // The frame is identical to the first personal row except for
                            // personal2ScenarioString.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*PRSNS*" + personal2ScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectPersonal2Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal2TV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectPersonal2Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal2TV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        } else if (view.getId() == R.id.ScenarioSelectPersonal3Layout) {
            final LinearLayout ScenarioSelectPersonal3Layout = layout;
            final ImageView ScenarioSelectPersonal3IV = imageView;
            final TextView ScenarioSelectPersonal3TV = textView;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMediaPlayer.start();
                    ScenarioSelectPersonal3Layout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    ScenarioSelectPersonal3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelectPersonal3TV.setTextColor(Color.GREEN);
                    personal3ScenarioString = newDB.sharedPrefs.getString(newDB.personal3ScenarioStringKey[currActiveDevice], null);

                    showAlert.ShowDialog(this, "آیا دستور اعمال سناریوی شخصی سوم ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            //Send desired SMS message to device
                            SendSMSMessage.checkForSmsPermission(ScenarioSelect.this);

                            // Again tag PRSNS, so the text after it is the only difference from
                            // the other personal rows.
                            currSMSMessageString = "*P" + currActiveDeviceSimPass + "*PRSNS*" + personal3ScenarioString + "#";

                            cipheredMessageString = getCipherString(ScenarioSelect.this, currSMSMessageString);

                            SendSMSMessage.sendSMS(ScenarioSelect.this, currActiveDeviceSimNum, cipheredMessageString);


                            ScenarioSelectPersonal3Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal3TV.setTextColor(Color.WHITE);
                        } else {
                            ScenarioSelectPersonal3Layout.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ScenarioSelectPersonal3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelectPersonal3TV.setTextColor(Color.WHITE);
                            dialog.cancel();
                        }
                    });

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "ابتدا با فشردن کلید بعلاوه سمت چپ دستگاه را تعریف کنید...");
                }

                return true;
            }

            return false;
        }

        // A view id that matches none of the nine rows is left unhandled.
        return false;
    }

    /*
    //  Builds the ciphered SMS payload for the given message
     */
    public static String getCipherString(Context context, String str) {
        // Cleared whenever a shifted byte lands on '`', which makes the loop below start over with
        // a new random number.
        boolean cipherFlag = false;

        // Both constants come from DataBase and are used only to turn the digit sum into the final
        // shift, in the two lines after the sum.
        int cipherAddedNumber = DataBase.systemCipherAddedNumber;
        int cipherDividedNumber = DataBase.systemCipherDividedNumber;

        // This first buffer is replaced by the frame bytes on every pass, so its size does not
        // limit the message length.
        byte[] b = new byte[500];
        int randomNum;

        // Each pass rebuilds b from scratch, so a pass abandoned halfway leaves no partly shifted
        // bytes behind.
        while (!cipherFlag) {
            cipherFlag = true;
            // Weighted digit sum for this attempt, reset on every pass.
            int cipherNum2 = 0;

            //FOR 24-BIT TYPE NUMBERS
            randomNum = new Random().nextInt(10);
            long cipherNum1;
            // nextInt(10) yields 0 to 9. Values 0 to 5 each pick their own bound, while 6 to 9
            // share the 0x000fffff bound with value 1, so that bound is chosen half the time.
            if (randomNum == 0) {
                // nextInt(n) returns 0 to n-1, so adding 10 gives 10 to n+9. Here the largest
                // result is 16777224 (0x1000008), one hex digit longer than the six digits
                // weighted below.
                cipherNum1 = new Random().nextInt(0x00ffffff) + 10;

            } else if (randomNum == 1) {
                cipherNum1 = new Random().nextInt(0x000fffff) + 10;

            } else if (randomNum == 2) {
                cipherNum1 = new Random().nextInt(0x0000ffff) + 10;

            } else if (randomNum == 3) {
                cipherNum1 = new Random().nextInt(0x00000fff) + 10;

            } else if (randomNum == 4) {
                cipherNum1 = new Random().nextInt(0x000000ff) + 10;
            } else if (randomNum == 5) {
                // The narrowest case: nextInt(15) gives 0 to 14, so cipherNum1 lies between 10 and
                // 24.
                cipherNum1 = new Random().nextInt(0x0000000f) + 10;
            } else {
                cipherNum1 = new Random().nextInt(0x000fffff) + 10;
            }

            // Each division by 0x10 drops one hex digit, so masking with 0xf below reads
            // successive digits from the lowest upward.
            long cipherNum11 = cipherNum1 / 0x10;
            long cipherNum12 = cipherNum11 / 0x10;
            long cipherNum13 = cipherNum12 / 0x10;

            // After the compound division on the last weight line, cipherNum14 holds the sixth
            // digit; higher digits are never weighted.
            long cipherNum14 = cipherNum13 / 0x10;

            // Digits from the lowest to the sixth are weighted 2, 3, 5, 4, 3, 2. For 0x123456 that
            // is 6*2 + 5*3 + 4*5 + 3*4 + 2*3 + 1*2 = 67; for 20 (0x14) it is 4*2 + 1*3 = 11.
            cipherNum2 += (cipherNum1 & 0xf) * 2;
            cipherNum2 += (cipherNum11 & 0xf) * 3;
            cipherNum2 += (cipherNum12 & 0xf) * 5;
            cipherNum2 += (cipherNum13 & 0xf) * 4;
            cipherNum2 += (cipherNum14 & 0xf) * 3;
            // The /= updates cipherNum14 in place before masking, so the sixth hex digit is read.
            cipherNum2 += ((cipherNum14 /= 0x10) & 0xf) * 2;


            // Because every weight is positive, the sum is zero only when the six low digits are
            // all zero, for example 16777216 (0x1000000) from the widest bound. The bytes are then
            // left unshifted.
            if (cipherNum2 != 0) {
                cipherNum2 += cipherAddedNumber;
                // Integer division truncates toward zero, so nearby sums can collapse to the same
                // shift.
                cipherNum2 /= cipherDividedNumber;
            }


            // Wraps the command as {{command}{number}}; with command *P1234*ENTRS*ABC# and number
            // 20 the frame is {{*P1234*ENTRS*ABC#}{20}}. The decimal number follows the first '#',
            // so it is never shifted, and applying the same digit weights to it gives back the sum
            // before the two DataBase constants are used.
            String stringBuff = ("{{" + str + "}{" + cipherNum1 + "}}");
            // getBytes here and new String at the end both use the platform default charset.
            b = stringBuff.getBytes();

            // Shift bytes up to and including '#'; nothing is shifted when there is no '#'
            int end = 0;
            // Scans for the first '#'. A command with an earlier '#' would be shifted only up to
            // that one.
            for (int i = 0; i < b.length; i++) {
                if (b[i] == '#') {
                    // end is exclusive, so the '#' itself is shifted too.
                    end = i + 1;
                    break;
                }
            }

            // Starts at index 2 to leave the opening {{ unshifted. For a message with no '#', end
            // is 0, the loop body never runs, and the frame is returned unchanged.
            for (int c = 2; c < end; c++) {
                // Compound assignment narrows back to byte, so sums past 127 wrap around: 'z'
                // (122) plus 11 gives -123.
                b[c] += cipherNum2;

                // A shifted backquote forces a retry. Messages built in this class start with *P,
                // so a shift of 16 turns 'P' (80) into '`' (96) and is rejected every time.
                if (b[c] == '`') {
                    cipherFlag = false;
                    break;
                }
            }
        }

        // Turns the bytes of the last, accepted pass back into text.
        return new String(b);
    }

    /**
     * Releases the tone player created in onCreate. Nulling the field makes a second call skip the
     * release.
     */
    @Override
    protected void onDestroy() {
        if (scenarioMediaPlayer != null) {
            scenarioMediaPlayer.release();
            scenarioMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Adds nothing to the default stop handling; the player is kept until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * No state is saved on pause; a setting button's scenario name has already been written with
     * apply when it was tapped.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back behaves like the return button: MainActivity is brought forward with CLEAR_TOP and this
     * screen is finished.
     */
    @Override
    public void onBackPressed() {
        // The default handling already finishes this activity; the lines after it still run and
        // start MainActivity.
        super.onBackPressed();
        Intent intentDeviceInfo = new Intent(ScenarioSelect.this, MainActivity.class);
        intentDeviceInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentDeviceInfo);
        finish();
    }

}
