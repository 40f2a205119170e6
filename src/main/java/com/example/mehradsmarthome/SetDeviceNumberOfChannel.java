/*
 * Lets the user choose how many channels the device under edit has, from eight fixed options (2,
 * 4, 8, 12, 16, 18, 24, 32), and stores that choice in the shared preferences file named
 * preferences. onCreate sets the font on the views and reads the index of the device under edit
 * from currEditDevKey. It then checks the radio button that matches the channel string stored for
 * that device. One listener object is registered on all eight buttons, and onChannelOptionClick
 * writes the picked value under that device's key in deviceNumberOfChannelKey and unchecks the
 * rest. The return button and the back key both leave for DeviceConfigs, and onDestroy releases
 * the button sound player.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetDeviceNumberOfChannel extends AppCompatActivity {

    /**
     * newDB.sharedPrefs is assigned in onCreate, and every read and the shared editor go through
     * that handle, so the assignment must come before any of them.
     */
    DataBase newDB = new DataBase();//Non-Volatile Memory of device
    /**
     * Index into DataBase's per-device key arrays. It starts at DataBase.noDevDefined and is
     * replaced only when currEditDevKey exists. Every later save in onChannelOptionClick uses
     * whatever index it holds at that moment.
     */
    int currEditDevice = DataBase.noDevDefined;//current Active device in edit Process
    /**
     * Holds the stored channel count as text, such as "12", in the same form onChannelOptionClick
     * writes it. It stays null when nothing is stored for the device.
     */
    String currEditDeviceChlNumer = null;//The Number of Channels of Current Active Device
    /**
     * MediaPlayer.create returns null when the sound cannot be prepared, so the return button
     * checks this field before start(). onDestroy releases and nulls it.
     */
    private MediaPlayer mp;//Button Audio Object

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it each lookup
        // returns null and the following setTypeface call throws.
        setContentView(R.layout.activity_set_device_number_of_channel);

        //****************************************************************
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");//Set App Font
        //****************************************************************
        //Create Audio Objects
        mp = MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);
        //****************************************************************
        final TextView SetDeviceNumberOfChannelTitleTV = findViewById(R.id.SetDeviceNumberOfChannelTitleTV);
        SetDeviceNumberOfChannelTitleTV.setTypeface(font);
        final TextView SetDeviceNumberOfChannelCommentTV = findViewById(R.id.SetDeviceNumberOfChannelCommentTV);
        SetDeviceNumberOfChannelCommentTV.setTypeface(font);
        //****************************************************************
        final RadioButton SetDeviceNumberOfChannel2CRB = findViewById(R.id.SetDeviceNumberOfChannel2CRB);
        // All eight option buttons get the same font. Their ids pair one to one with the strings
        // "2" to "32" used both when restoring in the switch below and when saving in
        // onChannelOptionClick.
        SetDeviceNumberOfChannel2CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel4CRB = findViewById(R.id.SetDeviceNumberOfChannel4CRB);
        SetDeviceNumberOfChannel4CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel8CRB = findViewById(R.id.SetDeviceNumberOfChannel8CRB);
        SetDeviceNumberOfChannel8CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel12CRB = findViewById(R.id.SetDeviceNumberOfChannel12CRB);
        SetDeviceNumberOfChannel12CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel16CRB = findViewById(R.id.SetDeviceNumberOfChannel16CRB);
        SetDeviceNumberOfChannel16CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel18CRB = findViewById(R.id.SetDeviceNumberOfChannel18CRB);
        SetDeviceNumberOfChannel18CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel24CRB = findViewById(R.id.SetDeviceNumberOfChannel24CRB);
        SetDeviceNumberOfChannel24CRB.setTypeface(font);
        final RadioButton SetDeviceNumberOfChannel32CRB = findViewById(R.id.SetDeviceNumberOfChannel32CRB);
        SetDeviceNumberOfChannel32CRB.setTypeface(font);
        //****************************************************************
        final Button SetDeviceNumberOfChannelReturnB = findViewById(R.id.SetDeviceNumberOfChannelReturnB);
        SetDeviceNumberOfChannelReturnB.setTypeface(font);
        //****************************************************************
        //Initialize Non-Volatile Memory of device
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);//get handle of shared preferences from device memory
        // A single editor is created here and handed to the click listener, so every channel save
        // goes through it. Each apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();//Create new editor for access to shared preferences parameters
        //****************************************************************
        //Read the values from device memory
        try{
            //Update currEditDevice
            if(newDB.sharedPrefs.contains("currEditDevKey"))currEditDevice = newDB.sharedPrefs.getInt("currEditDevKey", DataBase.noDevDefined);
            //Update currEditDeviceChlNumer
            if(newDB.sharedPrefs.contains(DataBase.deviceNumberOfChannelKey[currEditDevice])){
                // The key is chosen by currEditDevice, so the device index read just above decides
                // which device's channel count is shown.
                currEditDeviceChlNumer = newDB.sharedPrefs.getString(DataBase.deviceNumberOfChannelKey[currEditDevice], null);
                // A switch on a String throws for null. A value outside the eight listed strings
                // falls to default and leaves every option unchecked. For example, a stored "12"
                // checks only the 12-channel button.
                switch(currEditDeviceChlNumer){
                    case "2":{SetDeviceNumberOfChannel2CRB.setChecked(true);break;}
                    case "4":{SetDeviceNumberOfChannel4CRB.setChecked(true);break;}
                    case "8":{SetDeviceNumberOfChannel8CRB.setChecked(true);break;}
                    case "12":{SetDeviceNumberOfChannel12CRB.setChecked(true);break;}
                    case "16":{SetDeviceNumberOfChannel16CRB.setChecked(true);break;}
                    case "18":{SetDeviceNumberOfChannel18CRB.setChecked(true);break;}
                    case "24":{SetDeviceNumberOfChannel24CRB.setChecked(true);break;}
                    case "32":{SetDeviceNumberOfChannel32CRB.setChecked(true);break;}
                    default:break;
                }
            }
        }catch(Exception e){
            // Any exception from the reads above, including an index outside the key array or a
            // stored value that is not a String, ends here, and no option is checked.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }
        //****************************************************************
        //****************************************************************
        //****************************************************************
        final SetDeviceNumberOfChannelClickListener SetDeviceNumberOfChannelCRBListener = new SetDeviceNumberOfChannelClickListener(this, SetDeviceNumberOfChannel2CRB, editor, SetDeviceNumberOfChannel4CRB, SetDeviceNumberOfChannel8CRB, SetDeviceNumberOfChannel12CRB, SetDeviceNumberOfChannel16CRB, SetDeviceNumberOfChannel18CRB, SetDeviceNumberOfChannel24CRB, SetDeviceNumberOfChannel32CRB);
        // The one listener instance built above holds this activity, the editor and all eight
        // buttons. It is registered on every channel button, so clicks on any of them reach the
        // same object.
        SetDeviceNumberOfChannel2CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel4CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel8CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel12CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel16CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel18CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel24CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        SetDeviceNumberOfChannel32CRB.setOnClickListener(SetDeviceNumberOfChannelCRBListener);
        //****************************************************************
        SetDeviceNumberOfChannelReturnB.setOnClickListener(new View.OnClickListener() {
            // Plays the click sound and turns the button red. It then opens DeviceConfigs with
            // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing
            // DeviceConfigs in the task rather than stacking another copy on top.
            public void onClick(View v){
                try {
                    if (mp != null) mp.start();  // no need to call prepare(); create() does that for you
                    SetDeviceNumberOfChannelReturnB.setTextColor(Color.RED);
                    SetDeviceNumberOfChannelReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    Intent SetDeviceNumberOfChannelReturnBIntent = new Intent(SetDeviceNumberOfChannel.this, DeviceConfigs.class);
                    SetDeviceNumberOfChannelReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(SetDeviceNumberOfChannelReturnBIntent);
                    // finish() closes this screen so it does not stay under DeviceConfigs on the
                    // back stack.
                    finish();
                } catch (Exception e) {
                    // Because finish() is the last step, a failure in the sound, styling or
                    // navigation steps is reported here and leaves the user on this screen.
                    Message.message(getApplicationContext(), "خطایی رخ داد...");
                }
            }
        });
        //****************************************************************
    }
    //****************************************************************
    public void onChannelOptionClick(RadioButton SetDeviceNumberOfChannel2CRB, SharedPreferences.Editor editor, RadioButton SetDeviceNumberOfChannel4CRB, RadioButton SetDeviceNumberOfChannel8CRB, RadioButton SetDeviceNumberOfChannel12CRB, RadioButton SetDeviceNumberOfChannel16CRB, RadioButton SetDeviceNumberOfChannel18CRB, RadioButton SetDeviceNumberOfChannel24CRB, RadioButton SetDeviceNumberOfChannel32CRB, View v){
        // Branches on the clicked view's id. Each of the eight branches saves only when its own
        // button is checked, writes the count as a decimal string under
        // deviceNumberOfChannelKey[currEditDevice], and then unchecks the other seven, since
        // nothing in this method keeps the buttons exclusive otherwise. Example: a click on the 16
        // button stores "16", clears the other seven and shows a message, and onCreate later maps
        // "16" back to that button. An id matching none of the eight does nothing.
        if(v.getId() == R.id.SetDeviceNumberOfChannel2CRB){
            if(SetDeviceNumberOfChannel2CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"2");//Save The Value To Device Memory
                // Without apply() the value stays in the editor and is never seen by later reads
                // of sharedPrefs, including the restore in onCreate.
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه دو کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel4CRB){
            if(SetDeviceNumberOfChannel4CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"4");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه چهار کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel8CRB){
            if(SetDeviceNumberOfChannel8CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"8");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه هشت کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel12CRB){
            if(SetDeviceNumberOfChannel12CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"12");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه دوازده کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel16CRB){
            if(SetDeviceNumberOfChannel16CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"16");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه شانزده کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel18CRB){
            if(SetDeviceNumberOfChannel18CRB.isChecked()){
                // The stored "18" must match the "18" case in onCreate's switch exactly; any other
                // spelling would leave no option checked when the screen reopens.
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"18");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه هجده کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel24CRB){
            if(SetDeviceNumberOfChannel24CRB.isChecked()){
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"24");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel32CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه بیست و چهار کاناله انتخاب گردید...");
            }
        }else if(v.getId() == R.id.SetDeviceNumberOfChannel32CRB){
            if(SetDeviceNumberOfChannel32CRB.isChecked()){
                // Last branch. Adding a ninth option needs a branch here, a case in onCreate's
                // switch, a listener registration, and one more unchecking line in every other
                // branch.
                editor.putString(DataBase.deviceNumberOfChannelKey[currEditDevice],"32");//Save The Value To Device Memory
                editor.apply();//Apply the new Value Of Parameter
                //****************************************************************
                SetDeviceNumberOfChannel2CRB.setChecked(false);
                SetDeviceNumberOfChannel4CRB.setChecked(false);
                SetDeviceNumberOfChannel8CRB.setChecked(false);
                SetDeviceNumberOfChannel12CRB.setChecked(false);
                SetDeviceNumberOfChannel16CRB.setChecked(false);
                SetDeviceNumberOfChannel18CRB.setChecked(false);
                SetDeviceNumberOfChannel24CRB.setChecked(false);
                //****************************************************************
                Message.message(getApplicationContext(), "دستگاه سی و دو کاناله انتخاب گردید...");
            }
        }
    }
    //****************************************************************
    @Override
    protected void onDestroy() {
        // super.onDestroy() runs first. The player is then released to free its native resources
        // and set to null so the return button's null check skips it.
        super.onDestroy();
        if(mp != null){
            mp.release();
            mp = null;
        }

    }
    //****************************************************************
    @Override
    protected void onStop() {
        // Only forwards to the superclass. Nothing needs saving here, since each channel choice is
        // already applied at click time.
        super.onStop();
    }
    //****************************************************************
    @Override
    protected void onPause() {
        super.onPause();
    }
    //****************************************************************
    @Override
    public void onBackPressed(){
        // The default back handling finishes this activity. The lines after it still start
        // DeviceConfigs with FLAG_ACTIVITY_CLEAR_TOP, so the back key and the return button end on
        // the same screen.
        super.onBackPressed();
        Intent SetDeviceNumberOfChannelReturnBIntent = new Intent(SetDeviceNumberOfChannel.this, DeviceConfigs.class);
        SetDeviceNumberOfChannelReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(SetDeviceNumberOfChannelReturnBIntent);
        finish();
    }
    //****************************************************************
}
