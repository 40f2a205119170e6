/*
 * Shows and edits the serial number saved for the device being configured, kept in the
 * "preferences" shared preferences. onCreate reads the device index saved under "currEditDevKey"
 * and uses it to pick that device's key from DataBase.deviceSerialKey. It then fills the text
 * field with any serial already stored under that key. The save button writes the field back under
 * the same key on touch-down. The return button and the back key both go to DeviceConfigs with
 * CLEAR_TOP and finish this screen. The click sound player is created in onCreate and released in
 * onDestroy.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetSerialNumber extends AppCompatActivity
{
    /* Defining memory for saving data */
    DataBase newDB = new DataBase();
    /* Current device was editing in device configuration menu */
    int currEditDevice = DataBase.noDevDefined;
    /* Current serial number of a device whiich was defined at device configuration menu */
    String currEditSerNum = null;
    /* Click sound player, released when the screen is destroyed */
    MediaPlayer appClickSound = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_serial_number);

        // The font is loaded from assets once and shared by every text view and button on the
        // screen.
        Typeface buttonsFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        appClickSound = MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);
        /* Screen title and comment text */
        ((TextView)findViewById(R.id.SetDeviceSerialTitleTV)).setTypeface(buttonsFont);
        ((TextView)findViewById(R.id.SetDeviceSerialComentTV)).setTypeface(buttonsFont);

        EditText serialNumberText = (EditText)findViewById(R.id.SetDeviceSerialNumTxtET);
        serialNumberText.setTypeface(buttonsFont);
        // Raises the field above overlapping siblings in its parent's drawing order.
        serialNumberText.bringToFront();

        final Button saveSerialButton = (Button)findViewById(R.id.SetDeviceSerialSaveB);
        saveSerialButton.setTypeface(buttonsFont);
        Button returnButton = (Button)findViewById(R.id.SetDeviceSerialReturnB);
        returnButton.setTypeface(buttonsFont);

        /* Get current device was changing by user */
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // One editor is made here and captured by the save listener, so each later apply commits
        // the puts made through it.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        try
        {
            // Without this key, currEditDevice keeps noDevDefined, and that value is still used to
            // index deviceSerialKey below.
            if (newDB.sharedPrefs.contains("currEditDevKey"))
            {
                currEditDevice = newDB.sharedPrefs.getInt("currEditDevKey", newDB.noDevDefined);
            }
            // When no serial is stored for this device, the field is left as the layout defines
            // it.
            if (newDB.sharedPrefs.contains(newDB.deviceSerialKey[currEditDevice]))
            {
                currEditSerNum = newDB.sharedPrefs.getString(newDB.deviceSerialKey[currEditDevice], null);
                serialNumberText.setText(currEditSerNum);
            }
        }
        catch (Exception e)
        {
            /* Show message for user to know about errors */
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        saveSerialButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Saving runs on touch-down rather than on click. Returning true consumes the down
                // event so that the matching up event also reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        appClickSound.start();
                        saveSerialButton.setTextColor(Color.GREEN);
                        saveSerialButton.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        /* Save serial number of current device */
                        currEditSerNum = serialNumberText.getText().toString();
                        // The text is stored exactly as typed, with no format check, so an empty
                        // field stores an empty string.
                        editor.putString(newDB.deviceSerialKey[currEditDevice], currEditSerNum);
                        // apply writes to disk in the background, so the notice after it does not
                        // wait for the write.
                        editor.apply();

                        Message.message(getApplicationContext(),"سریال دستگاه ذخیره گردید...");
                    }
                    catch (Exception e)
                    {
                        Message.message(getApplicationContext(),"سریال دستگاه را صحیح وارد نمایید...");
                    }
                    return true;
                }
                else if (event.getAction()== MotionEvent.ACTION_UP)
                {
                    // Up restores the gray look. Other actions, such as move, return false and
                    // change nothing.
                    saveSerialButton.setTextColor(Color.WHITE);
                    saveSerialButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                else
                    return false;
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Guards against the player being null, for example if MediaPlayer.create
                    // returned null or onDestroy has already released it.
                    if (appClickSound != null)
                        appClickSound.start();
                    returnButton.setTextColor(Color.RED);
                    returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // CLEAR_TOP returns to DeviceConfigs, and this activity is finished.
                    startActivity(new Intent(SetSerialNumber.this, DeviceConfigs.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                catch (Exception e)
                {
                    Message.message(getApplicationContext(), "بازگشت انجام نشد...");
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Release frees the native player. Nulling it afterwards stops any later start or release
        // from touching the released object.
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
        // The base handler finishes the activity first; DeviceConfigs is then brought forward with
        // CLEAR_TOP, as the return button does.
        super.onBackPressed();
        Intent excitTochedMainPageIntent = new Intent(SetSerialNumber.this, DeviceConfigs.class);
        excitTochedMainPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(excitTochedMainPageIntent);
        finish();
    }
}
