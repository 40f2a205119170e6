/*
 * Remote-controls an eight-output device through a ThingSpeak channel. Commands are written to one
 * channel field through the update endpoint, and device state is read back from the channel's
 * newest feed entry. onCreate loads the active device's keys, channel, field and labels from
 * SharedPreferences, then wires nine touch buttons that put a command URL into linkString.
 * sendDataTimer re-posts linkString every half second until a reply counts as uploaded or 30 s
 * pass, then starts receiveDataTimer, which polls the feed every five seconds with no end. Each
 * request runs in its own GetMethodDemo, whose result code drives the status text, switch, button
 * colors and the per-output flags that buttons read on the next press.
 */
package com.example.mehradsmarthome;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The loaded settings, the command being sent, each output's last read state and the two timers
 * are fields because the touch handlers, the timers and GetMethodDemo all read or write them,
 * mostly on the main thread and, for one timer cancel, from the background task.
 */
public class IotRemote8Channel extends AppCompatActivity {

    /*----- shared preferences and dialog helpers -----------*/
    DataBase newDB = new DataBase();
    ShowAlert showAlert=new ShowAlert();
/*-------------------------------device variable--------------------------------*/
    int currActiveDevice=newDB.noDevDefined;
    /**
     * Wi-Fi name, password and serial of the active device, each left null unless onCreate finds
     * its key.
     */
    String currEditDeviceWifiSid=null;
    String currEditDeviceWifiPass=null;
    String currEditDeviceSerNum =null;
    /**
     * Compared against the exact text DISABLED: that value sends a press straight away, and any
     * other value, including this empty default, asks through a dialog first. It starts empty
     * rather than null so the equals call in the touch handlers always has an object to run on.
     */
    String askQuestionToSendData="";
    /**
     * ThingSpeak write key, read key, channel id and field number. They are spliced into URLs by
     * string concatenation, so one that was never loaded shows up in the URL as the text null.
     */
    String currIotWriteAPIKey=null;
    String currIotReadAPIKey=null;
    String currIotChannelID=null;
    String currIotFieldNumber=null;


/*---------------------------------------countdown timer ---------------------------------*/
    CountDownTimer sendDataTimer;
    /**
     * Both timers are created at the end of onCreate; the listeners set up before that only use
     * them when a view is touched, by which time they exist.
     */
    CountDownTimer receiveDataTimer;
    /**
     * Button click sound, started on each press and released in onDestroy.
     */
    MediaPlayer mPlayer;

 /*-------------------------------local variable--------------------------------*/
    String linkString=null;
    /**
     * Last known on/off state of outputs 1 to 8, set only when a polled reply holds device data.
     * With confirmation disabled a press sends the opposite of this flag, so before the first such
     * reply a press always sends the on command.
     */
    boolean outPut1ReadStatus=false;
    boolean outPut2ReadStatus=false;
    boolean outPut3ReadStatus=false;
    boolean outPut4ReadStatus=false;
    boolean outPut5ReadStatus=false;
    boolean outPut6ReadStatus=false;
    boolean outPut7ReadStatus=false;
    boolean outPut8ReadStatus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_remote8_channel);


        // Loaded once here for the text views; GetMethodDemo loads the same font again in
        // onPostExecute.
        Typeface iranSan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the sound can't be prepared; a press then throws at
        // mPlayer.start and the handler's catch shows the exception text instead of sending
        // anything.
        mPlayer= MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);

        // The switch mirrors server reachability: poll replies set it, and a user click opens the
        // phone's data usage settings.
        final Switch internetTurn =(Switch)findViewById(R.id.IotRem8ChRelEnbSW);internetTurn.setTypeface(iranSan);
        TextView TV=(TextView) findViewById(R.id.IotRem8ChRelServerET);TV.setTypeface(iranSan);

         // These ImageViews act as buttons through touch listeners; their TextViews get per-device
         // labels below.
         final ImageView outPut1TB =(ImageView)findViewById(R.id.IotRem8ChRel1IV);
        final TextView outPut1TV=(TextView)findViewById(R.id.IotRem8ChRel1TV);outPut1TV.setTypeface(iranSan);
        final ImageView outPut2TB =(ImageView)findViewById(R.id.IotRem8ChRel2IV);
        final TextView outPut2TV=(TextView)findViewById(R.id.IotRem8ChRel2TV);outPut2TV.setTypeface(iranSan);
        final ImageView outPut3TB =(ImageView)findViewById(R.id.IotRem8ChRel3IV);
        final TextView outPut3TV=(TextView)findViewById(R.id.IotRem8ChRel3TV);outPut3TV.setTypeface(iranSan);
        final ImageView outPut4TB =(ImageView)findViewById(R.id.IotRem8ChRel4IV);
        final TextView outPut4TV=(TextView)findViewById(R.id.IotRem8ChRel4TV);outPut4TV.setTypeface(iranSan);
        final ImageView outPut5TB =(ImageView)findViewById(R.id.IotRem8ChRel5IV);
        final TextView outPut5TV=(TextView)findViewById(R.id.IotRem8ChRel5TV);outPut5TV.setTypeface(iranSan);
        final ImageView outPut6TB =(ImageView)findViewById(R.id.IotRem8ChRel6IV);
        final TextView outPut6TV=(TextView)findViewById(R.id.IotRem8ChRel6TV);outPut6TV.setTypeface(iranSan);
        final ImageView outPut7TB =(ImageView)findViewById(R.id.IotRem8ChRel7IV);
        final TextView outPut7TV=(TextView)findViewById(R.id.IotRem8ChRel7TV);outPut7TV.setTypeface(iranSan);
        final ImageView outPut8TB =(ImageView)findViewById(R.id.IotRem8ChRel8IV);
        final TextView outPut8TV=(TextView)findViewById(R.id.IotRem8ChRel8TV);outPut8TV.setTypeface(iranSan);
        // The ninth button sends one all-off command instead of a per-output toggle.
        final ImageView allOutputsOffTB=(ImageView)findViewById(R.id.IotRem8ChRelAllOffIV);
        final TextView allOutputsOffTV=(TextView)findViewById(R.id.IotRem8ChRelAllOffTV);allOutputsOffTV.setTypeface(iranSan);

/*-----------------------------------get last active device recording in save file--------------------*/
        newDB.sharedPrefs= getSharedPreferences("preferences",MODE_PRIVATE);
            // A stored index outside the DataBase arrays throws here; the catch then shows one
            // message, and fields loaded before the failing line keep their values.
            try {
                // noDevDefined acts as the "no device" value. When it stays in place, none of the
                // per-device fields below are loaded and they keep their defaults.
                if(newDB.sharedPrefs.contains("currActDevKey")){currActiveDevice=newDB.sharedPrefs.getInt("currActDevKey",newDB.noDevDefined);}

                if(currActiveDevice!=newDB.noDevDefined) {//device is active

                    // Each read is guarded by contains, so a missing key leaves the field at its
                    // null default.
                    if(newDB.sharedPrefs.contains(newDB.wifiSidKey[currActiveDevice])){currEditDeviceWifiSid =newDB.sharedPrefs.getString(newDB.wifiSidKey[currActiveDevice],null);}
                    if(newDB.sharedPrefs.contains(newDB.wifiPassKey[currActiveDevice])){currEditDeviceWifiPass =newDB.sharedPrefs.getString(newDB.wifiPassKey[currActiveDevice],null);}
                    if(newDB.sharedPrefs.contains(newDB.deviceSerialKey[currActiveDevice])){currEditDeviceSerNum =newDB.sharedPrefs.getString(newDB.deviceSerialKey[currActiveDevice],null);}

                    if(newDB.sharedPrefs.contains(newDB.iotReadAPIKey[currActiveDevice])){currIotReadAPIKey =newDB.sharedPrefs.getString(newDB.iotReadAPIKey[currActiveDevice],null);}
                    if(newDB.sharedPrefs.contains(newDB.iotWriteAPIKey[currActiveDevice])){currIotWriteAPIKey =newDB.sharedPrefs.getString(newDB.iotWriteAPIKey[currActiveDevice],null);}
                    if(newDB.sharedPrefs.contains(newDB.iotChannelID[currActiveDevice])){currIotChannelID =newDB.sharedPrefs.getString(newDB.iotChannelID[currActiveDevice],null);}
                    if(newDB.sharedPrefs.contains(newDB.iotFieldNumber[currActiveDevice])){currIotFieldNumber =newDB.sharedPrefs.getString(newDB.iotFieldNumber[currActiveDevice],null);}

                    // Second index 0 to 7 of outTextKey holds the labels of outputs 1 to 8; a
                    // missing label keeps the layout's text.
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0])) { outPut1TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1])) { outPut2TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2])) { outPut3TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3])) { outPut4TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][4])) { outPut5TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][4], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][5])) { outPut6TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][5], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][6])) { outPut7TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][6], null)); }
                    if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][7])) { outPut8TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][7], null)); }

                    if(newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice])){askQuestionToSendData=newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currActiveDevice],null);}

                }

                } catch (Exception e) {
                    Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
                }


/*-------------------------on click internet turn ---------------------------------------*/
        internetTurn.setOnClickListener((View v) -> {
            // isChecked already holds the state after this click, so this branch runs when the
            // user has just switched it on.
            if (internetTurn.isChecked()) {

                // With airplane mode on only a hint is shown; neither the settings screen nor a
                // request is started, and the switch stays as the user set it.
                if(isAirplaineModeOn(getApplicationContext())){
                    Message.message(getApplicationContext(),"حالت هواپیما فعال می باشد." +
                            " " + "یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید.." +
                            "\r\n" + "و یا وای فای گوشی را مستقیما روشن نمائید و به دستگاه کنترلر هوشمند متصل شوید...");
                }else {

                    try {
                        Message.message(getApplicationContext(), "اینترنت گوشی خود را فعال نمائید...");
                        // The settings screen opens one second later, so the hint can show first.
                        Intent intent = new Intent();
                        // Opens a settings screen by explicit class name. If the device has no
                        // such activity, startActivity throws and the catch around it shows a
                        // message.
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        // postDelayed runs the lambda on the main thread after the outer try has
                        // already returned, which is why the lambda needs its own catch.
                        v.postDelayed(() -> {
                            try {
                                startActivity(intent);
                            }catch (Exception e){Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");}
                        }, 1000);

                        // Reads only the newest entry (results=1) as a connection probe; its reply
                        // later sets the switch, status text and output colors. The receive timer
                        // keeps polling on its own, so this adds one extra read.
                        String readLink = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1" + "\n\r" + "\r" + "\n";
                        GetMethodDemo getMethodDemo = new GetMethodDemo();
                        getMethodDemo.execute(readLink);
                    }catch (Exception e){Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");}


                }

            } else {
                // Switching off only opens the same settings screen after the hint; no request is
                // sent and polling continues, so a later poll can check the switch again if the
                // server is still reachable.
                try {
                    Message.message(getApplicationContext(),"اینترنت گوشی خود را غیر فعال نمائید...");
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    v.postDelayed(() -> {
                        try {
                            startActivity(intent);
                        }catch (Exception e){Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");}
                    }, 1000);
                }catch (Exception e){Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");}

            }
        });

/*--------------------------on touch outPut commands buttons-------------------------------------------*/
        outPut1TB.setOnTouchListener((View v, MotionEvent e)->{
            // Only ACTION_DOWN acts, so a command goes out on finger contact and move or up events
            // do nothing. The listener returns true for every event, consuming the whole gesture.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                   // Polling stops first so feed reads don't run while a command is sent; the
                   // branches below either start sendDataTimer, whose onFinish restarts polling,
                   // or restart polling directly.
                   receiveDataTimer.cancel();
                   mPlayer.start();
                   // Green marks the press. The dialog callback sets it back to gray, while in the
                   // no-question path it stays green until a device-data reply resets all buttons.
                   outPut1TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                   // If no value was stored for this device, the field keeps its empty default.
                   // Any value other than DISABLED goes through the confirmation dialog.
                   if(askQuestionToSendData.equals("DISABLED")){
                   // Toggles from the last polled state: output 1 read as on gets its off command,
                   // otherwise its on command.
                   if(outPut1ReadStatus){/*---------------output1 is on set off-----------------*/
                       // Command text is *APP:, the output letter, the target state digit and an
                       // underscore. For example, with field number 3 and output 1 going off, the
                       // query ends with &field3=*APP:RA0_ before the appended line-break
                       // characters. Letters A to H stand for outputs 1 to 8, the same letters the
                       // reply parser looks for.
                       linkString="https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA0_"+ "\n\r" + "\r" + "\n";
                       // Only the URL is stored here; the timer's ticks perform the requests.
                       sendDataTimer.start();
                   }else{/* --------------output1 is off set on -----------------*/
                       linkString="https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA1_"+ "\n\r" + "\r" + "\n";
                       sendDataTimer.start();
                   }
               }else{

                       // ShowDialog gets the activity, the question and two button labels, and the
                       // lambda receives the pressed button's code. Positive always sends on and
                       // negative always sends off, whatever the last read state.
                       showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                           if (i == DialogInterface.BUTTON_POSITIVE) {
                               linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA1_" + "\n\r" + "\r" + "\n";
                               sendDataTimer.start();
                           } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                               linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA0_" + "\n\r" + "\r" + "\n";
                               sendDataTimer.start();
                               dialog.cancel();
                           } else {
                               // Any other button code sends nothing, so polling, cancelled at the
                               // press, restarts here.
                               dialog.cancel();
                               receiveDataTimer.start();
                           }
                           // Runs after every choice, restoring the normal look before any reply
                           // arrives.
                           outPut1TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                       });
                   }
            }catch (Exception e1){Message.message(getApplicationContext(),e1.toString());}
            }
            return true;
        });

        // Same flow as output 1, using letter B and outPut2ReadStatus.
        outPut2TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut2TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut2ReadStatus) {//------------output2 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {//--------------output2 is off set on-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }

                        outPut2TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    });
                }
            }catch (Exception e2){Message.message(getApplicationContext(),e2.toString());}
            }
            return true;
        });

        // Output 3 follows the same flow with letter C and outPut3ReadStatus.
        outPut3TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut3TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut3ReadStatus) {//---------------output3 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                        } else {//--------------output3 is off set on-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                        }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut3TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    });

                }
            }catch (Exception e3){Message.message(getApplicationContext(),e3.toString());}
            }
            return true;
        });

        // Output 4 follows the same flow with letter D and outPut4ReadStatus.
        outPut4TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut4TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut4ReadStatus) {//---------------output4 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut4TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    });
                }

            }catch (Exception e4){Message.message(getApplicationContext(),e4.toString());}
            }
            return true;
        });

        // Output 5 follows the same flow with letter E and outPut5ReadStatus.
        outPut5TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut5TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut5ReadStatus) {//---------------output5 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut5TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    });
                }
            }catch (Exception e5){Message.message(getApplicationContext(),e5.toString());}
            }
            return true;
        });

        // Output 6 follows the same flow with letter F and outPut6ReadStatus.
        outPut6TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut6TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut6ReadStatus) {//----------------output6 is on set off----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut6TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    });
                }

            }catch (Exception e6){Message.message(getApplicationContext(),e6.toString());}
            }
            return true;
        });

        // Output 7 follows the same flow with letter G and outPut7ReadStatus.
        outPut7TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut7TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut7ReadStatus) {//---------------output7 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut7TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    });
                }

            }catch (Exception e7){Message.message(getApplicationContext(),e7.toString());}
            }
            return true;
        });

        // Output 8 follows the same flow with letter H and outPut8ReadStatus.
        outPut8TB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                outPut8TB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    if (outPut8ReadStatus) {//---------------output8 is on set off-----------------
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH0_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    } else {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH1_" + "\n\r" + "\r" + "\n";
                        sendDataTimer.start();
                    }
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH1_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        outPut8TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    });
                }
            }catch (Exception e8){Message.message(getApplicationContext(),e8.toString());}
            }
            return true;
        });

        // The all-off button has no toggle state: without confirmation it always sends *APP:Z0_,
        // and in the dialog only the positive button sends it.
        allOutputsOffTB.setOnTouchListener((View v, MotionEvent e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                receiveDataTimer.cancel();
                mPlayer.start();
                allOutputsOffTB.setBackgroundResource(R.drawable.rounded_corner_button_green);

                if(askQuestionToSendData.equals("DISABLED")) {
                    // No per-output flag is read or changed here; the flags change only with the
                    // next device-data reply.
                    linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:Z0_" + "\n\r" + "\r" + "\n";
                    sendDataTimer.start();
                }else{
                    showAlert.ShowDialog(IotRemote8Channel.this, "آیا تمام خروجی ها خاموش شوند؟", "بله", "خیر", (dialog, i) -> {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:Z0_" + "\n\r" + "\r" + "\n";
                            sendDataTimer.start();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            // Declining sends nothing, so polling resumes just as in the fallback
                            // branch.
                            dialog.cancel();
                            receiveDataTimer.start();
                        } else {
                            dialog.cancel();
                            receiveDataTimer.start();
                        }
                        allOutputsOffTB.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    });
                }
            }catch (Exception e9){Message.message(getApplicationContext(),e9.toString());}
            }
            return true;
        });

/*-------------------------------------------send Data Timer --------------------------------------------*/
        sendDataTimer =new CountDownTimer(30000, 500) {

            // Each tick starts a fresh task because an AsyncTask instance runs only once.
            // linkString is read at tick time, so a second press during a send replaces the
            // command for the remaining ticks. With 30000 ms and a 500 ms interval that is up to
            // about 60 posts of the same command, cut short by cancel once a reply is classified
            // as uploaded or as already holding an app command.
            public void onTick(long millisUntilFinished) {
                try {
                    GetMethodDemo getMethodDemo = new GetMethodDemo();
                    // execute runs tasks one after another on AsyncTask's shared serial executor,
                    // so slow requests make later ticks and polls wait behind them.
                    getMethodDemo.execute(linkString);
                }catch (Exception e){e.printStackTrace();}
            }

            // If no reply confirmed the write within 30 s, polling resumes anyway and no more
            // retries are made.
            public void onFinish() {receiveDataTimer.start();}
        };
 /*-------------------------------------------receive Data Timer --------------------------------------------*/
       receiveDataTimer =new CountDownTimer(500000, 5000) {
            public void onTick(long millisUntilFinished) {

                    try {
                        // Same probe URL as the switch handler: the newest single entry of the
                        // channel feed as JSON, read with the read key.
                        String readLink = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1" + "\n\r" + "\r" + "\n";
                        GetMethodDemo getMethodDemo = new GetMethodDemo();
                        getMethodDemo.execute(readLink);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
 }
            // Restarting from onFinish keeps polling going across each 500 s span.
            public void onFinish() {start();}
        }.start();


    }

    /**
     * Performs one HTTP GET and reports through fields rather than the AsyncTask result:
     * doInBackground returns null and leaves a text code in serverResponseCode for onPostExecute.
     * As an inner class it reaches the activity's timers, views and readStream directly.
     */
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Both fields start as INTERNET_IS_DISABLED, so a request that throws before a code is
         * set, for example with no network, is reported as internet disabled.
         */
        String serverResponseString = "INTERNET_IS_DISABLED";
        String serverResponseCode ="INTERNET_IS_DISABLED"  ;

        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection httpURLConnection = null;
            try {
                // strings[0] is the full URL from the caller; a malformed one throws
                // MalformedURLException and keeps the default code.
                URL url = new URL(strings[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the GET and waits for the reply; only status 200 reads the
                // body.
                if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                serverResponseString = readStream(httpURLConnection.getInputStream());
                /*------ server response contain last setting -----------*/
                if(serverResponseString.contains("*APP:")){
                    // Checks run in this order and the first match wins; an app marker means the
                    // newest feed entry is a command written by the app.
                    serverResponseCode = "LAST_DATA_IS_APP";
                }
                /*------ server response contain last data from device -----------*/
                 else if(serverResponseString.contains("$DEV:")){
                    // A $DEV: marker means the newest entry came from the device and carries its
                    // output states.
                    serverResponseCode = "LAST_DATA_IS_DEV";
                }
                /*------ server response not contain any data -----------*/
                else if(serverResponseString.equals("0")){
                    // A body of exactly 0 is what ThingSpeak's update endpoint returns when a
                    // write is not stored; the send timer keeps ticking and retries.
                    serverResponseCode = "DATA_NOT_UPLOAD";
                }
                /*------ server response all data uploaded -----------*/
                else if(strings[0].contains("/update?")) {
                    // Any other body from an update URL, such as the new entry number 42, counts
                    // as stored: 42 has no marker, is not 0, and the URL contains /update?. Read
                    // URLs can't reach this branch because they lack /update?.
                    serverResponseCode = "DATA_UPLOADED";
                    // Cancelling here, on the background thread, stops further ticks before
                    // onPostExecute runs; onPostExecute cancels again and restarts polling.
                    sendDataTimer.cancel();
                }
                /*------ status read without any known data -----------*/
                else {
                    // A read reply with neither marker has no case in onPostExecute, so the screen
                    // stays as it is.
                    serverResponseCode = "NO_STATUS_DATA";
                }

                }else{
                  // On a non-200 status the body is not read, so serverResponseString keeps its
                  // default text.
                  serverResponseCode ="SERVER_LINK_ERROR"  ;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnect runs on every path, including after exceptions, to release the
                // connection.
                if(httpURLConnection != null){
                    httpURLConnection.disconnect();
                }
            }

            // null is passed on to onPostExecute, which ignores its argument and uses the fields
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground; views are looked up again by id
            // because onCreate's local references are out of scope here.
            Typeface iranSan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
            TextView TV = (TextView) findViewById(R.id.IotRem8ChRelServerET);TV.setTypeface(iranSan);
            RadioButton RB = (RadioButton) findViewById(R.id.IotRem8ChSyncRB);
            final Switch internetTurn =(Switch)findViewById(R.id.IotRem8ChRelEnbSW);internetTurn.setTypeface(iranSan);
            final ImageView outPut1TB =(ImageView)findViewById(R.id.IotRem8ChRel1IV);
            final ImageView outPut2TB =(ImageView)findViewById(R.id.IotRem8ChRel2IV);
            final ImageView outPut3TB =(ImageView)findViewById(R.id.IotRem8ChRel3IV);
            final ImageView outPut4TB =(ImageView)findViewById(R.id.IotRem8ChRel4IV);
            final ImageView outPut5TB =(ImageView)findViewById(R.id.IotRem8ChRel5IV);
            final ImageView outPut6TB =(ImageView)findViewById(R.id.IotRem8ChRel6IV);
            final ImageView outPut7TB =(ImageView)findViewById(R.id.IotRem8ChRel7IV);
            final ImageView outPut8TB =(ImageView)findViewById(R.id.IotRem8ChRel8IV);
            final ImageView allOutputsOffTB=(ImageView)findViewById(R.id.IotRem8ChRelAllOffIV);
            super.onPostExecute(s);

            try{
                // Codes with no case here, such as NO_STATUS_DATA, leave every view unchanged.
                switch (serverResponseCode){
                    case "LAST_DATA_IS_APP":{
                        TV.setText("ارتباط با سرور برقرار می باشد...");
                        // setChecked does not fire the switch's OnClickListener, so a reply can
                        // move the switch without reopening the settings screen.
                        TV.setTextColor(Color.GREEN);RB.setChecked(true);internetTurn.setChecked(true);
                        // The newest feed entry already holds an app command, so any pending write
                        // retries are stopped.
                        sendDataTimer.cancel();

                    }
                    break;

                    // Output states come from plain substring search over the whole reply text:
                    // letters A to H for outputs 1 to 8, followed by 1 or 0. For example, a reply
                    // containing A1 and B0 colors output 1 green and sets its flag, and colors
                    // output 2 white and clears its flag. An output with neither pair keeps its
                    // previous color and flag.
                    case "LAST_DATA_IS_DEV":{
                         TV.setText("ارتباط با سرور برقرار می باشد...");
                        TV.setTextColor(Color.GREEN);RB.setChecked(true);internetTurn.setChecked(true);

                        /*----------------------find output1 status ----------------------------*/
                        if(serverResponseString.contains("A1")){
                            outPut1TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus =true;
                        }
                        // The off test comes after the on test, so if both A1 and A0 appear
                        // anywhere in the reply, output 1 ends up off.
                        if(serverResponseString.contains("A0")){
                            outPut1TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus =false;
                        }
                            /*----------------------find output2 status -------------------------*/
                        if(serverResponseString.contains("B1")){
                            outPut2TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus =true;
                        }
                        if(serverResponseString.contains("B0")){
                            outPut2TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus =false;
                        }
                             /*----------------------find output3 status --------------------------*/
                        if(serverResponseString.contains("C1")){
                            outPut3TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus =true;
                        }
                        if(serverResponseString.contains("C0")){
                            outPut3TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus =false;
                        }
                            /*----------------------find output4 status -----------------------------*/
                        if(serverResponseString.contains("D1")){
                            outPut4TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus =true;
                        }
                        if(serverResponseString.contains("D0")){
                            outPut4TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus =false;
                        }
                            /*----------------------find output5 status ------------------------------*/
                        if(serverResponseString.contains("E1")){
                            outPut5TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus =true;
                        }
                        if(serverResponseString.contains("E0")){
                            outPut5TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus =false;
                        }
                               /*----------------------find output6 status --------------------------------*/
                        if(serverResponseString.contains("F1")){
                            outPut6TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus =true;
                        }
                        if(serverResponseString.contains("F0")){
                            outPut6TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus =false;
                        }
                            /*----------------------find output7 status ---------------------------------*/
                        if(serverResponseString.contains("G1")){
                            outPut7TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus =true;
                        }
                        if(serverResponseString.contains("G0")){
                            outPut7TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus =false;
                        }
                            /*----------------------find output8 status ----------------------------------*/
                        if(serverResponseString.contains("H1")){
                            outPut8TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus =true;
                        }
                        if(serverResponseString.contains("H0")){
                            outPut8TB.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus =false;
                        }

                        // Resets every button background, clearing the green left by presses that
                        // sent without a dialog.
                        outPut1TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut2TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut3TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut4TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut5TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut6TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut7TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outPut8TB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        allOutputsOffTB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                   }
                    break;
                    /*-----------------  server response all data uploaded - --------------------------*/
                    case "DATA_UPLOADED":{
                        // Confirmed write: polling restarts and the write timer is cancelled, so
                        // the same command is not posted again.
                        Message.message(getApplicationContext(),"دستور برای سرور ارسال گردید...");
                        TV.setText("دستور برای سرور ارسال گردید...");
                        RB.setChecked(true);
                        receiveDataTimer.start();
                        sendDataTimer.cancel();
                    }
                    break;
                    /*-----------------  server did not accept the data yet -------------------------*/
                    case "DATA_NOT_UPLOAD":{
                        // No timer change here: sendDataTimer keeps ticking, so its next tick
                        // posts the same linkString again.
                        Message.message(getApplicationContext(),"در حال ارسال.....");
                        TV.setText("در حال ارسال.....");
                        RB.setChecked(true);
                    }
                    break;
                    /*-----------------  no response from server, internet disabled --------------------------*/
                    case "INTERNET_IS_DISABLED":{
                        // Reached whenever the request threw, since this is the fields' default
                        // code; the status turns red and the switch is cleared.
                        Message.message(getApplicationContext(),"لطفا اینترنت گوشی خود را فعال کنید...");
                        TV.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        TV.setTextColor(Color.RED);
                        RB.setChecked(false);
                        internetTurn.setChecked(false);
                    }
                    break;
                    /*-----------------  server response code not OK ----------------------------*/
                    case "SERVER_LINK_ERROR":{
                        // The server answered, just not with 200, so the switch stays on while the
                        // radio button shows no sync.
                        Message.message(getApplicationContext(),"ارتباط با سرور برقرار نمی باشد...");
                        TV.setText("ارتباط با سرور برقرار نمی باشد...");
                        TV.setTextColor(Color.RED);
                        RB.setChecked(false);
                        internetTurn.setChecked(true);
                    }
                    break;
                }

            }catch (Exception e){e.printStackTrace(); }

        }
    }

    /*-----------------------convert stream to string ---------------------*/
    private String readStream(InputStream inputStream) {
        // Lines are joined without separators, so line breaks are dropped: lines ab and cd become
        // abcd.
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line=reader.readLine())!=null){
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned instead of an exception.
            e.printStackTrace();
        } finally {
            if(reader!= null){
                try {
                    // Closing the reader also closes the wrapped stream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /*----------------------- check status airplane mode --------------------*/
    public static boolean isAirplaineModeOn(Context context) {
        // Settings.Global exists from API 17; earlier releases keep the same key in
        // Settings.System. Either way a missing value defaults to 0, which reports airplane mode
        // off.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            /* below API 17 */
            return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

        } else {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }

    /*----------------------- wait milliseconds --------------------*/
    public void wait(int millisecond){
        // Blocks the calling thread for the given time; an interrupt ends the sleep early and is
        // only printed. An int argument picks this overload rather than Object.wait(long).
        try {
            Thread.sleep(millisecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or onFinish starts a request after the activity is
        // gone; the player is released and set to null once.
        sendDataTimer.cancel();
        receiveDataTimer.cancel();
        if(mPlayer!=null){mPlayer.release();mPlayer=null;}
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only polling stops here; a write already in progress keeps ticking, and its onFinish
        // starts polling again.
        receiveDataTimer.cancel();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Cancelling before start gives polling a fresh 500 s span when the screen comes back.
        receiveDataTimer.cancel();
        receiveDataTimer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Timers stop before leaving so no new request is started for this screen after it closes.
        try{
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        }catch (Exception e){e.printStackTrace();}
        super.onBackPressed();
        // CLEAR_TOP brings an existing OutputsControl in the task to the front and removes
        // activities above it, instead of stacking a new screen on top.
        Intent intent = new Intent(this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
