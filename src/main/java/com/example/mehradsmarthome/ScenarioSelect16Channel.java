/*
 * Lets the user edit one saved scenario for the active 16-output device and store it back in
 * SharedPreferences. onCreate reads the active device index and the active scenario name from the
 * "preferences" file. It copies the matching stored string into scenarioString, then paints each
 * output image and the security image green or gray from its character and sets the matching
 * boolean flag. Each image's touch listener flips its flag, its colors and its character together,
 * so the three stay in step. The save image writes the whole string back under the key picked by
 * the same scenario name, and the return image or Back press reopens ScenarioSelect.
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
 * The activity keeps its state in fields because the touch-listener lambdas installed in onCreate
 * read and write scenarioString and the flags long after onCreate has returned.
 */
public class ScenarioSelect16Channel extends AppCompatActivity {
    /**
     * Its sharedPrefs handle is assigned in onCreate. The key tables used here are static arrays
     * on DataBase, indexed first by device number.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    // The click sound player created in onCreate, released in onDestroy
    MediaPlayer clickPlayer = null;

    /**
     * Index of the active device, read from "currActDevKey". It stays DataBase.noDevDefined when
     * that key is absent, and then onCreate skips every later lookup, so scenarioString stays
     * empty.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * currActiveScenarioName picks which of the nine per-device scenario keys onCreate loads and
     * the save listener writes. It stays null when no name is stored.
     */
    String currActiveDeviceName = null,
            currActiveScenarioName = null;
    // One '0'/'1' per output at indexes 0..15, security mode at index 30
    StringBuilder scenarioString = new StringBuilder();
    /**
     * Each flag records whether its output, or security mode, is shown as on. The touch listeners
     * branch on the flag, not on the character, so onCreate sets the flag together with the image
     * whenever it reads a '0' or '1'. A character that is neither leaves the flag false and the
     * image in its layout look.
     */
    boolean outPut1ReadStatus = false, outPut2ReadStatus = false, outPut3ReadStatus = false,
            outPut4ReadStatus = false, outPut5ReadStatus = false, outPut6ReadStatus = false,
            outPut7ReadStatus = false, outPut8ReadStatus = false, outPut9ReadStatus = false,
            outPut10ReadStatus = false, outPut11ReadStatus = false, outPut12ReadStatus = false,
            outPut13ReadStatus = false, outPut14ReadStatus = false, outPut15ReadStatus = false,
            outPut16ReadStatus = false, securityModeReadStatus = false;

    /**
     * Builds the screen in three stages: look up views, load the scenario, then install listeners.
     * Loading comes before the listeners, so the flags they read already reflect the stored string
     * when the first touch arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenario_select16_channel);

        // Loaded once and shared by every label on the screen.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        // Kept in a final local so every listener lambda can capture it. MediaPlayer.create
        // returns null when the sound cannot be prepared, and then each unguarded mp.start() below
        // throws into its handler's catch.
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // Also stored in a field, because onDestroy cannot see the local and must release the same
        // player.
        clickPlayer = mp;

        ((TextView) findViewById(R.id.ScenarioSelect16ChannelTitleTV)).setTypeface(font);
        ((TextView) findViewById(R.id.ScenarioSelect16ChannelCommentTV)).setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut1)).setClickable(false);
        // Each row's layout is made non-clickable, so taps reach only the image's touch listener.
        // The text view gets the font here and its label from preferences later.
        final ImageView out1IV = findViewById(R.id.ScenarioSelect16ChannelOut1IV);
        final TextView out1TV = findViewById(R.id.ScenarioSelect16ChannelOut1TV);
        out1TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut2)).setClickable(false);
        // Output 2 repeats the row setup; rows 3 to 16 below follow the same three steps with
        // their own ids.
        final ImageView out2IV = findViewById(R.id.ScenarioSelect16ChannelOut2IV);
        final TextView out2TV = findViewById(R.id.ScenarioSelect16ChannelOut2TV);
        out2TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut3)).setClickable(false);
        final ImageView out3IV = findViewById(R.id.ScenarioSelect16ChannelOut3IV);
        final TextView out3TV = findViewById(R.id.ScenarioSelect16ChannelOut3TV);
        out3TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut4)).setClickable(false);
        final ImageView out4IV = findViewById(R.id.ScenarioSelect16ChannelOut4IV);
        final TextView out4TV = findViewById(R.id.ScenarioSelect16ChannelOut4TV);
        out4TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut5)).setClickable(false);
        final ImageView out5IV = findViewById(R.id.ScenarioSelect16ChannelOut5IV);
        final TextView out5TV = findViewById(R.id.ScenarioSelect16ChannelOut5TV);
        out5TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut6)).setClickable(false);
        final ImageView out6IV = findViewById(R.id.ScenarioSelect16ChannelOut6IV);
        final TextView out6TV = findViewById(R.id.ScenarioSelect16ChannelOut6TV);
        out6TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut7)).setClickable(false);
        final ImageView out7IV = findViewById(R.id.ScenarioSelect16ChannelOut7IV);
        final TextView out7TV = findViewById(R.id.ScenarioSelect16ChannelOut7TV);
        out7TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut8)).setClickable(false);
        final ImageView out8IV = findViewById(R.id.ScenarioSelect16ChannelOut8IV);
        final TextView out8TV = findViewById(R.id.ScenarioSelect16ChannelOut8TV);
        out8TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut9)).setClickable(false);
        final ImageView out9IV = findViewById(R.id.ScenarioSelect16ChannelOut9IV);
        final TextView out9TV = findViewById(R.id.ScenarioSelect16ChannelOut9TV);
        out9TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut10)).setClickable(false);
        final ImageView out10IV = findViewById(R.id.ScenarioSelect16ChannelOut10IV);
        final TextView out10TV = findViewById(R.id.ScenarioSelect16ChannelOut10TV);
        out10TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut11)).setClickable(false);
        final ImageView out11IV = findViewById(R.id.ScenarioSelect16ChannelOut11IV);
        final TextView out11TV = findViewById(R.id.ScenarioSelect16ChannelOut11TV);
        out11TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut12)).setClickable(false);
        final ImageView out12IV = findViewById(R.id.ScenarioSelect16ChannelOut12IV);
        final TextView out12TV = findViewById(R.id.ScenarioSelect16ChannelOut12TV);
        out12TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut13)).setClickable(false);
        final ImageView out13IV = findViewById(R.id.ScenarioSelect16ChannelOut13IV);
        final TextView out13TV = findViewById(R.id.ScenarioSelect16ChannelOut13TV);
        out13TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut14)).setClickable(false);
        final ImageView out14IV = findViewById(R.id.ScenarioSelect16ChannelOut14IV);
        final TextView out14TV = findViewById(R.id.ScenarioSelect16ChannelOut14TV);
        out14TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut15)).setClickable(false);
        final ImageView out15IV = findViewById(R.id.ScenarioSelect16ChannelOut15IV);
        final TextView out15TV = findViewById(R.id.ScenarioSelect16ChannelOut15TV);
        out15TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutOut16)).setClickable(false);
        final ImageView out16IV = findViewById(R.id.ScenarioSelect16ChannelOut16IV);
        final TextView out16TV = findViewById(R.id.ScenarioSelect16ChannelOut16TV);
        out16TV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelLayoutSecurity)).setClickable(false);
        // The security row follows the same pattern, but its state lives at index 30 of
        // scenarioString rather than next to the output characters.
        final ImageView securityIV = findViewById(R.id.ScenarioSelect16ChannelSecurityIV);
        final TextView securityTV = findViewById(R.id.ScenarioSelect16ChannelSecurityTV);
        securityTV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelSaveLayout)).setClickable(false);
        // The save and return rows use the same image-plus-label pattern, but their listeners
        // never read or set a flag.
        final ImageView saveIV = findViewById(R.id.ScenarioSelect16ChannelSaveIV);
        final TextView saveTV = findViewById(R.id.ScenarioSelect16ChannelSaveTV);
        saveTV.setTypeface(font);

        ((LinearLayout) findViewById(R.id.ScenarioSelect16ChannelReturnLayout)).setClickable(false);
        final ImageView returnIV = findViewById(R.id.ScenarioSelect16ChannelReturnIV);
        final TextView returnTV = findViewById(R.id.ScenarioSelect16ChannelReturnTV);
        returnTV.setTypeface(font);

        // Opens the app-private "preferences" file and stores it on newDB, so every read below and
        // every write in the save listener use the same file.
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // A single editor is created up front and captured by the save listener. Each save calls
        // putString and then apply on it.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        // Outer guard for the whole loading step. An exception here ends loading and shows one
        // message; views not yet updated keep their layout defaults. Examples are a
        // ClassCastException when a key holds another type, or an array index error when
        // currActiveDevice is outside DataBase's key arrays.
        try {
            // contains() is checked first, so a missing key leaves the noDevDefined default in
            // place.
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }

            // With no device, the labels, scenarioString and flags all keep their defaults. Every
            // later toggle or save then throws on the empty builder and falls into its catch.
            if (currActiveDevice != DataBase.noDevDefined) {
                // Device names are stored per device, under the entry of deviceNameKey at the
                // active index.
                if (newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice])) {
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);
                }

                // Column j of outTextKey[currActiveDevice] holds the label for output j+1, so
                // column 0 feeds out1TV and column 15 feeds out16TV. A missing key keeps the
                // layout's text.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    out1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    out2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    out3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    out4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    out5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    out6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    out7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    out8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {
                    out9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {
                    out10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {
                    out11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {
                    out12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12])) {
                    out13TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13])) {
                    out14TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14])) {
                    out15TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));
                }
                // The last output label, column 15; there is no stored label for the security row.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15])) {
                    out16TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));
                }

                // The scenario name, and therefore the string it selects, is read only under this
                // key. Without it, scenarioString stays empty and no image is recolored.
                if (newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey)) {
                    currActiveScenarioName = newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey, null);
                    // A separate try, so that a failure while reading the scenario string shows
                    // its own message and loading continues. The repaint step below then meets an
                    // empty builder and shows its own message too.
                    try {
                        // getString can hand back null. A switch on a null String throws, and this
                        // check keeps that case silent.
                        if (currActiveScenarioName != null) {
                            // Nine names are recognised. Any other name matches no case and leaves
                            // scenarioString empty. Each case reads a different per-device key
                            // array, with "" as the default when that device has no saved string
                            // yet.
                            switch (currActiveScenarioName) {
                                case "ENTER_SCENARIO":
                                    // Appending to the still-empty builder makes scenarioString an
                                    // exact copy of the stored text. For example, a stored
                                    // 31-character string gives length 31 with indexes 0 to 30
                                    // addressable.
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "EXIT_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.exitScenarioStringKey[currActiveDevice], ""));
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

                                case "SLEEP_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.sleepScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "TRAVEL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.travelScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "DINNER_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.dinnerScenarioStringKey[currActiveDevice], ""));
                                    break;
                            }
                        }
                    } catch (Exception error) {
                        Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                    }

                    // Repaint pass: characters 0 to 15 drive outputs 1 to 16, and character 30
                    // drives security. charAt throws StringIndexOutOfBoundsException once the
                    // index reaches the length. An empty string therefore stops at index 0, and a
                    // 16-character string paints all outputs before failing at index 30. Either
                    // way the catch shows one message, and the rows already painted stay as they
                    // are.
                    try {
                        // '1' means on: green tint, green background, flag true. '0' means off:
                        // white tint, gray background, flag false. Any other character matches
                        // neither case and changes nothing for that row.
                        switch (scenarioString.charAt(0)) {
                            case '1':
                                // Colors are looked up through the application context's
                                // resources. The tint and background are set as a pair, so that
                                // tint and background show the same state.
                                out1IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut1ReadStatus = true;
                                break;
                            case '0':
                                out1IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut1ReadStatus = false;
                                break;
                        }

                        // Index 1 drives output 2 with the same two-way mapping.
                        switch (scenarioString.charAt(1)) {
                            case '1':
                                out2IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut2ReadStatus = true;
                                break;
                            case '0':
                                out2IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut2ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(2)) {
                            case '1':
                                out3IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut3ReadStatus = true;
                                break;
                            case '0':
                                out3IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut3ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(3)) {
                            case '1':
                                out4IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut4ReadStatus = true;
                                break;
                            case '0':
                                out4IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut4ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(4)) {
                            case '1':
                                out5IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut5ReadStatus = true;
                                break;
                            case '0':
                                out5IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut5ReadStatus = false;
                                break;
                        }

                        // From index 5 on, each character is tested by two switches, one per
                        // value. The outcome is the same as a single switch, since a character
                        // cannot be both '1' and '0'.
                        switch (scenarioString.charAt(5)) {
                            case '1':
                                out6IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut6ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(5)) {
                            case '0':
                                out6IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut6ReadStatus = false;
                                break;
                        }
                        switch (scenarioString.charAt(6)) {
                            case '1':
                                out7IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut7ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(6)) {
                            case '0':
                                out7IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut7ReadStatus = false;
                                break;
                        }

                        // Index 7 drives output 8; the paired switches work as described for index
                        // 5.
                        switch (scenarioString.charAt(7)) {
                            case '1':
                                out8IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut8ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(7)) {
                            case '0':
                                out8IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut8ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(8)) {
                            case '1':
                                out9IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut9ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(8)) {
                            case '0':
                                out9IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut9ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(9)) {
                            case '1':
                                out10IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut10ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(9)) {
                            case '0':
                                out10IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut10ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(10)) {
                            case '1':
                                out11IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut11ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(10)) {
                            case '0':
                                out11IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut11ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(11)) {
                            case '1':
                                out12IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut12ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(11)) {
                            case '0':
                                out12IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut12ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(12)) {
                            case '1':
                                out13IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut13ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(12)) {
                            case '0':
                                out13IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut13ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(13)) {
                            case '1':
                                out14IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut14ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(13)) {
                            case '0':
                                out14IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut14ReadStatus = false;
                                break;
                        }

                        switch (scenarioString.charAt(14)) {
                            case '1':
                                out15IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut15ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(14)) {
                            case '0':
                                out15IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut15ReadStatus = false;
                                break;
                        }

                        // Index 15 is the last output character that is read.
                        switch (scenarioString.charAt(15)) {
                            case '1':
                                out16IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                out16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                outPut16ReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(15)) {
                            case '0':
                                out16IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                out16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                outPut16ReadStatus = false;
                                break;
                        }

                        // Index 30 is read right after index 15, so indexes 16 to 29 are neither
                        // shown nor changed on this screen. They pass unchanged into the saved
                        // string, apart from index 17, which the save listener overwrites.
                        switch (scenarioString.charAt(30)) {
                            case '1':
                                securityIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                                securityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                                securityModeReadStatus = true;
                                break;
                        }
                        switch (scenarioString.charAt(30)) {
                            case '0':
                                securityIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                                securityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                securityModeReadStatus = false;
                                break;
                        }
                    } catch (Exception error) {
                        // Reached when the string is shorter than an index being read; rows
                        // painted before the failure keep their new look.
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }
                }
            }
        } catch (Exception error) {
            // Covers failures in reading the device, labels or scenario name that the inner tries
            // do not catch.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Toggle for output 1. Only ACTION_DOWN acts, so the flip happens once per touch, as the
        // finger lands. Returning true consumes the down event; every other action returns false.
        out1IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // The click sound plays before the state change. If mp is null, this throws
                    // and the catch shows the message instead.
                    mp.start();
                    // The flag, not the character, decides the direction, so it must match index 0
                    // of scenarioString. For example, with the flag true, a tap turns the image
                    // gray and writes '0'; a second tap turns it green and writes '1'.
                    if (outPut1ReadStatus) {
                        outPut1ReadStatus = false;
                        out1IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // setCharAt needs index 0 to exist. On an empty scenarioString, which is
                        // the no-device case, it throws IndexOutOfBoundsException into the catch
                        // below.
                        scenarioString.setCharAt(0, '0');
                    } else {
                        outPut1ReadStatus = true;
                        out1IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(0, '1');
                    }
                } catch (Exception error) {
                    // The message is about choosing a device, which matches the case where no
                    // device was loaded and scenarioString is empty.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 2 toggles index 1. Each output n below runs the same steps on index n-1, with its
        // own flag and image.
        out2IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut2ReadStatus) {
                        outPut2ReadStatus = false;
                        out2IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(1, '0');
                    } else {
                        outPut2ReadStatus = true;
                        out2IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(1, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 3 toggles index 2.
        out3IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut3ReadStatus) {
                        outPut3ReadStatus = false;
                        out3IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(2, '0');
                    } else {
                        outPut3ReadStatus = true;
                        out3IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(2, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out4IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut4ReadStatus) {
                        outPut4ReadStatus = false;
                        out4IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(3, '0');
                    } else {
                        outPut4ReadStatus = true;
                        out4IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(3, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out5IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut5ReadStatus) {
                        outPut5ReadStatus = false;
                        out5IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(4, '0');
                    } else {
                        outPut5ReadStatus = true;
                        out5IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(4, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 6 toggles index 5, the first index that onCreate tests with paired switches.
        out6IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut6ReadStatus) {
                        outPut6ReadStatus = false;
                        out6IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(5, '0');
                    } else {
                        outPut6ReadStatus = true;
                        out6IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(5, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out7IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut7ReadStatus) {
                        outPut7ReadStatus = false;
                        out7IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(6, '0');
                    } else {
                        outPut7ReadStatus = true;
                        out7IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(6, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out8IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut8ReadStatus) {
                        outPut8ReadStatus = false;
                        out8IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(7, '0');
                    } else {
                        outPut8ReadStatus = true;
                        out8IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(7, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 9 toggles index 8.
        out9IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut9ReadStatus) {
                        outPut9ReadStatus = false;
                        out9IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(8, '0');
                    } else {
                        outPut9ReadStatus = true;
                        out9IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(8, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 10 toggles index 9.
        out10IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut10ReadStatus) {
                        outPut10ReadStatus = false;
                        out10IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(9, '0');
                    } else {
                        outPut10ReadStatus = true;
                        out10IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(9, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out11IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut11ReadStatus) {
                        outPut11ReadStatus = false;
                        out11IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(10, '0');
                    } else {
                        outPut11ReadStatus = true;
                        out11IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(10, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out12IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut12ReadStatus) {
                        outPut12ReadStatus = false;
                        out12IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(11, '0');
                    } else {
                        outPut12ReadStatus = true;
                        out12IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(11, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 13 toggles index 12.
        out13IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut13ReadStatus) {
                        outPut13ReadStatus = false;
                        out13IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(12, '0');
                    } else {
                        outPut13ReadStatus = true;
                        out13IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(12, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out14IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut14ReadStatus) {
                        outPut14ReadStatus = false;
                        out14IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(13, '0');
                    } else {
                        outPut14ReadStatus = true;
                        out14IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(13, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        out15IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut15ReadStatus) {
                        outPut15ReadStatus = false;
                        out15IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(14, '0');
                    } else {
                        outPut15ReadStatus = true;
                        out15IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(14, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 16 toggles index 15, the last output character. A tap here needs scenarioString
        // to hold at least 16 characters.
        out16IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (outPut16ReadStatus) {
                        outPut16ReadStatus = false;
                        out16IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        out16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(15, '0');
                    } else {
                        outPut16ReadStatus = true;
                        out16IV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        out16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(15, '1');
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // The security toggle works on index 30. Here the character is written before the flag and
        // the image, so a string shorter than 31 characters throws before anything visible
        // changes.
        securityIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    if (securityModeReadStatus) {
                        // For a 31-character string whose index 30 is '1', this write makes it '0'
                        // and the next tap restores '1'.
                        scenarioString.setCharAt(30, '0');
                        securityModeReadStatus = false;
                        securityIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorWhite)));
                        securityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    } else {
                        scenarioString.setCharAt(30, '1');
                        securityModeReadStatus = true;
                        securityIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                        securityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }
                } catch (Exception error) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Save: sets index 17 to '#', writes the whole string to the key chosen by
        // currActiveScenarioName and the active device, then shows a confirmation that names that
        // scenario.
        saveIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mp.start();
                    // The save image is turned green on touch, and no code in this class turns it
                    // back.
                    saveIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorGreen)));
                    saveIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Index 17 must exist, so scenarioString needs at least 18 characters. A
                    // shorter one throws here and nothing is written. The character written is the
                    // same on every save, whatever was loaded at that index.
                    scenarioString.setCharAt(17, '#');

                    // currActiveScenarioName was set in onCreate. If it is null, this switch
                    // throws NullPointerException into the catch. A name outside the nine cases
                    // writes nothing and shows no message.
                    switch (currActiveScenarioName) {
                        case "ENTER_SCENARIO":
                            // The key comes from the same array that onCreate read for this name
                            // and device, so saving overwrites exactly the string that was loaded.
                            editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background. A screen that reads the same key afterwards sees
                            // the new string even before the disk write ends.
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی ورود ذخیره گردید...");
                            break;

                        case "EXIT_SCENARIO":
                            editor.putString(DataBase.exitScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خروج ذخیره گردید...");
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

                        // The ninth and last recognised name, matching the last case used when
                        // loading.
                        case "DINNER_SCENARIO":
                            editor.putString(DataBase.dinnerScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شام ذخیره گردید...");
                            break;
                    }
                } catch (Exception error) {
                    // Reached when there is no device, no scenario name, or a string too short for
                    // index 17. It shows the select-device message.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Opens ScenarioSelect with CLEAR_TOP and finishes this screen, as Back press does.
        returnIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // Unlike the other handlers, mp is null-checked here, so a failed sound load
                    // does not block navigation.
                    if (mp != null) mp.start();
                    returnIV.setColorFilter((getApplicationContext().getResources().getColor(R.color.colorRed)));
                    returnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if ScenarioSelect is already in the task, the
                    // activities above it are removed rather than a second copy being stacked on
                    // top.
                    startActivity(new Intent(ScenarioSelect16Channel.this, ScenarioSelect.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Closes this screen. Toggles not saved are discarded, since nothing is
                    // written to preferences here.
                    finish();
                } catch (Exception error) {
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Releases the click player created in onCreate. Nulling the field makes a repeated call skip
     * the release.
     */
    @Override
    protected void onDestroy() {
        if (clickPlayer != null) {
            clickPlayer.release();
            clickPlayer = null;
        }
        // The superclass is called after the player is freed, so no listener keeps a live player
        // once the activity is torn down.
        super.onDestroy();
    }

    /**
     * Only forwards to the superclass; no scenario state is saved when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only forwards to the superclass; unsaved toggles survive a pause because they stay in this
     * instance's fields.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Gives Back the same navigation as the return image, so unsaved changes to scenarioString are
     * lost here too.
     */
    @Override
    public void onBackPressed() {
        // The default behaviour finishes this activity; the intent below then opens
        // ScenarioSelect.
        super.onBackPressed();
        Intent intent = new Intent(ScenarioSelect16Channel.this, ScenarioSelect.class);
        // CLEAR_TOP reuses the task's existing ScenarioSelect position instead of stacking a new
        // copy above this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
