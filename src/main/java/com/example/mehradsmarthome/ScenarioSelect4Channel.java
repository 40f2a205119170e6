/*
 * Lets the user edit one stored scenario for a four-relay device: which of the four outputs it
 * switches on and whether it enables security mode. onCreate reads the active device index and
 * scenario name from the "preferences" SharedPreferences and loads that scenario's stored
 * character string into scenarioString. It then paints each toggle green or gray from characters 0
 * to 3 and 30 of that string. The touch listeners flip those same characters along with their
 * boolean flags, and the save listener writes the whole string back under the per-device key for
 * the active scenario. scenarioString, the five flags, currActiveDevice and currActiveScenarioName
 * are state shared by all listeners, so the loading in onCreate has to succeed before any toggle
 * or save works on real data.
 */
package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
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
 * Screen activity for the editor; all behaviour is set up in onCreate, whose anonymous touch
 * listeners close over the views and the preferences editor created there.
 */
public class ScenarioSelect4Channel extends AppCompatActivity {

    /**
     * Holds the SharedPreferences handle that onCreate assigns; the key names themselves come from
     * static arrays on DataBase, indexed by device number.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Click sound shared by every button; created in onCreate and released and nulled in
     * onDestroy.
     */
    MediaPlayer player;

    /**
     * Index of the active device into the DataBase key arrays; it keeps the noDevDefined sentinel
     * when no device is stored, and in that case nothing is loaded.
     */
    int     currActiveDevice = DataBase.noDevDefined;
    String  currActiveDeviceName = null;
    /**
     * Name such as "SLEEP_SCENARIO" that picks which per-device key is read in onCreate and
     * written by the save button; it stays null when the preferences hold no active scenario.
     */
    String  currActiveScenarioName = null;
    /**
     * Working copy of the stored scenario, filled once in onCreate and starting empty; index 0 to
     * 3 hold the relay states, index 30 the security state, each '1' for on and '0' for off, and
     * index 5 is set to '#' when saving.
     */
    StringBuilder scenarioString = new StringBuilder();

    /**
     * Each flag mirrors the current on or off state of one toggle, so a touch knows which way to
     * flip without inspecting the view; the flags start false, are set from the loaded string, and
     * are flipped only by their own listener.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;
    boolean outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false;
    /**
     * Security counterpart of the relay flags, tied to index 30 of scenarioString.
     */
    boolean securityModeReadStatus = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenario_select4_channel);

        // Font loaded from the app's assets and applied to every label on this screen.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        player = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // ##########################################
        // ######## initialize views
        // ##########################################

        // - - - - - - - - - TOP
        TextView ScenarioSelect4ChannelTitleTV = findViewById(R.id.ScenarioSelect4ChannelTitleTV);
        ScenarioSelect4ChannelTitleTV.setTypeface(tf);

        // - - - - - - - - - BOTTOM
        TextView ScenarioSelect4ChannelCommentTV = findViewById(R.id.ScenarioSelect4ChannelCommentTV);
        ScenarioSelect4ChannelCommentTV.setTypeface(tf);

        // - - - - - - - - - RELAY TOGGLE BUTTONS
        LinearLayout ScenarioSelect4ChannelLayoutOut1 = findViewById(R.id.ScenarioSelect4ChannelLayoutOut1);
        // The surrounding layouts are made non-clickable, so presses are handled only by the touch
        // listeners on the image views.
        ScenarioSelect4ChannelLayoutOut1.setClickable(false);
        final ImageView ScenarioSelect4ChannelOut1IV = findViewById(R.id.ScenarioSelect4ChannelOut1IV);
        TextView ScenarioSelect4ChannelOut1TV = findViewById(R.id.ScenarioSelect4ChannelOut1TV);
        ScenarioSelect4ChannelOut1TV.setTypeface(tf);

        LinearLayout ScenarioSelect4ChannelLayoutOut2 = findViewById(R.id.ScenarioSelect4ChannelLayoutOut2);
        ScenarioSelect4ChannelLayoutOut2.setClickable(false);
        final ImageView ScenarioSelect4ChannelOut2IV = findViewById(R.id.ScenarioSelect4ChannelOut2IV);
        TextView ScenarioSelect4ChannelOut2TV = findViewById(R.id.ScenarioSelect4ChannelOut2TV);
        ScenarioSelect4ChannelOut2TV.setTypeface(tf);

        LinearLayout ScenarioSelect4ChannelLayoutOut3 = findViewById(R.id.ScenarioSelect4ChannelLayoutOut3);
        ScenarioSelect4ChannelLayoutOut3.setClickable(false);
        final ImageView ScenarioSelect4ChannelOut3IV = findViewById(R.id.ScenarioSelect4ChannelOut3IV);
        TextView ScenarioSelect4ChannelOut3TV = findViewById(R.id.ScenarioSelect4ChannelOut3TV);
        ScenarioSelect4ChannelOut3TV.setTypeface(tf);

        LinearLayout ScenarioSelect4ChannelLayoutOut4 = findViewById(R.id.ScenarioSelect4ChannelLayoutOut4);
        ScenarioSelect4ChannelLayoutOut4.setClickable(false);
        final ImageView ScenarioSelect4ChannelOut4IV = findViewById(R.id.ScenarioSelect4ChannelOut4IV);
        TextView ScenarioSelect4ChannelOut4TV = findViewById(R.id.ScenarioSelect4ChannelOut4TV);
        ScenarioSelect4ChannelOut4TV.setTypeface(tf);

        // - - - - - - - - - SECURITY TOGGLE BUTTON
        LinearLayout ScenarioSelect4ChannelLayoutSecurity = findViewById(R.id.ScenarioSelect4ChannelLayoutSecurity);
        ScenarioSelect4ChannelLayoutSecurity.setClickable(false);
        final ImageView ScenarioSelect4ChannelSecurityIV = findViewById(R.id.ScenarioSelect4ChannelSecurityIV);
        TextView ScenarioSelect4ChannelSecurityTV = findViewById(R.id.ScenarioSelect4ChannelSecurityTV);
        ScenarioSelect4ChannelSecurityTV.setTypeface(tf);

        // - - - - - - - - - SAVE BUTTON
        LinearLayout ScenarioSelect4ChannelSaveLayout = findViewById(R.id.ScenarioSelect4ChannelSaveLayout);
        ScenarioSelect4ChannelSaveLayout.setClickable(false);
        final ImageView ScenarioSelect4ChannelSaveIV = findViewById(R.id.ScenarioSelect4ChannelSaveIV);
        TextView ScenarioSelect4ChannelSaveTV = findViewById(R.id.ScenarioSelect4ChannelSaveTV);
        ScenarioSelect4ChannelSaveTV.setTypeface(tf);

        // - - - - - - - - - RETURN BUTTON
        LinearLayout ScenarioSelect4ChannelReturnLayout = findViewById(R.id.ScenarioSelect4ChannelReturnLayout);
        ScenarioSelect4ChannelReturnLayout.setClickable(false);
        final ImageView ScenarioSelect4ChannelReturnIV = findViewById(R.id.ScenarioSelect4ChannelReturnIV);
        TextView ScenarioSelect4ChannelReturnTV = findViewById(R.id.ScenarioSelect4ChannelReturnTV);
        ScenarioSelect4ChannelReturnTV.setTypeface(tf);

        // ##############################################
        // ######### initialize shared preferences
        // ##############################################

        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // One editor is created here and captured by the save listener, so every save on this
        // screen goes through this same editor instance.
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        // -------------------------------------------
        // read data from shared preferences
        // -------------------------------------------
        try{
            // Without this key currActiveDevice keeps noDevDefined, the whole loading block is
            // skipped, the labels keep their layout text and scenarioString stays empty.
            if(newDB.sharedPrefs.contains("currActDevKey")){
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",DataBase.noDevDefined);
            }
            // From here on currActiveDevice is used as an array index, so a stored index outside
            // the DataBase key arrays throws and lands in the outermost catch.
            if(currActiveDevice != DataBase.noDevDefined){

                // ---------- get currently selected device name
                if(newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice])){
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice],null);
                }

                // ---------- get all relays text from shared preferences
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])){
                    // Each relay label is replaced only when its key exists for this device;
                    // otherwise the text from the layout stays.
                    ScenarioSelect4ChannelOut1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0],null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])){
                    ScenarioSelect4ChannelOut2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1],null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])){
                    ScenarioSelect4ChannelOut3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2],null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])){
                    ScenarioSelect4ChannelOut4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3],null));
                }

                // ---------- get current active scenario
                if(newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey)) {
                    // The name read here drives both the read switch below and the save switch in
                    // the save listener, and both switches list the same nine names.
                    currActiveScenarioName = newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey,null);

                    // ---------- read the stored string of the selected scenario
                    if(currActiveScenarioName != null){
                        // Reading the stored string gets its own catch so that a failure here
                        // still lets the view setup below run and report its own message.
                        try{
                            // A name that matches none of the nine cases appends nothing, so
                            // scenarioString stays empty and the first charAt(0) below throws.
                            switch (currActiveScenarioName){
                                case "ENTER_SCENARIO":
                                    // If the scenario key is missing, getString returns "" and
                                    // the buffer stays empty, so charAt(0) throws into the catch
                                    // below.
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "EXIT_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.exitScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "SLEEP_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.sleepScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "TRAVEL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.travelScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "DINNER_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.dinnerScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "NORMAL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.normalScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "PERSONAL1_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal1ScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "PERSONAL2_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal2ScenarioStringKey[currActiveDevice],""));
                                    break;
                                case "PERSONAL3_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal3ScenarioStringKey[currActiveDevice],""));
                                    break;
                            }
                        }catch (Exception e){
                            // Shown when reading the scenario key throws, for example when the
                            // device index is outside that key array.
                            Message.message(getApplicationContext(), "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u0646\u0627\u0631\u06cc\u0648 \u062e\u0627\u0644\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f...");
                        }
                    }

                    // ---------- set views
                    try{
                        // Every position is tested for both '1' and '0'; any other character
                        // leaves that icon as laid out and its flag false. Example: a loaded
                        // string starting "1001" turns outputs 1 and 4 green with their flags true
                        // and leaves outputs 2 and 3 gray with flags false.
                        if(scenarioString.charAt(0) == '1'){
                            ScenarioSelect4ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect4ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut1ReadStatus = true;
                        }
                        if(scenarioString.charAt(0) == '0'){
                            ScenarioSelect4ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect4ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }
                        if(scenarioString.charAt(1) == '1'){
                            ScenarioSelect4ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect4ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }
                        if(scenarioString.charAt(1) == '0'){
                            ScenarioSelect4ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect4ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }
                        if(scenarioString.charAt(2) == '1'){
                            ScenarioSelect4ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect4ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut3ReadStatus = true;
                        }
                        if(scenarioString.charAt(2) == '0'){
                            ScenarioSelect4ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect4ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut3ReadStatus = false;
                        }
                        if(scenarioString.charAt(3) == '1'){
                            ScenarioSelect4ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect4ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut4ReadStatus = true;
                        }
                        if(scenarioString.charAt(3) == '0'){
                            ScenarioSelect4ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect4ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut4ReadStatus = false;
                        }
                        // Security sits at index 30, so the stored string must hold at least 31
                        // characters to load fully; a string of 4 to 30 characters sets all four
                        // relays above and then throws here, leaving the security toggle and its
                        // flag untouched.
                        if(scenarioString.charAt(30) == '1'){
                            ScenarioSelect4ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            ScenarioSelect4ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }
                        if(scenarioString.charAt(30) == '0'){
                            ScenarioSelect4ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            ScenarioSelect4ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }
                    }catch (Exception e){
                        // Shown when scenarioString is too short for one of the charAt reads,
                        // which includes the empty buffer from a missing key or an unknown
                        // scenario name.
                        Message.message(getApplicationContext(), "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0635\u0641\u062d\u0647 \u0628\u062f\u0631\u0633\u062a\u06cc \u0635\u0648\u0631\u062a \u0646\u06af\u0631\u0641\u062a...");
                    }
                }
            }
        }
        catch (Exception e){
            // Outer catch for failures while reading the device, its labels or the scenario name,
            // such as a device index outside the key arrays.
            Message.message(getApplicationContext(), "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u062f\u0631\u0633\u062a\u06cc \u0628\u0627\u0631\u06af\u0632\u0627\u0631\u06cc \u0646\u06af\u0631\u062f\u06cc\u062f...");
        }

        // ##########################################
        // ############ buttons activities
        // ##########################################

        // -------------------------------------------------------------
        // TOUCH LISTENER FOR RELAYS STATUS TOGGLE BUTTON
        // -------------------------------------------------------------
        ScenarioSelect4ChannelOut1IV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
            // Only the press-down event toggles, so one tap flips the state exactly once; every
            // other action returns false and is not consumed.
            if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                return false;
            // A null player or a buffer too short for setCharAt throws inside this try, and the
            // catch shows a message instead of letting the activity crash.
            try{
                player.start();
                // The flag, not the icon, decides the direction: true turns the toggle gray and
                // writes '0', false turns it green and writes '1'.
                if(outPut1ReadStatus){
                    outPut1ReadStatus = false;
                    ScenarioSelect4ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    ScenarioSelect4ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // The change goes only into the in-memory scenarioString; nothing reaches the
                    // preferences until the save button is pressed.
                    scenarioString.setCharAt(0,'0');
                }
                else{
                    outPut1ReadStatus = true;
                    ScenarioSelect4ChannelOut1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelect4ChannelOut1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    scenarioString.setCharAt(0,'1');
                }
            }catch (Exception e){
                Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
            }
            // Returning true marks the press-down as handled even when the catch ran.
            return true;
            }
        });

        // Same toggle logic as output 1, bound to outPut2ReadStatus and index 1 of scenarioString.
        ScenarioSelect4ChannelOut2IV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                try{
                    player.start();
                    if(outPut2ReadStatus){
                        outPut2ReadStatus = false;
                        ScenarioSelect4ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        ScenarioSelect4ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(1,'0');
                    }
                    else{
                        outPut2ReadStatus = true;
                        ScenarioSelect4ChannelOut2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        ScenarioSelect4ChannelOut2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(1,'1');
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
                }
                return true;
            }
        });

        // Same toggle logic, bound to outPut3ReadStatus and index 2.
        ScenarioSelect4ChannelOut3IV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                try{
                    player.start();
                    if(outPut3ReadStatus){
                        outPut3ReadStatus = false;
                        ScenarioSelect4ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        ScenarioSelect4ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(2,'0');
                    }
                    else{
                        outPut3ReadStatus = true;
                        ScenarioSelect4ChannelOut3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        ScenarioSelect4ChannelOut3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(2,'1');
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
                }
                return true;
            }
        });

        // Same toggle logic, bound to outPut4ReadStatus and index 3.
        ScenarioSelect4ChannelOut4IV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                try{
                    player.start();
                    if(outPut4ReadStatus){
                        outPut4ReadStatus = false;
                        ScenarioSelect4ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        ScenarioSelect4ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(3,'0');
                    }
                    else{
                        outPut4ReadStatus = true;
                        ScenarioSelect4ChannelOut4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        ScenarioSelect4ChannelOut4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(3,'1');
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
                }
                return true;
            }
        });

        // -------------------------------------------------------------
        // TOUCH LISTENER FOR SECURITY ENABLE STATUS TOGGLE BUTTON
        // -------------------------------------------------------------
        ScenarioSelect4ChannelSecurityIV.setOnTouchListener(new View.OnTouchListener() {
            // Security toggle, bound to securityModeReadStatus and index 30 of scenarioString.
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                try{
                    player.start();
                    if(securityModeReadStatus){
                        // Here setCharAt runs before the flag and icon change, so a buffer shorter
                        // than 31 characters throws first and the toggle stays exactly as it was,
                        // with only the message shown.
                        scenarioString.setCharAt(30,'0');
                        securityModeReadStatus = false;
                        ScenarioSelect4ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        ScenarioSelect4ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                    else{
                        scenarioString.setCharAt(30,'1');
                        securityModeReadStatus = true;
                        ScenarioSelect4ChannelSecurityIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        ScenarioSelect4ChannelSecurityIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
                }
                return true;
            }
        });

        // -------------------------------------------------------------
        // TOUCH LISTENER FOR SAVE BUTTON
        // -------------------------------------------------------------
        ScenarioSelect4ChannelSaveIV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                // -1 matches no case of the second switch, so a scenario name outside the nine
                // known ones saves nothing even though the save icon still turns green.
                int scenarioIndex = -1;
                try{
                    player.start();
                    // The save icon turns green on each press and nothing on this screen turns it
                    // back.
                    ScenarioSelect4ChannelSaveIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    ScenarioSelect4ChannelSaveIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Every saved string gets '#' at index 5; a buffer shorter than 6 characters
                    // throws here, before either switch, so nothing is written.
                    scenarioString.setCharAt(5,'#');

                    // ---------- decide which scenario data must be saved
                    switch (currActiveScenarioName){
                        // A null currActiveScenarioName makes the string switch throw
                        // NullPointerException, which the catch turns into a message; otherwise
                        // the nine names map to 0 to 8 in the same order as the read switch in
                        // onCreate. Example: "DINNER_SCENARIO" gives 4, and case 4 writes to
                        // dinnerScenarioStringKey[currActiveDevice].
                        case "ENTER_SCENARIO":
                            scenarioIndex = 0;
                            break;
                        case "EXIT_SCENARIO":
                            scenarioIndex = 1;
                            break;
                        case "SLEEP_SCENARIO":
                            scenarioIndex = 2;
                            break;
                        case "TRAVEL_SCENARIO":
                            scenarioIndex = 3;
                            break;
                        case "DINNER_SCENARIO":
                            scenarioIndex = 4;
                            break;
                        case "NORMAL_SCENARIO":
                            scenarioIndex = 5;
                            break;
                        case "PERSONAL1_SCENARIO":
                            scenarioIndex = 6;
                            break;
                        case "PERSONAL2_SCENARIO":
                            scenarioIndex = 7;
                            break;
                        case "PERSONAL3_SCENARIO":
                            scenarioIndex = 8;
                            break;
                    }

                    // ---------- save the string under the matching scenario key
                    switch (scenarioIndex){
                        // Each case stores the whole buffer, so characters this screen never
                        // touches are written back exactly as they were loaded.
                        case 0:
                            editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so another screen reading the same key afterwards
                            // sees the new string.
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0648\u0631\u0648\u062f \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 1:
                            editor.putString(DataBase.exitScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u062e\u0631\u0648\u062c \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 2:
                            editor.putString(DataBase.sleepScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u062e\u0648\u0627\u0628 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 3:
                            editor.putString(DataBase.travelScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0645\u0633\u0627\u0641\u0631\u062a \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 4:
                            editor.putString(DataBase.dinnerScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0634\u0627\u0645 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 5:
                            editor.putString(DataBase.normalScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0639\u0627\u062f\u06cc \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 6:
                            editor.putString(DataBase.personal1ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0634\u062e\u0635\u06cc \u0627\u0648\u0644 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 7:
                            editor.putString(DataBase.personal2ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0634\u062e\u0635\u06cc \u062f\u0648\u0645 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                        case 8:
                            editor.putString(DataBase.personal3ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(),"\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0633\u0646\u0627\u0631\u06cc\u0648\u06cc \u0634\u062e\u0635\u06cc \u0633\u0648\u0645 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0631\u062f\u06cc\u062f...");
                            break;
                    }
                }catch (Exception e){
                    // Reached on a null player, a null scenario name, or a buffer too short for
                    // setCharAt(5).
                    Message.message(getApplicationContext(),"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f...");
                }
                return true;
            }
        });

        // -------------------------------------------------------------
        // TOUCH LISTENER FOR RETURN BUTTON
        // -------------------------------------------------------------
        ScenarioSelect4ChannelReturnIV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                try{
                    // The return button alone checks the player for null, so the sound is skipped
                    // rather than aborting the navigation.
                    if (player != null) player.start();
                    // Red marks the press just before the screen leaves.
                    ScenarioSelect4ChannelReturnIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    ScenarioSelect4ChannelReturnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // CLEAR_TOP returns to ScenarioSelect, and this screen is finished.
                    startActivity(new Intent(ScenarioSelect4Channel.this, ScenarioSelect.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Any toggles changed since the last save exist only in scenarioString and are
                    // dropped when this screen finishes.
                    finish();
                }catch (Exception e){

                }
                // The catch above is empty, so if navigation fails the user stays on this screen
                // with no message.
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's native resources, and nulling the field records that it is
        // gone.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * onStop and onPause only delegate to the superclass; nothing is saved when the screen goes to
     * the background.
     */
    @Override
    protected void onStop() { super.onStop();}

    @Override
    protected void onPause() { super.onPause();}

    /**
     * Back behaves like the return button: ScenarioSelect is brought forward with CLEAR_TOP and
     * this screen is finished, without saving the edited string.
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the explicit intent below makes
        // ScenarioSelect the screen shown in its place.
        super.onBackPressed();
        Intent intent = new Intent(this,ScenarioSelect.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
