/*
 * Builds a hardware settings menu of seven clickable rows, each made of a LinearLayout, an icon
 * and a label. Every row listener follows the same steps: play the shared button sound, turn the
 * row, label and icon green, then start its settings screen while this menu stays open beneath it.
 * The return button and the back key bring MainActivity forward with CLEAR_TOP and finish this
 * screen. All listeners share the single MediaPlayer created in onCreate, which buttonPlayer also
 * references so that onDestroy can release it.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HardwareSettings extends AppCompatActivity
{
    /**
     * Keeps a second reference to the local mediaButton so onDestroy can release the player the
     * listeners use.
     */
    private MediaPlayer buttonPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_settings);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // Created from the application context and captured by all eight listeners below.
        final MediaPlayer mediaButton = MediaPlayer.create(this.getApplicationContext(), R.raw.buttonmedia);
        buttonPlayer = mediaButton;

        final TextView title=(TextView)findViewById(R.id.HardwareSettingsTitleTV);
        title.setTypeface(typeFont);
        final TextView comment=(TextView)findViewById(R.id.HardwareSettingsCommentTV);
        comment.setTypeface(typeFont);

        final LinearLayout deviceContactsListButton=(LinearLayout)findViewById(R.id.HardwareSettingsDeviceContactsListLayout);
        // Each row is a LinearLayout that acts as a button; being clickable lets it take presses
        // and show pressed feedback.
        deviceContactsListButton.setClickable(true);
        final ImageView deviceContactsListIcon=(ImageView)findViewById(R.id.HardwareSettingsDeviceContactsListIconIV);
        // Icons start white through a color filter; a click replaces the filter with colorGreen,
        // and the text turns green to match.
        deviceContactsListIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView deviceContactsListText=(TextView)findViewById(R.id.HardwareSettingsDeviceContactsListTV);
        deviceContactsListText.setTypeface(typeFont);

        final LinearLayout devicePasswordButton=(LinearLayout)findViewById(R.id.HardwareSettingsDevicePasswordLayout);
        devicePasswordButton.setClickable(true);
        final ImageView devicePasswordIcon=(ImageView)findViewById(R.id.HardwareSettingsDevicePasswordIconIV);
        devicePasswordIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView devicePasswordText=(TextView)findViewById(R.id.HardwareSettingsDevicePasswordTV);
        devicePasswordText.setTypeface(typeFont);

        final LinearLayout generalTimerButton=(LinearLayout)findViewById(R.id.HardwareSettingsGeneralTimerLayout);
        generalTimerButton.setClickable(true);
        final ImageView generalTimerIcon=(ImageView)findViewById(R.id.HardwareSettingsGeneralTimerIV);
        generalTimerIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView generalTimerText=(TextView)findViewById(R.id.HardwareSettingsGeneralTimerTV);
        generalTimerText.setTypeface(typeFont);

        final LinearLayout reportButton=(LinearLayout)findViewById(R.id.HardwareSettingsReportLayout);
        reportButton.setClickable(true);
        final ImageView reportIcon=(ImageView)findViewById(R.id.HardwareSettingsReportIconIV);
        reportIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView reportText=(TextView)findViewById(R.id.HardwareSettingsReportTV);
        reportText.setTypeface(typeFont);

        final LinearLayout saveLastStatusButton=(LinearLayout)findViewById(R.id.HardwareSettingsSaveLastStatusLayout);
        saveLastStatusButton.setClickable(true);
        final ImageView saveLastStatusIcon=(ImageView)findViewById(R.id.HardwareSettingsSaveLastStatusIconIV);
        saveLastStatusIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView saveLastStatusText=(TextView)findViewById(R.id.HardwareSettingsSaveLastStatusTV);
        saveLastStatusText.setTypeface(typeFont);

        final LinearLayout outputModesButton=(LinearLayout)findViewById(R.id.HardwareSettingsOutputModesLayout);
        outputModesButton.setClickable(true);
        final ImageView outputModesIcon=(ImageView)findViewById(R.id.HardwareSettingsOutputModesIconIV);
        outputModesIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView outputModesText=(TextView)findViewById(R.id.HardwareSettingsOutputModesTV);
        outputModesText.setTypeface(typeFont);

        final LinearLayout iotSettingsButton=(LinearLayout)findViewById(R.id.HardwareSettingsIoTSettingsLayout);
        iotSettingsButton.setClickable(true);
        final ImageView iotSettingsIcon=(ImageView)findViewById(R.id.HardwareSettingsIoTSettingIconIV);
        iotSettingsIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorWhite));
        final TextView iotSettingsText=(TextView)findViewById(R.id.HardwareSettingsIoTSettingTV);
        iotSettingsText.setTypeface(typeFont);

        final Button returnButton=(Button)findViewById(R.id.HardwareSettingsReturnB);
        returnButton.setTypeface(typeFont);


        // Opens the device contact list screen. This screen is not finished, so back from the new
        // screen returns here.
        deviceContactsListButton.setOnClickListener(v ->
        {
            try
            {
                // If MediaPlayer.create returned null, start throws; the empty catch then skips
                // the styling and the navigation without any message.
                mediaButton.start();
                deviceContactsListButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                deviceContactsListText.setTextColor(Color.GREEN);
                deviceContactsListIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),SetDevContactList.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the screen for changing the device password, with the same green styling steps.
        devicePasswordButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                devicePasswordButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                devicePasswordText.setTextColor(Color.GREEN);
                devicePasswordIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),ChangeDevicePassWord.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the general relay timer screen.
        generalTimerButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                generalTimerButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                generalTimerText.setTextColor(Color.GREEN);
                generalTimerIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),SetTimerRelay.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the device report settings screen.
        reportButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                reportButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                reportText.setTextColor(Color.GREEN);
                reportIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),SetDeviceReport.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the screen for saving the last relay status.
        saveLastStatusButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                saveLastStatusButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                saveLastStatusText.setTextColor(Color.GREEN);
                saveLastStatusIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),SaveLastRelayStatus.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the screen for choosing output modes.
        outputModesButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                outputModesButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                outputModesText.setTextColor(Color.GREEN);
                outputModesIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),SetOutputsMode.class));
            }
            catch (Exception error)
            {

            }
        });

        // Opens the IoT settings screen.
        iotSettingsButton.setOnClickListener(v ->
        {
            try
            {
                mediaButton.start();
                iotSettingsButton.setBackgroundResource(R.drawable.rounded_corner_button_green);
                iotSettingsText.setTextColor(Color.GREEN);
                iotSettingsIcon.setColorFilter( getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(),IotSettings.class));
            }
            catch (Exception error)
            {

            }
        });

        // Unlike the row listeners, this one checks the player for null, so a missing sound does
        // not stop navigation.
        returnButton.setOnClickListener(v ->
        {
            try
            {
                if (mediaButton != null) mediaButton.start();
                returnButton.setTextColor(Color.RED);
                returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                // Inside the lambda this is the HardwareSettings instance; CLEAR_TOP returns to
                // MainActivity, and this screen is finished.
                startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
            catch (Exception error)
            {

            }
        });



    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first. MainActivity is then brought forward with
        // CLEAR_TOP, and this screen is finished.
        super.onBackPressed();
        Intent intent=new Intent(this,MainActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Releasing the player frees its resources. Setting the field to null keeps it from being
        // released twice if this runs again.
        if (buttonPlayer != null)
        {
            buttonPlayer.release();
            buttonPlayer = null;
        }
        super.onDestroy();
    }
}
