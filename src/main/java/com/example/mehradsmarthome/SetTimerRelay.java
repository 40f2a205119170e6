/*
 * Lets the user set a time value for each of eighteen relays on the currently selected device and
 * send all of them in one SMS command. onCreate applies a font to the widgets and loads the active
 * device index, its SIM number and its SIM password from the "preferences" SharedPreferences. It
 * then links each of the first eighteen switches to enabling its EditText. onSaveTimersTouch reads
 * those EditTexts, builds a command string with one letter per relay, and asks for confirmation.
 * On a yes, it wraps the command with getCipherString and passes it to SendSMSMessage.sendSMS. The
 * media player is created in onCreate and released in onDestroy. Both the return button and back
 * lead to HardwareSettings.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class SetTimerRelay extends AppCompatActivity {
    /**
     * Helper that shows the yes/no confirmation dialog used before sending.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Its sharedPrefs field is set in onCreate before any key lookups, so every read goes through
     * this instance.
     */
    DataBase newDB = new DataBase();

    /**
     * Index of the active device, read from "currActDevKey". It stays DataBase.noDevDefined when
     * that key is missing, and it is used as the index into the DataBase key arrays.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * SIM number and password for the active device. They stay null if their keys are missing or
     * loading fails.
     */
    String currActiveDeviceSimNum = null;
    String currActiveDeviceSimPass = null;
    /**
     * Last string built by getCipherString, kept only so the dialog callback can pass it to
     * sendSMS.
     */
    String cipheredMessageString = null;
    /**
     * Last parsed value per relay. A field changes only when its relay is enabled and has text at
     * send time; otherwise it keeps its earlier value.
     */
    int rel1TimeValue = 0;
    int rel2TimeValue = 0;
    int rel3TimeValue = 0;
    int rel4TimeValue = 0;
    int rel5TimeValue = 0;
    int rel6TimeValue = 0;
    int rel7TimeValue = 0;
    int rel8TimeValue = 0;
    int rel9TimeValue = 0;
    int rel10TimeValue = 0;
    int rel11TimeValue = 0;
    int rel12TimeValue = 0;
    int rel13TimeValue = 0;
    int rel14TimeValue = 0;
    int rel15TimeValue = 0;
    int rel16TimeValue = 0;
    int rel17TimeValue = 0;
    int rel18TimeValue = 0;
    int rel19TimeValue = 0;
    int rel20TimeValue = 0;
    int rel21TimeValue = 0;
    int rel22TimeValue = 0;
    int rel23TimeValue = 0;
    int rel24TimeValue = 0;
    /**
     * Click sound shared by both buttons. It can be null if creation fails or after onDestroy.
     */
    MediaPlayer myMediaPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_timer_relay);

        // The bundled font is loaded once and applied to every text widget set up below.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the player cannot be created, which is why later
        // uses check for null.
        myMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        TextView mzTitleTV = (TextView) findViewById(R.id.GeneralTimerTitleTV);
        mzTitleTV.setTypeface(myFont);
        TextView mzCommentTV = (TextView) findViewById(R.id.GeneralTimerCommentTV);
        mzCommentTV.setTypeface(myFont);

        /////////////Relay_1/////////////
        Switch mzRelay1_S = (Switch) findViewById(R.id.GeneralTimer1S);
        mzRelay1_S.setTypeface(myFont);
        EditText mzRelay1_ET = (EditText) findViewById(R.id.GeneralTimer1TxtET);
        mzRelay1_ET.setTypeface(myFont);
        // bringToFront moves the EditText to the top of its parent's drawing order, so it draws
        // above any sibling that overlaps it, such as its switch.
        mzRelay1_ET.bringToFront();
        /////////////Relay_2/////////////
        Switch mzRelay2_S = (Switch) findViewById(R.id.GeneralTimer2S);
        mzRelay2_S.setTypeface(myFont);
        EditText mzRelay2_ET = (EditText) findViewById(R.id.GeneralTimer2TxtET);
        mzRelay2_ET.setTypeface(myFont);
        mzRelay2_ET.bringToFront();
        /////////////Relay_3/////////////
        Switch mzRelay3_S = (Switch) findViewById(R.id.GeneralTimer3S);
        mzRelay3_S.setTypeface(myFont);
        EditText mzRelay3_ET = (EditText) findViewById(R.id.GeneralTimer3TxtET);
        mzRelay3_ET.setTypeface(myFont);
        mzRelay3_ET.bringToFront();
        /////////////Relay_4/////////////
        Switch mzRelay4_S = (Switch) findViewById(R.id.GeneralTimer4S);
        mzRelay4_S.setTypeface(myFont);
        EditText mzRelay4_ET = (EditText) findViewById(R.id.GeneralTimer4TxtET);
        mzRelay4_ET.setTypeface(myFont);
        mzRelay4_ET.bringToFront();
        /////////////Relay_5/////////////
        Switch mzRelay5_S = (Switch) findViewById(R.id.GeneralTimer5S);
        mzRelay5_S.setTypeface(myFont);
        EditText mzRelay5_ET = (EditText) findViewById(R.id.GeneralTimer5TxtET);
        mzRelay5_ET.setTypeface(myFont);
        mzRelay5_ET.bringToFront();
        /////////////Relay_6/////////////
        Switch mzRelay6_S = (Switch) findViewById(R.id.GeneralTimer6S);
        mzRelay6_S.setTypeface(myFont);
        EditText mzRelay6_ET = (EditText) findViewById(R.id.GeneralTimer6TxtET);
        mzRelay6_ET.setTypeface(myFont);
        mzRelay6_ET.bringToFront();
        /////////////Relay_7/////////////
        Switch mzRelay7_S = (Switch) findViewById(R.id.GeneralTimer7S);
        mzRelay7_S.setTypeface(myFont);
        EditText mzRelay7_ET = (EditText) findViewById(R.id.GeneralTimer7TxtET);
        mzRelay7_ET.setTypeface(myFont);
        mzRelay7_ET.bringToFront();
        /////////////Relay_8/////////////
        Switch mzRelay8_S = (Switch) findViewById(R.id.GeneralTimer8S);
        mzRelay8_S.setTypeface(myFont);
        EditText mzRelay8_ET = (EditText) findViewById(R.id.GeneralTimer8TxtET);
        mzRelay8_ET.setTypeface(myFont);
        mzRelay8_ET.bringToFront();
        /////////////Relay_9/////////////
        Switch mzRelay9_S = (Switch) findViewById(R.id.GeneralTimer9S);
        mzRelay9_S.setTypeface(myFont);
        EditText mzRelay9_ET = (EditText) findViewById(R.id.GeneralTimer9TxtET);
        mzRelay9_ET.setTypeface(myFont);
        mzRelay9_ET.bringToFront();
        /////////////Relay_10////////////
        Switch mzRelay10_S = (Switch) findViewById(R.id.GeneralTimer10S);
        mzRelay10_S.setTypeface(myFont);
        EditText mzRelay10_ET = (EditText) findViewById(R.id.GeneralTimer10TxtET);
        mzRelay10_ET.setTypeface(myFont);
        mzRelay10_ET.bringToFront();
        /////////////Relay_11////////////
        Switch mzRelay11_S = (Switch) findViewById(R.id.GeneralTimer11S);
        mzRelay11_S.setTypeface(myFont);
        EditText mzRelay11_ET = (EditText) findViewById(R.id.GeneralTimer11TxtET);
        mzRelay11_ET.setTypeface(myFont);
        mzRelay11_ET.bringToFront();
        /////////////Relay_12////////////
        Switch mzRelay12_S = (Switch) findViewById(R.id.GeneralTimer12S);
        mzRelay12_S.setTypeface(myFont);
        EditText mzRelay12_ET = (EditText) findViewById(R.id.GeneralTimer12TxtET);
        mzRelay12_ET.setTypeface(myFont);
        mzRelay12_ET.bringToFront();
        /////////////Relay_13////////////
        Switch mzRelay13_S = (Switch) findViewById(R.id.GeneralTimer13S);
        mzRelay13_S.setTypeface(myFont);
        EditText mzRelay13_ET = (EditText) findViewById(R.id.GeneralTimer13TxtET);
        mzRelay13_ET.setTypeface(myFont);
        mzRelay13_ET.bringToFront();
        /////////////Relay_14////////////
        Switch mzRelay14_S = (Switch) findViewById(R.id.GeneralTimer14S);
        mzRelay14_S.setTypeface(myFont);
        EditText mzRelay14_ET = (EditText) findViewById(R.id.GeneralTimer14TxtET);
        mzRelay14_ET.setTypeface(myFont);
        mzRelay14_ET.bringToFront();
        /////////////Relay_15////////////
        Switch mzRelay15_S = (Switch) findViewById(R.id.GeneralTimer15S);
        mzRelay15_S.setTypeface(myFont);
        EditText mzRelay15_ET = (EditText) findViewById(R.id.GeneralTimer15TxtET);
        mzRelay15_ET.setTypeface(myFont);
        mzRelay15_ET.bringToFront();
        /////////////Relay_16////////////
        Switch mzRelay16_S = (Switch) findViewById(R.id.GeneralTimer16S);
        mzRelay16_S.setTypeface(myFont);
        EditText mzRelay16_ET = (EditText) findViewById(R.id.GeneralTimer16TxtET);
        mzRelay16_ET.setTypeface(myFont);
        mzRelay16_ET.bringToFront();
        /////////////Relay_17////////////
        Switch mzRelay17_S = (Switch) findViewById(R.id.GeneralTimer17S);
        mzRelay17_S.setTypeface(myFont);
        EditText mzRelay17_ET = (EditText) findViewById(R.id.GeneralTimer17TxtET);
        mzRelay17_ET.setTypeface(myFont);
        mzRelay17_ET.bringToFront();
        /////////////Relay_18////////////
        Switch mzRelay18_S = (Switch) findViewById(R.id.GeneralTimer18S);
        mzRelay18_S.setTypeface(myFont);
        EditText mzRelay18_ET = (EditText) findViewById(R.id.GeneralTimer18TxtET);
        mzRelay18_ET.setTypeface(myFont);
        mzRelay18_ET.bringToFront();
        /////////////Relay_19////////////
        Switch mzRelay19_S = (Switch) findViewById(R.id.GeneralTimer19S);
        mzRelay19_S.setTypeface(myFont);
        EditText mzRelay19_ET = (EditText) findViewById(R.id.GeneralTimer19TxtET);
        mzRelay19_ET.setTypeface(myFont);
        mzRelay19_ET.bringToFront();
        /////////////Relay_20////////////
        Switch mzRelay20_S = (Switch) findViewById(R.id.GeneralTimer20S);
        mzRelay20_S.setTypeface(myFont);
        EditText mzRelay20_ET = (EditText) findViewById(R.id.GeneralTimer20TxtET);
        mzRelay20_ET.setTypeface(myFont);
        mzRelay20_ET.bringToFront();
        /////////////Relay_21////////////
        Switch mzRelay21_S = (Switch) findViewById(R.id.GeneralTimer21S);
        mzRelay21_S.setTypeface(myFont);
        EditText mzRelay21_ET = (EditText) findViewById(R.id.GeneralTimer21TxtET);
        mzRelay21_ET.setTypeface(myFont);
        mzRelay21_ET.bringToFront();
        /////////////Relay_22////////////
        Switch mzRelay22_S = (Switch) findViewById(R.id.GeneralTimer22S);
        mzRelay22_S.setTypeface(myFont);
        EditText mzRelay22_ET = (EditText) findViewById(R.id.GeneralTimer22TxtET);
        mzRelay22_ET.setTypeface(myFont);
        mzRelay22_ET.bringToFront();
        /////////////Relay_23////////////
        Switch mzRelay23_S = (Switch) findViewById(R.id.GeneralTimer23S);
        mzRelay23_S.setTypeface(myFont);
        EditText mzRelay23_ET = (EditText) findViewById(R.id.GeneralTimer23TxtET);
        mzRelay23_ET.setTypeface(myFont);
        mzRelay23_ET.bringToFront();
        /////////////Relay_24////////////
        Switch mzRelay24_S = (Switch) findViewById(R.id.GeneralTimer24S);
        mzRelay24_S.setTypeface(myFont);
        EditText mzRelay24_ET = (EditText) findViewById(R.id.GeneralTimer24TxtET);
        mzRelay24_ET.setTypeface(myFont);
        mzRelay24_ET.bringToFront();

        Button mzSendSMS_B = (Button) findViewById(R.id.GeneralTimerSendSmsB);
        mzSendSMS_B.setTypeface(myFont);
        Button mzReturn_B = (Button) findViewById(R.id.GeneralTimerReturnB);
        mzReturn_B.setTypeface(myFont);

        // The prefs must be assigned here, before the reads below, because every lookup goes
        // through newDB.sharedPrefs.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // If anything in this block throws, for example when currActiveDevice is outside the
        // bounds of a key array, the rest is skipped. The SIM fields then stay null and a message
        // is shown.
        try {
            if (newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            // The number and password keys are looked up per device by indexing the DataBase
            // arrays with the active device index loaded just above.
            if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))
                currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
            if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))
                currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
        } catch (Exception e) {
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        /******************************************************************************************************
         * GtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGtoGto
         * Switch moving statues to activate or deactivate edit textes:
         ******************************************************************************************************/
        mzRelay1_S.setOnCheckedChangeListener((compoundButton, b) -> {
            // The EditText's enabled state is the only flag the send handler checks. The listener
            // fires only when the switch changes, so each EditText keeps its layout-given state
            // until its switch is first toggled.
            if (b) {
                mzRelay1_ET.setEnabled(true);
            } else {
                mzRelay1_ET.setEnabled(false);
            }
        });
        mzRelay2_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay2_ET.setEnabled(true);
            } else {
                mzRelay2_ET.setEnabled(false);
            }
        });
        mzRelay3_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay3_ET.setEnabled(true);
            } else {
                mzRelay3_ET.setEnabled(false);
            }
        });
        mzRelay4_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay4_ET.setEnabled(true);
            } else {
                mzRelay4_ET.setEnabled(false);
            }
        });
        mzRelay5_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay5_ET.setEnabled(true);
            } else {
                mzRelay5_ET.setEnabled(false);
            }
        });
        mzRelay6_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay6_ET.setEnabled(true);
            } else {
                mzRelay6_ET.setEnabled(false);
            }
        });
        mzRelay7_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay7_ET.setEnabled(true);
            } else {
                mzRelay7_ET.setEnabled(false);
            }
        });
        mzRelay8_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay8_ET.setEnabled(true);
            } else {
                mzRelay8_ET.setEnabled(false);
            }
        });
        mzRelay9_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay9_ET.setEnabled(true);
            } else {
                mzRelay9_ET.setEnabled(false);
            }
        });
        mzRelay10_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay10_ET.setEnabled(true);
            } else {
                mzRelay10_ET.setEnabled(false);
            }
        });
        mzRelay11_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay11_ET.setEnabled(true);
            } else {
                mzRelay11_ET.setEnabled(false);
            }
        });
        mzRelay12_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay12_ET.setEnabled(true);
            } else {
                mzRelay12_ET.setEnabled(false);
            }
        });
        mzRelay13_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay13_ET.setEnabled(true);
            } else {
                mzRelay13_ET.setEnabled(false);
            }
        });
        mzRelay14_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay14_ET.setEnabled(true);
            } else {
                mzRelay14_ET.setEnabled(false);
            }
        });
        mzRelay15_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay15_ET.setEnabled(true);
            } else {
                mzRelay15_ET.setEnabled(false);
            }
        });
        mzRelay16_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay16_ET.setEnabled(true);
            } else {
                mzRelay16_ET.setEnabled(false);
            }
        });
        mzRelay17_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay17_ET.setEnabled(true);
            } else {
                mzRelay17_ET.setEnabled(false);
            }
        });
        // This is the last relay given a listener. Switches 19 to 24 get a font only, matching the
        // eighteen EditTexts passed to the send handler below.
        mzRelay18_S.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mzRelay18_ET.setEnabled(true);
            } else {
                mzRelay18_ET.setEnabled(false);
            }
        });

        /******************************************************************************************************
         * SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS
         * Send Btn's Pressing Settings:
         ******************************************************************************************************/
        mzSendSMS_B.setOnTouchListener(new SetTimerRelayTouchListener(this, myMediaPlayer, mzSendSMS_B, mzRelay1_ET, mzRelay2_ET, mzRelay3_ET, mzRelay4_ET, mzRelay5_ET, mzRelay6_ET, mzRelay7_ET, mzRelay8_ET, mzRelay9_ET, mzRelay10_ET, mzRelay11_ET, mzRelay12_ET, mzRelay13_ET, mzRelay14_ET, mzRelay15_ET, mzRelay16_ET, mzRelay17_ET, mzRelay18_ET));
/******************************************************************************************************/

        /******************************************************************************************************
         * RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR
         * Return Btn's Pressing Settings:
         ******************************************************************************************************/
        mzReturn_B.setOnClickListener(view -> {
            // Any exception in this handler is swallowed, so a failed navigation leaves the screen
            // as it is.
            try {
                // The null check skips the sound when the player was never created or has already
                // been released.
                if (myMediaPlayer != null) myMediaPlayer.start();
                mzReturn_B.setTextColor(Color.RED);
                mzReturn_B.setBackgroundResource(R.drawable.rounded_corner_button_red);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a HardwareSettings instance already in the task
                // and drops the activities above it; finish() then removes this screen.
                startActivity(new Intent(SetTimerRelay.this, HardwareSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } catch (Exception ex) { }
        });
/******************************************************************************************************/
    }

    /**
     * Touch logic for the send button. ACTION_DOWN does all the work and returns true, ACTION_UP
     * only restores the gray look, and any other action returns false. The parameters match the
     * arguments given to SetTimerRelayTouchListener in onCreate, followed by the view and the
     * event.
     */
    public boolean onSaveTimersTouch(MediaPlayer myMediaPlayer, Button mzSendSMS_B, EditText mzRelay1_ET, EditText mzRelay2_ET, EditText mzRelay3_ET, EditText mzRelay4_ET, EditText mzRelay5_ET, EditText mzRelay6_ET, EditText mzRelay7_ET, EditText mzRelay8_ET, EditText mzRelay9_ET, EditText mzRelay10_ET, EditText mzRelay11_ET, EditText mzRelay12_ET, EditText mzRelay13_ET, EditText mzRelay14_ET, EditText mzRelay15_ET, EditText mzRelay16_ET, EditText mzRelay17_ET, EditText mzRelay18_ET, View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN consumes the gesture, which is what lets the matching
        // ACTION_UP reach this handler.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // An exception anywhere in this block, including from this call or from a parseInt
                // below, jumps to the catch, which shows a message instead of the dialog.
                myMediaPlayer.start();
                mzSendSMS_B.setTextColor(Color.GREEN);
                mzSendSMS_B.setBackgroundResource(R.drawable.rounded_corner_button_green);

                // Worked example: relay 1 enabled with "5", relay 2 enabled with "007" and the
                // rest disabled or empty gives "A5B007C0D0…R0". rel2TimeValue becomes 7, while the
                // text "007" is sent unchanged.
                String finalCMDSMS = "";
                // Both conditions must hold for the typed text to be used; otherwise the relay
                // contributes its letter followed by "0". Text that is not an int, or that
                // overflows, makes parseInt throw NumberFormatException.
                if (mzRelay1_ET.isEnabled() && !mzRelay1_ET.getText().toString().isEmpty()) {
                    rel1TimeValue = Integer.parseInt(mzRelay1_ET.getText().toString());
                    // The raw text is appended, not the parsed number, so leading zeros are kept
                    // in the command.
                    finalCMDSMS += "A" + mzRelay1_ET.getText().toString();
                } else {
                    finalCMDSMS += "A" + "0";
                }
                if (mzRelay2_ET.isEnabled() && !mzRelay2_ET.getText().toString().isEmpty()) {
                    rel2TimeValue = Integer.parseInt(mzRelay2_ET.getText().toString());
                    finalCMDSMS += "B" + mzRelay2_ET.getText().toString();
                } else {
                    finalCMDSMS += "B" + "0";
                }
                if (mzRelay3_ET.isEnabled() && !mzRelay3_ET.getText().toString().isEmpty()) {
                    rel3TimeValue = Integer.parseInt(mzRelay3_ET.getText().toString());
                    finalCMDSMS += "C" + mzRelay3_ET.getText().toString();
                } else {
                    finalCMDSMS += "C" + "0";
                }
                if (mzRelay4_ET.isEnabled() && !mzRelay4_ET.getText().toString().isEmpty()) {
                    rel4TimeValue = Integer.parseInt(mzRelay4_ET.getText().toString());
                    finalCMDSMS += "D" + mzRelay4_ET.getText().toString();
                } else {
                    finalCMDSMS += "D" + "0";
                }
                if (mzRelay5_ET.isEnabled() && !mzRelay5_ET.getText().toString().isEmpty()) {
                    rel5TimeValue = Integer.parseInt(mzRelay5_ET.getText().toString());
                    finalCMDSMS += "E" + mzRelay5_ET.getText().toString();
                } else {
                    finalCMDSMS += "E" + "0";
                }
                if (mzRelay6_ET.isEnabled() && !mzRelay6_ET.getText().toString().isEmpty()) {
                    rel6TimeValue = Integer.parseInt(mzRelay6_ET.getText().toString());
                    finalCMDSMS += "F" + mzRelay6_ET.getText().toString();
                } else {
                    finalCMDSMS += "F" + "0";
                }
                if (mzRelay7_ET.isEnabled() && !mzRelay7_ET.getText().toString().isEmpty()) {
                    rel7TimeValue = Integer.parseInt(mzRelay7_ET.getText().toString());
                    finalCMDSMS += "G" + mzRelay7_ET.getText().toString();
                } else {
                    finalCMDSMS += "G" + "0";
                }
                if (mzRelay8_ET.isEnabled() && !mzRelay8_ET.getText().toString().isEmpty()) {
                    rel8TimeValue = Integer.parseInt(mzRelay8_ET.getText().toString());
                    finalCMDSMS += "H" + mzRelay8_ET.getText().toString();
                } else {
                    finalCMDSMS += "H" + "0";
                }
                if (mzRelay9_ET.isEnabled() && !mzRelay9_ET.getText().toString().isEmpty()) {
                    rel9TimeValue = Integer.parseInt(mzRelay9_ET.getText().toString());
                    finalCMDSMS += "I" + mzRelay9_ET.getText().toString();
                } else {
                    finalCMDSMS += "I" + "0";
                }
                if (mzRelay10_ET.isEnabled() && !mzRelay10_ET.getText().toString().isEmpty()) {
                    rel10TimeValue = Integer.parseInt(mzRelay10_ET.getText().toString());
                    finalCMDSMS += "J" + mzRelay10_ET.getText().toString();
                } else {
                    finalCMDSMS += "J" + "0";
                }
                if (mzRelay11_ET.isEnabled() && !mzRelay11_ET.getText().toString().isEmpty()) {
                    rel11TimeValue = Integer.parseInt(mzRelay11_ET.getText().toString());
                    finalCMDSMS += "K" + mzRelay11_ET.getText().toString();
                } else {
                    finalCMDSMS += "K" + "0";
                }
                if (mzRelay12_ET.isEnabled() && !mzRelay12_ET.getText().toString().isEmpty()) {
                    rel12TimeValue = Integer.parseInt(mzRelay12_ET.getText().toString());
                    finalCMDSMS += "L" + mzRelay12_ET.getText().toString();
                } else {
                    finalCMDSMS += "L" + "0";
                }
                if (mzRelay13_ET.isEnabled() && !mzRelay13_ET.getText().toString().isEmpty()) {
                    rel13TimeValue = Integer.parseInt(mzRelay13_ET.getText().toString());
                    finalCMDSMS += "M" + mzRelay13_ET.getText().toString();
                } else {
                    finalCMDSMS += "M" + "0";
                }
                if (mzRelay14_ET.isEnabled() && !mzRelay14_ET.getText().toString().isEmpty()) {
                    rel14TimeValue = Integer.parseInt(mzRelay14_ET.getText().toString());
                    finalCMDSMS += "N" + mzRelay14_ET.getText().toString();
                } else {
                    finalCMDSMS += "N" + "0";
                }
                if (mzRelay15_ET.isEnabled() && !mzRelay15_ET.getText().toString().isEmpty()) {
                    rel15TimeValue = Integer.parseInt(mzRelay15_ET.getText().toString());
                    finalCMDSMS += "O" + mzRelay15_ET.getText().toString();
                } else {
                    finalCMDSMS += "O" + "0";
                }
                if (mzRelay16_ET.isEnabled() && !mzRelay16_ET.getText().toString().isEmpty()) {
                    rel16TimeValue = Integer.parseInt(mzRelay16_ET.getText().toString());
                    finalCMDSMS += "P" + mzRelay16_ET.getText().toString();
                } else {
                    finalCMDSMS += "P" + "0";
                }
                if (mzRelay17_ET.isEnabled() && !mzRelay17_ET.getText().toString().isEmpty()) {
                    rel17TimeValue = Integer.parseInt(mzRelay17_ET.getText().toString());
                    finalCMDSMS += "Q" + mzRelay17_ET.getText().toString();
                } else {
                    finalCMDSMS += "Q" + "0";
                }
                if (mzRelay18_ET.isEnabled() && !mzRelay18_ET.getText().toString().isEmpty()) {
                    rel18TimeValue = Integer.parseInt(mzRelay18_ET.getText().toString());
                    finalCMDSMS += "R" + mzRelay18_ET.getText().toString();
                } else {
                    finalCMDSMS += "R" + "0";
                }
                if (!finalCMDSMS.isEmpty()) {
                    // The text is copied to a local that is never reassigned, because the lambda
                    // can only capture effectively final variables and finalCMDSMS is reassigned
                    // above.
                    String finalCMDSMSStr = finalCMDSMS;
                    showAlert.ShowDialog(SetTimerRelay.this, "آبا برای ارسال پیامک مطمئن هستید؟", "بله", "خیر",
                            (dialogInterface, i) -> {
                                // Only the positive button sends; any other button id cancels the
                                // dialog and resets the send button to gray.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    // The permission check runs before the message is built and
                                    // sent, in the same callback.
                                    SendSMSMessage.checkForSmsPermission(SetTimerRelay.this);
                                    // The plain message is "*P", then the password, then "*T*",
                                    // then the relay letters, then "#". With password 1234 that is
                                    // "*P1234*T*A5B0…R0#". Java string concatenation turns a null
                                    // password into the text "null".
                                    cipheredMessageString = getCipherString(SetTimerRelay.this, "*P" + currActiveDeviceSimPass + "*T*" + finalCMDSMSStr + "#");
                                    SendSMSMessage.sendSMS(SetTimerRelay.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    dialogInterface.cancel();
                                    mzSendSMS_B.setTextColor(Color.WHITE);
                                    mzSendSMS_B.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                }
                            });
                } else {
                    Message.message(getApplicationContext(),"لطفا تایمر رله ها را فعال نمائید و یا مقدار آن را صحیح وارد نمائید...");
                }
            } catch (Exception e) {
                // Reached for any exception in the try, including a bad number in a relay field,
                // not only for a missing device.
                Message.message(getApplicationContext(),"لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
            }
            // True is returned even after an exception, so the gesture stays consumed.
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // This runs on release whatever the dialog later answers, so the button returns to
            // gray once the finger lifts.
            mzSendSMS_B.setTextColor(Color.WHITE);
            mzSendSMS_B.setBackgroundResource(R.drawable.rounded_corner_button_gray);
            return true;
        }
        // Returning false for other actions, such as ACTION_MOVE, leaves those events unhandled.
        return false;
    }

    /**
     * Wraps str as "{{str}{randD}}" with a random number randD. It derives a shift from randD's
     * hex digits and adds that shift to every byte from index 2 through the first '#'. If any
     * shifted byte equals '`', it draws a new randD and starts over. The appended "}{randD}}" part
     * is never shifted. It depends on no activity state, so it can be called statically with any
     * Context.
     */
    public static String getCipherString(Context context, String str) {
        String SMSStr = null;
        String SMSCipherStr = null;
        // This 500-byte buffer is replaced by getBytes on every pass, so its size does not limit
        // the message length.
        byte[] myBytes = new byte[500];
        int flagCorrectSave = 0;
        // Both constants come from DataBase and are used only when the shift is computed below.
        int cntrlCodeAddedNum = DataBase.systemCipherAddedNumber;
        int cipNum = DataBase.systemCipherDividedNumber;

        // The loop runs at least once and repeats only when the '`' check below clears the flag.
        while (flagCorrectSave == 0) {
            flagCorrectSave = 1;
            long randD, intDivideCntrlCodeNum;

            // A digit from 0 to 9 picks the upper bound. Digits 1 and 6 to 9 share the bound
            // 1048575, so that bound is used in six draws out of ten.
            int random = new Random().nextInt(10);
            if (random == 0) {
                randD = new Random().nextInt(16777215);
            } else if (random == 1) {
                randD = new Random().nextInt(1048575);
            } else if (random == 2) {
                randD = new Random().nextInt(65535);
            } else if (random == 3) {
                randD = new Random().nextInt(4095);
            } else if (random == 4) {
                randD = new Random().nextInt(255);
            } else if (random == 5) {
                randD = new Random().nextInt(15);
            } else {
                randD = new Random().nextInt(1048575);
            }
            // Adding 10 makes randD at least 10. For example, the bound-15 case yields 10 to 24,
            // and the largest bound yields up to 16777224.
            randD = randD + 10;
            // Weighted sum of the six lowest hex digits of randD
            intDivideCntrlCodeNum = randD;
            // The digit weights from lowest to highest are 2, 3, 5, 4, 3, 2. For randD = 300 =
            // 0x12C: 12×2 + 2×3 + 1×5 = 35. The sum can reach at most 15 × 19 = 285.
            long intUnitV = intDivideCntrlCodeNum & (16 - 1);
            int cntrlCodeNum = (int) (intUnitV * 2);
            intDivideCntrlCodeNum = intDivideCntrlCodeNum / 16;
            intUnitV = intDivideCntrlCodeNum & (16 - 1);
            cntrlCodeNum += (int) (intUnitV * 3);
            intDivideCntrlCodeNum = intDivideCntrlCodeNum / 16;
            intUnitV = intDivideCntrlCodeNum & (16 - 1);
            cntrlCodeNum += (int) (intUnitV * 5);
            intDivideCntrlCodeNum = intDivideCntrlCodeNum / 16;
            intUnitV = intDivideCntrlCodeNum & (16 - 1);
            cntrlCodeNum += (int) (intUnitV * 4);
            intDivideCntrlCodeNum = intDivideCntrlCodeNum / 16;
            intUnitV = intDivideCntrlCodeNum & (16 - 1);
            cntrlCodeNum += (int) (intUnitV * 3);
            intDivideCntrlCodeNum = intDivideCntrlCodeNum / 16;
            intUnitV = intDivideCntrlCodeNum & (16 - 1);
            cntrlCodeNum += (int) (intUnitV * 2);

            // The sum is zero only when the six low hex digits are all zero, for example randD =
            // 16777216 (0x1000000), which the largest bound can produce. In that case the shift
            // stays 0 and neither constant is applied. Otherwise the division is integer division.
            if (cntrlCodeNum != 0) {
                cntrlCodeNum = (cntrlCodeNum + cntrlCodeAddedNum) / cipNum;
            }

            // randD is appended in decimal, for example "{{*P1234*T*A5B0…R0#}{300}}".
            SMSStr = "{{" + str + "}{" + randD + "}}";
            myBytes = SMSStr.getBytes();
            int cntrlRangeTo = 0;
            int index2;
            for (index2 = 0; index2 < myBytes.length; index2++) {
                // 35 is '#'. cntrlRangeTo ends up one past the first '#'. If there is no '#', it
                // stays 0 and the shifting loop below does nothing.
                if (myBytes[index2] == 35) {
                    cntrlRangeTo = index2 + 1;
                    break;
                }
            }
            // Shift the bytes up to and including '#'; retry with a new number if a '`' appears
            for (index2 = 2; index2 < cntrlRangeTo; index2++) {
                // The sum is cast back to byte, so it wraps modulo 256.
                myBytes[index2] = (byte) (myBytes[index2] + cntrlCodeNum);
                if (myBytes[index2] == '`') {
                    flagCorrectSave = 0;
                    // Jumping the index to cntrlRangeTo ends this for loop early. The outer loop
                    // then rebuilds SMSStr and myBytes from scratch, so the bytes already shifted
                    // are discarded.
                    index2 = cntrlRangeTo;
                }
            }
        }
        SMSCipherStr = new String(myBytes);

        // The resulting string is shown through Message.message before it is returned.
        Message.message(context, " , SMSCipherStr: " + SMSCipherStr);
        return SMSCipherStr;
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its native resources. Setting it to null makes the null check
        // in the return handler skip it afterwards.
        if (myMediaPlayer != null) {
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // No extra work here beyond the default lifecycle handling.
        super.onStop();
    }

    @Override
    protected void onPause() {
        // No extra work here beyond the default lifecycle handling.
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. This screen then also starts HardwareSettings with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes, matching the return button.
        super.onBackPressed();
        Intent returnIntent = new Intent(this, HardwareSettings.class);
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnIntent);
        finish();
    }
}
