/*
 * Lets the user choose, for each of 18 outputs of the device marked active, one of three operating
 * modes, and stores each choice in the app's "preferences" SharedPreferences. onCreate sets the
 * font on every label and mode button, reads the active device key and each output's stored mode
 * string, and checks the matching radio button. It then gives each output one
 * SetOutputsModeClickListener built from this activity, a shared editor and that output's three
 * buttons. onModeOptionClick, which takes the same values plus the clicked view, writes
 * "WIFI_LATCH_MODE", "WIFI_MOMENT_MODE" or "WIFI_TOGGLE_MODE" under
 * newDB.wifiRemOpMode[currActiveDevice][output index], clears the other two buttons and shows a
 * message. The return button and the back key both leave for HardwareSettings with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps its state in instance fields: the DataBase helper, the active device index and the
 * per-output mode strings. onCreate fills them, and onModeOptionClick reads currActiveDevice and
 * newDB again later, so saving a click depends on onCreate having finished its loading first.
 */
public class SetOutputsMode extends AppCompatActivity {

    /**
     * One DataBase instance for this screen. onCreate stores the opened SharedPreferences in its
     * sharedPrefs field, and both the loading loop and onModeOptionClick take key names from its
     * wifiRemOpMode table, so an output is read and written under the same key.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Starts as newDB.noDevDefined, which works only because newDB is declared above: instance
     * field initializers run in source order. onCreate replaces it only when "currActDevKey" is
     * stored, and the value then selects the first index of wifiRemOpMode for every read and
     * write.
     */
    int currActiveDevice = newDB.noDevDefined;

    String currEditDeviceSerNum = null;
    /**
     * One slot per output, sized by newDB.maxOutputs and all null at first. Slot i holds the
     * stored mode text of output i+1, so slot 0 feeds the buttons whose ids carry 1 and slot 17
     * those carrying 18. A slot stays null when its key is absent.
     */
    String[] wifiRemoteOperateMode = new String[newDB.maxOutputs];

    /**
     * Held as a field so onDestroy can release the player. It refers to the same object as the
     * local buttonClickSound in onCreate, and is null when MediaPlayer.create failed or after
     * release.
     */
    private MediaPlayer buttonClickSoundPlayer;

    /**
     * Sets up in a fixed order: inflate the layout, look up and style the views, load stored modes
     * into the buttons inside a try block, then attach listeners outside it. Because the listeners
     * come after the catch, a failed load still leaves every button clickable and saving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, before the content view is set, as the AppCompatActivity
        // lifecycle expects.
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below. Before a layout is set those lookups find
        // nothing and return null, and the following setTypeface call would throw.
        setContentView(R.layout.activity_set_outputs_mode);

        // Loaded once and shared by the 20 text views and 54 radio buttons below, while the return
        // button keeps its layout font. createFromAsset throws when the font file cannot be read,
        // and since this line is outside the try block, that exception propagates out of onCreate.
        Typeface yekanTypeface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the resource cannot be prepared. Only the return
        // handler uses this player, and it then goes back without the sound.
        final MediaPlayer buttonClickSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // Copies the local into the field. The return listener captures the final local, but
        // onDestroy cannot see locals, so it releases the player through this field.
        buttonClickSoundPlayer = buttonClickSound;

        // Screen title. Only its font changes here, and its text comes from the layout.
        final TextView setOutputsModeTtitleComentTV = (TextView) findViewById(R.id.SOutputsModeTitleComentTV);
        setOutputsModeTtitleComentTV.setTypeface(yekanTypeface);

        // Explanatory text under the title, restyled with the same font.
        final TextView setOutputsModeComent1TV = (TextView) findViewById(R.id.SOutputsModeComent1TV);
        setOutputsModeComent1TV.setTypeface(yekanTypeface);

        // Output 1 row: one label and three buttons for the latch, moment and toggle modes, and
        // each later row repeats this with its own number in the ids. Each cast assumes the id
        // names that widget type. A wrong type throws ClassCastException and a missing id yields
        // null, and both failures occur outside the try block.
        final TextView setOutputsModeOut1TV = (TextView) findViewById(R.id.SOutputsModeOut1TV);
        setOutputsModeOut1TV.setTypeface(yekanTypeface);
        // Latch button of output 1. Loading checks it only when the stored text equals
        // "WIFI_LATCH_MODE".
        final RadioButton setOutputsModeLatch1RB = (RadioButton) findViewById(R.id.SOutputsModeLatch1RB);
        setOutputsModeLatch1RB.setTypeface(yekanTypeface);
        // Moment button of output 1. Loading also checks it for any stored text that names neither
        // latch nor toggle.
        final RadioButton setOutputsModeMoment1RB = (RadioButton) findViewById(R.id.SOutputsModeMoment1RB);
        setOutputsModeMoment1RB.setTypeface(yekanTypeface);
        // Toggle button of output 1, checked during loading only for "WIFI_TOGGLE_MODE".
        final RadioButton setOutputsModeToggle1RB = (RadioButton) findViewById(R.id.SOutputsModeToggle1RB);
        setOutputsModeToggle1RB.setTypeface(yekanTypeface);

        // Output 2 row, fed from wifiRemoteOperateMode[1] during loading.
        final TextView setOutputsModeOut2TV = (TextView) findViewById(R.id.SOutputsModeOut2TV);
        setOutputsModeOut2TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch2RB = (RadioButton) findViewById(R.id.SOutputsModeLatch2RB);
        setOutputsModeLatch2RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment2RB = (RadioButton) findViewById(R.id.SOutputsModeMoment2RB);
        setOutputsModeMoment2RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle2RB = (RadioButton) findViewById(R.id.SOutputsModeToggle2RB);
        setOutputsModeToggle2RB.setTypeface(yekanTypeface);

        // Output 3 row, fed from slot 2.
        final TextView setOutputsModeOut3TV = (TextView) findViewById(R.id.SOutputsModeOut3TV);
        setOutputsModeOut3TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch3RB = (RadioButton) findViewById(R.id.SOutputsModeLatch3RB);
        setOutputsModeLatch3RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment3RB = (RadioButton) findViewById(R.id.SOutputsModeMoment3RB);
        setOutputsModeMoment3RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle3RB = (RadioButton) findViewById(R.id.SOutputsModeToggle3RB);
        setOutputsModeToggle3RB.setTypeface(yekanTypeface);

        // Output 4 row, fed from slot 3. In all 18 rows the number in the ids is one more than the
        // slot index.
        final TextView setOutputsModeOut4TV = (TextView) findViewById(R.id.SOutputsModeOut4TV);
        setOutputsModeOut4TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch4RB = (RadioButton) findViewById(R.id.SOutputsModeLatch4RB);
        setOutputsModeLatch4RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment4RB = (RadioButton) findViewById(R.id.SOutputsModeMoment4RB);
        setOutputsModeMoment4RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle4RB = (RadioButton) findViewById(R.id.SOutputsModeToggle4RB);
        setOutputsModeToggle4RB.setTypeface(yekanTypeface);

        // Output 5 row, fed from slot 4.
        final TextView setOutputsModeOut5TV = (TextView) findViewById(R.id.SOutputsModeOut5TV);
        setOutputsModeOut5TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch5RB = (RadioButton) findViewById(R.id.SOutputsModeLatch5RB);
        setOutputsModeLatch5RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment5RB = (RadioButton) findViewById(R.id.SOutputsModeMoment5RB);
        setOutputsModeMoment5RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle5RB = (RadioButton) findViewById(R.id.SOutputsModeToggle5RB);
        setOutputsModeToggle5RB.setTypeface(yekanTypeface);

        // Output 6 row, fed from slot 5.
        final TextView setOutputsModeOut6TV = (TextView) findViewById(R.id.SOutputsModeOut6TV);
        setOutputsModeOut6TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch6RB = (RadioButton) findViewById(R.id.SOutputsModeLatch6RB);
        setOutputsModeLatch6RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment6RB = (RadioButton) findViewById(R.id.SOutputsModeMoment6RB);
        setOutputsModeMoment6RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle6RB = (RadioButton) findViewById(R.id.SOutputsModeToggle6RB);
        setOutputsModeToggle6RB.setTypeface(yekanTypeface);

        // Output 7 row, fed from slot 6.
        final TextView setOutputsModeOut7TV = (TextView) findViewById(R.id.SOutputsModeOut7TV);
        setOutputsModeOut7TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch7RB = (RadioButton) findViewById(R.id.SOutputsModeLatch7RB);
        setOutputsModeLatch7RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment7RB = (RadioButton) findViewById(R.id.SOutputsModeMoment7RB);
        setOutputsModeMoment7RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle7RB = (RadioButton) findViewById(R.id.SOutputsModeToggle7RB);
        setOutputsModeToggle7RB.setTypeface(yekanTypeface);

        // Output 8 row, fed from slot 7.
        final TextView setOutputsModeOut8TV = (TextView) findViewById(R.id.SOutputsModeOut8TV);
        setOutputsModeOut8TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch8RB = (RadioButton) findViewById(R.id.SOutputsModeLatch8RB);
        setOutputsModeLatch8RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment8RB = (RadioButton) findViewById(R.id.SOutputsModeMoment8RB);
        setOutputsModeMoment8RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle8RB = (RadioButton) findViewById(R.id.SOutputsModeToggle8RB);
        setOutputsModeToggle8RB.setTypeface(yekanTypeface);

        // Output 9 row, fed from slot 8.
        final TextView setOutputsModeOut9TV = (TextView) findViewById(R.id.SOutputsModeOut9TV);
        setOutputsModeOut9TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch9RB = (RadioButton) findViewById(R.id.SOutputsModeLatch9RB);
        setOutputsModeLatch9RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment9RB = (RadioButton) findViewById(R.id.SOutputsModeMoment9RB);
        setOutputsModeMoment9RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle9RB = (RadioButton) findViewById(R.id.SOutputsModeToggle9RB);
        setOutputsModeToggle9RB.setTypeface(yekanTypeface);

        // Output 10 row, fed from slot 9.
        final TextView setOutputsModeOut10TV = (TextView) findViewById(R.id.SOutputsModeOut10TV);
        setOutputsModeOut10TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch10RB = (RadioButton) findViewById(R.id.SOutputsModeLatch10RB);
        setOutputsModeLatch10RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment10RB = (RadioButton) findViewById(R.id.SOutputsModeMoment10RB);
        setOutputsModeMoment10RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle10RB = (RadioButton) findViewById(R.id.SOutputsModeToggle10RB);
        setOutputsModeToggle10RB.setTypeface(yekanTypeface);

        // Output 11 row, fed from slot 10.
        final TextView setOutputsModeOut11TV = (TextView) findViewById(R.id.SOutputsModeOut11TV);
        setOutputsModeOut11TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch11RB = (RadioButton) findViewById(R.id.SOutputsModeLatch11RB);
        setOutputsModeLatch11RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment11RB = (RadioButton) findViewById(R.id.SOutputsModeMoment11RB);
        setOutputsModeMoment11RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle11RB = (RadioButton) findViewById(R.id.SOutputsModeToggle11RB);
        setOutputsModeToggle11RB.setTypeface(yekanTypeface);

        // Output 12 row, fed from slot 11.
        final TextView setOutputsModeOut12TV = (TextView) findViewById(R.id.SOutputsModeOut12TV);
        setOutputsModeOut12TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch12RB = (RadioButton) findViewById(R.id.SOutputsModeLatch12RB);
        setOutputsModeLatch12RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment12RB = (RadioButton) findViewById(R.id.SOutputsModeMoment12RB);
        setOutputsModeMoment12RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle12RB = (RadioButton) findViewById(R.id.SOutputsModeToggle12RB);
        setOutputsModeToggle12RB.setTypeface(yekanTypeface);

        // Output 13 row, fed from slot 12.
        final TextView setOutputsModeOut13TV = (TextView) findViewById(R.id.SOutputsModeOut13TV);
        setOutputsModeOut13TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch13RB = (RadioButton) findViewById(R.id.SOutputsModeLatch13RB);
        setOutputsModeLatch13RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment13RB = (RadioButton) findViewById(R.id.SOutputsModeMoment13RB);
        setOutputsModeMoment13RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle13RB = (RadioButton) findViewById(R.id.SOutputsModeToggle13RB);
        setOutputsModeToggle13RB.setTypeface(yekanTypeface);

        // Output 14 row, fed from slot 13.
        final TextView setOutputsModeOut14TV = (TextView) findViewById(R.id.SOutputsModeOut14TV);
        setOutputsModeOut14TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch14RB = (RadioButton) findViewById(R.id.SOutputsModeLatch14RB);
        setOutputsModeLatch14RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment14RB = (RadioButton) findViewById(R.id.SOutputsModeMoment14RB);
        setOutputsModeMoment14RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle14RB = (RadioButton) findViewById(R.id.SOutputsModeToggle14RB);
        setOutputsModeToggle14RB.setTypeface(yekanTypeface);

        // Output 15 row, fed from slot 14.
        final TextView setOutputsModeOut15TV = (TextView) findViewById(R.id.SOutputsModeOut15TV);
        setOutputsModeOut15TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch15RB = (RadioButton) findViewById(R.id.SOutputsModeLatch15RB);
        setOutputsModeLatch15RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment15RB = (RadioButton) findViewById(R.id.SOutputsModeMoment15RB);
        setOutputsModeMoment15RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle15RB = (RadioButton) findViewById(R.id.SOutputsModeToggle15RB);
        setOutputsModeToggle15RB.setTypeface(yekanTypeface);

        // Output 16 row, fed from slot 15.
        final TextView setOutputsModeOut16TV = (TextView) findViewById(R.id.SOutputsModeOut16TV);
        setOutputsModeOut16TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch16RB = (RadioButton) findViewById(R.id.SOutputsModeLatch16RB);
        setOutputsModeLatch16RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment16RB = (RadioButton) findViewById(R.id.SOutputsModeMoment16RB);
        setOutputsModeMoment16RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle16RB = (RadioButton) findViewById(R.id.SOutputsModeToggle16RB);
        setOutputsModeToggle16RB.setTypeface(yekanTypeface);

        // Output 17 row, fed from slot 16.
        final TextView setOutputsModeOut17TV = (TextView) findViewById(R.id.SOutputsModeOut17TV);
        setOutputsModeOut17TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch17RB = (RadioButton) findViewById(R.id.SOutputsModeLatch17RB);
        setOutputsModeLatch17RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment17RB = (RadioButton) findViewById(R.id.SOutputsModeMoment17RB);
        setOutputsModeMoment17RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle17RB = (RadioButton) findViewById(R.id.SOutputsModeToggle17RB);
        setOutputsModeToggle17RB.setTypeface(yekanTypeface);

        // Output 18 row, fed from slot 17. That is the highest slot the loading code reads, so
        // wifiRemoteOperateMode needs at least 18 entries for every block to run.
        final TextView setOutputsModeOut18TV = (TextView) findViewById(R.id.SOutputsModeOut18TV);
        setOutputsModeOut18TV.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeLatch18RB = (RadioButton) findViewById(R.id.SOutputsModeLatch18RB);
        setOutputsModeLatch18RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeMoment18RB = (RadioButton) findViewById(R.id.SOutputsModeMoment18RB);
        setOutputsModeMoment18RB.setTypeface(yekanTypeface);
        final RadioButton setOutputsModeToggle18RB = (RadioButton) findViewById(R.id.SOutputsModeToggle18RB);
        setOutputsModeToggle18RB.setTypeface(yekanTypeface);

        // Return button, which does not get the custom font. bringToFront moves it to the top of
        // its parent's drawing order, so sibling views that overlap it are drawn beneath it.
        final Button setOutputsModeReturnB = (Button) findViewById(R.id.SOutputsModeReturnB);
        setOutputsModeReturnB.bringToFront();

        /* Read Saved data of the system from phone's memory */
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // One editor for the whole screen. It is made before the try, so it exists even when
        // loading throws. All 18 listeners receive this object, and every mode change goes through
        // its putString and apply.
        final SharedPreferences.Editor prefsEditor = newDB.sharedPrefs.edit();
        // Covers all reading and button setup. A ClassCastException from getInt or getString when
        // a key holds another type, a NullPointerException, or an index past the end of an array
        // all land in the catch. Buttons set before the failure keep their new state, and the rest
        // keep the layout's.
        try {

            /* Read current active device's key */
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                // Without the key, currActiveDevice keeps noDevDefined from its initializer. The
                // default argument here matches that value, and getInt throws ClassCastException
                // if the key holds a non-int.
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", newDB.noDevDefined);
            }

            // With no device chosen, nothing is read and every button shows its layout state. The
            // listeners below are still attached, and clicks still reach onModeOptionClick, which
            // indexes wifiRemOpMode with this same value.
            if (currActiveDevice != newDB.noDevDefined) {

                // Reads one key per output. For device d and output index i the key name is
                // newDB.wifiRemOpMode[d][i]. For example, device 2's output 5 uses
                // wifiRemOpMode[2][4], and its text lands in wifiRemoteOperateMode[4].
                for (int index = 0; index < newDB.maxOutputs; index++) {

                    // An absent key leaves the slot null, which the blocks below read as no stored
                    // mode. The null default given to getString produces the same result.
                    if (newDB.sharedPrefs.contains(newDB.wifiRemOpMode[currActiveDevice][index]) == true) {
                        wifiRemoteOperateMode[index] = newDB.sharedPrefs.getString(newDB.wifiRemOpMode[currActiveDevice][index], null);
                    }
                }

                // The null test has to come before equals. Calling equals on a null slot would
                // throw NullPointerException and, through the catch, skip every later output.
                if (wifiRemoteOperateMode[0] != null) {
                    // WIFI_LATCH_MODE selects latch and WIFI_TOGGLE_MODE toggle; any other stored
                    // value selects moment. All three setChecked calls are made in both
                    // branches, so exactly one button of the triple ends up checked whatever the
                    // layout started with.
                    if (wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch1RB.setChecked(true);
                        setOutputsModeMoment1RB.setChecked(false);
                        setOutputsModeToggle1RB.setChecked(false);
                    } else {
                        setOutputsModeLatch1RB.setChecked(false);
                        setOutputsModeMoment1RB.setChecked(!wifiRemoteOperateMode[0].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle1RB.setChecked(wifiRemoteOperateMode[0].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 1 feeds output 2. Example: stored "WIFI_TOGGLE_MODE" fails the latch test,
                // so the else branch sets latch false, moment to !true, which is false, and toggle
                // true.
                if (wifiRemoteOperateMode[1] != null) {
                    if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch2RB.setChecked(true);
                        setOutputsModeMoment2RB.setChecked(false);
                        setOutputsModeToggle2RB.setChecked(false);
                    } else {
                        setOutputsModeLatch2RB.setChecked(false);
                        setOutputsModeMoment2RB.setChecked(!wifiRemoteOperateMode[1].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle2RB.setChecked(wifiRemoteOperateMode[1].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 2 feeds output 3. Example: stored "WIFI_MOMENT_MODE" is neither latch nor
                // toggle, so moment becomes !false, which is true, and toggle becomes false.
                if (wifiRemoteOperateMode[2] != null) {
                    if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch3RB.setChecked(true);
                        setOutputsModeMoment3RB.setChecked(false);
                        setOutputsModeToggle3RB.setChecked(false);
                    } else {
                        setOutputsModeLatch3RB.setChecked(false);
                        setOutputsModeMoment3RB.setChecked(!wifiRemoteOperateMode[2].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle3RB.setChecked(wifiRemoteOperateMode[2].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 3 feeds output 4. Text matching none of the three names also takes the else
                // branch and checks moment, so an unrecognised stored value shows as moment until
                // the user picks again.
                if (wifiRemoteOperateMode[3] != null) {
                    if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch4RB.setChecked(true);
                        setOutputsModeMoment4RB.setChecked(false);
                        setOutputsModeToggle4RB.setChecked(false);
                    } else {
                        setOutputsModeLatch4RB.setChecked(false);
                        setOutputsModeMoment4RB.setChecked(!wifiRemoteOperateMode[3].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle4RB.setChecked(wifiRemoteOperateMode[3].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 4 feeds output 5. equals compares case-sensitively, so the latch name
                // written in lower case fails both tests and checks moment.
                if (wifiRemoteOperateMode[4] != null) {
                    if (wifiRemoteOperateMode[4].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch5RB.setChecked(true);
                        setOutputsModeMoment5RB.setChecked(false);
                        setOutputsModeToggle5RB.setChecked(false);
                    } else {
                        setOutputsModeLatch5RB.setChecked(false);
                        setOutputsModeMoment5RB.setChecked(!wifiRemoteOperateMode[4].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle5RB.setChecked(wifiRemoteOperateMode[4].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 5 feeds output 6. Stored "WIFI_LATCH_MODE" checks latch and clears the
                // other two buttons.
                if (wifiRemoteOperateMode[5] != null) {
                    if (wifiRemoteOperateMode[5].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch6RB.setChecked(true);
                        setOutputsModeMoment6RB.setChecked(false);
                        setOutputsModeToggle6RB.setChecked(false);
                    } else {
                        setOutputsModeLatch6RB.setChecked(false);
                        setOutputsModeMoment6RB.setChecked(!wifiRemoteOperateMode[5].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle6RB.setChecked(wifiRemoteOperateMode[5].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 6 feeds output 7. setChecked does not fire click listeners, and the
                // listeners are attached only later anyway, so loading never writes anything back
                // to the preferences.
                if (wifiRemoteOperateMode[6] != null) {
                    if (wifiRemoteOperateMode[6].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch7RB.setChecked(true);
                        setOutputsModeMoment7RB.setChecked(false);
                        setOutputsModeToggle7RB.setChecked(false);
                    } else {
                        setOutputsModeLatch7RB.setChecked(false);
                        setOutputsModeMoment7RB.setChecked(!wifiRemoteOperateMode[6].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle7RB.setChecked(wifiRemoteOperateMode[6].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 7 feeds output 8, using the same three-way mapping as the blocks above.
                if (wifiRemoteOperateMode[7] != null) {
                    if (wifiRemoteOperateMode[7].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch8RB.setChecked(true);
                        setOutputsModeMoment8RB.setChecked(false);
                        setOutputsModeToggle8RB.setChecked(false);
                    } else {
                        setOutputsModeLatch8RB.setChecked(false);
                        setOutputsModeMoment8RB.setChecked(!wifiRemoteOperateMode[7].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle8RB.setChecked(wifiRemoteOperateMode[7].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 8 feeds output 9.
                if (wifiRemoteOperateMode[8] != null) {
                    if (wifiRemoteOperateMode[8].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch9RB.setChecked(true);
                        setOutputsModeMoment9RB.setChecked(false);
                        setOutputsModeToggle9RB.setChecked(false);
                    } else {
                        setOutputsModeLatch9RB.setChecked(false);
                        setOutputsModeMoment9RB.setChecked(!wifiRemoteOperateMode[8].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle9RB.setChecked(wifiRemoteOperateMode[8].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 9 feeds output 10.
                if (wifiRemoteOperateMode[9] != null) {
                    if (wifiRemoteOperateMode[9].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch10RB.setChecked(true);
                        setOutputsModeMoment10RB.setChecked(false);
                        setOutputsModeToggle10RB.setChecked(false);
                    } else {
                        setOutputsModeLatch10RB.setChecked(false);
                        setOutputsModeMoment10RB.setChecked(!wifiRemoteOperateMode[9].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle10RB.setChecked(wifiRemoteOperateMode[9].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 10 feeds output 11.
                if (wifiRemoteOperateMode[10] != null) {
                    if (wifiRemoteOperateMode[10].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch11RB.setChecked(true);
                        setOutputsModeMoment11RB.setChecked(false);
                        setOutputsModeToggle11RB.setChecked(false);
                    } else {
                        setOutputsModeLatch11RB.setChecked(false);
                        setOutputsModeMoment11RB.setChecked(!wifiRemoteOperateMode[10].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle11RB.setChecked(wifiRemoteOperateMode[10].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 11 feeds output 12.
                if (wifiRemoteOperateMode[11] != null) {
                    if (wifiRemoteOperateMode[11].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch12RB.setChecked(true);
                        setOutputsModeMoment12RB.setChecked(false);
                        setOutputsModeToggle12RB.setChecked(false);
                    } else {
                        setOutputsModeLatch12RB.setChecked(false);
                        setOutputsModeMoment12RB.setChecked(!wifiRemoteOperateMode[11].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle12RB.setChecked(wifiRemoteOperateMode[11].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 12 feeds output 13.
                if (wifiRemoteOperateMode[12] != null) {
                    if (wifiRemoteOperateMode[12].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch13RB.setChecked(true);
                        setOutputsModeMoment13RB.setChecked(false);
                        setOutputsModeToggle13RB.setChecked(false);
                    } else {
                        setOutputsModeLatch13RB.setChecked(false);
                        setOutputsModeMoment13RB.setChecked(!wifiRemoteOperateMode[12].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle13RB.setChecked(wifiRemoteOperateMode[12].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 13 feeds output 14.
                if (wifiRemoteOperateMode[13] != null) {
                    if (wifiRemoteOperateMode[13].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch14RB.setChecked(true);
                        setOutputsModeMoment14RB.setChecked(false);
                        setOutputsModeToggle14RB.setChecked(false);
                    } else {
                        setOutputsModeLatch14RB.setChecked(false);
                        setOutputsModeMoment14RB.setChecked(!wifiRemoteOperateMode[13].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle14RB.setChecked(wifiRemoteOperateMode[13].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 14 feeds output 15.
                if (wifiRemoteOperateMode[14] != null) {
                    if (wifiRemoteOperateMode[14].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch15RB.setChecked(true);
                        setOutputsModeMoment15RB.setChecked(false);
                        setOutputsModeToggle15RB.setChecked(false);
                    } else {
                        setOutputsModeLatch15RB.setChecked(false);
                        setOutputsModeMoment15RB.setChecked(!wifiRemoteOperateMode[14].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle15RB.setChecked(wifiRemoteOperateMode[14].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 15 feeds output 16.
                if (wifiRemoteOperateMode[15] != null) {
                    if (wifiRemoteOperateMode[15].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch16RB.setChecked(true);
                        setOutputsModeMoment16RB.setChecked(false);
                        setOutputsModeToggle16RB.setChecked(false);
                    } else {
                        setOutputsModeLatch16RB.setChecked(false);
                        setOutputsModeMoment16RB.setChecked(!wifiRemoteOperateMode[15].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle16RB.setChecked(wifiRemoteOperateMode[15].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 16 feeds output 17.
                if (wifiRemoteOperateMode[16] != null) {
                    if (wifiRemoteOperateMode[16].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch17RB.setChecked(true);
                        setOutputsModeMoment17RB.setChecked(false);
                        setOutputsModeToggle17RB.setChecked(false);
                    } else {
                        setOutputsModeLatch17RB.setChecked(false);
                        setOutputsModeMoment17RB.setChecked(!wifiRemoteOperateMode[16].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle17RB.setChecked(wifiRemoteOperateMode[16].equals("WIFI_TOGGLE_MODE"));
                    }
                }

                // Slot 17 feeds output 18 and is the last block. If maxOutputs is larger than 18,
                // the loop reads the extra slots but no buttons show them.
                if (wifiRemoteOperateMode[17] != null) {
                    if (wifiRemoteOperateMode[17].equals("WIFI_LATCH_MODE") == true) {
                        setOutputsModeLatch18RB.setChecked(true);
                        setOutputsModeMoment18RB.setChecked(false);
                        setOutputsModeToggle18RB.setChecked(false);
                    } else {
                        setOutputsModeLatch18RB.setChecked(false);
                        setOutputsModeMoment18RB.setChecked(!wifiRemoteOperateMode[17].equals("WIFI_TOGGLE_MODE"));
                        setOutputsModeToggle18RB.setChecked(wifiRemoteOperateMode[17].equals("WIFI_TOGGLE_MODE"));
                    }
                }
            }
        }
        catch (Exception ignored) {
            // Shows a Persian load-failure message through Message.message using the application
            // context, and discards the exception itself. Execution then continues to the listener
            // setup below.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
        }

        // One SetOutputsModeClickListener per output serves its latch, moment and toggle buttons.
        final SetOutputsModeClickListener output1ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch1RB, prefsEditor, setOutputsModeMoment1RB, setOutputsModeToggle1RB);
        // The same listener object is set on all three buttons of output 1, so it is called
        // whichever of them is pressed.
        setOutputsModeLatch1RB.setOnClickListener(output1ModeListener);
        setOutputsModeMoment1RB.setOnClickListener(output1ModeListener);
        setOutputsModeToggle1RB.setOnClickListener(output1ModeListener);

        // Output 2's listener. The triple passed must all belong to output 2. onModeOptionClick
        // picks the output from the latch button's id and then compares the clicked view only with
        // that output's ids, so a mixed triple would make clicks save nothing.
        final SetOutputsModeClickListener output2ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch2RB, prefsEditor, setOutputsModeMoment2RB, setOutputsModeToggle2RB);
        setOutputsModeLatch2RB.setOnClickListener(output2ModeListener);
        setOutputsModeMoment2RB.setOnClickListener(output2ModeListener);
        setOutputsModeToggle2RB.setOnClickListener(output2ModeListener);

        // Output 3's listener. The constructor arguments after the activity come in the order
        // latch, editor, moment, toggle, the same order as the parameters of onModeOptionClick.
        final SetOutputsModeClickListener output3ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch3RB, prefsEditor, setOutputsModeMoment3RB, setOutputsModeToggle3RB);
        setOutputsModeLatch3RB.setOnClickListener(output3ModeListener);
        setOutputsModeMoment3RB.setOnClickListener(output3ModeListener);
        setOutputsModeToggle3RB.setOnClickListener(output3ModeListener);

        // Output 4's listener. Every listener shares prefsEditor, so changes to different outputs
        // go through one Editor.
        final SetOutputsModeClickListener output4ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch4RB, prefsEditor, setOutputsModeMoment4RB, setOutputsModeToggle4RB);
        setOutputsModeLatch4RB.setOnClickListener(output4ModeListener);
        setOutputsModeMoment4RB.setOnClickListener(output4ModeListener);
        setOutputsModeToggle4RB.setOnClickListener(output4ModeListener);

        // Output 5's listener; its clicks write at index 4.
        final SetOutputsModeClickListener output5ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch5RB, prefsEditor, setOutputsModeMoment5RB, setOutputsModeToggle5RB);
        setOutputsModeLatch5RB.setOnClickListener(output5ModeListener);
        setOutputsModeMoment5RB.setOnClickListener(output5ModeListener);
        setOutputsModeToggle5RB.setOnClickListener(output5ModeListener);

        // Output 6's listener; its clicks write at index 5.
        final SetOutputsModeClickListener output6ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch6RB, prefsEditor, setOutputsModeMoment6RB, setOutputsModeToggle6RB);
        setOutputsModeLatch6RB.setOnClickListener(output6ModeListener);
        setOutputsModeMoment6RB.setOnClickListener(output6ModeListener);
        setOutputsModeToggle6RB.setOnClickListener(output6ModeListener);

        // Output 7's listener; its clicks write at index 6.
        final SetOutputsModeClickListener output7ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch7RB, prefsEditor, setOutputsModeMoment7RB, setOutputsModeToggle7RB);
        setOutputsModeLatch7RB.setOnClickListener(output7ModeListener);
        setOutputsModeMoment7RB.setOnClickListener(output7ModeListener);
        setOutputsModeToggle7RB.setOnClickListener(output7ModeListener);

        // Output 8's listener; its clicks write at index 7.
        final SetOutputsModeClickListener output8ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch8RB, prefsEditor, setOutputsModeMoment8RB, setOutputsModeToggle8RB);
        setOutputsModeLatch8RB.setOnClickListener(output8ModeListener);
        setOutputsModeMoment8RB.setOnClickListener(output8ModeListener);
        setOutputsModeToggle8RB.setOnClickListener(output8ModeListener);

        // Output 9's listener; its clicks write at index 8.
        final SetOutputsModeClickListener output9ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch9RB, prefsEditor, setOutputsModeMoment9RB, setOutputsModeToggle9RB);
        setOutputsModeLatch9RB.setOnClickListener(output9ModeListener);
        setOutputsModeMoment9RB.setOnClickListener(output9ModeListener);
        setOutputsModeToggle9RB.setOnClickListener(output9ModeListener);

        // Output 10's listener; its clicks write at index 9.
        final SetOutputsModeClickListener output10ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch10RB, prefsEditor, setOutputsModeMoment10RB, setOutputsModeToggle10RB);
        setOutputsModeLatch10RB.setOnClickListener(output10ModeListener);
        setOutputsModeMoment10RB.setOnClickListener(output10ModeListener);
        setOutputsModeToggle10RB.setOnClickListener(output10ModeListener);

        // Output 11's listener; its clicks write at index 10.
        final SetOutputsModeClickListener output11ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch11RB, prefsEditor, setOutputsModeMoment11RB, setOutputsModeToggle11RB);
        setOutputsModeLatch11RB.setOnClickListener(output11ModeListener);
        setOutputsModeMoment11RB.setOnClickListener(output11ModeListener);
        setOutputsModeToggle11RB.setOnClickListener(output11ModeListener);

        // Output 12's listener; its clicks write at index 11.
        final SetOutputsModeClickListener output12ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch12RB, prefsEditor, setOutputsModeMoment12RB, setOutputsModeToggle12RB);
        setOutputsModeLatch12RB.setOnClickListener(output12ModeListener);
        setOutputsModeMoment12RB.setOnClickListener(output12ModeListener);
        setOutputsModeToggle12RB.setOnClickListener(output12ModeListener);

        // Output 13's listener; its clicks write at index 12.
        final SetOutputsModeClickListener output13ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch13RB, prefsEditor, setOutputsModeMoment13RB, setOutputsModeToggle13RB);
        setOutputsModeLatch13RB.setOnClickListener(output13ModeListener);
        setOutputsModeMoment13RB.setOnClickListener(output13ModeListener);
        setOutputsModeToggle13RB.setOnClickListener(output13ModeListener);

        // Output 14's listener; its clicks write at index 13.
        final SetOutputsModeClickListener output14ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch14RB, prefsEditor, setOutputsModeMoment14RB, setOutputsModeToggle14RB);
        setOutputsModeLatch14RB.setOnClickListener(output14ModeListener);
        setOutputsModeMoment14RB.setOnClickListener(output14ModeListener);
        setOutputsModeToggle14RB.setOnClickListener(output14ModeListener);

        // Output 15's listener; its clicks write at index 14.
        final SetOutputsModeClickListener output15ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch15RB, prefsEditor, setOutputsModeMoment15RB, setOutputsModeToggle15RB);
        setOutputsModeLatch15RB.setOnClickListener(output15ModeListener);
        setOutputsModeMoment15RB.setOnClickListener(output15ModeListener);
        setOutputsModeToggle15RB.setOnClickListener(output15ModeListener);

        // Output 16's listener; its clicks write at index 15.
        final SetOutputsModeClickListener output16ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch16RB, prefsEditor, setOutputsModeMoment16RB, setOutputsModeToggle16RB);
        setOutputsModeLatch16RB.setOnClickListener(output16ModeListener);
        setOutputsModeMoment16RB.setOnClickListener(output16ModeListener);
        setOutputsModeToggle16RB.setOnClickListener(output16ModeListener);

        // Output 17's listener; its clicks write at index 16.
        final SetOutputsModeClickListener output17ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch17RB, prefsEditor, setOutputsModeMoment17RB, setOutputsModeToggle17RB);
        setOutputsModeLatch17RB.setOnClickListener(output17ModeListener);
        setOutputsModeMoment17RB.setOnClickListener(output17ModeListener);
        setOutputsModeToggle17RB.setOnClickListener(output17ModeListener);

        // Output 18's listener, the last one; its clicks write at index 17.
        final SetOutputsModeClickListener output18ModeListener = new SetOutputsModeClickListener(this, setOutputsModeLatch18RB, prefsEditor, setOutputsModeMoment18RB, setOutputsModeToggle18RB);
        setOutputsModeLatch18RB.setOnClickListener(output18ModeListener);
        setOutputsModeMoment18RB.setOnClickListener(output18ModeListener);
        setOutputsModeToggle18RB.setOnClickListener(output18ModeListener);

        // Return button: plays the click sound, turns itself red, then opens HardwareSettings.
        // This screen is finished. Any exception in these steps is dropped silently, leaving the
        // user here.
        setOutputsModeReturnB.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for each tap and uses the final locals captured from
            // onCreate, not the fields.
            @Override
            public void onClick(View v) {

                try {
                    // The null check covers a failed MediaPlayer.create. The same player is
                    // started on each tap, and after playback has completed, start plays the clip
                    // again from the beginning.
                    if (buttonClickSound != null) buttonClickSound.start();
                    // The red text and background give feedback on the tap, and they last only
                    // until this screen goes away.
                    setOutputsModeReturnB.setTextColor(Color.RED);
                    setOutputsModeReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // Started with CLEAR_TOP like the back-press path, and this screen is finished.
                    Intent newActivity = new Intent(SetOutputsMode.this, HardwareSettings.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a HardwareSettings instance is already in
                    // the task, the activities above it are removed and that instance is brought
                    // forward, rather than a new copy being stacked on top.
                    newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The new screen is started before this one finishes, so there is no gap in
                    // which no screen of the app is shown.
                    startActivity(newActivity);
                    // Removes this screen from the stack, and onDestroy then releases the click
                    // player.
                    finish();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Handles a click on one of an output's three mode buttons, forwarded by
     * SetOutputsModeClickListener. The output is told apart by latchRB's id, the clicked mode
     * by the clicked view's id.
     */
    public void onModeOptionClick(RadioButton latchRB, SharedPreferences.Editor prefsEditor, RadioButton momentRB, RadioButton toggleRB, View v) {
        // The outer chain picks the output by comparing latchRB's id with the 18 latch ids in
        // turn. For example, output 7's listener carries SOutputsModeLatch7RB, matches the seventh
        // branch and writes at index 6. A latch id that matches none of them leaves the method
        // with no effect.
        if (latchRB.getId() == R.id.SOutputsModeLatch1RB) {
            // These locals only rename the parameters to match output 1's ids; they refer to the
            // same button objects.
            final RadioButton setOutputsModeLatch1RB = latchRB;
            final RadioButton setOutputsModeMoment1RB = momentRB;
            final RadioButton setOutputsModeToggle1RB = toggleRB;

            // The inner chain identifies which button was tapped. v must have one of output 1's
            // three ids; any other view falls through all three tests and nothing is saved.
            if (v.getId() == R.id.SOutputsModeLatch1RB) {
                // A tap on a radio button only ever checks it, never unchecks it, so this is
                // normally true. Tapping a mode that is already selected stores the same value
                // again and repeats the message.
                if (setOutputsModeLatch1RB.isChecked() == true) {
                    // Index 0 is output 1. currActiveDevice is the value loaded in onCreate, so
                    // this key matches the one read to fill these buttons.
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][0], "WIFI_LATCH_MODE");
                    // apply updates the in-memory preferences at once and writes the file in the
                    // background without reporting failure. The value is stored before the other
                    // buttons are cleared.
                    prefsEditor.apply();
                    // Clearing the other two leaves exactly one button of the triple checked. For
                    // example, moving from toggle to latch ends with latch true, moment false and
                    // toggle false.
                    setOutputsModeMoment1RB.setChecked(false);
                    setOutputsModeToggle1RB.setChecked(false);
                    // Confirms the choice with a Persian message naming the mode and output 1.
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 1 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment1RB) {
                if (setOutputsModeMoment1RB.isChecked() == true) {
                    // Stores "WIFI_MOMENT_MODE". onCreate checks the moment button for this text,
                    // as it does for any text that names neither of the other two modes.
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][0], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch1RB.setChecked(false);
                    setOutputsModeToggle1RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 1 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle1RB) {
                if (setOutputsModeToggle1RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][0], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch1RB.setChecked(false);
                    setOutputsModeMoment1RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 1 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch2RB) {
            final RadioButton setOutputsModeLatch2RB = latchRB;
            final RadioButton setOutputsModeMoment2RB = momentRB;
            final RadioButton setOutputsModeToggle2RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch2RB) {
                // isChecked is read after the tap has already updated the button, so it reports
                // the new state, not the state before the tap.
                if (setOutputsModeLatch2RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][1], "WIFI_LATCH_MODE");
                    // Each branch calls apply right after its put, so one tap never leaves an
                    // unapplied change sitting on the shared editor.
                    prefsEditor.apply();
                    // setChecked(false) does not fire the click listener, so clearing these
                    // buttons triggers no second write.
                    setOutputsModeMoment2RB.setChecked(false);
                    setOutputsModeToggle2RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 2 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment2RB) {
                if (setOutputsModeMoment2RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][1], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch2RB.setChecked(false);
                    setOutputsModeToggle2RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 2 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle2RB) {
                if (setOutputsModeToggle2RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][1], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch2RB.setChecked(false);
                    setOutputsModeMoment2RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 2 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch3RB) {
            final RadioButton setOutputsModeLatch3RB = latchRB;
            final RadioButton setOutputsModeMoment3RB = momentRB;
            final RadioButton setOutputsModeToggle3RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch3RB) {
                if (setOutputsModeLatch3RB.isChecked() == true) {
                    // For device d this writes key wifiRemOpMode[d][2], the same key onCreate
                    // reads into wifiRemoteOperateMode[2] the next time the screen opens.
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][2], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment3RB.setChecked(false);
                    setOutputsModeToggle3RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 3 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment3RB) {
                if (setOutputsModeMoment3RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][2], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch3RB.setChecked(false);
                    setOutputsModeToggle3RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 3 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle3RB) {
                if (setOutputsModeToggle3RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][2], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch3RB.setChecked(false);
                    setOutputsModeMoment3RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 3 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch4RB) {
            final RadioButton setOutputsModeLatch4RB = latchRB;
            final RadioButton setOutputsModeMoment4RB = momentRB;
            final RadioButton setOutputsModeToggle4RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch4RB) {
                if (setOutputsModeLatch4RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][3], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment4RB.setChecked(false);
                    setOutputsModeToggle4RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 4 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment4RB) {
                if (setOutputsModeMoment4RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][3], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch4RB.setChecked(false);
                    setOutputsModeToggle4RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 4 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle4RB) {
                if (setOutputsModeToggle4RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][3], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch4RB.setChecked(false);
                    setOutputsModeMoment4RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 4 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch5RB) {
            final RadioButton setOutputsModeLatch5RB = latchRB;
            final RadioButton setOutputsModeMoment5RB = momentRB;
            final RadioButton setOutputsModeToggle5RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch5RB) {
                if (setOutputsModeLatch5RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][4], "WIFI_LATCH_MODE");
                    // apply returns at once, so several quick taps queue several writes. The
                    // in-memory value reflects the most recent put.
                    prefsEditor.apply();
                    setOutputsModeMoment5RB.setChecked(false);
                    setOutputsModeToggle5RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 5 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment5RB) {
                if (setOutputsModeMoment5RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][4], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch5RB.setChecked(false);
                    setOutputsModeToggle5RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 5 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle5RB) {
                if (setOutputsModeToggle5RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][4], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch5RB.setChecked(false);
                    setOutputsModeMoment5RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 5 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch6RB) {
            final RadioButton setOutputsModeLatch6RB = latchRB;
            final RadioButton setOutputsModeMoment6RB = momentRB;
            final RadioButton setOutputsModeToggle6RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch6RB) {
                if (setOutputsModeLatch6RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][5], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment6RB.setChecked(false);
                    setOutputsModeToggle6RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 6 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment6RB) {
                if (setOutputsModeMoment6RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][5], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch6RB.setChecked(false);
                    setOutputsModeToggle6RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 6 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle6RB) {
                if (setOutputsModeToggle6RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][5], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch6RB.setChecked(false);
                    setOutputsModeMoment6RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 6 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch7RB) {
            final RadioButton setOutputsModeLatch7RB = latchRB;
            final RadioButton setOutputsModeMoment7RB = momentRB;
            final RadioButton setOutputsModeToggle7RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch7RB) {
                if (setOutputsModeLatch7RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][6], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment7RB.setChecked(false);
                    setOutputsModeToggle7RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 7 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment7RB) {
                if (setOutputsModeMoment7RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][6], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch7RB.setChecked(false);
                    setOutputsModeToggle7RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 7 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle7RB) {
                if (setOutputsModeToggle7RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][6], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch7RB.setChecked(false);
                    setOutputsModeMoment7RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 7 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch8RB) {
            final RadioButton setOutputsModeLatch8RB = latchRB;
            final RadioButton setOutputsModeMoment8RB = momentRB;
            final RadioButton setOutputsModeToggle8RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch8RB) {
                if (setOutputsModeLatch8RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][7], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment8RB.setChecked(false);
                    setOutputsModeToggle8RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 8 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment8RB) {
                if (setOutputsModeMoment8RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][7], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch8RB.setChecked(false);
                    setOutputsModeToggle8RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 8 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle8RB) {
                if (setOutputsModeToggle8RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][7], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch8RB.setChecked(false);
                    setOutputsModeMoment8RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 8 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch9RB) {
            final RadioButton setOutputsModeLatch9RB = latchRB;
            final RadioButton setOutputsModeMoment9RB = momentRB;
            final RadioButton setOutputsModeToggle9RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch9RB) {
                if (setOutputsModeLatch9RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][8], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment9RB.setChecked(false);
                    setOutputsModeToggle9RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 9 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment9RB) {
                if (setOutputsModeMoment9RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][8], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch9RB.setChecked(false);
                    setOutputsModeToggle9RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 9 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle9RB) {
                if (setOutputsModeToggle9RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][8], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch9RB.setChecked(false);
                    setOutputsModeMoment9RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 9 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch10RB) {
            final RadioButton setOutputsModeLatch10RB = latchRB;
            final RadioButton setOutputsModeMoment10RB = momentRB;
            final RadioButton setOutputsModeToggle10RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch10RB) {
                if (setOutputsModeLatch10RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][9], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment10RB.setChecked(false);
                    setOutputsModeToggle10RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 10 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment10RB) {
                if (setOutputsModeMoment10RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][9], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch10RB.setChecked(false);
                    setOutputsModeToggle10RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 10 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle10RB) {
                if (setOutputsModeToggle10RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][9], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch10RB.setChecked(false);
                    setOutputsModeMoment10RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 10 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch11RB) {
            final RadioButton setOutputsModeLatch11RB = latchRB;
            final RadioButton setOutputsModeMoment11RB = momentRB;
            final RadioButton setOutputsModeToggle11RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch11RB) {
                if (setOutputsModeLatch11RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][10], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment11RB.setChecked(false);
                    setOutputsModeToggle11RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 11 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment11RB) {
                if (setOutputsModeMoment11RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][10], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch11RB.setChecked(false);
                    setOutputsModeToggle11RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 11 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle11RB) {
                if (setOutputsModeToggle11RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][10], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch11RB.setChecked(false);
                    setOutputsModeMoment11RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 11 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch12RB) {
            final RadioButton setOutputsModeLatch12RB = latchRB;
            final RadioButton setOutputsModeMoment12RB = momentRB;
            final RadioButton setOutputsModeToggle12RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch12RB) {
                if (setOutputsModeLatch12RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][11], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment12RB.setChecked(false);
                    setOutputsModeToggle12RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 12 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment12RB) {
                if (setOutputsModeMoment12RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][11], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch12RB.setChecked(false);
                    setOutputsModeToggle12RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 12 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle12RB) {
                if (setOutputsModeToggle12RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][11], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch12RB.setChecked(false);
                    setOutputsModeMoment12RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 12 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch13RB) {
            final RadioButton setOutputsModeLatch13RB = latchRB;
            final RadioButton setOutputsModeMoment13RB = momentRB;
            final RadioButton setOutputsModeToggle13RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch13RB) {
                if (setOutputsModeLatch13RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][12], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment13RB.setChecked(false);
                    setOutputsModeToggle13RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 13 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment13RB) {
                if (setOutputsModeMoment13RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][12], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch13RB.setChecked(false);
                    setOutputsModeToggle13RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 13 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle13RB) {
                if (setOutputsModeToggle13RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][12], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch13RB.setChecked(false);
                    setOutputsModeMoment13RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 13 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch14RB) {
            final RadioButton setOutputsModeLatch14RB = latchRB;
            final RadioButton setOutputsModeMoment14RB = momentRB;
            final RadioButton setOutputsModeToggle14RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch14RB) {
                if (setOutputsModeLatch14RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][13], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment14RB.setChecked(false);
                    setOutputsModeToggle14RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 14 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment14RB) {
                if (setOutputsModeMoment14RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][13], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch14RB.setChecked(false);
                    setOutputsModeToggle14RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 14 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle14RB) {
                if (setOutputsModeToggle14RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][13], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch14RB.setChecked(false);
                    setOutputsModeMoment14RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 14 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch15RB) {
            final RadioButton setOutputsModeLatch15RB = latchRB;
            final RadioButton setOutputsModeMoment15RB = momentRB;
            final RadioButton setOutputsModeToggle15RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch15RB) {
                if (setOutputsModeLatch15RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][14], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment15RB.setChecked(false);
                    setOutputsModeToggle15RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 15 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment15RB) {
                if (setOutputsModeMoment15RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][14], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch15RB.setChecked(false);
                    setOutputsModeToggle15RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 15 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle15RB) {
                if (setOutputsModeToggle15RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][14], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch15RB.setChecked(false);
                    setOutputsModeMoment15RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 15 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch16RB) {
            final RadioButton setOutputsModeLatch16RB = latchRB;
            final RadioButton setOutputsModeMoment16RB = momentRB;
            final RadioButton setOutputsModeToggle16RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch16RB) {
                if (setOutputsModeLatch16RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][15], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment16RB.setChecked(false);
                    setOutputsModeToggle16RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 16 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment16RB) {
                if (setOutputsModeMoment16RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][15], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch16RB.setChecked(false);
                    setOutputsModeToggle16RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 16 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle16RB) {
                if (setOutputsModeToggle16RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][15], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch16RB.setChecked(false);
                    setOutputsModeMoment16RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 16 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch17RB) {
            final RadioButton setOutputsModeLatch17RB = latchRB;
            final RadioButton setOutputsModeMoment17RB = momentRB;
            final RadioButton setOutputsModeToggle17RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch17RB) {
                if (setOutputsModeLatch17RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][16], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment17RB.setChecked(false);
                    setOutputsModeToggle17RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 17 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment17RB) {
                if (setOutputsModeMoment17RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][16], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch17RB.setChecked(false);
                    setOutputsModeToggle17RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 17 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle17RB) {
                if (setOutputsModeToggle17RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][16], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch17RB.setChecked(false);
                    setOutputsModeMoment17RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 17 انتخاب گردید...");
                }
            }
        } else if (latchRB.getId() == R.id.SOutputsModeLatch18RB) {
            final RadioButton setOutputsModeLatch18RB = latchRB;
            final RadioButton setOutputsModeMoment18RB = momentRB;
            final RadioButton setOutputsModeToggle18RB = toggleRB;

            if (v.getId() == R.id.SOutputsModeLatch18RB) {
                if (setOutputsModeLatch18RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][17], "WIFI_LATCH_MODE");
                    prefsEditor.apply();
                    setOutputsModeMoment18RB.setChecked(false);
                    setOutputsModeToggle18RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی قفل شونده برای خروجی 18 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeMoment18RB) {
                if (setOutputsModeMoment18RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][17], "WIFI_MOMENT_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch18RB.setChecked(false);
                    setOutputsModeToggle18RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی لحظه ای برای خروجی 18 انتخاب گردید...");
                }
            } else if (v.getId() == R.id.SOutputsModeToggle18RB) {
                if (setOutputsModeToggle18RB.isChecked() == true) {
                    prefsEditor.putString(newDB.wifiRemOpMode[currActiveDevice][17], "WIFI_TOGGLE_MODE");
                    prefsEditor.apply();
                    setOutputsModeLatch18RB.setChecked(false);
                    setOutputsModeMoment18RB.setChecked(false);
                    Message.message(getApplicationContext(), "مد عملکردی یکی پس از دیگری برای خروجی 18 انتخاب گردید...");
                }
            }
        }
    }

    /**
     * Releases the click player before the base class tears down the activity. A released
     * MediaPlayer cannot be used again.
     */
    @Override
    protected void onDestroy() {
        // The check covers both a player that was never created and a repeat call after release.
        if (buttonClickSoundPlayer != null) {
            buttonClickSoundPlayer.release();
            // Clearing the field lets a later call skip release on the already released object.
            buttonClickSoundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only calls through to the base class; the player stays allocated until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only calls through to the base class and adds no behavior of its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The back key also leaves for HardwareSettings, but without the sound or red styling and
     * outside any try block.
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first and normally finishes this activity; the navigation
        // below still runs afterwards.
        super.onBackPressed();

        // Uses the same target and FLAG_ACTIVITY_CLEAR_TOP as the return button, so an existing
        // HardwareSettings instance is brought forward, not stacked again.
        Intent newActivity = new Intent(SetOutputsMode.this, HardwareSettings.class);
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
        // Makes sure this screen is removed even when the default back handling did not finish it.
        finish();
    }
}
