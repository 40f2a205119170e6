/*
 * Shows and stores the configuration of one device slot, whose index comes from the preference key
 * currEditDevKey or, failing that, from newDB.currDevConfigEditing. onCreate reads the slot's
 * stored name, channel count, SIM number, serial and WiFi SSID into fields and text views, then
 * wires five rows that open separate setup screens, plus Save, Delete and Return buttons. Save,
 * Return and the Back key share one completeness test: a name and a channel count, plus either a
 * SIM number or both a serial and an SSID. A slot that passes is marked defined and made the
 * active device. Delete, after a confirm dialog, removes the slot's keys and resets its output
 * labels. Return and Back go back to AddingNewDevice and finish, and onDestroy releases the click
 * sound player.
 */
package com.example.mehradsmarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DeviceConfigs extends AppCompatActivity {
    /**
     * Supplies the per-device key arrays, the noDevDefined marker, maxOutputs and the sharedPrefs
     * handle; field initialisers run when the activity object is built, before onCreate.
     */
    DataBase newDB = new DataBase();
    /**
     * Used only by the Delete button to show its yes/no confirmation dialog.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Starts from newDB.currDevConfigEditing and is replaced in onCreate when currEditDevKey is
     * stored. Every per-device key array is indexed with it, so any value other than noDevDefined
     * must be a valid index into those arrays.
     */
    int currEditDevice = newDB.currDevConfigEditing;

    /**
     * These fields stay null when their key is not stored. Save, Return and Back read only these
     * fields, which are set in onCreate; a confirmed Delete clears the name.
     */
    String currentActiveDeviceName = null;
    String currentActiveDeviceText = null;
    String currentActiveDeviceNumberOfChannel = null;
    String currentActiveDeviceSimcardNumber = null;
    String currentActiveDeviceSerialNumber = null;
    String currActiveDevWiFiSsid = null;

    /**
     * Holds the click player outside onCreate so onDestroy can release it; the listeners use the
     * local final copy buttonMedia.
     */
    private MediaPlayer buttonClickPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which search the views it
        // inflates.
        setContentView(R.layout.activity_device_configs);

        //TEXT FONTS
        Typeface font  = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        //MEDIAS
        final MediaPlayer buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia); //buttonClick
        buttonClickPlayer = buttonMedia;

        // Each view is looked up once and captured as a final local by the anonymous listeners
        // further down.
        TextView DeviceConfigsCommentTV = findViewById(R.id.DeviceConfigsCommentTV); DeviceConfigsCommentTV.setTypeface(font);
        final ImageView DeviceConfigsNameIconIV = findViewById(R.id.DeviceConfigsNameIconIV);
        final TextView DeviceConfigsNameTV = findViewById(R.id.DeviceConfigsNameTV); DeviceConfigsNameTV.setTypeface(font);
        final LinearLayout DeviceConfigsNameLayout = findViewById(R.id.DeviceConfigsNameLayout);
        final TextView DeviceConfigsNameTextTV = findViewById(R.id.DeviceConfigsNameTextTV); DeviceConfigsNameTextTV.setTypeface(font);
        final ImageView DeviceConfigsNumberOfChannelIconIV = findViewById(R.id.DeviceConfigsNumberOfChannelIconIV);
        final TextView DeviceConfigsNumberOfChannelTV = findViewById(R.id.DeviceConfigsNumberOfChannelTV); DeviceConfigsNumberOfChannelTV.setTypeface(font);
        final LinearLayout DeviceConfigsNumberOfChannelLayout = findViewById(R.id.DeviceConfigsNumberOfChannelLayout);
        final TextView DeviceConfigsNumberOfChannelTextTV = findViewById(R.id.DeviceConfigsNumberOfChannelTextTV); DeviceConfigsNumberOfChannelTextTV.setTypeface(font);
        final ImageView DeviceConfigsSimcardSettingsIconIV = findViewById(R.id.DeviceConfigsSimcardSettingsIconIV);
        final TextView DeviceConfigsSimcardSettingsTV = findViewById(R.id.DeviceConfigsSimcardSettingsTV); DeviceConfigsSimcardSettingsTV.setTypeface(font);
        final LinearLayout DeviceConfigsSimcardSettingsLayout = findViewById(R.id.DeviceConfigsSimcardSettingsLayout);
        final TextView DeviceConfigsSimcardSettingsTextTV = findViewById(R.id.DeviceConfigsSimcardSettingsTextTV); DeviceConfigsSimcardSettingsTextTV.setTypeface(font);
        final ImageView DeviceConfigsSerialSettingsIconIV = findViewById(R.id.DeviceConfigsSerialSettingsIconIV);
        final TextView DeviceConfigsSerialSettingsTV = findViewById(R.id.DeviceConfigsSerialSettingsTV); DeviceConfigsSerialSettingsTV.setTypeface(font);
        final LinearLayout DeviceConfigsSerialSettingsLayout = findViewById(R.id.DeviceConfigsSerialSettingsLayout);
        final TextView DeviceConfigsSerialSettingsTextTV = findViewById(R.id.DeviceConfigsSerialSettingsTextTV); DeviceConfigsSerialSettingsTextTV.setTypeface(font);
        final ImageView DeviceConfigsSerSettingsIconIV = findViewById(R.id.DeviceConfigsSerSettingsIconIV);
        final TextView DeviceConfigsSerSettingsTV = findViewById(R.id.DeviceConfigsSerSettingsTV); DeviceConfigsSerSettingsTV.setTypeface(font);
        final LinearLayout DeviceConfigsWiFiSettingsLayout = findViewById(R.id.DeviceConfigsWiFiSettingsLayout);
        final TextView DeviceConfigsSerSettingsTextTV = findViewById(R.id.DeviceConfigsSerSettingsTextTV); DeviceConfigsSerSettingsTextTV.setTypeface(font);
        // Save and Delete react to touch events so they can colour on press and reset on release;
        // Return uses a plain click listener.
        final Button DeviceConfigsSaveB = findViewById(R.id.DeviceConfigsSaveB); DeviceConfigsSaveB.setTypeface(font);
        final Button DeviceConfigsDeleteB = findViewById(R.id.DeviceConfigsDeleteB); DeviceConfigsDeleteB.setTypeface(font);
        final Button DeviceConfigsReturnB = findViewById(R.id.DeviceConfigsReturnB); DeviceConfigsReturnB.setTypeface(font);

        //INITIALISATION

        newDB.sharedPrefs = getSharedPreferences("preferences",MODE_PRIVATE);
        // One editor is created here and captured by the Delete, Save and Return listeners; each
        // apply commits whatever was put on it since the previous apply.
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        try {
            // getInt is only reached when the key exists, so noDevDefined is used as the default
            // only if the stored value is read back as missing.
            if (newDB.sharedPrefs.contains("currEditDevKey")){currEditDevice = newDB.sharedPrefs.getInt("currEditDevKey", newDB.noDevDefined);}

            // With no slot chosen nothing is loaded: every field stays null and the text views
            // keep their layout text, so the completeness test later fails.
            if (currEditDevice != newDB.noDevDefined) {
                //CHECK IF DATA FOR ACTIVE DEVICE IS STORED
                if (newDB.sharedPrefs.contains(newDB.deviceNameKey[currEditDevice])) {
                    currentActiveDeviceName = newDB.sharedPrefs.getString(newDB.deviceNameKey[currEditDevice], null);
                    // This text comes from the fixed deviceNameText array, not from preferences.
                    currentActiveDeviceText = newDB.deviceNameText[currEditDevice];
                    DeviceConfigsNameTextTV.setText(currentActiveDeviceName);
                    // The tinted colour marks a value that was read from storage.
                    DeviceConfigsNameTextTV.setTextColor(Color.parseColor("#FFAAAA"));
                }
                if (newDB.sharedPrefs.contains(newDB.deviceNumberOfChannelKey[currEditDevice])) {
                    currentActiveDeviceNumberOfChannel = newDB.sharedPrefs.getString(newDB.deviceNumberOfChannelKey[currEditDevice], null);
                    // The count is shown followed by a fixed word, for example a stored "4" is
                    // displayed as 4 plus that suffix; the field keeps the bare "4".
                    DeviceConfigsNumberOfChannelTextTV.setText(currentActiveDeviceNumberOfChannel + " کانال");
                    DeviceConfigsNumberOfChannelTextTV.setTextColor(Color.parseColor("#FFAAAA"));
                }
                if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currEditDevice])) {
                    currentActiveDeviceSimcardNumber = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currEditDevice], null);
                    DeviceConfigsSimcardSettingsTextTV.setText(currentActiveDeviceSimcardNumber);
                    DeviceConfigsSimcardSettingsTextTV.setTextColor(Color.parseColor("#FFAAAA"));
                }
                if (newDB.sharedPrefs.contains(newDB.deviceSerialKey[currEditDevice])) {
                    currentActiveDeviceSerialNumber = newDB.sharedPrefs.getString(newDB.deviceSerialKey[currEditDevice], null);
                    DeviceConfigsSerialSettingsTextTV.setText(currentActiveDeviceSerialNumber);
                    DeviceConfigsSerialSettingsTextTV.setTextColor(Color.parseColor("#FFAAAA"));
                }
                // The SSID is read with wifiSidKey; the WiFi password key is only touched by
                // Delete, not loaded here.
                if (newDB.sharedPrefs.contains(newDB.wifiSidKey[currEditDevice])) {
                    currActiveDevWiFiSsid = newDB.sharedPrefs.getString(newDB.wifiSidKey[currEditDevice], null);
                    DeviceConfigsSerSettingsTextTV.setText(currActiveDevWiFiSsid);
                    DeviceConfigsSerSettingsTextTV.setTextColor(Color.parseColor("#FFAAAA"));
                }
                //CHECK IF DATA FOR ACTIVE DEVICE IS STORED
            }
        }catch (Exception e){
            // Any exception while loading, such as an index out of range, shows a message and
            // skips the rest of the loading; fields filled before the failure keep their values.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }
        //INITIALISATION

        //DEVICE NAME
        DeviceConfigsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonMedia.start();
                    DeviceConfigsNameLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    DeviceConfigsNameTV.setTextColor(Color.GREEN);
                    DeviceConfigsNameIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    // This screen stays on the back stack, so Return or Back on the opened screen
                    // comes back here.
                    startActivity(new Intent(getApplicationContext(), DeviceName.class));
                }catch (Exception e){}
            }
        });
        //DEVICE NAME

        //NUMBER OF CHANNEL
        DeviceConfigsNumberOfChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonMedia.start();
                    DeviceConfigsNumberOfChannelLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    DeviceConfigsNumberOfChannelTV.setTextColor(Color.GREEN);
                    DeviceConfigsNumberOfChannelIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    startActivity(new Intent(getApplicationContext(), SetDeviceNumberOfChannel.class));
                }catch (Exception e){}
            }
        });
        //NUMBER OF CHANNEL

        //SIMCARD SETTINGS
        DeviceConfigsSimcardSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonMedia.start();
                    DeviceConfigsSimcardSettingsLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    DeviceConfigsSimcardSettingsTV.setTextColor(Color.GREEN);
                    DeviceConfigsSimcardSettingsIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    startActivity(new Intent(getApplicationContext(), SetSimCardSettings.class));
                }catch (Exception e){}
            }
        });
        //SIMCARD SETTINGS

        //SERIAL NUMBER
        DeviceConfigsSerialSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonMedia.start();
                    DeviceConfigsSerialSettingsLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    DeviceConfigsSerialSettingsTV.setTextColor(Color.GREEN);
                    DeviceConfigsSerialSettingsIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    startActivity(new Intent(getApplicationContext(), SetSerialNumber.class));
                }catch (Exception e){}
            }
        });
        //SERIAL NUMBER

        //WiFi SETTINGS
        DeviceConfigsWiFiSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonMedia.start();
                    DeviceConfigsWiFiSettingsLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // The WiFi row reuses the Ser-named label and icon views for its highlight.
                    DeviceConfigsSerSettingsTV.setTextColor(Color.GREEN);
                    DeviceConfigsSerSettingsIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    startActivity(new Intent(getApplicationContext(), SetWiFi.class));
                }catch (Exception e){}
            }
        });
        //WiFi SETTINGS

        //DELETE
        DeviceConfigsDeleteB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        buttonMedia.start();
                        DeviceConfigsDeleteB.setTextColor(Color.GREEN);
                        DeviceConfigsDeleteB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // The dialog is shown on press, and nothing is deleted until its positive
                        // button is chosen.
                        showAlert.ShowDialog(DeviceConfigs.this, "آبا برای پاک کردن تنظیمات مطمئن هستید؟", "بله", "خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any other button cancels the dialog and restores the Delete
                                // button's normal look.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // putString with a null value removes the key, so each of
                                    // these settings disappears from the file rather than being
                                    // stored as null.
                                    editor.putString(newDB.deviceNameKey[currEditDevice], null);
                                    editor.putString(newDB.deviceNumberOfChannelKey[currEditDevice], null);
                                    editor.putString(newDB.wifiSidKey[currEditDevice], null);
                                    editor.putString(newDB.wifiPassKey[currEditDevice], null);
                                    editor.putString(newDB.deviceSerialKey[currEditDevice], null);
                                    editor.putString(newDB.simcardNumberKey[currEditDevice], null);
                                    editor.putString(newDB.simcardPasswordKey[currEditDevice], null);
                                    editor.putString(newDB.simcardOperatorKey[currEditDevice], null);
                                    editor.putString(newDB.isDeviceDefinedKey[currEditDevice], null);
                                    // Both slot selection keys are removed as well, whether they
                                    // were stored as int or string, so no slot is chosen as edited
                                    // or active afterwards.
                                    editor.putString("currEditDevKey", null);
                                    editor.putString("currActDevKey", null);
                                    // Output labels are not removed but reset to 1-based numbers:
                                    // outputs 0..maxOutputs-1 get "1".."maxOutputs".
                                    for (int q=0; q<newDB.maxOutputs; q++) {
                                        editor.putString(newDB.outTextKey[currEditDevice][q], String.valueOf(q+1));
                                    }
                                    // apply writes asynchronously; the removals and the relabelled
                                    // outputs are committed together in this one call.
                                    editor.apply();

                                    // The text views are cleared, and so is the loaded name, so
                                    // Save, Return and Back no longer mark the slot as defined.
                                    currentActiveDeviceName = null;
                                    DeviceConfigsNameTextTV.setText("");
                                    DeviceConfigsNumberOfChannelTextTV.setText("");
                                    DeviceConfigsSimcardSettingsTextTV.setText("");
                                    DeviceConfigsSerialSettingsTextTV.setText("");
                                    DeviceConfigsSerSettingsTextTV.setText("");
                                    Message.message(getApplicationContext(), "تنظیمات دستگاه پاک گردید...");
                                }else {
                                    dialog.cancel();
                                    DeviceConfigsDeleteB.setTextColor(Color.WHITE);
                                    DeviceConfigsDeleteB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while playing the sound, recolouring or building the dialog
                        // shows this message, and the press is still consumed.
                        Message.message(getApplicationContext(), "تنظیمات دستگاه را صحیح وارد نمایید...");
                    }
                    return true;
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    DeviceConfigsDeleteB.setTextColor(Color.WHITE);
                    DeviceConfigsDeleteB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                return false;
            }
        });
        //DELETE

        //STORE
        DeviceConfigsSaveB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        buttonMedia.start();
                        DeviceConfigsSaveB.setTextColor(Color.GREEN);
                        DeviceConfigsSaveB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        // Each flag is true only when its field is non-null and non-empty; a null
                        // field throws inside the try and the flag stays false.
                        boolean ThereIsName = false; try{if (!currentActiveDeviceName.isEmpty()) {ThereIsName = true;}} catch (Exception m){}
                        boolean ThereIsChannelNumber = false; try{if (!currentActiveDeviceNumberOfChannel.isEmpty()) {ThereIsChannelNumber = true;}} catch (Exception m){}
                        boolean ThereIsSimcardNumber = false; try{if (!currentActiveDeviceSimcardNumber.isEmpty()) {ThereIsSimcardNumber = true;}} catch (Exception m){}
                        boolean ThereIsSerialNumber = false; try{if (!currentActiveDeviceSerialNumber.isEmpty()) {ThereIsSerialNumber = true;}} catch (Exception m){}
                        boolean ThereIsWiFiSsid = false; try{if (!currActiveDevWiFiSsid.isEmpty()) {ThereIsWiFiSsid = true;}} catch (Exception m){}

                        try {
                        // The SIM path is tested first, so a slot with all five values gets the
                        // general message. Example: name "Hall", channels "4", no SIM, serial
                        // "123", SSID "home" fails here and passes the WiFi branch below.
                        if (ThereIsName && ThereIsChannelNumber && ThereIsSimcardNumber) {
                            // Marks the slot as defined with "YES" and stores its index as the
                            // active device as an int, which onCreate reads with getInt in the
                            // same way for currEditDevKey.
                            editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                            editor.putInt("currActDevKey", currEditDevice);
                            editor.apply();
                            Message.message(getApplicationContext(), "تنظیمات کلی دستگاه ذخیره گردید...");
                        }else if (ThereIsName && ThereIsChannelNumber && ThereIsSerialNumber && ThereIsWiFiSsid) {
                            editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                            editor.putInt("currActDevKey", currEditDevice);
                            editor.apply();
                            Message.message(getApplicationContext(), "تنظیمات وای فای دستگاه ذخیره گردید...");
                        }} catch (Exception e){}
                    } catch (Exception e) {}

                    return true;
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    DeviceConfigsSaveB.setTextColor(Color.WHITE);
                    DeviceConfigsSaveB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                return false;
            }
        });
        //STORE

        DeviceConfigsReturnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only this listener guards against a null click player before starting it.
                    if (buttonMedia != null) buttonMedia.start();
                    DeviceConfigsReturnB.setTextColor(Color.RED);
                    DeviceConfigsReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);

                    // Same completeness test as Save, repeated so leaving through Return also
                    // records a finished slot.
                    boolean ThereIsName = false; try{if (!currentActiveDeviceName.isEmpty()) {ThereIsName = true;}} catch (Exception m){}
                    boolean ThereIsChannelNumber = false; try{if (!currentActiveDeviceNumberOfChannel.isEmpty()) {ThereIsChannelNumber = true;}} catch (Exception m){}
                    boolean ThereIsSimcardNumber = false; try{if (!currentActiveDeviceSimcardNumber.isEmpty()) {ThereIsSimcardNumber = true;}} catch (Exception m){}
                    boolean ThereIsSerialNumber = false; try{if (!currentActiveDeviceSerialNumber.isEmpty()) {ThereIsSerialNumber = true;}} catch (Exception m){}
                    boolean ThereIsWiFiSsid = false; try{if (!currActiveDevWiFiSsid.isEmpty()) {ThereIsWiFiSsid = true;}} catch (Exception m){}

                    try {
                        if (ThereIsName && ThereIsChannelNumber && ThereIsSimcardNumber) {
                            editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                            editor.putInt("currActDevKey", currEditDevice);
                            editor.apply();
                            Message.message(getApplicationContext(), "تنظیمات کلی دستگاه ذخیره گردید...");
                        }else if (ThereIsName && ThereIsChannelNumber && ThereIsSerialNumber && ThereIsWiFiSsid) {
                            editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                            editor.putInt("currActDevKey", currEditDevice);
                            editor.apply();
                            Message.message(getApplicationContext(), "تنظیمات وای فای دستگاه ذخیره گردید...");
                        }
                    } catch (Exception e){}

                    // CLEAR_TOP returns to AddingNewDevice, and this screen is finished.
                    startActivity(new Intent(DeviceConfigs.this, AddingNewDevice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Finishing removes this screen, so the return to AddingNewDevice does not
                    // leave it on the stack.
                    finish();
                }catch (Exception e){}
            }
        });
    }

    //ON DESTROY
    @Override
    protected void onDestroy(){
        // The player is released once and then nulled, so a second onDestroy call cannot release
        // it again.
        if (buttonClickPlayer != null) {
            buttonClickPlayer.release();
            buttonClickPlayer = null;
        }
        // Calling super after the release keeps the player cleanup ahead of the base class
        // teardown.
        super.onDestroy();
    }

    //ON STOP
    @Override
    protected void onStop(){
        super.onStop();
    }

    //ON PAUSE
    @Override
    protected void onPause(){
        super.onPause();
    }

    //ON BACK PRESSED
    @Override
    public void onBackPressed(){
        // The editor from onCreate is a local captured only by the listeners, so Back opens the
        // same preferences file and takes a fresh editor.
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        // Same completeness test and writes as Save and Return, so leaving by the Back key also
        // records a finished slot.
        boolean ThereIsName = false; try{if (!currentActiveDeviceName.isEmpty()) {ThereIsName = true;}} catch (Exception m){}
        boolean ThereIsChannelNumber = false; try{if (!currentActiveDeviceNumberOfChannel.isEmpty()) {ThereIsChannelNumber = true;}} catch (Exception m){}
        boolean ThereIsSimcardNumber = false; try{if (!currentActiveDeviceSimcardNumber.isEmpty()) {ThereIsSimcardNumber = true;}} catch (Exception m){}
        boolean ThereIsSerialNumber = false; try{if (!currentActiveDeviceSerialNumber.isEmpty()) {ThereIsSerialNumber = true;}} catch (Exception m){}
        boolean ThereIsWiFiSsid = false; try{if (!currActiveDevWiFiSsid.isEmpty()) {ThereIsWiFiSsid = true;}} catch (Exception m){}

        try {
            if (ThereIsName && ThereIsChannelNumber && ThereIsSimcardNumber) {
                editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                editor.putInt("currActDevKey", currEditDevice);
                editor.apply();
                Message.message(getApplicationContext(), "تنظیمات کلی دستگاه ذخیره گردید...");
            }else if (ThereIsName && ThereIsChannelNumber && ThereIsSerialNumber && ThereIsWiFiSsid) {
                editor.putString(newDB.isDeviceDefinedKey[currEditDevice], "YES");
                editor.putInt("currActDevKey", currEditDevice);
                editor.apply();
                Message.message(getApplicationContext(), "تنظیمات وای فای دستگاه ذخیره گردید...");
            }
        } catch (Exception e){}

        // Like Return, Back opens AddingNewDevice with CLEAR_TOP and finishes this screen.
        startActivity(new Intent(DeviceConfigs.this, AddingNewDevice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // super.onBackPressed is not called; the explicit start and finish replace the default
        // behaviour.
        finish();
    }

}
