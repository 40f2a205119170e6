/*
 * Edits one stored scenario for the currently selected device as a string of '0' and '1'
 * characters, and lets the user toggle 18 outputs plus a security mode before saving. onCreate
 * binds the views and reads the device index, output labels and scenario name from the
 * "preferences" file. It loads the matching scenario string into scenarioString and paints each
 * icon from characters 0 to 17 and 30. Each touch handler flips a read-status flag, its icon and
 * one character of that shared buffer. Save writes the buffer back under the key picked by the
 * same scenario name, and return or back reopens ScenarioSelect with CLEAR_TOP and finishes this
 * screen.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds no logic outside onCreate apart from the lifecycle hooks, so every view, listener and
 * stored value is wired up in one pass there. The listeners reach the fields below through the
 * enclosing instance, not through copies.
 */
public class ScenarioSelect18Channel extends AppCompatActivity {
    /**
     * Only its sharedPrefs field is used here, assigned in onCreate before any read, so a read
     * through it before that assignment would not see the "preferences" file.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Starts at DataBase.noDevDefined and changes only when currActDevKey exists. Every key lookup
     * below uses it as the row index into DataBase's per-device key arrays, including the lookups
     * in the save handler.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Filled from the device-name key of the active device when that key exists; otherwise it
     * stays null.
     */
    String currActiveDeviceName = null;
    /**
     * Chooses the scenario key for loading in onCreate and again for saving, so load and save
     * always address the same stored entry. It stays null when currentActiveScenarioNameKey is
     * absent.
     */
    String currActiveScenarioName = null;

    /**
     * Working copy of the loaded scenario: index i holds output i+1 ('1' on, '0' off) and index 30
     * holds security mode. Indexes 18 to 29 are never read or set here, so they keep their loaded
     * values and are written back unchanged on save.
     */
    StringBuilder scenarioString  = new StringBuilder();

    /**
     * One flag per output, mirroring its character. The touch handlers decide the direction of a
     * toggle from the flag, not from the character, so a character other than '0' or '1' leaves
     * the flag false and the first tap writes '1'.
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
    boolean outPut13ReadStatus = false;
    boolean outPut14ReadStatus = false;
    boolean outPut15ReadStatus = false;
    boolean outPut16ReadStatus = false;
    boolean outPut17ReadStatus = false;
    boolean outPut18ReadStatus = false;
    /**
     * Mirrors character 30 of scenarioString in the same way the output flags mirror characters 0
     * to 17.
     */
    boolean securityModeReadStatus = false;

    /**
     * Created once in onCreate, started on every ACTION_DOWN, and released and set to null in
     * onDestroy.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those calls have no
        // views to find.
        setContentView(R.layout.activity_scenario_select18_channel);
        // One typeface object is shared by every label on the screen, rather than being loaded
        // once per label.
        Typeface fontBYekan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the player cannot be created. The output, security
        // and save handlers call start() inside their try blocks, so a null player sends them to
        // their catch. The return handler checks for null first.
        player = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // The title and comment labels only receive the font; their text comes from the layout.
        TextView TVTitle                = (TextView)findViewById(R.id.ScenarioSelect18ChannelTitleTV);
        TVTitle.setTypeface(fontBYekan);
        TextView TVComment              = (TextView)findViewById(R.id.ScenarioSelect18ChannelCommentTV);
        TVComment.setTypeface(fontBYekan);

        // Each row layout is set non-clickable because taps are taken by the row's ImageView
        // listener below. TV1 only shows the label loaded from storage.
        LinearLayout out1Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut1);
        out1Layout.setClickable(false);
        ImageView   OutIV1              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut1IV);
        TextView    TV1                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut1TV);
        TV1.setTypeface(fontBYekan);

        // Same row pattern as output 1. Output n uses OutIVn, TVn, character n-1 of scenarioString
        // and column n-1 of the outTextKey row.
        LinearLayout out2Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut2);
        out2Layout.setClickable(false);
        ImageView   OutIV2              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut2IV);
        TextView    TV2                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut2TV);
        TV2.setTypeface(fontBYekan);

        LinearLayout out3Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut3);
        out3Layout.setClickable(false);
        ImageView   OutIV3              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut3IV);
        TextView    TV3                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut3TV);
        TV3.setTypeface(fontBYekan);

        LinearLayout out4Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut4);
        out4Layout.setClickable(false);
        ImageView   OutIV4              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut4IV);
        TextView    TV4                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut4TV);
        TV4.setTypeface(fontBYekan);

        LinearLayout out5Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut5);
        out5Layout.setClickable(false);
        ImageView   OutIV5              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut5IV);
        TextView    TV5                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut5TV);
        TV5.setTypeface(fontBYekan);

        LinearLayout out6Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut6);
        out6Layout.setClickable(false);
        ImageView   OutIV6              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut6IV);
        TextView    TV6                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut6TV);
        TV6.setTypeface(fontBYekan);

        LinearLayout out7Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut7);
        out7Layout.setClickable(false);
        ImageView   OutIV7              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut7IV);
        TextView    TV7                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut7TV);
        TV7.setTypeface(fontBYekan);

        LinearLayout out8Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut8);
        out8Layout.setClickable(false);
        ImageView   OutIV8              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut8IV);
        TextView    TV8                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut8TV);
        TV8.setTypeface(fontBYekan);

        LinearLayout out9Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut9);
        out9Layout.setClickable(false);
        ImageView   OutIV9              = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut9IV);
        TextView    TV9                 = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut9TV);
        TV9.setTypeface(fontBYekan);

        // Rows 10 to 18 follow the same binding pattern. Their label column and string index are
        // still one less than the output number, so output 10 reads column 9 and character 9.
        LinearLayout out10Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut10);
        out10Layout.setClickable(false);
        ImageView   OutIV10             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut10IV);
        TextView    TV10                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut10TV);
        TV10.setTypeface(fontBYekan);

        LinearLayout out11Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut11);
        out11Layout.setClickable(false);
        ImageView   OutIV11             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut11IV);
        TextView    TV11                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut11TV);
        TV11.setTypeface(fontBYekan);

        LinearLayout out12Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut12);
        out12Layout.setClickable(false);
        ImageView   OutIV12             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut12IV);
        TextView    TV12                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut12TV);
        TV12.setTypeface(fontBYekan);

        LinearLayout out13Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut13);
        out13Layout.setClickable(false);
        ImageView   OutIV13             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut13IV);
        TextView    TV13                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut13TV);
        TV13.setTypeface(fontBYekan);

        LinearLayout out14Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut14);
        out14Layout.setClickable(false);
        ImageView   OutIV14             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut14IV);
        TextView    TV14                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut14TV);
        TV14.setTypeface(fontBYekan);

        LinearLayout out15Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut15);
        out15Layout.setClickable(false);
        ImageView   OutIV15             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut15IV);
        TextView    TV15                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut15TV);
        TV15.setTypeface(fontBYekan);

        LinearLayout out16Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut16);
        out16Layout.setClickable(false);
        ImageView   OutIV16             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut16IV);
        TextView    TV16                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut16TV);
        TV16.setTypeface(fontBYekan);

        LinearLayout out17Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut17);
        out17Layout.setClickable(false);
        ImageView   OutIV17             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut17IV);
        TextView    TV17                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut17TV);
        TV17.setTypeface(fontBYekan);

        LinearLayout out18Layout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutOut18);
        out18Layout.setClickable(false);
        ImageView   OutIV18             = (ImageView)findViewById(R.id.ScenarioSelect18ChannelOut18IV);
        TextView    TV18                = (TextView)findViewById(R.id.ScenarioSelect18ChannelOut18TV);
        TV18.setTypeface(fontBYekan);

        // The security row has no label column in outTextKey. Its icon is driven by character 30
        // instead of a low index.
        LinearLayout securityLayout     = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelLayoutSecurity);
        securityLayout.setClickable(false);
        ImageView   securityIV          = (ImageView)findViewById(R.id.ScenarioSelect18ChannelSecurityIV);
        TextView    securityTV          = (TextView)findViewById(R.id.ScenarioSelect18ChannelSecurityTV);
        securityTV.setTypeface(fontBYekan);

        // The save and return rows are action buttons, not toggles. Their icons change colour on
        // press and are never reset while this screen is open.
        LinearLayout saveLayout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelSaveLayout);
        saveLayout.setClickable(false);
        ImageView   saveIV           = (ImageView)findViewById(R.id.ScenarioSelect18ChannelSaveIV);
        TextView    saveTV           = (TextView)findViewById(R.id.ScenarioSelect18ChannelSaveTV);
        saveTV.setTypeface(fontBYekan);

        LinearLayout returnLayout         = (LinearLayout)findViewById(R.id.ScenarioSelect18ChannelReturnLayout);
        returnLayout.setClickable(false);
        ImageView   returnIV           = (ImageView)findViewById(R.id.ScenarioSelect18ChannelReturnIV);
        TextView    returnTV           = (TextView)findViewById(R.id.ScenarioSelect18ChannelReturnTV);
        returnTV.setTypeface(fontBYekan);

        // Every key read and written on this screen lives in the file named "preferences".
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // Created once and captured by the save listener, which needs a final or effectively final
        // reference. Every save reuses it and calls apply.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        //******************************************************** Load Saved Values
        try {
            // The contains check keeps currActiveDevice at its initial value when no device was
            // ever stored, and getInt's default yields the same value.
            if (newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);

            // With no device selected, no labels, scenario name or string are loaded.
            // scenarioString stays empty, so each toggle ends in its handler's catch.
            if(currActiveDevice != DataBase.noDevDefined) {
                // The device name is stored only when its key exists. It is not shown anywhere on
                // this screen.
                if (newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice]))
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);

                // Label keys are checked one by one, so a missing key leaves that row's layout
                // text in place while the other rows still get their stored labels.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 0]))
                    TV1.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 0], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 1]))
                    TV2.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 1], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 2]))
                    TV3.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 2], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 3]))
                    TV4.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 3], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 4]))
                    TV5.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 4], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 5]))
                    TV6.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 5], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 6]))
                    TV7.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 6], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 7]))
                    TV8.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 7], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 8]))
                    TV9.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 8], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][ 9]))
                    TV10.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][ 9], null));

                // Columns 10 to 17 feed TV11 to TV18, continuing the one-less-than-output mapping.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                    TV11.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                    TV12.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                    TV13.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                    TV14.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                    TV15.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                    TV16.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][16]))
                    TV17.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][16], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][17]))
                    TV18.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][17], null));

                // Without a stored scenario name, both the string load and the painting are
                // skipped, and the save handler later sees a null name.
                if (newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey)) {
                    // This same value later selects the save key, so whatever name is read here
                    // decides both where the scenario is loaded from and where it is saved.
                    currActiveScenarioName =
                            newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey , null);

                    // The null check keeps a stored null from reaching the switch. With a null
                    // name, the painting step below still runs on the empty buffer.
                    if (currActiveScenarioName != null) {
                        // Failures while picking the key, such as a device index outside a key
                        // array, are reported here. Painting still runs afterwards on whatever
                        // scenarioString holds.
                        try {
                            // The string switch compares by equals. A name that matches no case
                            // appends nothing, so painting then fails on the empty buffer.
                            switch (currActiveScenarioName) {
                                case "ENTER_SCENARIO":
                                    // When the key is absent, getString returns the empty
                                    // default and nothing is appended. Then charAt(0) throws in
                                    // the block below, and that block's message is shown.
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case "EXIT_SCENARIO":
                                    // Each case differs only in which DataBase key array it
                                    // indexes; all of them append to the same empty buffer.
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

                        } catch (Exception e) {
                            // Reports a failed key lookup, then control continues with the
                            // painting block.
                            Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                        }
                    }

                    // Characters are read in order 0 to 17 and then 30. The first index past the
                    // end throws, so earlier rows are already painted and later rows keep their
                    // layout look. For example, a 20-character string paints all 18 outputs, then
                    // charAt(30) throws and the message at the catch is shown.
                    try {
                        // '1' paints the icon green on a green rounded background and sets the
                        // flag true. That flag makes the next tap switch the output off.
                        if (scenarioString.charAt(0) == '1') {
                            OutIV1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut1ReadStatus = true;
                        }

                        // '0' paints the icon white on gray and sets the flag false. Any other
                        // character matches neither test, so the row keeps its layout look and its
                        // flag stays false.
                        if (scenarioString.charAt(0) == '0') {
                            OutIV1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }

                        // Output 2 reads index 1. The two tests for each index are independent
                        // ifs, but at most one of them can match a given character.
                        if (scenarioString.charAt(1) == '1') {
                            OutIV2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }

                        if (scenarioString.charAt(1) == '0') {
                            OutIV2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }

                        if (scenarioString.charAt(2) == '1') {
                            OutIV3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV3.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut3ReadStatus = true;
                        }

                        if (scenarioString.charAt(2) == '0') {
                            OutIV3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut3ReadStatus = false;
                        }

                        if (scenarioString.charAt(3) == '1') {
                            OutIV4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV4.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut4ReadStatus = true;
                        }

                        if (scenarioString.charAt(3) == '0') {
                            OutIV4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut4ReadStatus = false;
                        }

                        if (scenarioString.charAt(4) == '1') {
                            OutIV5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV5.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut5ReadStatus = true;
                        }

                        if (scenarioString.charAt(4) == '0') {
                            OutIV5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut5ReadStatus = false;
                        }

                        // Output 6 reads index 5. Every output between 1 and 18 follows the same
                        // green-for-'1', gray-for-'0' rule.
                        if (scenarioString.charAt(5) == '1') {
                            OutIV6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV6.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut6ReadStatus = true;
                        }

                        if (scenarioString.charAt(5) == '0') {
                            OutIV6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut6ReadStatus = false;
                        }

                        if (scenarioString.charAt(6) == '1') {
                            OutIV7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV7.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut7ReadStatus = true;
                        }

                        if (scenarioString.charAt(6) == '0') {
                            OutIV7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut7ReadStatus = false;
                        }

                        if (scenarioString.charAt(7) == '1') {
                            OutIV8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV8.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut8ReadStatus = true;
                        }

                        if (scenarioString.charAt(7) == '0') {
                            OutIV8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut8ReadStatus = false;
                        }

                        if (scenarioString.charAt(8) == '1') {
                            OutIV9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV9.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut9ReadStatus = true;
                        }

                        if (scenarioString.charAt(8) == '0') {
                            OutIV9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut9ReadStatus = false;
                        }

                        if (scenarioString.charAt(9) == '1') {
                            OutIV10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV10.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut10ReadStatus = true;
                        }

                        if (scenarioString.charAt(9) == '0') {
                            OutIV10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut10ReadStatus = false;
                        }

                        // Index 10 drives output 11. From here on the character index has two
                        // digits, but it is still one less than the output number.
                        if (scenarioString.charAt(10) == '1') {
                            OutIV11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV11.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut11ReadStatus = true;
                        }

                        if (scenarioString.charAt(10) == '0') {
                            OutIV11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut11ReadStatus = false;
                        }

                        if (scenarioString.charAt(11) == '1') {
                            OutIV12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV12.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut12ReadStatus = true;
                        }

                        if (scenarioString.charAt(11) == '0') {
                            OutIV12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut12ReadStatus = false;
                        }

                        if (scenarioString.charAt(12) == '1') {
                            OutIV13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV13.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut13ReadStatus = true;
                        }

                        if (scenarioString.charAt(12) == '0') {
                            OutIV13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV13.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut13ReadStatus = false;
                        }

                        if (scenarioString.charAt(13) == '1') {
                            OutIV14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV14.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut14ReadStatus = true;
                        }

                        if (scenarioString.charAt(13) == '0') {
                            OutIV14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV14.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut14ReadStatus = false;
                        }

                        if (scenarioString.charAt(14) == '1') {
                            OutIV15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV15.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut15ReadStatus = true;
                        }

                        if (scenarioString.charAt(14) == '0') {
                            OutIV15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV15.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut15ReadStatus = false;
                        }

                        if (scenarioString.charAt(15) == '1') {
                            OutIV16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV16.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut16ReadStatus = true;
                        }

                        if (scenarioString.charAt(15) == '0') {
                            OutIV16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV16.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut16ReadStatus = false;
                        }

                        if (scenarioString.charAt(16) == '1') {
                            OutIV17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV17.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut17ReadStatus = true;
                        }

                        if (scenarioString.charAt(16) == '0') {
                            OutIV17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV17.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut17ReadStatus = false;
                        }

                        // Index 17 is the last output position. Indexes 18 to 29 are skipped
                        // entirely on this screen.
                        if (scenarioString.charAt(17) == '1') {
                            OutIV18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            OutIV18.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut18ReadStatus = true;
                        }

                        if (scenarioString.charAt(17) == '0') {
                            OutIV18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            OutIV18.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut18ReadStatus = false;
                        }
                        // Security mode lives at index 30, so this check needs a string of at
                        // least 31 characters.
                        if (scenarioString.charAt(30) == '1') {
                            securityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }

                        if (scenarioString.charAt(30) == '0') {
                            securityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }
                    } catch (Exception e) {
                        // Shown when a painting read runs past the end of the buffer, including on
                        // an empty one.
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }
                }
            }
        } catch (Exception e) {
            // Shown when any failure escapes the device, label or scenario-name reads above.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        //******************************************************** Click Actions
        OutIV1.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // Plays the click sound first. If player is null this throws, and nothing
                    // below it in the try runs.
                    player.start();
                    // With the flag true the output is switched off; otherwise it is switched on.
                    // For example, a loaded '1' sets the flag true, so the first tap writes '0' at
                    // index 0 and paints gray.
                    if (outPut1ReadStatus == true) {
                        outPut1ReadStatus = false;
                        OutIV1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // The flag and icon change before this write. On a buffer shorter than 1
                        // the write throws, so the icon shows the new state while the character
                        // and the stored value do not.
                        scenarioString.setCharAt(0, '0');
                    }
                    else{
                        outPut1ReadStatus = true;
                        OutIV1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // Writes '1' at index 0 only in memory; nothing reaches storage until the
                        // save icon is pressed.
                        scenarioString.setCharAt(0, '1');
                    }

                }catch (Exception e){
                    // Reached when the player is null or the buffer is too short for this index,
                    // which includes the case where no device or scenario was loaded.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                // Consuming ACTION_DOWN keeps the later events of this gesture on this view.
                return true;
            }
            return false;
        });

        OutIV2.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut2ReadStatus == true) {
                        outPut2ReadStatus = false;
                        OutIV2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Output 2 writes index 1, matching the index it was painted from in
                        // onCreate.
                        scenarioString.setCharAt(1, '0');
                    }
                    else{
                        outPut2ReadStatus = true;
                        OutIV2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(1, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV3.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut3ReadStatus == true) {
                        outPut3ReadStatus = false;
                        OutIV3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(2, '0');
                    }
                    else{
                        outPut3ReadStatus = true;
                        OutIV3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV3.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(2, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV4.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut4ReadStatus == true) {
                        outPut4ReadStatus = false;
                        OutIV4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Same order as output 1: flag, icon, then the character, so a write
                        // failure leaves the icon ahead of the buffer.
                        scenarioString.setCharAt(3, '0');
                    }
                    else{
                        outPut4ReadStatus = true;
                        OutIV4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV4.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(3, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV5.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut5ReadStatus == true) {
                        outPut5ReadStatus = false;
                        OutIV5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(4, '0');
                    }
                    else{
                        outPut5ReadStatus = true;
                        OutIV5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV5.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(4, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV6.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut6ReadStatus == true) {
                        outPut6ReadStatus = false;
                        OutIV6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(5, '0');
                    }
                    else{
                        outPut6ReadStatus = true;
                        OutIV6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV6.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(5, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV7.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut7ReadStatus == true) {
                        outPut7ReadStatus = false;
                        OutIV7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(6, '0');
                    }
                    else{
                        outPut7ReadStatus = true;
                        OutIV7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV7.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(6, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV8.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut8ReadStatus == true) {
                        outPut8ReadStatus = false;
                        OutIV8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Output 8 writes index 7. A buffer of 7 characters or fewer makes this
                        // write throw after the icon has already flipped.
                        scenarioString.setCharAt(7, '0');
                    }
                    else{
                        outPut8ReadStatus = true;
                        OutIV8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV8.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(7, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV9.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut9ReadStatus == true) {
                        outPut9ReadStatus = false;
                        OutIV9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(8, '0');
                    }
                    else{
                        outPut9ReadStatus = true;
                        OutIV9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV9.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(8, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV10.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut10ReadStatus == true) {
                        outPut10ReadStatus = false;
                        OutIV10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(9, '0');
                    }
                    else{
                        outPut10ReadStatus = true;
                        OutIV10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV10.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(9, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV11.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut11ReadStatus == true) {
                        outPut11ReadStatus = false;
                        OutIV11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Output 11 writes index 10, again one less than the output number.
                        scenarioString.setCharAt(10, '0');
                    }
                    else{
                        outPut11ReadStatus = true;
                        OutIV11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV11.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(10, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV12.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut12ReadStatus == true) {
                        outPut12ReadStatus = false;
                        OutIV12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(11, '0');
                    }
                    else{
                        outPut12ReadStatus = true;
                        OutIV12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV12.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(11, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV13.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut13ReadStatus == true) {
                        outPut13ReadStatus = false;
                        OutIV13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV13.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(12, '0');
                    }
                    else{
                        outPut13ReadStatus = true;
                        OutIV13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV13.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(12, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV14.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut14ReadStatus == true) {
                        outPut14ReadStatus = false;
                        OutIV14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV14.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(13, '0');
                    }
                    else{
                        outPut14ReadStatus = true;
                        OutIV14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV14.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(13, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV15.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut15ReadStatus == true) {
                        outPut15ReadStatus = false;
                        OutIV15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV15.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(14, '0');
                    }
                    else{
                        outPut15ReadStatus = true;
                        OutIV15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV15.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(14, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV16.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut16ReadStatus == true) {
                        outPut16ReadStatus = false;
                        OutIV16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV16.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Output 16 writes index 15. A buffer must hold at least 16 characters for
                        // this write to succeed.
                        scenarioString.setCharAt(15, '0');
                    }
                    else{
                        outPut16ReadStatus = true;
                        OutIV16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV16.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(15, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV17.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut17ReadStatus == true) {
                        outPut17ReadStatus = false;
                        OutIV17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV17.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(16, '0');
                    }
                    else{
                        outPut17ReadStatus = true;
                        OutIV17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV17.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(16, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        OutIV18.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (outPut18ReadStatus == true) {
                        outPut18ReadStatus = false;
                        OutIV18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        OutIV18.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Output 18 writes index 17, the highest output position edited on this
                        // screen.
                        scenarioString.setCharAt(17, '0');
                    }
                    else{
                        outPut18ReadStatus = true;
                        OutIV18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        OutIV18.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(17, '1');
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Unlike the output handlers, this one writes the character before changing the flag and
        // icon. A write failure therefore leaves all three unchanged.
        securityIV.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    if (securityModeReadStatus == true) {
                        // setCharAt(30) needs a string of at least 31 characters. On a shorter one
                        // it throws before the flag and icon change.
                        scenarioString.setCharAt(30, '0');
                        securityModeReadStatus = false;
                        securityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        securityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }

                    else{
                        // Writes '1' at index 30. On a buffer of 31 or more characters, this is
                        // followed by the green icon and a true flag.
                        scenarioString.setCharAt(30, '1');
                        securityModeReadStatus = true;
                        securityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        securityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Writes the whole buffer, including untouched indexes 18 to 29, under the key for the
        // current scenario and device.
        saveIV.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    player.start();
                    // The icon turns green on press and stays green, since nothing on this screen
                    // resets it.
                    saveIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    saveIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Switching on a null name throws NullPointerException, which goes to the
                    // catch below. A name that matches no case saves nothing and shows no message.
                    switch (currActiveScenarioName) {
                        case "ENTER_SCENARIO":
                            // Saves whatever scenarioString holds, even an empty one when nothing
                            // was loaded.
                            editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background. A later read of this key on another screen sees
                            // the new string.
                            editor.apply();
                            // The confirmation is shown only after the put and apply calls have
                            // been issued.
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

                }catch (Exception e){
                    // Reached on a null scenario name, a null player, or a device index outside
                    // the key array.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Leaves without saving. Toggles made since the last save exist only in scenarioString,
        // which goes away with this activity.
        returnIV.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // Only this handler checks player for null, so the return path still runs when
                    // the sound could not be created.
                    if (player != null) player.start();
                    returnIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    returnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // ScenarioSelect is started with CLEAR_TOP and this screen is finished, so
                    // unsaved toggles are dropped.
                    Intent scenarioSelectIntent = new Intent(ScenarioSelect18Channel.this, ScenarioSelect.class);
                    // CLEAR_TOP brings an existing ScenarioSelect instance to the top and removes
                    // the activities above it instead of stacking a new copy.
                    scenarioSelectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(scenarioSelectIntent);
                    finish();

                } catch (Exception ignored) { }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player once and nulls the field, so the null checks elsewhere see that it
        // is gone.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Adds nothing beyond the base behaviour.
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Adds nothing beyond the base behaviour.
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then ScenarioSelect is opened with CLEAR_TOP like
        // the return icon does. Unsaved toggles are dropped on this path too.
        super.onBackPressed();
        Intent intent = new Intent(this, ScenarioSelect.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
