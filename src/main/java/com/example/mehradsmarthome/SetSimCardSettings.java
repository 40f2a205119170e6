/*
 * Edits three SIM settings for the device chosen in the configuration menu: number, four-digit
 * password and operator. They are stored in "preferences" under keys taken from
 * DataBase.simcardNumberKey, simcardPasswordKey and simcardOperatorKey, indexed by the device
 * number read from "currEditDevKey". onCreate fills both fields and checks the radio button whose
 * label string equals the stored operator. The save button checks and stores the number and
 * password on touch-down, while each operator radio button stores its name as soon as it is
 * clicked. The return button and the back key go to DeviceConfigs with CLEAR_TOP.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetSimCardSettings extends AppCompatActivity
{
    /* Defining memory for saving data */
    DataBase newDB = new DataBase();
    /* Current device was editing in device configuration menu */
    int currEditDevice = DataBase.noDevDefined;
    /* Current sim card number value of a device was defined by user */
    String currEditDeviceSimNum = null;
    /* Current sim card password value of a device was defined by user */
    String currEditDeviceSimPass = null;
    /* Current operator name which was selected by user */
    String currEditDeviceOPName = null;
    /* Button click sound player */
    MediaPlayer appClickSound = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sim_card_settings);

        Typeface buttonsFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        appClickSound = MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);

        /* Screen title and comment text */
        ((TextView)findViewById(R.id.SSimTitleTV)).setTypeface(buttonsFont);
        ((TextView)findViewById(R.id.SSimTitleComentTV)).setTypeface(buttonsFont);
        /* Sim card number title and comment text */
        ((TextView)findViewById(R.id.SSimComentTV)).setTypeface(buttonsFont);
        ((TextView)findViewById(R.id.SSimComent2TV)).setTypeface(buttonsFont);
        /* Simcard number setting */
        final EditText simcardNumberEditText = (EditText)findViewById(R.id.SSimSimNumTxtET);
        simcardNumberEditText.setTypeface(buttonsFont);
        simcardNumberEditText.bringToFront();
        /* Simcard password setting */
        final EditText simcardPassEditText = (EditText)findViewById(R.id.SSimSimPassTxtET);
        simcardPassEditText.setTypeface(buttonsFont);
        simcardPassEditText.bringToFront();
        /* SimCard operator title and comment text */
        ((TextView)findViewById(R.id.SSimOPTitleComentTV)).setTypeface(buttonsFont);
        ((TextView)findViewById(R.id.SSimOpComentTV)).setTypeface(buttonsFont);
        /* Operator list of sim card setting in current device */
        final RadioButton iranCellRB = (RadioButton) findViewById(R.id.SSimIranCellRB);
        iranCellRB.setTypeface(buttonsFont);
        final RadioButton mciRB = (RadioButton)findViewById(R.id.SSimMCIIRIBRB);
        mciRB.setTypeface(buttonsFont);
        final RadioButton rightellRB = (RadioButton)findViewById(R.id.SSimRightellRB);
        rightellRB.setTypeface(buttonsFont);
        /* Control buttons */
        final Button saveSimCardSettingsButton = (Button)findViewById(R.id.SSimSaveB);
        saveSimCardSettingsButton.setTypeface(buttonsFont);
        Button returnButton = (Button)findViewById(R.id.SSimReturnB);
        returnButton.setTypeface(buttonsFont);

        /* Get current device was changing by user */
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A single editor is shared by the save listener and all three radio listeners; each apply
        // commits whatever has been put through it.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        try
        {
            // If this key is absent, currEditDevice stays noDevDefined and is still used as the
            // index into the three key arrays.
            if (newDB.sharedPrefs.contains("currEditDevKey"))
            {
                currEditDevice = newDB.sharedPrefs.getInt("currEditDevKey", newDB.noDevDefined);
            }
            // Each field is filled only when its key exists, so a device with nothing saved shows
            // the layout's default text.
            if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currEditDevice]))
            {
                /* Show sim card number which was saved for current device */
                currEditDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currEditDevice], null);
                simcardNumberEditText.setText(currEditDeviceSimNum);
            }
            if (newDB.sharedPrefs.contains(newDB.simcardPasswordKey[currEditDevice]))
            {
                /* Show sim card password which was saved for current device */
                currEditDeviceSimPass = newDB.sharedPrefs.getString(newDB.simcardPasswordKey[currEditDevice], null);
                simcardPassEditText.setText(currEditDeviceSimPass);
            }
            if (newDB.sharedPrefs.contains(newDB.simcardOperatorKey[currEditDevice]))
            {
                /* Get operator of sim card from shared preferences of current device */
                currEditDeviceOPName = newDB.sharedPrefs.getString(newDB.simcardOperatorKey[currEditDevice], null);
                /* Show old value of operator in the setting menu */
                switch (currEditDeviceOPName)
                {
                    // The case strings must match exactly the strings the radio listeners below
                    // write. A stored value matching none of them leaves all three buttons
                    // unchecked.
                    case "ایرانسل":
                    {
                        iranCellRB.setChecked(true);
                        break;
                    }
                    case "همراه اول":
                    {
                        mciRB.setChecked(true);
                        break;
                    }
                    case "رایتل":
                    {
                        rightellRB.setChecked(true);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        catch (Exception e)
        {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        saveSimCardSettingsButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Work happens on touch-down, and true is returned so the up event still arrives
                // to reset the button's look.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        /* Play sound to confirm button click event */
                        appClickSound.start();
                        saveSimCardSettingsButton.setTextColor(Color.GREEN);
                        saveSimCardSettingsButton.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        currEditDeviceSimNum = simcardNumberEditText.getText().toString();
                        currEditDeviceSimPass = simcardPassEditText.getText().toString();
                        // These counters hold how many characters are digits. A value of the right
                        // length that contains any non-digit therefore fails, e.g. "0912345678a"
                        // has length 11 but only 10 digits.
                        int checkSimNum = 0;
                        int checkSimPass = 0;
                        for (char sNum : currEditDeviceSimNum.toCharArray())
                        {
                            if (Character.isDigit(sNum))
                                checkSimNum++;
                        }
                        for (char sPass : currEditDeviceSimPass.toCharArray())
                        {
                            if (Character.isDigit(sPass))
                                checkSimPass++;
                        }
                        /* Save simcard information if value lenge is correct and has integer value */
                        if ((currEditDeviceSimNum.length() != 11) || (checkSimNum != 11) || (!currEditDeviceSimNum.startsWith("09")))
                        {
                            // The number is accepted only when it has 11 characters, all of them
                            // digits, and starts with "09". That is "09" followed by nine digits;
                            // anything else stops both saves.
                            Message.message(getApplicationContext(),"شماره سیم کارت دستگاه گیرنده را صحیح وارد نمایید...");
                        }
                        else
                        {
                            // The number is saved before the password is checked. A valid number
                            // with a bad password therefore stores the new number and keeps the
                            // old password.
                            editor.putString(newDB.simcardNumberKey[currEditDevice], currEditDeviceSimNum);
                            editor.apply();
                            /* Save sim card password number */
                            if ((currEditDeviceSimPass.length() != 4) || (checkSimPass != 4))
                            {
                                // The password must be exactly four characters, all digits: "1234"
                                // passes, while "12a4" (three digits) and "123" both fail.
                                Message.message(getApplicationContext(), "رمز عبور دستگاه را به صورت یک عدد 4 رقمی وارد نمایید...");
                            }
                            else
                            {
                                editor.putString(newDB.simcardPasswordKey[currEditDevice], currEditDeviceSimPass);
                                editor.apply();
                                Message.message(getApplicationContext(), "رمز عبور دستگاه گیرنده ذخیره گردید..." +
                                        "\r\nشماره سیم کارت دستگاه گیرنده ذخیره گردید...");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // The catch also covers failures from starting the sound or reading the
                        // fields, and shows one combined notice.
                        Message.message(getApplicationContext(), "شماره سیم کارت یا رمز عبور دستگاه را صحیح وارد نمایید...");
                    }
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    saveSimCardSettingsButton.setTextColor(Color.WHITE);
                    saveSimCardSettingsButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                else
                    return false;
            }
        });

        iranCellRB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saving happens only when the click leaves this button checked. The other two are
                // then cleared by hand so that only one of the three stays checked.
                if (iranCellRB.isChecked())
                {
                    // This literal must match the case label in the switch above for the choice to
                    // be shown again on the next visit.
                    editor.putString(newDB.simcardOperatorKey[currEditDevice], "ایرانسل");
                    editor.apply();
                    mciRB.setChecked(false);
                    rightellRB.setChecked(false);
                    Message.message(getApplicationContext(), "اپراتور ایرانسل انتخاب گردید...");
                }
            }
        });

        mciRB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mciRB.isChecked())
                {
                    editor.putString(newDB.simcardOperatorKey[currEditDevice], "همراه اول");
                    editor.apply();
                    iranCellRB.setChecked(false);
                    rightellRB.setChecked(false);
                    Message.message(getApplicationContext(), "اپراتور همراه اول انتخاب گردید...");
                }
            }
        });

        rightellRB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (rightellRB.isChecked())
                {
                    editor.putString(newDB.simcardOperatorKey[currEditDevice], "رایتل");
                    editor.apply();
                    iranCellRB.setChecked(false);
                    mciRB.setChecked(false);
                    Message.message(getApplicationContext(), "اپراتور رایتل انتخاب گردید...");
                }
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Guards against a player that MediaPlayer.create failed to build or that
                    // onDestroy already released.
                    if (appClickSound != null)
                        appClickSound.start();
                    returnButton.setTextColor(Color.RED);
                    returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    startActivity(new Intent(SetSimCardSettings.this, DeviceConfigs.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                catch (Exception e)
                {
                    Message.message(getApplicationContext(), "صفحه مورد نظر باز نشد...");
                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // Releases the native player once and clears the field so that later calls skip it.
        if (appClickSound != null)
        {
            appClickSound.release();
            appClickSound = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // The base handler finishes this screen; DeviceConfigs is then started with CLEAR_TOP so
        // it is reused from the back stack.
        super.onBackPressed();
        Intent excitTouchedMainPageIntent = new Intent(SetSimCardSettings.this, DeviceConfigs.class);
        excitTouchedMainPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(excitTouchedMainPageIntent);
        finish();
    }
}
