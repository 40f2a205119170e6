/*
 * Lets the user switch twelve relay outputs of the selected device, or all of them at once,
 * through a ThingSpeak channel, and shows their state as read back from it. onCreate loads that
 * device's keys, channel id, field number and relay labels from shared preferences. It then wires
 * the touch listeners, builds two CountDownTimers and starts the polling one. Polling reads the
 * newest feed entry every 5 s. A press pauses polling, stores a command URL in linkString and
 * starts the send timer, which resends that URL until a reply stops it. Each request runs in a new
 * GetMethodDemo task: it classifies the reply on a worker thread, then updates the status text,
 * sync radio, switch, relay colours and the outPutNReadStatus flags that decide the next toggle
 * command.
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
 * Keeps as plain fields all the state shared by the touch listeners, both timers and the
 * GetMethodDemo callbacks. That includes the device settings, the pending command URL and the last
 * read relay states. The listeners, the timer callbacks and onPostExecute run on the main thread.
 * doInBackground runs on a worker thread and only writes its own task's fields, apart from
 * cancelling sendDataTimer.
 */
public class IotRemote12Channel extends AppCompatActivity {
    /**
     * Holds the shared preferences handle, assigned in onCreate, and the key tables indexed by
     * device number. Its noDevDefined value marks that no device is selected.
     */
    DataBase newDB = new DataBase();
    /**
     * Used by every press handler to ask the user which command to send, unless confirmation is
     * switched off for this device.
     */
    ShowAlert showAlert = new ShowAlert();

    /**
     * Stays at noDevDefined when no active device is stored. All the per-device fields below then
     * keep their defaults.
     */
    int currActiveDevice = newDB.noDevDefined;
    /**
     * Filled in onCreate from the active device's entries. Each stays null when its key is absent,
     * and none of the three is read again in this activity.
     */
    String currEditDeviceWifiSid = null;
    String currEditDeviceWifiPass = null;
    String currEditDeviceSerNum = null;
    /**
     * Only the exact text DISABLED makes a press send at once. The empty default, like any other
     * stored value, makes every press show a dialog first.
     */
    String askQuestionToSendData = "";
    /**
     * Write key, used in every update URL the press handlers build. If it was never stored it
     * stays null, and string concatenation then puts the text null into the URL.
     */
    String currIotWriteAPIKey = null;
    /**
     * Read key, used with the channel id to build the feed URL that receiveDataTimer polls and
     * that the switch reads once when turned on.
     */
    String currIotReadAPIKey = null;
    /**
     * Channel id, the path segment of the feed URL. A null value gives channels/null/ in the read
     * link.
     */
    String currIotChannelID = null;
    /**
     * Chooses which channel field carries the commands. For example, 3 gives &field3= in each
     * update URL.
     */
    String currIotFieldNumber = null;
    /**
     * The command URL that the send timer resends on each tick. A press replaces it, so a second
     * press while the timer runs changes what the remaining ticks send.
     */
    String linkString = null;

    /**
     * sendDataTimer resends linkString and receiveDataTimer polls the feed. Both are created in
     * onCreate. The press handlers, the task callbacks, onDestroy and onBackPressed cancel and
     * restart them.
     */
    CountDownTimer sendDataTimer, receiveDataTimer;
    /**
     * Click sound played at the start of every press. It is released in onDestroy.
     */
    MediaPlayer mp;

    /**
     * Last state of relay 1 as read from a device report: true after A1 was seen, false after A0.
     * It starts false, so a first press without confirmation sends an on command.
     */
    boolean outPut1ReadStatus = false;
    /**
     * Relays 2 to 12 follow the same rule with letters B to L in order. For example, relay 12
     * turns true on L1 and false on L0.
     */
    boolean outPut2ReadStatus = false;
    boolean outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false;
    boolean outPut5ReadStatus = false;
    boolean outPut6ReadStatus = false;
    boolean outPut7ReadStatus = false;
    boolean outPut8ReadStatus = false;
    boolean outPut9ReadStatus = false;
    boolean outPut10ReadStatus = false;
    boolean outPut11ReadStatus = false;
    boolean outPut12ReadStatus = false;


    /**
     * Order matters: the preferences must be loaded before any URL is built, and both timers must
     * exist before a press or reply uses them. The timers are built after the listeners. Listeners
     * can only fire after onCreate returns, by which time both timers are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_remote12_channel);

        // The same asset font is loaded here and again in every onPostExecute call. It is applied
        // to the status text, the switch and the relay labels.
        Typeface mCustomFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        // Prepared once from a raw resource and restarted on each press. If create returns null,
        // mp.start throws inside the handler's try, and the handler shows the exception text and
        // resumes polling.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Declared final so the click lambda below can read its checked state.
        final Switch enableSwitch = (Switch) findViewById(R.id.IotRem12ChRelEnbSW);
        enableSwitch.setTypeface(mCustomFont);

        // Status line that onPostExecute rewrites and recolours after every reply.
        TextView serverText = (TextView) findViewById(R.id.IotRem12ChRelServerET);
        serverText.setTypeface(mCustomFont);

        // Each relay has two views. The image takes the touches and shows the state colour. The
        // text shows the user's label for that relay. Images 1 to 12 map to command letters A to L
        // in the URLs below.
        final ImageView relay1Image = (ImageView) findViewById(R.id.IotRem12ChRel1IV);
        final TextView relay1Text = (TextView) findViewById(R.id.IotRem12ChRel1TV);
        relay1Text.setTypeface(mCustomFont);

        final ImageView relay2Image = (ImageView) findViewById(R.id.IotRem12ChRel2IV);
        final TextView relay2Text = (TextView) findViewById(R.id.IotRem12ChRel2TV);
        relay2Text.setTypeface(mCustomFont);

        final ImageView relay3Image = (ImageView) findViewById(R.id.IotRem12ChRel3IV);
        final TextView relay3Text = (TextView) findViewById(R.id.IotRem12ChRel3TV);
        relay3Text.setTypeface(mCustomFont);

        final ImageView relay4Image = (ImageView) findViewById(R.id.IotRem12ChRel4IV);
        final TextView relay4Text = (TextView) findViewById(R.id.IotRem12ChRel4TV);
        relay4Text.setTypeface(mCustomFont);

        final ImageView relay5Image = (ImageView) findViewById(R.id.IotRem12ChRel5IV);
        final TextView relay5Text = (TextView) findViewById(R.id.IotRem12ChRel5TV);
        relay5Text.setTypeface(mCustomFont);

        final ImageView relay6Image = (ImageView) findViewById(R.id.IotRem12ChRel6IV);
        final TextView relay6Text = (TextView) findViewById(R.id.IotRem12ChRel6TV);
        relay6Text.setTypeface(mCustomFont);

        final ImageView relay7Image = (ImageView) findViewById(R.id.IotRem12ChRel7IV);
        final TextView relay7Text = (TextView) findViewById(R.id.IotRem12ChRel7TV);
        relay7Text.setTypeface(mCustomFont);

        final ImageView relay8Image = (ImageView) findViewById(R.id.IotRem12ChRel8IV);
        final TextView relay8Text = (TextView) findViewById(R.id.IotRem12ChRel8TV);
        relay8Text.setTypeface(mCustomFont);

        final ImageView relay9Image = (ImageView) findViewById(R.id.IotRem12ChRel9IV);
        final TextView relay9Text = (TextView) findViewById(R.id.IotRem12ChRel9TV);
        relay9Text.setTypeface(mCustomFont);

        final ImageView relay10Image = (ImageView) findViewById(R.id.IotRem12ChRel10IV);
        final TextView relay10Text = (TextView) findViewById(R.id.IotRem12ChRel10TV);
        relay10Text.setTypeface(mCustomFont);

        final ImageView relay11Image = (ImageView) findViewById(R.id.IotRem12ChRel11IV);
        final TextView relay11Text = (TextView) findViewById(R.id.IotRem12ChRel11TV);
        relay11Text.setTypeface(mCustomFont);

        final ImageView relay12Image = (ImageView) findViewById(R.id.IotRem12ChRel12IV);
        final TextView relay12Text = (TextView) findViewById(R.id.IotRem12ChRel12TV);
        relay12Text.setTypeface(mCustomFont);

        // The all-off button sends a single Z0 command rather than twelve per-relay commands.
        final ImageView allOffImage = (ImageView) findViewById(R.id.IotRem12ChRelAllOffIV);
        final TextView allOffText = (TextView) findViewById(R.id.IotRem12ChRelAllOffTV);
        allOffText.setTypeface(mCustomFont);

        // Assigned before any read below. Every key for every device is looked up in this one
        // preferences file.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        try {
            // Without a stored device the index stays noDevDefined and the whole per-device block
            // is skipped. The settings then stay null and the labels keep the layout's text.
            if (newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", newDB.noDevDefined);

            if (currActiveDevice != newDB.noDevDefined) {
                // Each setting is read only when its key exists, so a missing key leaves the field
                // at null rather than at some default.
                if (newDB.sharedPrefs.contains(newDB.wifiSidKey[currActiveDevice]))
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(newDB.wifiSidKey[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.wifiPassKey[currActiveDevice]))
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(newDB.wifiPassKey[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.deviceSerialKey[currActiveDevice]))
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(newDB.deviceSerialKey[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.iotReadAPIKey[currActiveDevice]))
                    currIotReadAPIKey = newDB.sharedPrefs.getString(newDB.iotReadAPIKey[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.iotWriteAPIKey[currActiveDevice]))
                    currIotWriteAPIKey = newDB.sharedPrefs.getString(newDB.iotWriteAPIKey[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.iotChannelID[currActiveDevice]))
                    currIotChannelID = newDB.sharedPrefs.getString(newDB.iotChannelID[currActiveDevice], null);
                if (newDB.sharedPrefs.contains(newDB.iotFieldNumber[currActiveDevice]))
                    currIotFieldNumber = newDB.sharedPrefs.getString(newDB.iotFieldNumber[currActiveDevice], null);

                // outTextKey is indexed first by device and then by relay position 0 to 11, which
                // maps to relay1Text through relay12Text in order. A missing label keeps the
                // layout's text.
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0]))
                    relay1Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1]))
                    relay2Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2]))
                    relay3Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3]))
                    relay4Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][4]))
                    relay5Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][4], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][5]))
                    relay6Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][5], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][6]))
                    relay7Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][6], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][7]))
                    relay8Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][7], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][8]))
                    relay9Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][8], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][9]))
                    relay10Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][9], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][10]))
                    relay11Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][10], null));
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][11]))
                    relay12Text.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][11], null));

                // If any earlier lookup throws, this read is skipped and the empty default
                // remains, so every press then asks before sending.
                if (newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currActiveDevice], null);
            }
        } catch (Exception e) {
            // Any exception in the block lands here, such as an index outside the key arrays.
            // Settings read before the failure keep their values and the rest stay null.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Turning the switch on first checks airplane mode. If airplane mode is off, the handler
        // shows a hint, opens the data usage settings one second later and starts one feed read at
        // once. Turning it off only shows a hint and opens the same screen. onPostExecute sets the
        // switch again from each reply, so its position tracks the last result rather than the
        // last tap.
        enableSwitch.setOnClickListener(v -> {
            if (enableSwitch.isChecked()) {
                // In airplane mode nothing is opened and nothing is read. Only the message is
                // shown, and the switch stays checked until a reply changes it.
                if (isAirplaineModeOn(getApplicationContext()))
                    Message.message(getApplicationContext(), "حالت هواپیما فعال می باشد. یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید..\r\n" +
                            "و یا وای فای گوشی را مستقیما روشن نمائید و به دستگاه کنترلر هوشمند متصل شوید...");
                else {
                    try {
                        Message.message(getApplicationContext(), "اینترنت گوشی خود را فعال نمائید...");
                        // Open settings applications, one second later so the hint shows first
                        Intent intent = new Intent();
                        // An explicit component opens the mobile data usage screen. If this class
                        // does not exist on the device, startActivity throws and the catch around
                        // it shows the failure message.
                        intent.setComponent(new ComponentName( "com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        // postDelayed runs the lambda on the UI thread after 1000 ms. It needs its
                        // own catch, because by then the surrounding try has already finished.
                        v.postDelayed(() -> {
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                            }
                        }, 1000);
                        // read data channell
                        String readLink = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1\n\r\r\n";
                        // This single read starts right away, before the settings screen opens. If
                        // it cannot connect, the reply code stays INTERNET_IS_DISABLED and
                        // onPostExecute unchecks the switch again.
                        new GetMethodDemo().execute(readLink); //Connect to the server
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                    }
                }
            }
            else {
                // The off branch opens the same data usage screen and sends no request. Polling
                // keeps its current state.
                try {
                    Message.message(getApplicationContext(), "اینترنت گوشی خود را غیر فعال نمائید...");
                    // Open settings applications, one second later so the hint shows first
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName( "com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    v.postDelayed(() -> {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), " غیر فعال سازی با مشکل مواجه شد...");
                        }
                    }, 1000);
                } catch (Exception e) {
                    Message.message(getApplicationContext(), " غیر فعال سازی با مشکل مواجه شد...");
                }
            }
        });

        // Only ACTION_DOWN acts, so one touch gives one command. Returning true consumes every
        // touch event on this image.
        relay1Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // Polling is paused before a command is chosen. It comes back through the send
                    // timer's onFinish, a DATA_UPLOADED reply, the dialog's neutral case or the
                    // catch below.
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    // The green background marks the pressed button until the dialog answer or a
                    // device report sets it back to gray.
                    relay1Image.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Without confirmation the press toggles the last read state, using letter A
                    // for relay 1.
                    if(askQuestionToSendData.equals("DISABLED")) {
                        // Worked case: the last report held A1, so outPut1ReadStatus is true and
                        // the field value becomes *APP:RA0_, an off command. After A0, or before
                        // any report, it becomes *APP:RA1_.
                        if (outPut1ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA0_\n\r\r\n";
                            // The timer sends this URL on every tick until a reply cancels it or
                            // its 30 s run out.
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        // The dialog asks for the state outright. The positive button sends "1"
                        // and the negative sends "0", whatever the last read state was. Dismissing
                        // it any other way sends nothing and resumes polling.
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            // The dialog's choice ignores outPut1ReadStatus. Positive always sends
                            // RA1 and negative always sends RA0.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RA0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            // Only the neutral case restarts polling here. After positive or
                            // negative, polling returns through the send timer's onFinish or a
                            // DATA_UPLOADED reply.
                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            // The button goes back to gray as soon as the dialog reports any
                            // choice.
                            relay1Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    // Any exception in the press handling shows its text to the user, such as a
                    // timer that was never created. Nothing is sent for that press.
                    Message.message(getApplicationContext(), e.toString());
                    // Polling restarts here because the cancel at the top has already run whenever
                    // a later step throws.
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow as relay 1 with letter B and outPut2ReadStatus. A press sends *APP:RB0_ after
        // a B1 report and *APP:RB1_ otherwise, or whatever the dialog picks.
        relay2Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay2Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        // Example: the last report contained B0, so the flag is false and this
                        // press sends RB1 to switch relay 2 on.
                        if (outPut2ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RB0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay2Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 3 with letter C. After a C1 report a direct press sends *APP:RC0_,
        // otherwise *APP:RC1_.
        relay3Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay3Image.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut3ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RC0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay3Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 4 with letter D and outPut4ReadStatus. Confirmation, when on,
        // replaces the toggle with an explicit on or off choice.
        relay4Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay4Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut4ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RD0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay4Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 5 with letter E. A direct press after E1 sends RE0, otherwise RE1.
        relay5Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay5Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut5ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RE0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay5Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 6 with letter F and outPut6ReadStatus.
        relay6Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay6Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut6ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RF0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay6Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 7 with letter G. After G1 a direct press sends RG0, otherwise RG1.
        relay7Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay7Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut7ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RG0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay7Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 8 with letter H and outPut8ReadStatus.
        relay8Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay8Image.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut8ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RH0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay8Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 9 with letter I. After I1 a direct press sends RI0, otherwise RI1.
        relay9Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay9Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut9ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RI0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RI1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RI1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RI0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay9Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 10 with letter J and outPut10ReadStatus. The field number and write
        // key are shared with every other relay, so all twelve commands go to one field.
        relay10Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay10Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut10ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RJ0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RJ1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RJ1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RJ0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay10Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 11 with letter K. After K1 a direct press sends RK0, otherwise RK1.
        relay11Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay11Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut11ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RK0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RK1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RK1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RK0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay11Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Same flow for relay 12 with letter L, the last letter used. Its state comes from L1 and
        // L0 in device reports.
        relay12Image.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    relay12Image.setBackgroundResource(R.drawable.rounded_corner_button_green);


                    if(askQuestionToSendData.equals("DISABLED")) {
                        if (outPut12ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RL0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RL1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RL1_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:RL0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            if (which == DialogInterface.BUTTON_NEUTRAL)
                                receiveDataTimer.start();//Resume receiving data from the server
                            relay12Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });

        // Sends *APP:Z0_ to turn every output off. No read state is consulted, so the command is
        // the same on every press.
        allOffImage.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();//Stop receiving data from the server
                    mp.start();
                    allOffImage.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")) {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:Z0_\n\r\r\n";
                        sendDataTimer.start();
                    }
                    else {
                        // This dialog is a yes/no question, and only the positive answer sends
                        // anything.
                        showAlert.ShowDialog(this, "آیا تمام خروجی ها خاموش شوند؟", "بله", "خیر", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=" + "*APP:Z0_\n\r\r\n";
                                sendDataTimer.start();
                            }
                            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                            }
                            else
                                dialog.cancel();

                            // Unlike the relay dialogs, every answer other than positive restarts
                            // polling here, the negative one included.
                            if (which != DialogInterface.BUTTON_POSITIVE)
                                receiveDataTimer.start();//Resume receiving data from the server
                            allOffImage.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                    receiveDataTimer.start();//Resume receiving data from the server
                }
            }
            return true;
        });


        // This timer ticks about every 500 ms for 30 s. Each tick sends whatever linkString holds
        // at that moment, so one press can produce up to about 60 sends. The resends stop when a
        // reply is classed DATA_UPLOADED or the polled feed shows an app command. Otherwise they
        // run until the 30 s is up, and polling then resumes.
        sendDataTimer = new CountDownTimer(30000, 500) {
            // execute returns at once, so a tick does not wait for the previous request to finish.
            // Each reply is classified by its own task.
            public void onTick(long millisUntilFinished) {
                try {
                    new GetMethodDemo().execute(linkString); //Connect to the server
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached after the full 30 s without a cancel, so polling resumes even when no upload
            // was confirmed. A cancelled timer does not get here.
            public void onFinish() {
                receiveDataTimer.start();//Resume receiving data from the server
            }
        };

        // Polling runs every 5 s in runs of 500 s, about 100 reads each, and starts itself
        // again at the end of each run. It is started once at the end of onCreate. Both timers are assigned before onCreate returns,
        // so they exist before any touch listener can run.
        receiveDataTimer = new CountDownTimer(500000, 5000) {
            // The read asks for results=1, the newest entry in the channel's feed, whose text is
            // then searched for *APP: or $DEV:.
            public void onTick(long millisUntilFinished) {
                try {
                    // Built on every tick from the current read key and channel id, both of which
                    // are set only in onCreate.
                    String readLink = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1\n\r\r\n";
                    new GetMethodDemo().execute(readLink); //Connect to the server
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Restarting at the end of each run keeps polling going until something cancels it: a
            // press, a LAST_DATA_IS_APP reply, onDestroy or onBackPressed.
            public void onFinish() {
                start();
            }
        }.start();
    }

    // Function that converts input Stream to String
    private String readStream(InputStream in) {
        // Lines are appended without separators, so a body of a, newline, b comes back as ab. The
        // substring checks in doInBackground match on this joined text.
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            // An IOException in the middle of reading is only printed. The text read up to that
            // point is still returned.
            e.printStackTrace();
        } finally {
            // reader is null only if the wrapping failed before assignment. Closing the
            // BufferedReader also closes the wrapped input stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    /**
     * One instance serves exactly one request. execute passes the URL, doInBackground fetches the
     * reply and classifies it into the two fields, and onPostExecute applies them on the UI
     * thread. The results travel through the fields, not through the return value.
     */
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Both fields start as INTERNET_IS_DISABLED and keep that value whenever the request
         * throws, which onPostExecute treats as having no connection.
         */
        String serverResponseString = "INTERNET_IS_DISABLED";
        String serverResponseCode = "INTERNET_IS_DISABLED";

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only the first parameter is used. Each caller passes exactly one URL.
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request. A connection failure throws IOException here,
                // and control goes to the catches below.
                if(urlConnection.getResponseCode() == 200) {
                    serverResponseString = readStream(urlConnection.getInputStream());
                    // The order decides the class. An app command wins over a device report, so an
                    // entry containing both *APP: and $DEV: counts as LAST_DATA_IS_APP. A bare 0
                    // is an update that was not stored, and any other all-digit body is an
                    // accepted update. For example, 57 gives DATA_UPLOADED, 0 gives
                    // DATA_NOT_UPLOAD and {} gives NO_STATUS_DATA.
                    if (serverResponseString.contains("*APP:")) {
                        serverResponseCode = "LAST_DATA_IS_APP";
                    } else if (serverResponseString.contains("$DEV:")) {
                        serverResponseCode = "LAST_DATA_IS_DEV";
                    }
                    else if(serverResponseString.equals("0")) {
                        serverResponseCode = "DATA_NOT_UPLOAD";
                    }
                    else if(serverResponseString.matches("[0-9]+")) {
                        serverResponseCode = "DATA_UPLOADED";
                        // Cancelled on the worker thread as soon as an upload is confirmed, before
                        // onPostExecute runs. onPostExecute then cancels it again on the UI
                        // thread.
                        sendDataTimer.cancel();
                    }
                    else {
                        // NO_STATUS_DATA has no case in onPostExecute, so such a reply leaves the
                        // screen unchanged.
                        serverResponseCode = "NO_STATUS_DATA";
                    }
                }
                else {
                    // Any status other than 200, such as 400 or 404, ends up here.
                    serverResponseCode = "SERVER_LINK_ERROR";
                }
                urlConnection.disconnect();
            } catch (MalformedURLException e){
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            }
            // Every path returns null, and onPostExecute reads the fields instead of its result
            // argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The views are looked up again on every reply. They are the same views onCreate used,
            // because the layout is set only once.
            Typeface mCustomFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

            final TextView serverText = (TextView) findViewById(R.id.IotRem12ChRelServerET);
            serverText.setTypeface(mCustomFont);

            final RadioButton syncRadio = (RadioButton) findViewById(R.id.IotRem12ChSyncRB);
            final Switch enableSwitch = (Switch) findViewById(R.id.IotRem12ChRelEnbSW);
            enableSwitch.setTypeface(mCustomFont);

            final ImageView relay1Image = (ImageView) findViewById(R.id.IotRem12ChRel1IV);
            final ImageView relay2Image = (ImageView) findViewById(R.id.IotRem12ChRel2IV);
            final ImageView relay3Image = (ImageView) findViewById(R.id.IotRem12ChRel3IV);
            final ImageView relay4Image = (ImageView) findViewById(R.id.IotRem12ChRel4IV);
            final ImageView relay5Image = (ImageView) findViewById(R.id.IotRem12ChRel5IV);
            final ImageView relay6Image = (ImageView) findViewById(R.id.IotRem12ChRel6IV);
            final ImageView relay7Image = (ImageView) findViewById(R.id.IotRem12ChRel7IV);
            final ImageView relay8Image = (ImageView) findViewById(R.id.IotRem12ChRel8IV);
            final ImageView relay9Image = (ImageView) findViewById(R.id.IotRem12ChRel9IV);
            final ImageView relay10Image = (ImageView) findViewById(R.id.IotRem12ChRel10IV);
            final ImageView relay11Image = (ImageView) findViewById(R.id.IotRem12ChRel11IV);
            final ImageView relay12Image = (ImageView) findViewById(R.id.IotRem12ChRel12IV);
            final ImageView allOffImage = (ImageView) findViewById(R.id.IotRem12ChRelAllOffIV);

            super.onPostExecute(result);
            try {
                // A switch on a String compares with equals. serverResponseCode is never null,
                // because every path assigns it a literal.
                switch (serverResponseCode) {
                    // A device report shows the link as up, checks the sync radio and the switch,
                    // then sets each relay's colour and read flag from its letter and digit.
                    case "LAST_DATA_IS_DEV":
                        serverText.setText("ارتباط با سرور برقرار می باشد...");
                        serverText.setTextColor(Color.GREEN);
                        syncRadio.setChecked(true);
                        enableSwitch.setChecked(true);


                        // Matching runs over the whole joined body, not one field. If A1 and A0
                        // both occur, the A0 check runs second and wins, leaving relay 1 white and
                        // false. If neither occurs, relay 1 keeps its previous colour and flag.
                        if(serverResponseString.contains("A1")) {
                            relay1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }
                        if(serverResponseString.contains("A0")) {
                            relay1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }

                        // Relays 2 to 12 use the same pair of checks with letters B to L. The 0
                        // check always runs after the 1 check.
                        if(serverResponseString.contains("B1")) {
                            relay2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;
                        }
                        if(serverResponseString.contains("B0")) {
                            relay2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }

                        if(serverResponseString.contains("C1")) {
                            relay3Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;
                        }
                        if(serverResponseString.contains("C0")) {
                            relay3Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                        }

                        if(serverResponseString.contains("D1")) {
                            relay4Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;
                        }
                        if(serverResponseString.contains("D0")) {
                            relay4Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus = false;
                        }

                        if(serverResponseString.contains("E1")) {
                            relay5Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus = true;
                        }
                        if(serverResponseString.contains("E0")) {
                            relay5Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                        }

                        if(serverResponseString.contains("F1")) {
                            relay6Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus = true;
                        }
                        if(serverResponseString.contains("F0")) {
                            relay6Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                        }

                        if(serverResponseString.contains("G1")) {
                            relay7Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus = true;
                        }
                        if(serverResponseString.contains("G0")) {
                            relay7Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                        }

                        if(serverResponseString.contains("H1")) {
                            relay8Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus = true;
                        }
                        if(serverResponseString.contains("H0")) {
                            relay8Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                        }

                        if(serverResponseString.contains("I1")) {
                            relay9Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus = true;
                        }
                        if(serverResponseString.contains("I0")) {
                            relay9Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                        }

                        if(serverResponseString.contains("J1")) {
                            relay10Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus = true;
                        }
                        if(serverResponseString.contains("J0")) {
                            relay10Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus = false;
                        }

                        if(serverResponseString.contains("K1")) {
                            relay11Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus = true;
                        }
                        if(serverResponseString.contains("K0")) {
                            relay11Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus = false;
                        }

                        if(serverResponseString.contains("L1")) {
                            relay12Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus = true;
                        }
                        if(serverResponseString.contains("L0")) {
                            relay12Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                        }

                        // Every button goes back to gray here, which clears the green press mark
                        // from whichever button was pressed.
                        relay1Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay2Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay3Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay4Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay5Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay6Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay7Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay8Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay9Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay10Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay11Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relay12Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        allOffImage.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        break;

                    // The newest feed entry is an app command, so the command has reached the
                    // channel. The send timer stops, and because cancel skips onFinish, that timer
                    // does not restart polling. Button backgrounds are left unchanged.
                    case "LAST_DATA_IS_APP":
                        serverText.setText("ارتباط با سرور برقرار می باشد...");
                        serverText.setTextColor(Color.GREEN);
                        syncRadio.setChecked(true);
                        enableSwitch.setChecked(true);
                        sendDataTimer.cancel();
                        break;

                    // The server answered with a status other than 200. The link is shown as down
                    // while the switch stays checked.
                    case "SERVER_LINK_ERROR":
                        Message.message(getApplicationContext(), "ارتباط با سرور برقرار نمی باشد...");
                        serverText.setText("ارتباط با سرور برقرار نمی باشد...");
                        serverText.setTextColor(Color.RED);
                        syncRadio.setChecked(false);
                        enableSwitch.setChecked(true);
                        break;

                    // This is also the path for any exception during the request, because the code
                    // keeps its initial value. The switch is unchecked here.
                    case "INTERNET_IS_DISABLED":
                        Message.message(getApplicationContext(), "لطفا اینترنت گوشی خود را فعال کنید...");
                        serverText.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        serverText.setTextColor(Color.RED);
                        syncRadio.setChecked(false);
                        enableSwitch.setChecked(false);
                        break;

                    // The update endpoint answered 0. The send timer keeps running, so its next
                    // tick sends the same URL again.
                    case "DATA_NOT_UPLOAD":
                        Message.message(getApplicationContext(), "در حال ارسال.....");
                        serverText.setText("در حال ارسال.....");
                        syncRadio.setChecked(true);
                        break;

                    case "DATA_UPLOADED":
                        Message.message(getApplicationContext(), "دستور برای سرور ارسال گردید...");
                        serverText.setText("دستور برای سرور ارسال گردید...");
                        syncRadio.setChecked(true);
                        // Polling is restarted here after a confirmed upload. Every button press
                        // cancels it; a press that sends nothing restarts it at once.
                        receiveDataTimer.start();
                        // Runs after the worker thread's cancel for the same reply. Cancelling a
                        // timer that is already stopped has no effect.
                        sendDataTimer.cancel();
                        break;
                }
            } catch (Exception e) {
                // Exceptions while updating views are only printed. Whatever was applied before
                // the exception stays on screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads airplane mode from the settings table that holds it on the running version:
     * Settings.System below API 17, Settings.Global from API 17 on. A missing value counts as 0,
     * meaning off, and any non-zero value counts as on.
     */
    public static boolean isAirplaineModeOn(Context c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        else
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    // ------------------------------------------------------------------------------------------
    /**
     * Wait Function
     * @param millisecondTime time to sleep in milliseconds
     */
    public void wait (int millisecondTime){
        try {
            Thread.sleep(millisecondTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Without these cancels the timers keep ticking after the activity is destroyed, and their
        // replies would update this activity's views.
        sendDataTimer.cancel();
        receiveDataTimer.cancel();
        // Frees the player's native resources. The null check covers a failed create.
        if (mp != null) mp.release();
        super.onDestroy();
    }

    /**
     * Only calls the superclass. The timers keep running while the activity is stopped, until
     * onDestroy or a back press cancels them.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only calls the superclass. Polling and any pending sends go on while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Both timers stop before leaving, as they also do in onDestroy.
        try {
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super.onBackPressed already finishes this activity by default. The explicit start and
        // finish below run after it.
        super.onBackPressed();
        // With FLAG_ACTIVITY_CLEAR_TOP, if OutputsControl is already in the task, the activities
        // above it are cleared and it comes to the front. finish then closes this screen.
        Intent newIntent = new Intent(this, OutputsControl.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }
}
