/*
 * Lets the user view and save the Wi-Fi network name and password for the device currently chosen
 * for editing. onCreate reads that device's index from the private "preferences" file. It uses the
 * index to pick keys from DataBase's wifiSidKey and wifiPassKey arrays and fills the two fields
 * with any values already stored. The save button writes both fields back under the same keys, and
 * both the return button and the back key lead to DeviceConfigs. One MediaPlayer for the touch
 * sound is created in onCreate and released in onDestroy.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetWiFi extends AppCompatActivity {
    /**
     * Its sharedPrefs field is assigned in onCreate, and its key arrays turn a device index into
     * that device's preference keys.
     */
    DataBase newDB = new DataBase();
    /**
     * Starts at noDevDefined and is replaced only when currEditDevKey exists in preferences; both
     * loading and saving use it as the index into the key arrays.
     */
    int currEditDevice = newDB.noDevDefined;
    /**
     * Both values stay null until a stored value is loaded or the save button reads the fields.
     */
    String currEditDeviceWiFiSSID = null;
    String currEditDeviceWiFiPass = null;
    MediaPlayer onTouchSound = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wifi_settings);

        // The same font is applied to every label, field and button below.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        onTouchSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        TextView SetWiFiTitleTV = (TextView) findViewById(R.id.SetWiFiTitleTV);
        TextView SetWiFiComentTitleTV = (TextView) findViewById(R.id.SetWiFiComentTitleTV);
        TextView SetWiFiComentTV = (TextView) findViewById(R.id.SetWiFiComentTV);
        EditText SetWiFiSSIDTxtET = (EditText) findViewById(R.id.SetWiFiSSIDTxtET);
        EditText SetWiFiPassTxtET = (EditText) findViewById(R.id.SetWiFiPassTxtET);
        Button SetWiFiSaveB = (Button) findViewById(R.id.SetWiFiSaveB);
        Button SetWiFiReturnB = (Button) findViewById(R.id.SetWiFiReturnB);

        SetWiFiTitleTV.setTypeface(myFont);
        SetWiFiComentTitleTV.setTypeface(myFont);
        SetWiFiComentTV.setTypeface(myFont);
        SetWiFiSSIDTxtET.setTypeface(myFont);
        SetWiFiSSIDTxtET.bringToFront(); //این خا به دلیل تو در تو بودن ضروری بود
        SetWiFiPassTxtET.setTypeface(myFont);
        SetWiFiPassTxtET.bringToFront(); //این خا به دلیل تو در تو بودن ضروری بود
        SetWiFiSaveB.setTypeface(myFont);
        SetWiFiReturnB.setTypeface(myFont);

        //===============================================================================================================
        //دریافت اطلاعات اولیه و حضور در صفحه تنظیم وای فای
        //===============================================================================================================
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // One editor is created here and reused by the save listener, so every save goes through
        // it and is written by apply().
        SharedPreferences.Editor sharedPrefsEditor = newDB.sharedPrefs.edit();
        // An exception anywhere in loading skips the remaining steps, for example a bad index into
        // the key arrays or a stored value that is not a String. A message is shown instead, and
        // any field already filled keeps its text.
        try {
            //ابتدا تشخیص صورت میگیرد که کدام دستگاه توسط کاربر انتحاب و ترنش جدید برای ویرایش تعریف شده است
            if(newDB.sharedPrefs.contains("currEditDevKey")) currEditDevice = newDB.sharedPrefs.getInt("currEditDevKey",newDB.noDevDefined);
            // Each field is filled only when its own key exists, so a stored SSID can appear
            // without a password.
            if(newDB.sharedPrefs.contains(newDB.wifiSidKey[currEditDevice]))
            {
                currEditDeviceWiFiSSID = newDB.sharedPrefs.getString(newDB.wifiSidKey[currEditDevice], null);
                SetWiFiSSIDTxtET.setText(currEditDeviceWiFiSSID);
            }
            if(newDB.sharedPrefs.contains(newDB.wifiPassKey[currEditDevice]))
            {
                currEditDeviceWiFiPass = newDB.sharedPrefs.getString(newDB.wifiPassKey[currEditDevice], null);
                SetWiFiPassTxtET.setText(currEditDeviceWiFiPass);
            }
        }
        //اکنون با شناسایی محصول مورد نظر و انجام تنظیمات نمایش المان ها و درج موارد ثبت شده قیلی در آنها انجام میشود
        catch (Exception e) {
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // A touch listener is used instead of a click listener: ACTION_DOWN saves and turns the
        // button green, and ACTION_UP turns it gray again. Returning true consumes these events.
        SetWiFiSaveB.setOnTouchListener((view, event) ->
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    onTouchSound.start();
                    SetWiFiSaveB.setTextColor(Color.GREEN);
                    SetWiFiSaveB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    currEditDeviceWiFiSSID = SetWiFiSSIDTxtET.getText().toString();
                    currEditDeviceWiFiPass = SetWiFiPassTxtET.getText().toString();
                    // Both fields must be non-empty. For example, SSID "home" with an empty
                    // password saves nothing, shows the error message and leaves the previously
                    // stored pair unchanged.
                    if(!currEditDeviceWiFiSSID.isEmpty() && !currEditDeviceWiFiPass.isEmpty())
                    {
                        sharedPrefsEditor.putString(newDB.wifiSidKey[currEditDevice],currEditDeviceWiFiSSID);
                        sharedPrefsEditor.putString(newDB.wifiPassKey[currEditDevice],currEditDeviceWiFiPass);
                        sharedPrefsEditor.apply(); //ذخیره اطلاعات در حافظه گوشی برای استفاده های بعدی
                        Message.message(getApplicationContext(),"نام شبکه وای فای و رمز عبور دستگاه ذخیره گردید...");
                    }
                    else Message.message(getApplicationContext(),"نام شبکه وای فای یا رمز عبور را صحیح وارد نمایید...");
                }
                catch (Exception e)
                {
                    // Any exception during saving shows the same message as invalid input, and
                    // nothing is applied.
                    Message.message(getApplicationContext(),"نام شبکه وای فای یا رمز عبور را صحیح وارد نمایید...");
                }
                return true;
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                SetWiFiSaveB.setTextColor(Color.WHITE);
                SetWiFiSaveB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed and leave the button colors as
            // they are.
            return false;
        });

        // Opens DeviceConfigs with CLEAR_TOP and finishes this screen; any exception is silently ignored.
        SetWiFiReturnB.setOnClickListener((view) ->
        {
            try
            {
                if (onTouchSound != null) onTouchSound.start();
                SetWiFiReturnB.setTextColor(Color.RED);
                SetWiFiReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                Intent myIntent = new Intent(SetWiFi.this, DeviceConfigs.class);
                // If DeviceConfigs is already in the back stack, the activities above it are
                // cleared instead of a second copy being stacked on top.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
            }
            catch (Exception e)
            {}
        });
    }

    @Override
    protected void onDestroy()
    {
        // The null check and reset mean the player is released only once.
        if (onTouchSound != null)
        {
            onTouchSound.release();
            onTouchSound = null;
        }
        super.onDestroy();
    }

    /**
     * Only forwards to the superclass; nothing is paused or saved here.
     */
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
        super.onBackPressed();
        // After the default back handling, DeviceConfigs opens with the same CLEAR_TOP flag as the
        // return button, so both exits reach the same screen.
        Intent myIntent = new Intent(SetWiFi.this, DeviceConfigs.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        this.finish();
    }

}
