/*
 * Remote-controls four relay outputs of the active device, plus an all-off command, through a
 * ThingSpeak channel. onCreate loads the device's keys and output names from shared preferences,
 * wires the switch and buttons, and starts receiveDataTimer, which reads the newest channel entry
 * every 5 s. A button press stops that polling, stores a command URL in linkString and starts
 * sendDataTimer, which resends that URL every 500 ms for up to 30 s. Each request runs in a
 * GetMethodDemo task. The task's result code drives the status text, the output colours, the
 * outPutNReadStatus flags and which timer runs next.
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

public class IotRemote4Channel extends AppCompatActivity {
    /**
     * Holds the preferences handle set in onCreate; the key arrays themselves are read as static
     * members of DataBase and indexed by currActiveDevice.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Index into the DataBase key arrays. It stays at noDevDefined when no device is saved, and
     * then none of the per-device values below are loaded, so they stay null.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * sendDataTimer resends linkString and receiveDataTimer polls the channel. Both are created at
     * the end of onCreate, after the listeners that use them, and touch events are only delivered
     * once onCreate has returned.
     */
    CountDownTimer sendDataTimer, receiveDataTimer;
    /**
     * Same player as the local mediaPlayer in onCreate, kept as a field so onDestroy can release
     * it.
     */
    MediaPlayer buttonMediaPlayer;
    /**
     * Per-device settings read once in onCreate. The IoT keys, channel ID and field number are
     * pasted into every request URL, and askQuestionToSendData decides whether a press sends at
     * once. linkString is the single command URL that every sendDataTimer tick sends; each press
     * overwrites it.
     */
    String currEditDeviceWifiSid = null, currEditDeviceWifiPass = null, currEditDeviceSerNum = null,
            askQuestionToSendData = null, currIotWriteAPIKey = null, currIotReadAPIKey = null,
            currIotChannelID = null, currIotFieldNumber = null, linkString = null;
    /**
     * Last output states reported by the device, set in onPostExecute from $DEV: data. With the
     * confirm dialog disabled, a press sends the opposite of this state, so true sends the 0
     * command.
     */
    boolean outPut1ReadStatus = false, outPut2ReadStatus = false,
            outPut3ReadStatus = false,outPut4ReadStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_remote4_channel);

        // Loaded from assets once here; onPostExecute loads it again on every result.
        final Typeface currentFont = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");

        // Press sound, started at each ACTION_DOWN on the five buttons.
        final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        buttonMediaPlayer = mediaPlayer;

        final android.widget.Switch enableIotRemote = findViewById(R.id.IotRem4ChRelEnbSW);
        enableIotRemote.setTypeface(currentFont);

        // Only styled here; its text and colour are set by onPostExecute.
        TextView serverStatus = (TextView) findViewById(R.id.IotRem4ChRelServerET);
        serverStatus.setTypeface(currentFont);

        // Each output has an image button and a label; the labels get their saved names below.
        final ImageView IotRemote4ChRel1IV = findViewById(R.id.IotRem4ChRel1IV);
        final TextView IotRemote4ChRel1TV = findViewById(R.id.IotRem4ChRel1TV);
        IotRemote4ChRel1TV.setTypeface(currentFont);

        final ImageView IotRemote4ChRel2IV = findViewById(R.id.IotRem4ChRel2IV);
        final TextView IotRemote4ChRel2TV = findViewById(R.id.IotRem4ChRel2TV);
        IotRemote4ChRel2TV.setTypeface(currentFont);

        final ImageView IotRemote4ChRel3IV = findViewById(R.id.IotRem4ChRel3IV);
        final TextView IotRemote4ChRel3TV = findViewById(R.id.IotRem4ChRel3TV);
        IotRemote4ChRel3TV.setTypeface(currentFont);

        final ImageView IotRemote4ChRel4IV = findViewById(R.id.IotRem4ChRel4IV);
        final TextView IotRemote4ChRel4TV = findViewById(R.id.IotRem4ChRel4TV);
        IotRemote4ChRel4TV.setTypeface(currentFont);

        final ImageView IotRemote4ChRelAllOffIV = findViewById(R.id.IotRem4ChRelAllOffIV);
        final TextView IotRemote4ChRelAllOffTV = findViewById(R.id.IotRem4ChRelAllOffTV);
        IotRemote4ChRelAllOffTV.setTypeface(currentFont);

        // Must be set before the loads below, which all read through newDB.sharedPrefs.
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);

        // Any exception here, such as currActiveDevice falling outside a key array, jumps to the
        // catch and leaves the remaining values at their earlier state.
        try {
            // resource load for saved currentActiveDevicet number
            if(newDB.sharedPrefs.contains("currActDevKey")) {
                // The default is only a fallback, because contains() has already been checked.
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // Each value is read only if its key exists, so a missing key keeps the null field or
            // the layout's own label text.
            if(currActiveDevice!= DataBase.noDevDefined) {
                // resource load for saved wifi in device number
                if(newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);
                // resource load for saved wifi pass in device number
                if(newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);
                // resource load for saved serial number in device
                if(newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                // resource load for saved iot read api key in device number
                if(newDB.sharedPrefs.contains(DataBase.iotReadAPIKey[currActiveDevice]))
                    currIotReadAPIKey = newDB.sharedPrefs.getString(DataBase.iotReadAPIKey[currActiveDevice], null);
                // resource load for saved iot write api key in device number
                if(newDB.sharedPrefs.contains(DataBase.iotWriteAPIKey[currActiveDevice]))
                    currIotWriteAPIKey = newDB.sharedPrefs.getString(DataBase.iotWriteAPIKey[currActiveDevice], null);
                // resource load for saved iot channel ID in device number
                if(newDB.sharedPrefs.contains(DataBase.iotChannelID[currActiveDevice]))
                    currIotChannelID = newDB.sharedPrefs.getString(DataBase.iotChannelID[currActiveDevice], null);
                // resource load for saved iot Field number in device number
                if(newDB.sharedPrefs.contains(DataBase.iotFieldNumber[currActiveDevice]))
                    currIotFieldNumber = newDB.sharedPrefs.getString(DataBase.iotFieldNumber[currActiveDevice], null);
                // resource load for saved active dev channel1 name in device number
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                    IotRemote4ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                // resource load for saved active dev channel2 name in device number
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                    IotRemote4ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                // resource load for saved active dev channel3 name in device number
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                    IotRemote4ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                // resource load for saved active dev channel4 name in device number
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                    IotRemote4ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                // resource load for  askQuestionToSendData in device number
                if(newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
            }
        }
        catch (Exception e) {
            // Only a message is shown; the activity goes on with whatever was loaded before the
            // failure.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // The click arrives after the switch has already flipped, so isChecked() gives the new
        // state.
        enableIotRemote.setOnClickListener(v -> {
            if(enableIotRemote.isChecked()) {
                // With airplane mode on, only a message is shown: no request is made and the
                // switch keeps the state the user gave it.
                if(isAirplaineModeOn(getApplicationContext())) {
                    Message.message( getApplicationContext(),"حالت هواپیما فعال می باشد. یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید..\r\nو یا وای فای گوشی را مستقیما روشن نمائید و به دستگاه کنترلر هوشمند متصل شوید...");
                }
                else {
                    // polls the channel once, and opens the data usage settings a second later
                    try {
                        Message.message(getApplicationContext(),"اینترنت گوشی خود را فعال نمائید...");
                        // Runs one second later through the switch's handler on the UI thread,
                        // while the read below starts at once.
                        enableIotRemote.postDelayed(() -> {
                            try {
                                Intent in = new Intent();
                                // Explicit component in the system settings package. If the device
                                // has no such activity, startActivity throws and the catch shows
                                // the failure message.
                                in.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                                startActivity(in);
                            } catch (Exception ex) {
                                Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                            }
                        }, 1000);
                        // results=1 asks for the newest entry only. The outcome of this single
                        // read sets the switch again in onPostExecute; for example, a network
                        // failure keeps the code INTERNET_IS_DISABLED and unchecks the switch.
                        String link = "https://api.thingspeak.com/channels/"+currIotChannelID+"/feeds.json?api_key="+currIotReadAPIKey+"&results=1\n\r\r\n";
                        IotRemote4Channel.GetMethodDemo getMethodDemo = new IotRemote4Channel.GetMethodDemo();
                        // execute() runs the request on a background thread, so the click handler
                        // returns at once.
                        getMethodDemo.execute(link);
                    } catch (Exception e) {
                        Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                    }
                }
            } else {
                // opens the data usage settings of the system settings app
                try {
                    // Turning the switch off stops no timer: polling keeps running and only the
                    // settings screen is opened.
                    Message.message(getApplicationContext(),"اینترنت گوشی خود را غیر فعال نمائید...");
                    enableIotRemote.postDelayed(() -> {
                        try {
                            Intent in = new Intent();
                            in.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                            startActivity(in);
                        } catch (Exception ex) {
                            Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                        }
                    }, 1000);
                } catch (Exception e) {
                    Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                }
            }
        });

        // A touch listener rather than a click listener: only ACTION_DOWN acts, and returning true
        // consumes every event of the gesture.
        IotRemote4ChRel1IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    // Stops polling so reads do not run between resends of the command. Polling
                    // resumes on a DATA_UPLOADED result, a dialog choice that sends nothing or
                    // the end of the resends.
                    receiveDataTimer.cancel();
                    mediaPlayer.start();
                    // Green marks the press. It goes back to gray when a dialog choice is made or
                    // when a $DEV: result arrives.
                    IotRemote4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // "DISABLED" sends at once; any other value, or no saved value, asks the user
                    // first.
                    if("DISABLED".equals(askQuestionToSendData)) {
                        // Example: the device last reported A1, so outPut1ReadStatus is true and
                        // RA0 is sent to turn output 1 off.
                        if(outPut1ReadStatus) {
                            // The command travels as the value of field<currIotFieldNumber>; with
                            // field number 1 the URL ends in &field1=*APP:RA0_.
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA0_\n\r\r\n";
                            // Starting the timer gives about 60 sends of linkString, one every 500
                            // ms, unless a numeric reply cancels it first.
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else {
                        // The lambda receives which dialog button was chosen and sets linkString
                        // only for the two labelled buttons.
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    switch (which){
                                        // The positive button is labelled as activating the
                                        // output, so it sends the 1 command; the negative button
                                        // sends the 0 command.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA1_\n\r\r\n";
                                            sendDataTimer.start();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA0_\n\r\r\n";
                                            sendDataTimer.start();
                                            dialog.cancel();
                                            break;
                                        default:
                                            dialog.cancel();
                                            receiveDataTimer.start();
                                    }
                                    // The reset runs for every choice, after any send has been
                                    // started.
                                    IotRemote4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e2) {
                    // The exception text is shown and the rest of this press's handling is
                    // skipped.
                    Message.message(getApplicationContext(),e2.toString());
                }
            }
            return true;
        });

        // Same flow as output 1, with the RB commands and outPut2ReadStatus.
        IotRemote4ChRel2IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    mediaPlayer.start();
                    IotRemote4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if("DISABLED".equals(askQuestionToSendData)) {
                        if(outPut2ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB0_\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB1_\n\r\r\n";
                                            sendDataTimer.start();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB0_\n\r\r\n";
                                            sendDataTimer.start();
                                            dialog.cancel();
                                            break;
                                        default:
                                            dialog.cancel();
                                            receiveDataTimer.start();
                                    }
                                    IotRemote4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e2) {
                    Message.message(getApplicationContext(),e2.toString());
                }
            }
            return true;
        });

        // Same flow as output 1, with the RC commands and outPut3ReadStatus.
        IotRemote4ChRel3IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    mediaPlayer.start();
                    IotRemote4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if("DISABLED".equals(askQuestionToSendData)) {
                        if(outPut3ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RC0_\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RC1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC1_\n\r\r\n";
                                            sendDataTimer.start();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC0_\n\r\r\n";
                                            sendDataTimer.start();
                                            dialog.cancel();
                                            break;
                                        default:
                                            dialog.cancel();
                                            receiveDataTimer.start();
                                    }
                                    IotRemote4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e2) {
                    Message.message(getApplicationContext(),e2.toString());
                }
            }
            return true;
        });

        // Same flow as output 1, with the RD commands and outPut4ReadStatus.
        IotRemote4ChRel4IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    mediaPlayer.start();
                    IotRemote4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if("DISABLED".equals(askQuestionToSendData)) {
                        if(outPut4ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RD0_\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RD1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else {
                        showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD1_\n\r\r\n";
                                            sendDataTimer.start();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            linkString =  "https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD0_\n\r\r\n";
                                            sendDataTimer.start();
                                            dialog.cancel();
                                            break;
                                        default:
                                            dialog.cancel();
                                            receiveDataTimer.start();
                                    }
                                    IotRemote4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e2) {
                    Message.message(getApplicationContext(),e2.toString());
                }
            }
            return true;
        });

        // All-off sends the single Z0 command with no toggle: it reads no outPutNReadStatus flag,
        // and in the dialog only the positive button sends.
        IotRemote4ChRelAllOffIV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    mediaPlayer.start();
                    IotRemote4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if("DISABLED".equals(askQuestionToSendData)) {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:Z0_\n\r\r\n";
                        sendDataTimer.start();
                    }else {
                        showAlert.ShowDialog(this, "آیا تمام خروجی ها خاموش شوند؟", "بله", "خیر",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE){
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:Z0_\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.cancel();
                                        receiveDataTimer.start();
                                    } else {
                                        dialog.cancel();
                                        receiveDataTimer.start();
                                    }
                                    IotRemote4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e2) {
                    Message.message(getApplicationContext(),e2.toString());
                }
            }
            return true;
        });

        // Resend loop: every tick starts a new GetMethodDemo with the current linkString. The
        // update call replies with the new entry number, and that DATA_UPLOADED result cancels the
        // loop. Tasks started by execute() run one at a time on a shared background thread, so
        // sends already queued still run after cancel.
        sendDataTimer = new CountDownTimer(30000, 500) {
            public void onTick(long millisUntilFinished) {
                try {
                    GetMethodDemo getMethodDemo = new GetMethodDemo();
                    getMethodDemo.execute(linkString);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // If no send was confirmed within 30 s, polling resumes anyway.
            public void onFinish() {
                receiveDataTimer.start();
            }
        };

        // Polls the latest channel entry every 5 s, in runs of 500 s (about 100 reads). It starts
        // here at creation; button presses cancel it, and a DATA_UPLOADED result, a dialog choice
        // that sends nothing or the end of the 30 s of resends starts it again.
        receiveDataTimer = new CountDownTimer(500000, 5000) {
            public void onTick(long millisUntilFinished) {
                try {
                    // Built on every tick, so it always uses the current channel ID and read key.
                    String link = "https://api.thingspeak.com/channels/"+currIotChannelID+"/feeds.json?api_key="+currIotReadAPIKey+"&results=1\n\r\r\n";
                    GetMethodDemo getMethodDemo = new GetMethodDemo();
                    getMethodDemo.execute(link);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            public void onFinish() {
                // Restarting here keeps polling going until something cancels it.
                start();
            }
        }.start();
    }

    /**
     * Performs one HTTP GET per instance: doInBackground fetches the URL and sets
     * serverResponseCode, and onPostExecute maps that code to UI and timer changes. It is an inner
     * class, so it reaches the activity's views, timers and status flags directly. An AsyncTask
     * instance can execute only once, so each caller creates a new one.
     */
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Both start as INTERNET_IS_DISABLED and keep that value when openConnection,
         * getResponseCode or reading throws, so any I/O failure is reported as the internet being
         * off.
         */
        String serverResponseString = "INTERNET_IS_DISABLED", serverResponseCode = "INTERNET_IS_DISABLED";

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            try {
                // Only strings[0] is used; the callers pass exactly one URL.
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only status 200 reads the body; any other status becomes SERVER_LINK_ERROR.
                if(urlConnection.getResponseCode() == 200){
                    serverResponseString = readStream(urlConnection.getInputStream());
                    // Order matters. A feeds.json body is JSON starting with {, so only the marker
                    // tests can match it, and *APP: is tested before $DEV:, so a body containing
                    // both counts as LAST_DATA_IS_APP. An update reply is a bare number: body "0"
                    // gives DATA_NOT_UPLOAD and body "1534" gives DATA_UPLOADED.
                    if(serverResponseString.contains("*APP:")) {
                        serverResponseCode = "LAST_DATA_IS_APP";
                    }else if(serverResponseString.contains("$DEV:")) {
                        serverResponseCode = "LAST_DATA_IS_DEV";
                    }else if(serverResponseString.equals("0")) {
                        serverResponseCode = "DATA_NOT_UPLOAD";
                    }else if(serverResponseString.trim().matches("\\d+")) {
                        serverResponseCode = "DATA_UPLOADED";
                        // Cancels the resends here, on the worker thread, as soon as the entry is
                        // accepted; onPostExecute cancels it again.
                        sendDataTimer.cancel();
                    }else {
                        // NO_STATUS_DATA has no case in onPostExecute, so such a reply changes
                        // nothing on screen.
                        serverResponseCode = "NO_STATUS_DATA";
                    }

                }else{
                    serverResponseCode = "SERVER_LINK_ERROR";
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Always returns null; onPostExecute reads the fields set above instead of its
            // argument.
            return null;
        }
        @Override
        protected void onPostExecute(String json) {
            // Views are looked up again on each result instead of being kept from onCreate.
            final Typeface currentFont = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
            TextView serverStatus = (TextView) findViewById(R.id.IotRem4ChRelServerET);
            serverStatus.setTypeface(currentFont);
            RadioButton ServerSyncRead = (RadioButton) findViewById(R.id.IotRem4ChSyncRB);
            android.widget.Switch enableIotRemote = (Switch) findViewById(R.id.IotRem4ChRelEnbSW);
            enableIotRemote.setTypeface(currentFont);
            final ImageView IotRemote4ChRel1IV = findViewById(R.id.IotRem4ChRel1IV);
            final ImageView IotRemote4ChRel2IV = findViewById(R.id.IotRem4ChRel2IV);
            final ImageView IotRemote4ChRel3IV = findViewById(R.id.IotRem4ChRel3IV);
            final ImageView IotRemote4ChRel4IV = findViewById(R.id.IotRem4ChRel4IV);
            final ImageView IotRemote4ChRelAllOffIV = findViewById(R.id.IotRem4ChRelAllOffIV);
            super.onPostExecute(json);
            try {
                // The enable switch is unchecked only for INTERNET_IS_DISABLED and checked for
                // SERVER_LINK_ERROR and both LAST_DATA cases; the upload cases leave it alone.
                switch (serverResponseCode) {
                    case "INTERNET_IS_DISABLED":
                        Message.message(getApplicationContext(), "لطفا اینترنت گوشی خود را فعال کنید...");
                        serverStatus.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        serverStatus.setTextColor(Color.RED);
                        ServerSyncRead.setChecked(false);
                        enableIotRemote.setChecked(false);
                        break;
                    case "SERVER_LINK_ERROR":
                        Message.message(getApplicationContext(), "ارتباط با سرور برقرار نمی باشد...");
                        serverStatus.setText("ارتباط با سرور برقرار نمی باشد...");
                        serverStatus.setTextColor(Color.RED);
                        ServerSyncRead.setChecked(false);
                        enableIotRemote.setChecked(true);
                        break;
                    case "LAST_DATA_IS_APP":
                        serverStatus.setText("ارتباط با سرور برقرار می باشد...");
                        serverStatus.setTextColor(Color.GREEN);
                        ServerSyncRead.setChecked(true);
                        enableIotRemote.setChecked(true);
                        // The newest entry is the app's own command, so it is already on the
                        // channel and the resends are stopped.
                        sendDataTimer.cancel();
                        break;
                    case "LAST_DATA_IS_DEV":
                        serverStatus.setText("ارتباط با سرور برقرار می باشد...");
                        serverStatus.setTextColor(Color.GREEN);
                        ServerSyncRead.setChecked(true);
                        enableIotRemote.setChecked(true);
                        // Substring tests run over the whole response text. Each output is tested
                        // for 1 and then 0, so if both appear the 0 test runs last and wins.
                        // Example: a field holding $DEV:A1B0C1D0 makes outputs 1 and 3 green and
                        // true, and 2 and 4 white and false.
                        if(serverResponseString.contains("A1")) {
                            IotRemote4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }
                        if(serverResponseString.contains("A0")) {
                            IotRemote4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }
                        if(serverResponseString.contains("B1")) {
                            IotRemote4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;
                        }
                        if(serverResponseString.contains("B0")) {
                            IotRemote4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }
                        if(serverResponseString.contains("C1")) {
                            IotRemote4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;
                        }
                        if(serverResponseString.contains("C0")) {
                            IotRemote4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                        }
                        if(serverResponseString.contains("D1")) {
                            IotRemote4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;
                        }
                        if(serverResponseString.contains("D0")) {
                            IotRemote4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus =false;
                        }
                        // A device report ends any pending press, so all five buttons return to
                        // gray.
                        IotRemote4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        IotRemote4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        IotRemote4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        IotRemote4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        IotRemote4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        break;
                    case "DATA_UPLOADED":
                        Message.message(getApplicationContext(), "دستور برای سرور ارسال گردید...");
                        serverStatus.setText("دستور برای سرور ارسال گردید...");
                        ServerSyncRead.setChecked(true);
                        // The command is stored on the channel: polling resumes to wait for the
                        // device's answer, and the resends stop.
                        receiveDataTimer.start();
                        sendDataTimer.cancel();
                        break;
                    case "DATA_NOT_UPLOAD":
                        // A 0 reply means the update was not stored. sendDataTimer is left
                        // running, so its next tick sends the same command again.
                        Message.message(getApplicationContext(), "در حال ارسال.....");
                        serverStatus.setText("در حال ارسال.....");
                        ServerSyncRead.setChecked(true);
                        break;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, so a reply "1534\n"
     * becomes "1534". A read error is printed and whatever was read so far is returned; closing
     * the reader also closes the stream.
     */
    private String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader =  null;
        String line;
        try{
            reader = new BufferedReader(new InputStreamReader(in));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }catch(IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads the airplane-mode setting, with 0 as the default when it is unset, so a missing value
     * counts as off.
     */
    public static boolean isAirplaineModeOn(Context context){
        boolean isAirplaineModeOn = false;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //the below code will work for devices running android 4.1 or below
            isAirplaineModeOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0 ) != 0;
        }
        else
        {
            //the below code will work for devices running android 4.2 or above
            isAirplaineModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) != 0;
        }

        return isAirplaineModeOn;
    }

    /**
     * Blocks the calling thread for miliSec milliseconds. An int argument selects this overload
     * instead of Object.wait(long); called on the UI thread, it would freeze the screen for that
     * time.
     */
    public void wait(int miliSec) {
        try {
            Thread.sleep(miliSec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both timers are cancelled so no further ticks start requests after the activity is gone, and
     * the shared button player is released.
     */
    protected void onDestroy(){
        sendDataTimer.cancel();
        receiveDataTimer.cancel();
        if (buttonMediaPlayer != null) {
            buttonMediaPlayer.release();
        }
        super.onDestroy();
    }
    /**
     * Timers keep running while the activity is stopped or paused; only onDestroy and
     * onBackPressed cancel them.
     */
    protected void onStop(){
        super.onStop();
    }
    protected void onPause(){
        super.onPause();
    }

    /**
     * Stops both timers before leaving, then returns to OutputsControl. CLEAR_TOP clears any
     * activities above an existing OutputsControl in the task.
     */
    public void onBackPressed() {
        try {
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        Intent intent= new Intent(this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
