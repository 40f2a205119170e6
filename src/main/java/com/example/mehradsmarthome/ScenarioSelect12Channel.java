/*
 * Lets the user choose which of twelve outputs and the security mode are on for the current
 * scenario, and saves that choice back to preferences. onCreate reads the active device index, its
 * twelve output labels and the current scenario name from the private "preferences" file, then
 * copies that scenario's stored string for the device into scenarioString. Characters 0 to 11
 * drive the twelve output buttons and character 30 drives the security button, and each is
 * mirrored in a boolean flag that a touch listener flips together with the character and the
 * button colors. The save button writes the whole string back under the same scenario key, and
 * return or back opens ScenarioSelect and finishes this activity. The listeners assume onCreate
 * has filled scenarioString; while it is empty, each output, security or save press throws into
 * that listener's catch.
 */
package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * All screen state lives in fields shared by onCreate and the anonymous touch listeners it
 * creates. The views themselves stay in onCreate's final locals, which the listeners capture to
 * recolor them.
 */
public class ScenarioSelect12Channel extends AppCompatActivity {
    /**
     * In the code here only its sharedPrefs field is used. onCreate points it at the private
     * "preferences" file, and the static key arrays of DataBase are read against it, indexed by
     * currActiveDevice.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Stays DataBase.noDevDefined unless the currActDevKey preference exists. Any other value is
     * used as the row index into every DataBase key array read below. An index outside those
     * arrays throws, into onCreate's outer or inner catch while loading and into the save
     * listener's catch when saving.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Read from the active device's deviceNameKey entry. It stays null when no device is defined
     * or that entry is missing.
     */
    String currActiveDeviceName = null;
    /**
     * Picks which of the nine per-device scenario keys onCreate loads and the save listener
     * writes. It stays null when currentActiveScenarioNameKey is absent, and the save listener's
     * switch on a null String then throws a NullPointerException into its catch.
     */
    String currActiveScenarioName = null;
    /**
     * Working copy of the chosen scenario's stored string, edited in place by the listeners and
     * written back whole on save. Index i holds output i+1, so output 12 is index 11. Index 30
     * holds security mode and save puts '#' at index 13. '1' means on and '0' means off. It starts
     * empty and is filled at most once, by one append in onCreate.
     */
    StringBuilder scenarioString = new StringBuilder();
    /**
     * outPutNReadStatus mirrors character N-1 of scenarioString: it is true after onCreate reads
     * '1' there or after a press turns output N on. The listeners read it, not the string, to
     * decide which way a press toggles. A character other than '0' or '1' leaves the flag at
     * false.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;
    boolean outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false;
    boolean outPut5ReadStatus = false;
    boolean outPut6ReadStatus = false;
    boolean outPut7ReadStatus = false;
    boolean outPut8ReadStatus = false;
    boolean outPut9ReadStatus = false;
    boolean outPut10ReadStatus = false;
    boolean outPut11ReadStatus = false;
    boolean outPut12ReadStatus = false;
    /**
     * Mirrors character 30 of scenarioString in the same way the output flags mirror characters 0
     * to 11.
     */
    boolean securityModeReadStatus = false;
    /**
     * Button click sound started on each press. Created in onCreate and released and set to null
     * in onDestroy. Only the return listener checks it for null before calling start.
     */
    private MediaPlayer mp;

    /**
     * Works in three stages: find and style the views, load labels and scenario state from
     * preferences, then attach a touch listener to each button. Loading has to come before any
     * press, because the listeners overwrite characters of scenarioString in place and need it to
     * already hold the stored string of at least the length each index requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenario_select12_channel);
        // Loaded once from the app's assets and reused for the title, the comment and each row
        // label, so every TextView gets setTypeface right after it is looked up.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        /////Create media material
        mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        //////Title
        TextView ScenarioSelect12ChannelTitleTV = (TextView) findViewById(R.id.ScenarioSelect12ChannelTitleTV);
        ScenarioSelect12ChannelTitleTV.setTypeface(myTypeface);

        //////Comment
        TextView ScenarioSelect12ChannelCommentTV = (TextView) findViewById(R.id.ScenarioSelect12ChannelCommentTV);
        ScenarioSelect12ChannelCommentTV.setTypeface(myTypeface);

        ////////outPut1_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut1 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut1);
        // Each row layout is made non-clickable. Presses are handled by the image view inside the
        // row through its OnTouchListener, while the TextView next to it shows the output's label.
        ScenarioSelect12ChannelLayoutOut1.setClickable(false);

        //////out1
        final ImageView ScenarioSelect12ChannelOut1IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut1IV);
        // Final so the anonymous listener below can capture it and recolor it. The label keeps its
        // layout text unless a label is stored at outTextKey[device][0].
        final TextView ScenarioSelect12ChannelOut1TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut1TV);
        ScenarioSelect12ChannelOut1TV.setTypeface(myTypeface);

        ////////outPut2_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut2 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut2);
        ScenarioSelect12ChannelLayoutOut2.setClickable(false);

        //////out2
        final ImageView ScenarioSelect12ChannelOut2IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut2IV);
        // Output 2's row: label from outTextKey column 1, state from scenarioString index 1, flag
        // outPut2ReadStatus.
        final TextView ScenarioSelect12ChannelOut2TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut2TV);
        ScenarioSelect12ChannelOut2TV.setTypeface(myTypeface);

        ////////outPut3_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut3 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut3);
        ScenarioSelect12ChannelLayoutOut3.setClickable(false);

        //////out3
        final ImageView ScenarioSelect12ChannelOut3IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut3IV);
        // Output 3's row: label from outTextKey column 2, state from index 2, flag
        // outPut3ReadStatus.
        final TextView ScenarioSelect12ChannelOut3TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut3TV);
        ScenarioSelect12ChannelOut3TV.setTypeface(myTypeface);

        ////////outPut4_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut4 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut4);
        ScenarioSelect12ChannelLayoutOut4.setClickable(false);

        //////out4
        final ImageView ScenarioSelect12ChannelOut4IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut4IV);
        // Output 4's row: label from column 3, state from index 3, flag outPut4ReadStatus.
        final TextView ScenarioSelect12ChannelOut4TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut4TV);
        ScenarioSelect12ChannelOut4TV.setTypeface(myTypeface);

        ////////outPut5_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut5 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut5);
        ScenarioSelect12ChannelLayoutOut5.setClickable(false);

        //////out5
        final ImageView ScenarioSelect12ChannelOut5IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut5IV);
        // Output 5's row: label from column 4, state from index 4, flag outPut5ReadStatus.
        final TextView ScenarioSelect12ChannelOut5TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut5TV);
        ScenarioSelect12ChannelOut5TV.setTypeface(myTypeface);

        ////////outPut6_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut6 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut6);
        ScenarioSelect12ChannelLayoutOut6.setClickable(false);

        //////out6
        final ImageView ScenarioSelect12ChannelOut6IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut6IV);
        // Output 6's row: label from column 5, state from index 5, flag outPut6ReadStatus.
        final TextView ScenarioSelect12ChannelOut6TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut6TV);
        ScenarioSelect12ChannelOut6TV.setTypeface(myTypeface);

        ////////outPut7_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut7 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut7);
        ScenarioSelect12ChannelLayoutOut7.setClickable(false);

        //////out7
        final ImageView ScenarioSelect12ChannelOut7IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut7IV);
        // Output 7's row: label from column 6, state from index 6, flag outPut7ReadStatus.
        final TextView ScenarioSelect12ChannelOut7TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut7TV);
        ScenarioSelect12ChannelOut7TV.setTypeface(myTypeface);

        ////////outPut8_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut8 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut8);
        ScenarioSelect12ChannelLayoutOut8.setClickable(false);

        //////out8
        final ImageView ScenarioSelect12ChannelOut8IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut8IV);
        // Output 8's row: label from column 7, state from index 7, flag outPut8ReadStatus.
        final TextView ScenarioSelect12ChannelOut8TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut8TV);
        ScenarioSelect12ChannelOut8TV.setTypeface(myTypeface);

        ////////outPut9_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut9 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut9);
        ScenarioSelect12ChannelLayoutOut9.setClickable(false);

        //////out9
        final ImageView ScenarioSelect12ChannelOut9IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut9IV);
        // Output 9's row: label from column 8, state from index 8, flag outPut9ReadStatus.
        final TextView ScenarioSelect12ChannelOut9TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut9TV);
        ScenarioSelect12ChannelOut9TV.setTypeface(myTypeface);

        ////////outPut10_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut10 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut10);
        ScenarioSelect12ChannelLayoutOut10.setClickable(false);

        //////out10
        final ImageView ScenarioSelect12ChannelOut10IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut10IV);
        // Output 10's row: label from column 9, state from index 9, flag outPut10ReadStatus.
        final TextView ScenarioSelect12ChannelOut10TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut10TV);
        ScenarioSelect12ChannelOut10TV.setTypeface(myTypeface);

        ////////outPut11_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut11 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut11);
        ScenarioSelect12ChannelLayoutOut11.setClickable(false);

        //////out11
        final ImageView ScenarioSelect12ChannelOut11IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut11IV);
        // Output 11's row: label from column 10, state from index 10, flag outPut11ReadStatus.
        final TextView ScenarioSelect12ChannelOut11TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut11TV);
        ScenarioSelect12ChannelOut11TV.setTypeface(myTypeface);

        ////////outPut12_layout
        LinearLayout ScenarioSelect12ChannelLayoutOut12 = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutOut12);
        ScenarioSelect12ChannelLayoutOut12.setClickable(false);

        //////out12
        final ImageView ScenarioSelect12ChannelOut12IV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelOut12IV);
        // Output 12's row, the last one: label from column 11, state from index 11, flag
        // outPut12ReadStatus.
        final TextView ScenarioSelect12ChannelOut12TV = (TextView)findViewById(R.id.ScenarioSelect12ChannelOut12TV);
        ScenarioSelect12ChannelOut12TV.setTypeface(myTypeface);

        ////////securityMode_layout
        LinearLayout ScenarioSelect12ChannelLayoutSecurity = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelLayoutSecurity);
        // The security row has no stored label; its state is character 30 of scenarioString and
        // its flag is securityModeReadStatus.
        ScenarioSelect12ChannelLayoutSecurity.setClickable(false);

        //////securityMode
        final ImageView ScenarioSelect12ChannelSecurityIV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelSecurityIV);
        // Not final, because no listener captures it; only the image view above is recolored.
        TextView ScenarioSelect12ChannelSecurityTV = (TextView)findViewById(R.id.ScenarioSelect12ChannelSecurityTV);
        ScenarioSelect12ChannelSecurityTV.setTypeface(myTypeface);

        //////saveLayout
        LinearLayout ScenarioSelect12ChannelSaveLayout = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelSaveLayout);
        // The save row's image view stores scenarioString under the current scenario's key when
        // pressed.
        ScenarioSelect12ChannelSaveLayout.setClickable(false);

        //////save
        final ImageView ScenarioSelect12ChannelSaveIV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelSaveIV);
        TextView ScenarioSelect12ChannelSaveTV = (TextView)findViewById(R.id.ScenarioSelect12ChannelSaveTV);
        ScenarioSelect12ChannelSaveTV.setTypeface(myTypeface);

        //////returnLayout
        LinearLayout ScenarioSelect12ChannelReturnLayout = (LinearLayout)findViewById(R.id.ScenarioSelect12ChannelReturnLayout);
        // The return row's image view leaves for ScenarioSelect without saving.
        ScenarioSelect12ChannelReturnLayout.setClickable(false);

        //////return
        final ImageView ScenarioSelect12ChannelReturnIV = (ImageView)findViewById(R.id.ScenarioSelect12ChannelReturnIV);
        TextView ScenarioSelect12ChannelReturnTV = (TextView)findViewById(R.id.ScenarioSelect12ChannelReturnTV);
        ScenarioSelect12ChannelReturnTV.setTypeface(myTypeface);

        ///////Fetch Data Channel
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // One editor is made here and captured by the save listener, which reuses it for every
        // save. Nothing is written until that listener calls apply.
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        // Any exception in the loading below stops it at that point and shows the load-failure
        // message. Views already updated keep their state. The listeners are attached after this
        // try, so they exist whether or not loading succeeded.
        try {
            // Without currActDevKey the device stays noDevDefined and the whole block below is
            // skipped. The labels then keep their layout text and scenarioString stays empty.
            if (newDB.sharedPrefs.contains("currActDevKey")) {//----Loading current active device
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // Every read below indexes DataBase arrays by currActiveDevice, so they run only for a
            // defined device.
            if (currActiveDevice != DataBase.noDevDefined) {
                // contains is checked before each getString, so the null default passed here is
                // not what a present key returns.
                if (newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice])) {//-----Loading current active device name
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);
                }
                // Output N's label is column N-1 of this device's outTextKey row, for example
                // output 1 reads column 0. A missing label leaves the layout text in place rather
                // than clearing it.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {//-----Loading outPut1 text
                    ScenarioSelect12ChannelOut1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {//-----Loading outPut2 text
                    ScenarioSelect12ChannelOut2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {//-----Loading outPut3 text
                    ScenarioSelect12ChannelOut3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                // Output 4 reads column 3. The same pattern repeats through column 11.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {//-----Loading outPut4 text
                    ScenarioSelect12ChannelOut4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {//-----Loading outPut5 text
                    ScenarioSelect12ChannelOut5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {//-----Loading outPut6 text
                    ScenarioSelect12ChannelOut6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {//-----Loading outPut7 text
                    ScenarioSelect12ChannelOut7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {//-----Loading outPut8 text
                    ScenarioSelect12ChannelOut8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {//-----Loading outPut9 text
                    ScenarioSelect12ChannelOut9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {//-----Loading outPut10 text
                    ScenarioSelect12ChannelOut10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {//-----Loading outPut11 text
                    ScenarioSelect12ChannelOut11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                // Output 12 reads column 11, the last column read. The device's outTextKey row
                // needs at least 12 entries, or this line throws into the outer catch and the
                // scenario is not loaded.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {//-----Loading outPut12 text
                    ScenarioSelect12ChannelOut12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                // The scenario name is one global preference, while each scenario string below is
                // stored per device. Both must exist for the buttons to show stored state.
                if (newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey)) {///currentActiveScenario
                    currActiveScenarioName = newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey, null);
                    // A failure in this switch shows the empty-scenario message. scenarioString is
                    // then still empty, because the single append either finished or never ran.
                    try {
                        if (currActiveScenarioName != null) {
                            // A name outside these nine cases leaves scenarioString empty, and so
                            // does an absent key, whose default is "". Then charAt(0) throws into
                            // the catch further down.
                            switch (currActiveScenarioName) {
                                // Each case appends the string stored under that scenario's key
                                // for the active device. The builder was empty, so after one case
                                // it equals the stored string exactly.
                                case "ENTER_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "EXIT_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.exitScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "SLEEP_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.sleepScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "TRAVEL_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.travelScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "DINNER_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.dinnerScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "NORMAL_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.normalScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "PERSONAL1_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal1ScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "PERSONAL2_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal2ScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                                case "PERSONAL3_SCENARIO": {
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal3ScenarioStringKey[currActiveDevice], ""));
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The method goes on to the parse below anyway, where the empty string
                        // makes the first charAt throw.
                        Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                    }

                    //////////////Loading params of outputs and security mode
                    try {
                        // Positions are fixed: characters 0 to 11 for outputs 1 to 12 and
                        // character 30 for security. A string shorter than 31 throws at the first
                        // missing index, so earlier outputs are already set and later ones keep
                        // their default look. For example, a 12-character string sets all twelve
                        // outputs, then throws at index 30, leaving security off and showing the
                        // refresh-failure message.
                        if(scenarioString.charAt(0) == '1'){
                            ScenarioSelect12ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut1ReadStatus = true;
                        }
                        // Reads the same character again. '1' gives a green filter, a green
                        // background and flag true. '0' gives a white filter, a gray background
                        // and flag false. Any other character changes neither.
                        if(scenarioString.charAt(0) == '0'){
                            ScenarioSelect12ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }//======
                        // Output 2 is read from index 1; the string must be at least 2 characters
                        // long to get past here.
                        if(scenarioString.charAt(1) == '1'){
                            ScenarioSelect12ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }
                        if(scenarioString.charAt(1) == '0'){
                            ScenarioSelect12ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(2) == '1'){
                            ScenarioSelect12ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut3ReadStatus = true;
                        }
                        if(scenarioString.charAt(2) == '0'){
                            ScenarioSelect12ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut3ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(3) == '1'){
                            ScenarioSelect12ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut4ReadStatus = true;
                        }
                        if(scenarioString.charAt(3) == '0'){
                            ScenarioSelect12ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut4ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(4) == '1'){
                            ScenarioSelect12ChannelOut5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut5ReadStatus = true;
                        }
                        if(scenarioString.charAt(4) == '0'){
                            ScenarioSelect12ChannelOut5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut5ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(5) == '1'){
                            ScenarioSelect12ChannelOut6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut6ReadStatus = true;
                        }
                        if(scenarioString.charAt(5) == '0'){
                            ScenarioSelect12ChannelOut6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut6ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(6) == '1'){
                            ScenarioSelect12ChannelOut7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut7ReadStatus = true;
                        }
                        if(scenarioString.charAt(6) == '0'){
                            ScenarioSelect12ChannelOut7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut7ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(7) == '1'){
                            ScenarioSelect12ChannelOut8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut8ReadStatus = true;
                        }
                        if(scenarioString.charAt(7) == '0'){
                            ScenarioSelect12ChannelOut8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut8ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(8) == '1'){
                            ScenarioSelect12ChannelOut9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut9ReadStatus = true;
                        }
                        if(scenarioString.charAt(8) == '0'){
                            ScenarioSelect12ChannelOut9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut9ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(9) == '1'){
                            ScenarioSelect12ChannelOut10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut10ReadStatus = true;
                        }
                        if(scenarioString.charAt(9) == '0'){
                            ScenarioSelect12ChannelOut10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut10ReadStatus = false;
                        }//======
                        if(scenarioString.charAt(10) == '1'){
                            ScenarioSelect12ChannelOut11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut11ReadStatus = true;
                        }
                        if(scenarioString.charAt(10) == '0'){
                            ScenarioSelect12ChannelOut11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut11ReadStatus = false;
                        }//======
                        // Output 12 is index 11, the last output character. After this line the
                        // parse jumps straight to index 30; indexes 12 to 29 are not read on this
                        // screen.
                        if(scenarioString.charAt(11) == '1'){
                            ScenarioSelect12ChannelOut12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelOut12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut12ReadStatus = true;
                        }
                        if(scenarioString.charAt(11) == '0'){
                            ScenarioSelect12ChannelOut12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelOut12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut12ReadStatus = false;
                        }//======
                        // Security mode is read only if the string has at least 31 characters.
                        if(scenarioString.charAt(30) == '1'){
                            ScenarioSelect12ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }
                        if(scenarioString.charAt(30) == '0'){
                            ScenarioSelect12ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect12ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }//======
                    }catch (Exception E){
                        // Everything set before the failing charAt stays as set, and the flags of
                        // unread positions stay false, so the first press on them turns them on.
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }
                }
            }
        } catch (Exception e) {
            // Reached when a key array lookup or a preference read fails. The scenario parse after
            // the failure point does not run.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        ////////////////processing-OUT1-area
        ScenarioSelect12ChannelOut1IV.setOnTouchListener(new View.OnTouchListener(){
            // Acts only on ACTION_DOWN, so one press toggles once. Returning true there keeps the
            // rest of the gesture with this view, and other actions return false with no change.
            // The flag decides the direction: with outPut1ReadStatus true, a press turns output 1
            // off, shows the gray look and writes '0' at index 0.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            // mp.start() runs first. If mp is null, the NullPointerException skips
                            // the toggle and the catch shows its message.
                            mp.start();
                            if (outPut1ReadStatus) {
                                outPut1ReadStatus = false;
                                ScenarioSelect12ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                // Only the in-memory builder changes; nothing reaches preferences
                                // until save is pressed. On an empty builder, setCharAt(0, ...)
                                // throws and the catch shows its message.
                                scenarioString.setCharAt(0, '0');
                            } else {
                                outPut1ReadStatus = true;
                                ScenarioSelect12ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(0, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        // Consuming the down event keeps the following move and up events of this
                        // gesture on this view.
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT2-area
        ScenarioSelect12ChannelOut2IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle as output 1, on index 1 and outPut2ReadStatus; scenarioString needs at
            // least 2 characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut2ReadStatus) {
                                outPut2ReadStatus = false;
                                ScenarioSelect12ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(1, '0');
                            } else {
                                outPut2ReadStatus = true;
                                ScenarioSelect12ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(1, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT3-area
        ScenarioSelect12ChannelOut3IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 2 and outPut3ReadStatus; scenarioString needs at least 3
            // characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut3ReadStatus) {
                                outPut3ReadStatus = false;
                                ScenarioSelect12ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(2, '0');
                            } else {
                                outPut3ReadStatus = true;
                                ScenarioSelect12ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(2, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT4-area
        ScenarioSelect12ChannelOut4IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 3 and outPut4ReadStatus; scenarioString needs at least 4
            // characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut4ReadStatus) {
                                outPut4ReadStatus = false;
                                ScenarioSelect12ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(3, '0');
                            } else {
                                outPut4ReadStatus = true;
                                ScenarioSelect12ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(3, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT5-area
        ScenarioSelect12ChannelOut5IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 4 and outPut5ReadStatus; scenarioString needs at least 5
            // characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut5ReadStatus) {
                                outPut5ReadStatus = false;
                                ScenarioSelect12ChannelOut5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(4, '0');
                            } else {
                                outPut5ReadStatus = true;
                                ScenarioSelect12ChannelOut5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(4, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT6-area
        ScenarioSelect12ChannelOut6IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 5 and outPut6ReadStatus; scenarioString needs at least 6
            // characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut6ReadStatus) {
                                outPut6ReadStatus = false;
                                ScenarioSelect12ChannelOut6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(5, '0');
                            } else {
                                outPut6ReadStatus = true;
                                ScenarioSelect12ChannelOut6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(5, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT7-area
        ScenarioSelect12ChannelOut7IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 6 and outPut7ReadStatus; scenarioString needs at least 7
            // characters.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut7ReadStatus) {
                                outPut7ReadStatus = false;
                                ScenarioSelect12ChannelOut7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(6, '0');
                            } else {
                                outPut7ReadStatus = true;
                                ScenarioSelect12ChannelOut7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(6, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT8-area
        ScenarioSelect12ChannelOut8IV.setOnTouchListener(new View.OnTouchListener(){
            // Suppresses a lint warning only; it changes nothing at run time. Same toggle on index
            // 7 and outPut8ReadStatus; scenarioString needs at least 8 characters.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut8ReadStatus) {
                                outPut8ReadStatus = false;
                                ScenarioSelect12ChannelOut8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(7, '0');
                            } else {
                                outPut8ReadStatus = true;
                                ScenarioSelect12ChannelOut8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(7, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT9-area
        ScenarioSelect12ChannelOut9IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 8 and outPut9ReadStatus; scenarioString needs at least 9
            // characters.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut9ReadStatus) {
                                outPut9ReadStatus = false;
                                ScenarioSelect12ChannelOut9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(8, '0');
                            } else {
                                outPut9ReadStatus = true;
                                ScenarioSelect12ChannelOut9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(8, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT10-area
        ScenarioSelect12ChannelOut10IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 9 and outPut10ReadStatus; scenarioString needs at least 10
            // characters.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut10ReadStatus) {
                                outPut10ReadStatus = false;
                                ScenarioSelect12ChannelOut10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(9, '0');
                            } else {
                                outPut10ReadStatus = true;
                                ScenarioSelect12ChannelOut10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(9, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT11-area
        ScenarioSelect12ChannelOut11IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 10 and outPut11ReadStatus; scenarioString needs at least 11
            // characters.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut11ReadStatus) {
                                outPut11ReadStatus = false;
                                ScenarioSelect12ChannelOut11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(10, '0');
                            } else {
                                outPut11ReadStatus = true;
                                ScenarioSelect12ChannelOut11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(10, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-OUT12-area
        ScenarioSelect12ChannelOut12IV.setOnTouchListener(new View.OnTouchListener(){
            // Same toggle on index 11 and outPut12ReadStatus; scenarioString needs at least 12
            // characters.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            if (outPut12ReadStatus) {
                                outPut12ReadStatus = false;
                                ScenarioSelect12ChannelOut12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelOut12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                scenarioString.setCharAt(11, '0');
                            } else {
                                outPut12ReadStatus = true;
                                ScenarioSelect12ChannelOut12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelOut12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                scenarioString.setCharAt(11, '1');
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-SecurityMode-area
        ScenarioSelect12ChannelSecurityIV.setOnTouchListener(new View.OnTouchListener(){
            // Toggles character 30 between '1' and '0' and switches securityModeReadStatus and the
            // colors to match.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            mp.start();
                            // Security mode uses index 30, so this toggle needs scenarioString to
                            // hold at least 31 characters. A shorter one makes setCharAt throw
                            // before the flag and colors switch, and the catch shows its message.
                            if (securityModeReadStatus) {
                                scenarioString.setCharAt(30, '0');
                                securityModeReadStatus = false;
                                ScenarioSelect12ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                ScenarioSelect12ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            } else {
                                scenarioString.setCharAt(30, '1');
                                securityModeReadStatus = true;
                                ScenarioSelect12ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                ScenarioSelect12ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-save-area
        ScenarioSelect12ChannelSaveIV.setOnTouchListener(new View.OnTouchListener(){
            // Save turns its own icon green before any check, and nothing here turns it back. The
            // icon therefore stays green after the first press, whether or not that save stored
            // anything.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        try {
                            mp.start();
                            ScenarioSelect12ChannelSaveIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect12ChannelSaveIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Needs a string of at least 14 characters. A shorter one throws here,
                            // nothing is stored and the catch shows its message. With a loaded
                            // 31-character string, '#' replaces whatever index 13 held; this
                            // screen does not read that position.
                            scenarioString.setCharAt(13, '#');
                            // The switch picks the key from currActiveScenarioName, using the same
                            // nine names as onCreate, so the string goes back under the key it was
                            // loaded from. A name matching no case stores nothing and shows no
                            // message.
                            switch (currActiveScenarioName) {
                                case "ENTER_SCENARIO": {
                                    // Stages the whole builder, including the characters this
                                    // screen never reads, so they are written back unchanged apart
                                    // from index 13.
                                    editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background. A later save through the same
                                    // editor simply replaces the value.
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی ورود ذخیره گردید...");
                                    break;
                                }
                                case "EXIT_SCENARIO": {
                                    editor.putString(DataBase.exitScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خروج ذخیره گردید...");
                                    break;
                                }
                                case "SLEEP_SCENARIO": {
                                    editor.putString(DataBase.sleepScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خواب ذخیره گردید...");
                                    break;
                                }
                                case "TRAVEL_SCENARIO": {
                                    editor.putString(DataBase.travelScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی مسافرت ذخیره گردید...");
                                    break;
                                }
                                case "DINNER_SCENARIO": {
                                    editor.putString(DataBase.dinnerScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شام ذخیره گردید...");
                                    break;
                                }
                                case "NORMAL_SCENARIO": {
                                    editor.putString(DataBase.normalScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی عادی ذخیره گردید...");
                                    break;
                                }
                                case "PERSONAL1_SCENARIO": {
                                    editor.putString(DataBase.personal1ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی اول ذخیره گردید...");
                                    break;
                                }
                                case "PERSONAL2_SCENARIO": {
                                    editor.putString(DataBase.personal2ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی دوم ذخیره گردید...");
                                    break;
                                }
                                case "PERSONAL3_SCENARIO": {
                                    editor.putString(DataBase.personal3ScenarioStringKey[currActiveDevice], scenarioString.toString());
                                    editor.apply();
                                    Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی سوم ذخیره گردید...");
                                    break;
                                }
                            }
                        }catch (Exception e){
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        ////////////////processing-return-area
        ScenarioSelect12ChannelReturnIV.setOnTouchListener(new View.OnTouchListener(){
            // A press colors the icon red first. The navigation itself is covered by the note
            // below.
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //start sound and change color of button
                        try {
                            // The only null check on mp before start, so a released or missing
                            // player does not block leaving the screen.
                            if (mp != null) mp.start();
                            // Return opens ScenarioSelect with CLEAR_TOP and finishes this
                            // activity. Exceptions here are dropped with no message.
                            ScenarioSelect12ChannelReturnIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                            ScenarioSelect12ChannelReturnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);
                            Intent intent = new Intent(ScenarioSelect12Channel.this, ScenarioSelect.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }catch (Exception e){

                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Releases the player's resources and nulls the field, which is what the return listener's
     * null check tests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Only delegates to the superclass. Unsaved toggles in scenarioString are not stored here, and
     * a new instance reloads from preferences.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only delegates to the superclass; nothing is saved when the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back leaves without saving, so toggles not yet stored with the save button are dropped.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity by default, and the calls below still run
        // after it. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ScenarioSelect
        // in this task instead of stacking another on top.
        super.onBackPressed();
        Intent intent = new Intent(ScenarioSelect12Channel.this, ScenarioSelect.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
