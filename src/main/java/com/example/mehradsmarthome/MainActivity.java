/*
 * Home screen of the app: it reads the active device's saved name, SIM number, operator and
 * channel count from the "preferences" store and shows them beside a clock that a one-thread
 * scheduler keeps current. Each menu tile opens its own screen. Every tile handler follows the
 * same steps: play the shared button sound, tint the tile green, then start the target activity.
 * The scheduler and media player created in onCreate are stopped and released in onDestroy. The
 * user leaves either through a confirmation dialog on the exit button or by pressing back twice.
 */
package com.example.mehradsmarthome;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Preferences holder. Its sharedPrefs is assigned in onCreate before any read. Its static key
     * arrays are indexed by the active device's slot number.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();

    /**
     * Counts back presses and is never reset, so after the first press every later press closes
     * the app.
     */
    int activityBackCounter = 0;
    /**
     * Slot index of the active device, or DataBase.noDevDefined when none is stored. It selects
     * the entry in each DataBase key array.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * These values are cached from preferences for the active device. Each one stays null when its
     * key is absent or no device is active.
     */
    String currActiveDevName = null;
    String currActiveDevText = null;
    String currActiveDevSimNum = null;
    String currActiveDevOpName = null;
    String currActiveDevChlNum = null;

    /**
     * Request code sent with the SMS permission request. onRequestPermissionsResult below does not
     * compare against it.
     */
    private int MY_PERMISSIONS_REQUEST_SMS_RECEIVE = 10;

    /**
     * One player is shared by every tile and the exit button. Each start() replays the same click
     * sound until onDestroy releases it.
     */
    private MediaPlayer buttonMedia;
    /**
     * Single-thread scheduler that drives the clock. onDestroy shuts it down so the clock task
     * stops running.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks at startup for the RECEIVE_SMS permission, which device replies arriving by SMS
        // depend on.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECEIVE_SMS},
                MY_PERMISSIONS_REQUEST_SMS_RECEIVE );

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, MY_PERMISSIONS_REQUEST_SMS_RECEIVE );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Font Type
        final Typeface myCustomFontType = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        //Modules
        buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // #### INITIALING PRIMARY COMPONENTS #### //
        // ------- PHONE OPERATOR
        final TextView OperatorTitle = (TextView)findViewById(R.id.MainOperatorTextTV) ;
        final TextView OperatorName = (TextView)findViewById(R.id.MainOperatorNameTV) ;

        OperatorTitle.setTypeface(myCustomFontType);
        OperatorName.setTypeface(myCustomFontType);

        // ------- TIME
        final TextView CurrTimeTV = (TextView)findViewById(R.id.MainCurrentTimeTV);
        final TextView CurrDateTV = (TextView)findViewById(R.id.MainCurrentDateTV);
        final TextView CurrDayTV = (TextView)findViewById(R.id.MainCurrentDayTV);

        CurrTimeTV.setTypeface(myCustomFontType);
        CurrDateTV.setTypeface(myCustomFontType);
        CurrDayTV.setTypeface(myCustomFontType);

        // ----------- CALL
        final TextView CallTextTV = (TextView)findViewById(R.id.MainCallTextTV);
        final TextView CallMobileNumberTV = (TextView)findViewById(R.id.MainCallNumberTV);
        CallTextTV.setTypeface(myCustomFontType);
        CallMobileNumberTV.setTypeface(myCustomFontType);

        // ### ADD DEVICE
        final LinearLayout DeviceConnectingAddLayout = (LinearLayout)findViewById(R.id.MainDeviceAddingLayout);
        // Making the whole layout clickable lets a tap anywhere on the tile, not just on its icon
        // or label, reach the listener set below.
        DeviceConnectingAddLayout.setClickable(true);
        final ImageView DeviceConnectingAddImageView = (ImageView)findViewById(R.id.MainDeviceAddingIV);
        final TextView DeviceConnectingAddNameTV = (TextView)findViewById(R.id.MainDeviceAddingNameTV);
        DeviceConnectingAddNameTV.setTypeface(myCustomFontType);

        final TextView CurrActiveDeviceListTV = (TextView)findViewById(R.id.MainActiveDeviceListTV);
        CurrActiveDeviceListTV.setTypeface(myCustomFontType);
        final TextView CurrActiveDeviceNameTV = (TextView)findViewById(R.id.MainActiveDeviceNameTV);
        CurrActiveDeviceNameTV.setTypeface(myCustomFontType);

        // ### DEVICE CONTROL
        final LinearLayout DeviceControlLayout = (LinearLayout)findViewById(R.id.MainOutputsControlLayout);
        DeviceControlLayout.setClickable(true);
        final ImageView DeviceControlImageView = (ImageView)findViewById(R.id.MainOutputsControlLayoutIV);
        final TextView DeviceControlTV = (TextView)findViewById(R.id.MainOutputsControlTV);
        DeviceControlTV.setTypeface(myCustomFontType);

        // ### SELECT SCENARIO
        final LinearLayout ScenarioSelectLayout = (LinearLayout)findViewById(R.id.MainScenariosSelectLayout);
        ScenarioSelectLayout.setClickable(true);
        final ImageView ScenarioSelectImageView = (ImageView)findViewById(R.id.MainScenariosSelectIV);
        final TextView ScenarioSelectTV = (TextView)findViewById(R.id.MainScenariosSelectTV);
        ScenarioSelectTV.setTypeface(myCustomFontType);

        // ### SECURITY CONTROL
        final LinearLayout SecurityControlLayout = (LinearLayout)findViewById(R.id.MainSecurityControlLayout);
        SecurityControlLayout.setClickable(true);
        final ImageView SecurityControlImageView = (ImageView)findViewById(R.id.MainSecurityControlIV);
        final TextView SecurityControlTV = (TextView)findViewById(R.id.MainSecurityControlTV);
        SecurityControlTV.setTypeface(myCustomFontType);

        // ### SENSORS DATA
        final LinearLayout SensorLayout = (LinearLayout)findViewById(R.id.MainGetSensorValueLayout);
        SensorLayout.setClickable(true);
        final ImageView SensorImageView = (ImageView)findViewById(R.id.MainGetSensorValueIV);
        final TextView SensorTV = (TextView)findViewById(R.id.MainGetSensorValueTV);
        SensorTV.setTypeface(myCustomFontType);

        // ### SETTINGS
        final LinearLayout SettingsLayout = (LinearLayout)findViewById(R.id.MainDeviceSettingsLayout);
        SettingsLayout.setClickable(true);
        final ImageView SettingsImageView = (ImageView)findViewById(R.id.MainDeviceSettingsIV);
        final TextView SettingsTV = (TextView)findViewById(R.id.MainDeviceSettingsTV);
        SettingsTV.setTypeface(myCustomFontType);

        // ### APPLICATION SETTINGS
        final LinearLayout ApplicationSettingsLayout = (LinearLayout)findViewById(R.id.MainApplicationSettingsLayout) ;
        ApplicationSettingsLayout.setClickable(true);
        final ImageView ApplicationSettingsImageView = (ImageView)findViewById(R.id.MainApplicationSettingsIV);
        final TextView ApplicationSettingsTV = (TextView)findViewById(R.id.MainApplicationSettingsTV);
        ApplicationSettingsTV.setTypeface(myCustomFontType);

        // ### HELP
        final LinearLayout HelpLayout = (LinearLayout)findViewById(R.id.MainHelpLayout);
        HelpLayout.setClickable(true);
        final ImageView HelpImageView = (ImageView)findViewById(R.id.MainHelpIV);
        final TextView HelpTV = (TextView)findViewById(R.id.MainHelpTV);
        HelpTV.setTypeface(myCustomFontType);

        // ------- EXIT BUTTON
        final Button MainExitButton = (Button)findViewById(R.id.MainExitButton);
        MainExitButton.setTypeface(myCustomFontType);

        // ##############################################################################
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        //========================= LOAD CURRENT ACTIVE DEVICE PROPERTY ==========================//
        try{
            // The stored slot is read only when its key exists. Otherwise currActiveDevice keeps
            // noDevDefined and all per-device loading below is skipped.
            if(newDB.sharedPrefs.contains("currActDevKey")){
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",DataBase.noDevDefined);
            }

            // Every lookup in this block indexes the key arrays with the slot. A stored slot
            // outside the arrays' range throws, and the catch below handles it.
            if(currActiveDevice != DataBase.noDevDefined){
                // The device name comes from preferences, but its label comes from the fixed
                // deviceNameText table. Both turn green only when a name is saved; otherwise the
                // layout defaults stay.
                if(newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice])){
                    currActiveDevName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice],null);
                    currActiveDevText = DataBase.deviceNameText[currActiveDevice];
                    CurrActiveDeviceNameTV.setText(currActiveDevName);
                    CurrActiveDeviceNameTV.setTextColor(Color.GREEN);
                    CurrActiveDeviceListTV.setText(currActiveDevText);
                    CurrActiveDeviceListTV.setTextColor(Color.GREEN);
                }

                // The SIM number and operator name are shown in white only when saved. Missing
                // keys leave the layout text unchanged.
                if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])){
                    currActiveDevSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice],null);
                    CallMobileNumberTV.setText(currActiveDevSimNum);
                    CallMobileNumberTV.setTextColor(Color.parseColor("#FFFFFF"));
                }

                if(newDB.sharedPrefs.contains(DataBase.simcardOperatorKey[currActiveDevice])){
                    currActiveDevOpName = newDB.sharedPrefs.getString(DataBase.simcardOperatorKey[currActiveDevice],null);
                    OperatorName.setText(currActiveDevOpName);
                    OperatorName.setTextColor(Color.parseColor("#FFFFFF"));
                }

                if(newDB.sharedPrefs.contains(DataBase.deviceNumberOfChannelKey[currActiveDevice])){
                    // The channel count is only cached in a field here; nothing in this class
                    // displays it.
                    currActiveDevChlNum = newDB.sharedPrefs.getString(DataBase.deviceNumberOfChannelKey[currActiveDevice],null);
                }
            }
        }catch (Exception e){
            // Any exception shows a toast. Fields and views set before the failure keep their new
            // values, and the rest keep their defaults.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // TIME
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
        // The task runs immediately (delay 0) and then every second on the scheduler thread. Views
        // are touched only inside runOnUiThread, because they belong to the UI thread.
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {

            public void run() {
                // runs every second; the time color toggles so the display refreshes on every other tick
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Time Date Day
                        if(CurrTimeTV.getCurrentTextColor() == Color.WHITE){
                            CalanderConverter Calendar = new CalanderConverter();

                            // The date comes from the static getCurrentShamsidate. The weekday
                            // below comes from the instance created above.
                            String CurrentDate = CalanderConverter.getCurrentShamsidate();
                            // The "h:mm a" pattern gives a 12-hour time with an AM/PM marker in
                            // the default locale, for example 3:07 PM.
                            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                            String CurrentTime = sdf.format(new Date());

                            CurrDateTV.setText(CurrentDate);
                            CurrTimeTV.setText(CurrentTime);
                            CurrTimeTV.setTextColor(Color.GREEN);
                            CurrDayTV.setText(Calendar.day_of_week());
                        }else {
                            CurrTimeTV.setTextColor(Color.WHITE);//Data Time Color
                        }
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
        // ##############################################################################
        // ####### SET CLICK EVENT ON BUTTONS ########### //

        // ### Adding New Device
        DeviceConnectingAddLayout.setOnClickListener(view1 -> {

            // Any exception in this handler is swallowed. If the launch fails, the tile stays
            // green and no message appears.
            try {
                buttonMedia.start();
                // Nothing in this class removes the green highlight, so the tile still looks
                // pressed when the user comes back.
                DeviceConnectingAddLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                DeviceConnectingAddNameTV.setTextColor(Color.GREEN);
                DeviceConnectingAddImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                // The context here only names the package for the target component. startActivity
                // is called on the activity itself, so this works the same as passing
                // MainActivity.this.
                Intent intent = new Intent(getApplicationContext(),AddingNewDevice.class);
                startActivity(intent);
            }catch (Exception e){}

        });

        // ### Output Control
        DeviceControlLayout.setOnClickListener(view1 -> {

            // Same sequence as the add-device tile: sound, green tint, then launch OutputsControl.
            try {
                buttonMedia.start();
                DeviceControlLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                DeviceControlTV.setTextColor(Color.GREEN);
                DeviceControlImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(getApplicationContext(), OutputsControl.class);
                startActivity(intent);
            }catch (Exception e){}

        });

        // ### SCENARIOS SELECTS
        ScenarioSelectLayout.setOnClickListener(view1 -> {

            // Same tile pattern, launching ScenarioSelect. Exceptions are ignored.
            try {
                buttonMedia.start();
                ScenarioSelectLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                ScenarioSelectTV.setTextColor(Color.GREEN);
                ScenarioSelectImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(getApplicationContext(), ScenarioSelect.class);
                startActivity(intent);

            }catch (Exception e){}

        });

        // ### SECURITY CONTROL
        SecurityControlLayout.setOnClickListener(view1 -> {

            // Same tile pattern, launching SecurityControl.
            try {
                buttonMedia.start();
                SecurityControlLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                SecurityControlTV.setTextColor(Color.GREEN);
                SecurityControlImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(getApplicationContext(), SecurityControl.class);
                startActivity(intent);
            }catch (Exception e){}

        });

        // ### GET SENSOR DATA
        SensorLayout.setOnClickListener(view1 -> {

            // Same tile pattern, launching ReceiveData with the activity as context.
            try {
                buttonMedia.start();
                SensorLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                SensorTV.setTextColor(Color.GREEN);
                SensorImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(MainActivity.this, ReceiveData.class);
                startActivity(intent);

            }catch (Exception e){}

        });

        // ### Hardware Settings
        SettingsLayout.setOnClickListener(view1 -> {


            // Same tile pattern, launching HardwareSettings. The empty catch hides any failure.
            try {
                buttonMedia.start();
                SettingsLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                SettingsTV.setTextColor(Color.GREEN);
                SettingsImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(MainActivity.this, HardwareSettings.class);
                startActivity(intent);
            }catch (Exception e){

            }

        });

        // ### App Settings
        ApplicationSettingsLayout.setOnClickListener(view1 -> {

            // Same tile pattern, launching SoftwareSettings.
            try {
                buttonMedia.start();
                ApplicationSettingsLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                ApplicationSettingsTV.setTextColor(Color.GREEN);
                ApplicationSettingsImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(MainActivity.this, SoftwareSettings.class);
                startActivity(intent);
            }catch (Exception e){}

        });

        // ### HELP
        HelpLayout.setOnClickListener(view1 -> {

            // Same tile pattern, launching Help.
            try {
                buttonMedia.start();
                HelpLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                HelpTV.setTextColor(Color.GREEN);
                HelpImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                Intent intent = new Intent(MainActivity.this, Help.class);
                startActivity(intent);
            }catch (Exception e){}

        });

        // ### EXIT MAIN PAGE
        MainExitButton.setOnClickListener(view1 -> {

            try {

                // The button stays red while the dialog is open. Only the default branch below
                // sets it back to white text on gray.
                buttonMedia.start();
                MainExitButton.setTextColor(Color.RED);
                MainExitButton.setBackgroundResource(R.drawable.rounded_corner_button_red);

                // ASK THE USER TO CONFIRM EXIT
                showAlert.ShowDialog(MainActivity.this,"آبا مایل به خروج هستید؟","بله","خیر",
                        (dialog, which) -> {
                            // which holds a DialogInterface button constant. Only BUTTON_POSITIVE
                            // exits. Any other value cancels the dialog and restores the button's
                            // look.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:

                                    // finishAffinity closes this activity and the ones below it in
                                    // the task. The ActivityCompat call handles devices older than
                                    // JELLY_BEAN.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        finishAffinity();
                                    } else {
                                        ActivityCompat.finishAffinity( MainActivity.this );
                                    }
                                    // After the activities are finished, this ends the whole
                                    // process, including the clock's scheduler thread.
                                    System.exit(0);

                                    break;

                                default:
                                    // Any other button clicked
                                    dialog.cancel();
                                    MainExitButton.setTextColor(Color.WHITE);
                                    MainExitButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    break;
                            }

                        });
            }catch (Exception e){}

        });

    }


    // ########## PERMISSIONS ########## //
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only forwards to the superclass. Whether the SMS permission was granted or denied is not
        // checked here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onDestroy() {
        // These null checks cover a destroy that happens when onCreate stopped before assigning
        // the fields.
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
        if (buttonMedia != null) {
            // Release frees the native player. Setting the field to null keeps later code from
            // reaching the released instance.
            buttonMedia.release();
            buttonMedia = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: the first press makes the counter 1 and only shows the toast. The second press
        // makes it 2, which is greater than 1, so the task's activities close. The toast appears
        // on every press. super is never called, so back never simply pops this screen.
        activityBackCounter++;
        Message.message(getApplicationContext(), "برای خروج دوباره فشار دهید...");
        if(activityBackCounter>1)
        {
            ActivityCompat.finishAffinity(MainActivity.this);
        }
    }

}
