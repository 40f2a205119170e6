/*
 * Lets the user choose which of 24 outputs and a security flag belong to one stored scenario of
 * the selected device, then saves that choice. onCreate reads the device index and the scenario
 * name from the "preferences" SharedPreferences file. It labels each output from stored text,
 * copies the scenario's stored string into scenarioString, and paints each output image green or
 * gray from its character. A touch on an output image flips that output's boolean, its colours and
 * its character in scenarioString, which is the one piece of state every handler works on. The
 * save image writes the string back under the same scenario key for the same device, and the
 * return image and the back key both go to ScenarioSelect and finish this screen.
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
 * Per-screen state is held in instance fields rather than locals, because the anonymous touch
 * listeners built in onCreate must read and change it after onCreate has returned, and Java lets
 * inner classes assign outer fields but not captured locals.
 */
public class ScenarioSelect24Channel extends AppCompatActivity{

    //*****************************************Classe Instances********************************************************

    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();

    //***************************************Local Variables***********************************************************

    int currActiveDevice = newDB.noDevDefined;
    /**
     * Filled from the device's name key during loading; it stays null when no device is selected
     * or that key is absent.
     */
    String currActiveDeviceName = null;
    /**
     * Picks the key family used by both the load switch and the save switch, so "SLEEP_SCENARIO"
     * reads and writes sleepScenarioStringKey[currActiveDevice]. It stays null when no name is
     * stored, and a switch on a null String throws NullPointerException, which the save handler's
     * catch absorbs.
     */
    String currActiveScenarioName = null;
    /**
     * Working copy of the stored scenario: character i from 0 to 23 holds output i+1 as '1' for on
     * or '0' for off, and character 30 holds the security flag. It starts empty and gains content
     * only from one append while loading; every later edit is an in-place setCharAt, so its length
     * never changes and any index at or past the length throws. Characters this screen never
     * edits, such as positions 24 to 29, are written back unchanged on save.
     */
    StringBuilder scenarioString = new StringBuilder();
    /**
     * One flag per output plus one for security, kept in step with what each image shows. Each
     * starts false, is set from scenarioString during loading and is inverted by its handler; a
     * handler chooses the new state from its flag rather than from the string, so a flag that
     * disagreed with its character would make the next press write the wrong value.
     */
    boolean outPut1ReadStatus = false,outPut2ReadStatus = false,outPut3ReadStatus = false,
            outPut4ReadStatus = false,outPut5ReadStatus = false, outPut6ReadStatus = false,
            outPut7ReadStatus= false, outPut8ReadStatus = false,outPut9ReadStatus = false,
            outPut10ReadStatus = false,outPut11ReadStatus = false, outPut12ReadStatus = false,
            outPut13ReadStatus = false, outPut14ReadStatus = false,outPut15ReadStatus = false,
            outPut16ReadStatus = false,outPut17ReadStatus = false, outPut18ReadStatus = false,
            outPut19ReadStatus = false, outPut20ReadStatus = false,outPut21ReadStatus = false,
            outPut22ReadStatus = false,outPut23ReadStatus = false, outPut24ReadStatus = false,
            securityModeReadStatus = false;


    //*************************************************************************************************************
    //*************************************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass call has to come first; Android throws if an activity's onCreate skips
        // it.
        super.onCreate(savedInstanceState);
        // Inflating the layout must come before every findViewById below, which would otherwise
        // return null and fail at the first setTypeface.
        setContentView(R.layout.activity_scenario_select24_channel);
        // Loaded once and applied to every text view on the screen. This call sits outside any try
        // block, so an exception from it ends onCreate before any view or listener is set up.
        Typeface persianFont = Typeface.createFromAsset(getAssets(),  "fonts/BYekan.ttf");
        // A single player is shared by all buttons and started on every press. MediaPlayer.create
        // returns null when the sound cannot be prepared. In that case every button handler but
        // Return throws at start() and shows its catch message before changing any state.
        final MediaPlayer butonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // The local butonMedia is final so the anonymous listeners can capture it; this field
        // holds the same reference so that onDestroy, which cannot see the local, can release it.
        buttonPlayer = butonMedia;

        //********************************************************************

        TextView scenarioTitleTV = (TextView) findViewById(R.id.ScenarioSelect24ChannelTitleTV);
        // The heading views only get the font here; their text is whatever the layout gives them.
        scenarioTitleTV.setTypeface(persianFont);

        TextView scenarioCommentTV = (TextView) findViewById(R.id.ScenarioSelect24ChannelCommentTV);
        scenarioCommentTV.setTypeface(persianFont);

        //********************************************************************
        //*****************************Channel 1 Stuff********************************************

        final LinearLayout out1Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut1);
        // The row itself is made non-clickable, and toggling output 1 is done by the touch
        // listener that is set on out1ImageView further down.
        out1Layout.setClickable(false);
        // Final because output 1's anonymous touch listener captures it to recolour it; the text
        // view beside it is used only inside onCreate and so needs no final.
        final ImageView out1ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut1IV);
        // Gets the label stored at outTextKey[device][0] when that key exists, and otherwise keeps
        // the text from the layout.
        TextView out1TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut1TV);
        out1TextView.setTypeface(persianFont);

        //**********************************Channel 2 Stuff******************************************

        final LinearLayout out2Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut2);
        // Output 2 follows the same pattern: label column 1, string position 1, and a toggle
        // handled by the listener on out2ImageView.
        out2Layout.setClickable(false);
        final ImageView out2ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut2IV);
        TextView out2TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut2TV);
        out2TextView.setTypeface(persianFont);

        //**********************************Channel 3 Stuff*****************************************

        final LinearLayout out3Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut3);
        // Output 3: label column 2 and string position 2, both one less than the output number.
        out3Layout.setClickable(false);
        final ImageView out3ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut3IV);
        TextView out3TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut3TV);
        out3TextView.setTypeface(persianFont);

        //**********************************Channel 4 Stuff****************************************

        final LinearLayout out4Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut4);
        // Output 4 uses label column 3 and string position 3.
        out4Layout.setClickable(false);
        final ImageView out4ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut4IV);
        TextView out4TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut4TV);
        out4TextView.setTypeface(persianFont);

        //**********************************Channel 5 Stuff****************************************

        final LinearLayout out5Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut5);
        // Output 5 uses label column 4 and string position 4.
        out5Layout.setClickable(false);
        final ImageView out5ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut5IV);
        TextView out5TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut5TV);
        out5TextView.setTypeface(persianFont);

        //**********************************Channel 6 Stuff***************************************

        final LinearLayout out6Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut6);
        // Output 6 uses label column 5 and string position 5.
        out6Layout.setClickable(false);
        final ImageView out6ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut6IV);
        TextView out6TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut6TV);
        out6TextView.setTypeface(persianFont);

        //**********************************Channel 7 Stuff****************************************

        final LinearLayout out7Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut7);
        // Output 7 uses label column 6 and string position 6.
        out7Layout.setClickable(false);
        final ImageView out7ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut7IV);
        TextView out7TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut7TV);
        out7TextView.setTypeface(persianFont);

        //**********************************Channel 8 Stuff****************************************

        final LinearLayout out8Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut8);
        // Output 8 uses label column 7 and string position 7.
        out8Layout.setClickable(false);
        final ImageView out8ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut8IV);
        TextView out8TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut8TV);
        out8TextView.setTypeface(persianFont);

        //**********************************Channel 9 Stuff***************************************

        final LinearLayout out9Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut9);
        // Output 9 uses label column 8 and string position 8.
        out9Layout.setClickable(false);
        final ImageView out9ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut9IV);
        TextView out9TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut9TV);
        out9TextView.setTypeface(persianFont);

        //**********************************Channel 10 Stuff****************************************

        final LinearLayout out10Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut10);
        // Output 10 uses label column 9 and string position 9; from here on the offset of one
        // still holds, so output N always maps to index N-1.
        out10Layout.setClickable(false);
        final ImageView out10ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut10IV);
        TextView out10TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut10TV);
        out10TextView.setTypeface(persianFont);

        //**********************************Channel 11 Stuff****************************************

        final LinearLayout out11Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut11);
        // Output 11 uses label column 10 and string position 10.
        out11Layout.setClickable(false);
        final ImageView out11ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut11IV);
        TextView out11TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut11TV);
        out11TextView.setTypeface(persianFont);

        //**********************************Channel 12 Stuff****************************************

        final LinearLayout out12Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut12);
        // Output 12 uses label column 11 and string position 11.
        out12Layout.setClickable(false);
        final ImageView out12ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut12IV);
        TextView out12TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut12TV);
        out12TextView.setTypeface(persianFont);

        //**********************************Channel 13 Stuff****************************************

        final LinearLayout out13Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut13);
        // Output 13 uses label column 12 and string position 12.
        out13Layout.setClickable(false);
        final ImageView out13ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut13IV);
        TextView out13TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut13TV);
        out13TextView.setTypeface(persianFont);

        //**********************************Channel 14 Stuff****************************************

        final LinearLayout out14Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut14);
        // Output 14 uses label column 13 and string position 13.
        out14Layout.setClickable(false);
        final ImageView out14ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut14IV);
        TextView out14TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut14TV);
        out14TextView.setTypeface(persianFont);

        //**********************************Channel 15 Stuff****************************************

        final LinearLayout out15Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut15);
        // Output 15 uses label column 14 and string position 14.
        out15Layout.setClickable(false);
        final ImageView out15ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut15IV);
        TextView out15TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut15TV);
        out15TextView.setTypeface(persianFont);

        //**********************************Channel 16 Stuff****************************************

        final LinearLayout out16Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut16);
        // Output 16 uses label column 15 and string position 15.
        out16Layout.setClickable(false);
        final ImageView out16ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut16IV);
        TextView out16TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut16TV);
        out16TextView.setTypeface(persianFont);

        //**********************************Channel 17 Stuff****************************************

        final LinearLayout out17Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut17);
        // Output 17 uses label column 16 and string position 16.
        out17Layout.setClickable(false);
        final ImageView out17ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut17IV);
        TextView out17TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut17TV);
        out17TextView.setTypeface(persianFont);

        //**********************************Channel 18 Stuff****************************************

        final LinearLayout out18Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut18);
        // Output 18 uses label column 17 and string position 17.
        out18Layout.setClickable(false);
        final ImageView out18ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut18IV);
        TextView out18TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut18TV);
        out18TextView.setTypeface(persianFont);

        //**********************************Channel 19 Stuff****************************************

        final LinearLayout out19Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut19);
        // Output 19 uses label column 18 and string position 18.
        out19Layout.setClickable(false);
        final ImageView out19ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut19IV);
        TextView out19TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut19TV);
        out19TextView.setTypeface(persianFont);

        //**********************************Channel 20 Stuff****************************************

        final LinearLayout out20Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut20);
        // Output 20 uses label column 19 and string position 19.
        out20Layout.setClickable(false);
        final ImageView out20ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut20IV);
        TextView out20TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut20TV);
        out20TextView.setTypeface(persianFont);

        //**********************************Channel 21 Stuff****************************************

        final LinearLayout out21Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut21);
        // Output 21 uses label column 20 and string position 20.
        out21Layout.setClickable(false);
        final ImageView out21ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut21IV);
        TextView out21TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut21TV);
        out21TextView.setTypeface(persianFont);

        //**********************************Channel 22 Stuff****************************************

        final LinearLayout out22Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut22);
        // Output 22 uses label column 21 and string position 21.
        out22Layout.setClickable(false);
        final ImageView out22ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut22IV);
        TextView out22TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut22TV);
        out22TextView.setTypeface(persianFont);

        //**********************************Channel 23 Stuff****************************************

        final LinearLayout out23Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut23);
        // Output 23 uses label column 22 and string position 22.
        out23Layout.setClickable(false);
        final ImageView out23ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut23IV);
        TextView out23TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut23TV);
        out23TextView.setTypeface(persianFont);

        //**********************************Channel 24 Stuff****************************************

        final LinearLayout out24Layout = (LinearLayout) findViewById (R.id.ScenarioSelect24ChannelLayoutOut24);
        // Output 24 is the last output: label column 23 and string position 23, the highest output
        // index read or written.
        out24Layout.setClickable(false);
        final ImageView out24ImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelOut24IV);
        TextView out24TextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelOut24TV);
        out24TextView.setTypeface(persianFont);

        //*************************Security Mode Stuff**************************************************

        final LinearLayout securityLayout = (LinearLayout) findViewById(R.id.ScenarioSelect24ChannelLayoutSecurity);
        // The security row uses the same view pattern as the outputs, but its state sits at string
        // position 30, not at 24 right after the last output.
        securityLayout.setClickable(false);
        final ImageView securityImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelSecurityIV);
        final TextView securityTextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelSecurityTV);
        securityTextView.setTypeface(persianFont);

        //*****************************Saving Stuff*****************************************************

        final LinearLayout saveLayout = (LinearLayout) findViewById(R.id.ScenarioSelect24ChannelSaveLayout);
        // Save row: its image's listener writes the whole of scenarioString back under the key
        // that currActiveScenarioName selects.
        saveLayout.setClickable(false);
        final ImageView saveImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelSaveIV);
        final TextView saveTextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelSaveTV);
        saveTextView.setTypeface(persianFont);

        //****************************************Exit Stuff*******************************************

        final LinearLayout returnLayout = (LinearLayout) findViewById(R.id.ScenarioSelect24ChannelReturnLayout);
        // Return row: its image's listener turns it red and leaves for ScenarioSelect without
        // saving.
        returnLayout.setClickable(false);
        final ImageView returnImageView = (ImageView) findViewById(R.id.ScenarioSelect24ChannelReturnIV);
        final TextView returnTextView = (TextView) findViewById(R.id.ScenarioSelect24ChannelReturnTV);
        returnTextView.setTypeface(persianFont);

        //**************************************Shared Preferences Stuff***********************************************

        newDB.sharedPrefs = getSharedPreferences("preferences",MODE_PRIVATE);
        // A single editor is created here and captured by the save listener; each save calls apply
        // on it, which updates the in-memory preferences at once and writes to disk in the
        // background.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        //************************************Recovering Selected Device information***********************************

        try {
            // Without this key currActiveDevice keeps its sentinel, the block below is skipped,
            // every label keeps its layout text and every flag stays false.
            if(newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice =  newDB.sharedPrefs.getInt("currActDevKey",newDB.noDevDefined);

            // Every lookup below subscripts per-device arrays with currActiveDevice, so none of
            // them runs until a real device index is known. An index outside those arrays throws
            // ArrayIndexOutOfBoundsException into the outer catch, which skips everything after
            // the failing line.
            if(currActiveDevice != newDB.noDevDefined){

                // Each read is guarded by contains, so a missing key leaves the field or label as
                // it was rather than putting the null default into it. A stored value of another
                // type makes getString throw ClassCastException, which lands in the outer catch.
                if(newDB.sharedPrefs.contains(newDB.deviceNameKey[currActiveDevice]))
                    currActiveDeviceName = newDB.sharedPrefs.getString(newDB.deviceNameKey[currActiveDevice], null);

                // Labels load one at a time, with output N reading outTextKey[device][N-1]; a
                // missing key leaves that label alone and loading moves on to the next one.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0]))
                    out1TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1]))
                    out2TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1],null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2]))
                    out3TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3]))
                    out4TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3], null));

                // Output 5 reads column 4, matching the string position its image uses below.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][4]))
                    out5TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][4], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][5]))
                    out6TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][5], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][6]))
                    out7TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][6], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][7]))
                    out8TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][7], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][8]))
                    out9TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][8], null));

                // Output 10 reads column 9.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][9]))
                    out10TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][9], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][10]))
                    out11TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][10], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][11]))
                    out12TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][11], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][12]))
                    out13TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][12], null));

                // Output 14 reads column 13.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][13]))
                    out14TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][13], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][14]))
                    out15TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][14], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][15]))
                    out16TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][15], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][16]))
                    out17TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][16], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][17]))
                    out18TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][17], null));

                // Output 19 reads column 18.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][18]))
                    out19TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][18], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][19]))
                    out20TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][19], null));

                // Output 21 reads column 20.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][20]))
                    out21TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][20], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][21]))
                    out22TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][21], null));

                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][22]))
                    out23TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][22], null));

                // Output 24 reads column 23, so each outTextKey row needs at least 24 entries. If
                // a row is shorter, this loop of reads throws into the outer catch before the
                // scenario name is looked at, and the scenario is never loaded.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][23]))
                    out24TextView.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][23], null));


                // The scenario name key is not indexed by device, unlike the scenario strings.
                // Without it neither the switch nor the colour update runs, so scenarioString
                // stays empty and every later toggle press fails at setCharAt.
                if(newDB.sharedPrefs.contains(newDB.currentActiveScenarioNameKey )) {
                    // Kept in the field as well as used here, because the save handler later
                    // switches on it to pick the key to write.
                    currActiveScenarioName = newDB.sharedPrefs.getString(newDB.currentActiveScenarioNameKey , null);

                    // Guards the switch below, since a switch on a null String throws
                    // NullPointerException.
                    if(currActiveScenarioName != null) {
                        // Only the read of the scenario string is covered by this try; a failure
                        // here shows its message and then falls through to the colour update with
                        // the builder still empty.
                        try {

                            // A recognised name appends its per-device string to the empty
                            // builder, so the builder ends up equal to the stored string. A name
                            // that matches no case appends nothing, and the colour update then
                            // meets an empty string.
                            switch(currActiveScenarioName){
                                case "ENTER_SCENARIO":
                                    // If the per-device key is absent, getString returns "" and
                                    // nothing is appended, so charAt(0) throws into the
                                    // colour-update catch.
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.enterScenarioStringKey[currActiveDevice], ""));
                                    break;

                                // Same shape as the enter case; only the key array differs, and it
                                // is always subscripted by currActiveDevice.
                                case "EXIT_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.exitScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "SLEEP_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.sleepScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "TRAVEL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.travelScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "DINNER_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.dinnerScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "NORMAL_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.normalScenarioStringKey[currActiveDevice], ""));
                                    break;

                                // The three personal scenarios each have their own key array, so
                                // each keeps a separate string per device.
                                case "PERSONAL1_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.personal1ScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "PERSONAL2_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.personal2ScenarioStringKey[currActiveDevice], ""));
                                    break;

                                case "PERSONAL3_SCENARIO":
                                    scenarioString.append(newDB.sharedPrefs.getString(newDB.personal3ScenarioStringKey[currActiveDevice], ""));
                                    break;
                            }

                        } catch(Exception e) {
                            // On this path getString threw before append ran, so the builder is
                            // still empty and the colour update will fail at position 0 with its
                            // own message.
                            Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                        }
                    }


                    //******************************Changing Screen Colors*****************************

                    try{
                        // Paints outputs in order from position 0. Only '1' and '0' change
                        // anything; any other character leaves that output's image and flag as
                        // they were. A read past the end throws StringIndexOutOfBoundsException: a
                        // string of length 24 sets outputs 1 to 24 and then fails at position 30,
                        // so security stays off and the catch message is shown.
                        if(scenarioString.charAt(0) == '1'){
                            // A green filter with a green rounded background marks an output that
                            // is on in this scenario.
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // The flag has to match the image, because output 1's handler picks
                            // its next state from this flag.
                            outPut1ReadStatus = true;
                        }

                        // A separate check rather than an else, so that a character other than '0'
                        // or '1' leaves the output at its defaults instead of forcing it off.
                        if(scenarioString.charAt(0) == '0'){
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            // A white filter on a gray background marks an output that is off.
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }

                        // Position 1 drives output 2; a one-character string has already failed by
                        // this point, leaving output 1 painted and outputs 2 onward at their
                        // defaults.
                        if(scenarioString.charAt(1) == '1'){
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }

                        if(scenarioString.charAt(1) == '0'){
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }

                        // Position 2 drives output 3.
                        if(scenarioString.charAt(2) == '1'){
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut3ReadStatus = true;
                        }

                        if(scenarioString.charAt(2) == '0'){
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut3ReadStatus = false;
                        }

                        // Position 3 drives output 4.
                        if(scenarioString.charAt(3) == '1'){
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut4ReadStatus = true;
                        }

                        if(scenarioString.charAt(3) == '0'){
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut4ReadStatus = false;
                        }

                        // Position 4 drives output 5.
                        if(scenarioString.charAt(4) == '1'){
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut5ReadStatus = true;
                        }

                        // Off check for position 4, which pairs with the on check just above.
                        if(scenarioString.charAt(4) == '0'){
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut5ReadStatus = false;
                        }

                        // Position 5 drives output 6.
                        if(scenarioString.charAt(5) == '1'){
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut6ReadStatus = true;
                        }

                        if(scenarioString.charAt(5) == '0'){
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut6ReadStatus = false;
                        }

                        // Position 6 drives output 7.
                        if(scenarioString.charAt(6) == '1'){
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut7ReadStatus = true;
                        }

                        if(scenarioString.charAt(6) == '0'){
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut7ReadStatus = false;
                        }

                        // Position 7 drives output 8.
                        if(scenarioString.charAt(7) == '1'){
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut8ReadStatus = true;
                        }

                        if(scenarioString.charAt(7) == '0'){
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut8ReadStatus = false;
                        }

                        // Position 8 drives output 9.
                        if(scenarioString.charAt(8) == '1'){
                            out9ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out9ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut9ReadStatus = true;
                        }

                        if(scenarioString.charAt(8) == '0'){
                            out9ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out9ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut9ReadStatus = false;
                        }

                        // Position 9 drives output 10; a string of exactly nine characters fails
                        // here after outputs 1 to 9 are set.
                        if(scenarioString.charAt(9) == '1'){
                            out10ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out10ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut10ReadStatus = true;
                        }

                        if(scenarioString.charAt(9) == '0'){
                            out10ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out10ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut10ReadStatus = false;
                        }

                        // Position 10 drives output 11.
                        if(scenarioString.charAt(10) == '1'){
                            out11ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out11ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut11ReadStatus = true;
                        }

                        if(scenarioString.charAt(10) == '0'){
                            out11ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out11ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut11ReadStatus = false;
                        }

                        // Position 11 drives output 12.
                        if(scenarioString.charAt(11) == '1'){
                            out12ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out12ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut12ReadStatus = true;
                        }

                        if(scenarioString.charAt(11) == '0'){
                            out12ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out12ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut12ReadStatus = false;
                        }

                        // Position 12 drives output 13.
                        if(scenarioString.charAt(12) == '1'){
                            out13ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out13ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut13ReadStatus = true;
                        }

                        if(scenarioString.charAt(12) == '0'){
                            out13ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out13ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut13ReadStatus = false;
                        }

                        // Position 13 drives output 14.
                        if(scenarioString.charAt(13) == '1'){
                            out14ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out14ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut14ReadStatus = true;
                        }

                        if(scenarioString.charAt(13) == '0'){
                            out14ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out14ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut14ReadStatus = false;
                        }

                        // Position 14 drives output 15.
                        if(scenarioString.charAt(14) == '1'){
                            out15ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out15ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut15ReadStatus = true;
                        }

                        if(scenarioString.charAt(14) == '0'){
                            out15ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out15ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut15ReadStatus = false;
                        }

                        // Position 15 drives output 16.
                        if(scenarioString.charAt(15) == '1'){
                            out16ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out16ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut16ReadStatus = true;
                        }


                        if(scenarioString.charAt(15) == '0'){
                            out16ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out16ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut16ReadStatus = false;
                        }

                        // Position 16 drives output 17.
                        if(scenarioString.charAt(16) == '1'){
                            out17ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out17ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut17ReadStatus = true;
                        }

                        if(scenarioString.charAt(16) == '0'){
                            out17ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out17ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut17ReadStatus = false;
                        }

                        // Position 17 drives output 18.
                        if(scenarioString.charAt(17) == '1'){
                            out18ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out18ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut18ReadStatus = true;
                        }

                        if(scenarioString.charAt(17) == '0'){
                            out18ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out18ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut18ReadStatus = false;
                        }

                        // Position 18 drives output 19.
                        if(scenarioString.charAt(18) == '1'){
                            out19ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out19ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut19ReadStatus = true;
                        }

                        if(scenarioString.charAt(18) == '0'){
                            out19ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out19ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut19ReadStatus = false;
                        }

                        // Position 19 drives output 20.
                        if(scenarioString.charAt(19) == '1'){
                            out20ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out20ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut20ReadStatus = true;
                        }

                        if(scenarioString.charAt(19) == '0'){
                            out20ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out20ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut20ReadStatus = false;
                        }

                        // Position 20 drives output 21.
                        if(scenarioString.charAt(20) == '1'){
                            out21ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out21ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut21ReadStatus = true;
                        }

                        if(scenarioString.charAt(20) == '0'){
                            out21ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out21ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut21ReadStatus = false;
                        }

                        // Position 21 drives output 22.
                        if(scenarioString.charAt(21) == '1'){
                            out22ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out22ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut22ReadStatus = true;
                        }

                        if(scenarioString.charAt(21) == '0'){
                            out22ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out22ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut22ReadStatus = false;
                        }

                        // Position 22 drives output 23.
                        if(scenarioString.charAt(22) == '1'){
                            out23ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out23ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut23ReadStatus = true;
                        }

                        if(scenarioString.charAt(22) == '0'){
                            out23ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out23ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut23ReadStatus = false;
                        }

                        // Position 23 drives output 24, the last output; everything up to here
                        // needs a string of at least 24 characters.
                        if(scenarioString.charAt(23) == '1'){
                            out24ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out24ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut24ReadStatus = true;
                        }

                        if(scenarioString.charAt(23) == '0'){
                            out24ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out24ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut24ReadStatus = false;
                        }

                        // Security is read from position 30 and positions 24 to 29 are skipped, so
                        // the stored string needs at least 31 characters for this check to run.
                        // With length 31, positions 0 to 23 and 30 are all read and nothing
                        // throws.
                        if(scenarioString.charAt(30) == '1'){
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }

                        if(scenarioString.charAt(30) == '0'){
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }
                    } catch (Exception e) {
                        // Reached when the string is shorter than a position being read; outputs
                        // before that position keep what was painted and the rest keep their
                        // layout look with their flags false.
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }


                }
            }
        } catch (Exception e){
            // Catches failures anywhere in loading outside the two inner tries, such as a bad
            // device index or a stored value of the wrong type.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        //******************************Output Selection Stuff****************************************

        out1ImageView.setOnTouchListener(new View.OnTouchListener() {
            // Output 1 handler; the other output handlers below follow the same steps and differ
            // only in their flag, image and string position.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN, so one touch toggles once. Returning true consumes the
                // down event, and the later events of that touch, such as ACTION_UP, return false.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // The sound starts first; if the player is null this line throws before
                        // any flag, image or character changes.
                        butonMedia.start();

                        // The new state comes from the flag, not from scenarioString, so each
                        // press inverts whatever the image currently shows.
                        if(outPut1ReadStatus){
                            outPut1ReadStatus = false;
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // setCharAt runs last. On an empty string it throws after the flag and
                            // image have already flipped, the catch shows its message, and
                            // position 0 keeps its old value.
                            scenarioString.setCharAt(0, '0');
                        }
                        else{
                            outPut1ReadStatus = true;
                            out1ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out1ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Writing '1' at position 0 marks output 1 on in the copy that the
                            // save handler stores.
                            scenarioString.setCharAt(0, '1');
                        }
                    } catch(Exception e){
                        // Shown for any failure in this block, whether from the player or from
                        // setCharAt on a string that is too short.
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    // The down event is consumed even when the block failed, so the view does not
                    // go on to handle it in other ways.
                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out2ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 2 handler: same order as output 1, with string position 1.
                        butonMedia.start();

                        if(outPut2ReadStatus){
                            outPut2ReadStatus = false;
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs a string of at least two characters; a shorter one throws here
                            // after the flag and image have flipped.
                            scenarioString.setCharAt(1, '0');
                        }
                        else{
                            outPut2ReadStatus = true;
                            out2ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out2ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(1, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out3ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 3 handler, string position 2.
                        butonMedia.start();

                        if(outPut3ReadStatus){
                            outPut3ReadStatus = false;
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least three characters; otherwise it throws after the
                            // visible change.
                            scenarioString.setCharAt(2, '0');
                        }
                        else{
                            outPut3ReadStatus = true;
                            out3ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out3ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(2, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out4ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 4 handler, string position 3.
                        butonMedia.start();

                        if(outPut4ReadStatus){
                            outPut4ReadStatus = false;
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least four characters in scenarioString.
                            scenarioString.setCharAt(3, '0');
                        }
                        else{
                            outPut4ReadStatus = true;
                            out4ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out4ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(3, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out5ImageView.setOnTouchListener(new View.OnTouchListener() {
            // Toggles output 5 and writes position 4.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // A press on output 5 needs a string of at least five characters, or
                        // setCharAt throws after the flag and image have changed.
                        butonMedia.start();

                        if(outPut5ReadStatus){
                            outPut5ReadStatus = false;
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            scenarioString.setCharAt(4, '0');
                        }
                        else{
                            outPut5ReadStatus = true;
                            out5ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out5ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(4, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out6ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 6 handler, string position 5.
                        butonMedia.start();

                        if(outPut6ReadStatus){
                            outPut6ReadStatus = false;
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least six characters.
                            scenarioString.setCharAt(5, '0');
                        }
                        else{
                            outPut6ReadStatus = true;
                            out6ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out6ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(5, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out7ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 7 handler, string position 6.
                        butonMedia.start();

                        if(outPut7ReadStatus){
                            outPut7ReadStatus = false;
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least seven characters.
                            scenarioString.setCharAt(6, '0');
                        }
                        else{
                            outPut7ReadStatus = true;
                            out7ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out7ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(6, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out8ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 8 handler, string position 7.
                        butonMedia.start();

                        if(outPut8ReadStatus){
                            outPut8ReadStatus = false;
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least eight characters.
                            scenarioString.setCharAt(7, '0');
                        }
                        else{
                            outPut8ReadStatus = true;
                            out8ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out8ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(7, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out9ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 9 handler, string position 8.
                        butonMedia.start();

                        if(outPut9ReadStatus){
                            outPut9ReadStatus = false;
                            out9ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out9ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least nine characters.
                            scenarioString.setCharAt(8, '0');
                        }
                        else{
                            outPut9ReadStatus = true;
                            out9ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out9ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(8, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out10ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 10 handler, string position 9.
                        butonMedia.start();

                        if(outPut10ReadStatus){
                            outPut10ReadStatus = false;
                            out10ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out10ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least ten characters; with a nine-character string this
                            // line throws while the image already shows the new state.
                            scenarioString.setCharAt(9, '0');
                        }
                        else{
                            outPut10ReadStatus = true;
                            out10ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out10ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(9, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out11ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 11 handler, string position 10.
                        butonMedia.start();

                        if(outPut11ReadStatus){
                            outPut11ReadStatus = false;
                            out11ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out11ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least eleven characters.
                            scenarioString.setCharAt(10, '0');
                        }
                        else{
                            outPut11ReadStatus = true;
                            out11ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out11ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(10, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out12ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 12 handler, string position 11.
                        butonMedia.start();

                        if(outPut12ReadStatus){
                            outPut12ReadStatus = false;
                            out12ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out12ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twelve characters.
                            scenarioString.setCharAt(11, '0');
                        }
                        else{
                            outPut12ReadStatus = true;
                            out12ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out12ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(11, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out13ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 13 handler, string position 12.
                        butonMedia.start();

                        if(outPut13ReadStatus){
                            outPut13ReadStatus = false;
                            out13ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out13ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least thirteen characters.
                            scenarioString.setCharAt(12, '0');
                        }
                        else{
                            outPut13ReadStatus = true;
                            out13ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out13ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(12, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out14ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 14 handler, string position 13.
                        butonMedia.start();

                        if(outPut14ReadStatus){
                            outPut14ReadStatus = false;
                            out14ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out14ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least fourteen characters.
                            scenarioString.setCharAt(13, '0');
                        }
                        else{
                            outPut14ReadStatus = true;
                            out14ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out14ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(13, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out15ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 15 handler, string position 14.
                        butonMedia.start();

                        if(outPut15ReadStatus){
                            outPut15ReadStatus = false;
                            out15ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out15ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least fifteen characters.
                            scenarioString.setCharAt(14, '0');
                        }
                        else{
                            outPut15ReadStatus = true;
                            out15ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out15ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(14, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out16ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 16 handler, string position 15.
                        butonMedia.start();

                        if(outPut16ReadStatus){
                            outPut16ReadStatus = false;
                            out16ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out16ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least sixteen characters.
                            scenarioString.setCharAt(15, '0');
                        }
                        else{
                            outPut16ReadStatus = true;
                            out16ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out16ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(15, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out17ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 17 handler, string position 16.
                        butonMedia.start();

                        if(outPut17ReadStatus){
                            outPut17ReadStatus = false;
                            out17ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out17ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least seventeen characters.
                            scenarioString.setCharAt(16, '0');
                        }
                        else{
                            outPut17ReadStatus = true;
                            out17ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out17ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(16, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out18ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 18 handler, string position 17.
                        butonMedia.start();

                        if(outPut18ReadStatus){
                            outPut18ReadStatus = false;
                            out18ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out18ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least eighteen characters.
                            scenarioString.setCharAt(17, '0');
                        }
                        else{
                            outPut18ReadStatus = true;
                            out18ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out18ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(17, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out19ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 19 handler, string position 18.
                        butonMedia.start();

                        if(outPut19ReadStatus){
                            outPut19ReadStatus = false;
                            out19ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out19ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least nineteen characters.
                            scenarioString.setCharAt(18, '0');
                        }
                        else{
                            outPut19ReadStatus = true;
                            out19ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out19ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(18, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out20ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 20 handler, string position 19.
                        butonMedia.start();

                        if(outPut20ReadStatus){
                            outPut20ReadStatus = false;
                            out20ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out20ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twenty characters.
                            scenarioString.setCharAt(19, '0');
                        }
                        else{
                            outPut20ReadStatus = true;
                            out20ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out20ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(19, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out21ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 21 handler, string position 20.
                        butonMedia.start();

                        if(outPut21ReadStatus){
                            outPut21ReadStatus = false;
                            out21ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out21ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twenty-one characters.
                            scenarioString.setCharAt(20, '0');
                        }
                        else{
                            outPut21ReadStatus = true;
                            out21ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out21ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(20, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out22ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 22 handler, string position 21.
                        butonMedia.start();

                        if(outPut22ReadStatus){
                            outPut22ReadStatus = false;
                            out22ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out22ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twenty-two characters.
                            scenarioString.setCharAt(21, '0');
                        }
                        else{
                            outPut22ReadStatus = true;
                            out22ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out22ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(21, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out23ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 23 handler, string position 22.
                        butonMedia.start();

                        if(outPut23ReadStatus){
                            outPut23ReadStatus = false;
                            out23ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out23ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twenty-three characters.
                            scenarioString.setCharAt(22, '0');
                        }
                        else{
                            outPut23ReadStatus = true;
                            out23ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out23ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(22, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //******************************************************************************************

        out24ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Output 24 handler, string position 23, the highest position any output
                        // handler writes.
                        butonMedia.start();

                        if(outPut24ReadStatus){
                            outPut24ReadStatus = false;
                            out24ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out24ImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // Needs at least twenty-four characters; together with the security
                            // handler, a 31-character string lets every handler on this screen
                            // write.
                            scenarioString.setCharAt(23, '0');
                        }
                        else{
                            outPut24ReadStatus = true;
                            out24ImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out24ImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            scenarioString.setCharAt(23, '1');
                        }
                    } catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //*******************************Security Mode Stuff**********************************

        securityImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        butonMedia.start();

                        // Unlike the output handlers, this one writes position 30 before touching
                        // the flag and image. On a string shorter than 31 characters setCharAt
                        // therefore throws first, and nothing visible changes.
                        if (securityModeReadStatus) {
                            scenarioString.setCharAt(30,'0');
                            // Changed only after the write succeeded, so the flag and the
                            // character stay in step.
                            securityModeReadStatus = false;
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        } else {
                            scenarioString.setCharAt(30,'1');
                            securityModeReadStatus = true;
                            securityImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        }
                    } catch(Exception e){
                        // Covers both a null player and a string too short for position 30.
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //************************Saving the scenario string of the active scenario************************************

        saveImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        butonMedia.start();
                        // The save image turns green before the switch and nothing here resets it,
                        // so it stays green after every press, including one that fails or matches
                        // no case.
                        saveImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        saveImageView.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        // A null scenario name throws NullPointerException into the catch below. A
                        // name that matches no case stores nothing and shows no message.
                        switch(currActiveScenarioName){
                            case "ENTER_SCENARIO":
                                // The whole string is stored, including positions this screen
                                // never edits. A string that failed to load is stored as it
                                // currently stands, even if empty.
                                editor.putString(newDB.enterScenarioStringKey[currActiveDevice],scenarioString.toString());
                                // apply returns at once; the new value is visible to the next
                                // getString on these preferences, such as the load in a later
                                // onCreate.
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی ورود ذخیره گردید...");
                                break;

                            // Uses the same key family as the load switch, so this save is what
                            // the next load of the exit scenario for this device reads.
                            case "EXIT_SCENARIO":
                                editor.putString(newDB.exitScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خروج ذخیره گردید...");
                                break;

                            // Sleep scenario, saved under this device's sleep key.
                            case "SLEEP_SCENARIO":
                                editor.putString(newDB.sleepScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خواب ذخیره گردید...");
                                break;

                            // Travel scenario, saved under this device's travel key.
                            case "TRAVEL_SCENARIO":
                                editor.putString(newDB.travelScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی مسافرت ذخیره گردید...");
                                break;

                            // Dinner scenario, saved under this device's dinner key.
                            case "DINNER_SCENARIO":
                                editor.putString(newDB.dinnerScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شام ذخیره گردید...");
                                break;

                            // Normal scenario, saved under this device's normal key.
                            case "NORMAL_SCENARIO":
                                editor.putString(newDB.normalScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی عادی ذخیره گردید...");
                                break;

                            // Each personal scenario writes its own key array, so saving one never
                            // changes the other two.
                            case "PERSONAL1_SCENARIO":
                                editor.putString(newDB.personal1ScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی اول ذخیره گردید...");
                                break;

                            case "PERSONAL2_SCENARIO":
                                editor.putString(newDB.personal2ScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی دوم ذخیره گردید...");
                                break;

                            case "PERSONAL3_SCENARIO":
                                editor.putString(newDB.personal3ScenarioStringKey[currActiveDevice],scenarioString.toString());
                                editor.apply();
                                Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی سوم ذخیره گردید...");
                                break;
                        }

                    } catch(Exception e){
                        // Shown when no scenario name was loaded or when the player or the key
                        // lookup fails; nothing has been written on that path.
                        Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    }

                    return true;
                }
                return false;
            }
        });

        //*************************************Exit StuffActivity******************************************

        returnImageView.setOnTouchListener(new View.OnTouchListener() {
            // Opens the scenario list on ACTION_DOWN with CLEAR_TOP and finishes this activity.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try {
                        // Only this handler checks the player for null, so it still navigates when
                        // the sound could not be prepared.
                        if (butonMedia != null) butonMedia.start();
                        // Red marks leaving without saving; toggles made since the last save are
                        // lost with this activity.
                        returnImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                        returnImageView.setBackgroundResource(R.drawable.rounded_corner_button_red);
                        Intent newActivity = new Intent(ScenarioSelect24Channel.this, ScenarioSelect.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if a ScenarioSelect is already in the
                        // task, the activities above it are closed instead of a new one being
                        // stacked on top.
                        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(newActivity);
                        finish();
                    } catch(Exception e){}
                    // Any exception in this handler is dropped without a message, and the touch is
                    // still consumed.
                    return true;
                }
                return false;
            }
        });

        //************************************************************************************************
    }

    /**
     * Shares the player used by the listeners; it is null before onCreate assigns it and again
     * after onDestroy releases it.
     */
    private MediaPlayer buttonPlayer = null;

    /**
     * Releases the shared button sound player, then defers to the superclass.
     */
    @Override
    protected void onDestroy() {
        // The null check covers a player that MediaPlayer.create could not build, and a second
        // call after it has already been released.
        if (buttonPlayer != null) {
            buttonPlayer.release();
            // Cleared so nothing can use the released player again.
            buttonPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only forwards to the superclass; scenarioString is never written on stop or pause, so edits
     * that were not saved are lost when the screen goes away.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Also forwards only; no state is saved here.
     */
    @Override
    protected void onPause () {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // For a plain activity this call finishes the screen. The lines after it still run and
        // open ScenarioSelect the same way the return image does, and pending toggles are not
        // saved on this path either.
        super.onBackPressed();
        Intent intent = new Intent(this, ScenarioSelect.class);
        // CLEAR_TOP closes any activities above an existing ScenarioSelect in the task, matching
        // the return handler.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps this screen off the back stack, as the return button's path does.
        finish();
    }
}
