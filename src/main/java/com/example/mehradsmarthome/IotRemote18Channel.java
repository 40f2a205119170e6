/*
 * Drives an 18-output remote screen through the ThingSpeak channel of the device picked in shared
 * preferences: a press writes a text command such as *APP:RC1_ to the channel field, and reads of
 * the channel's last entry repaint the outputs. onCreate loads the device settings and labels,
 * wires a touch listener per output plus an all-off button, and builds two CountDownTimers that
 * share linkString and start or cancel each other. GetMethodDemo runs each HTTP GET off the main
 * thread, sorts the reply into a status word, and onPostExecute turns that word into screen state,
 * timer changes and the outPutNReadStatus toggle flags.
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
 * All state lives on the activity instance and is shared with the inner GetMethodDemo. Touch
 * handlers, timer ticks and onPostExecute all run on the main thread; doInBackground runs
 * elsewhere, and among the activity fields it touches only sendDataTimer, which it cancels.
 */
public class IotRemote18Channel extends AppCompatActivity {

    /**
     * Supplies the preferences handle and the per-device key tables used in onCreate; onCreate
     * sets its sharedPrefs before any lookup goes through it.
     */
    DataBase newDB= new DataBase();
    /**
     * Shows the two-choice question for every output and for the all-off button; the listener
     * passed to it gets the pressed button code and builds the command.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Created once in onCreate and restarted by every press as click feedback; onDestroy releases
     * it, so nothing may start it after that.
     */
    MediaPlayer buttonMediaPlayer;
    /**
     * Assigned at the end of onCreate, after the listeners are set; the listeners only reach it
     * once a touch arrives, and by then onCreate has returned, so it is non-null there.
     */
    CountDownTimer sendDataTimer;
    /**
     * Polls the channel's last entry every 5 s. Any output press cancels it so a read cannot
     * repaint the outputs while a command is in flight. A DATA_UPLOADED reply, an open question
     * or the end of the send retries starts it again.
     */
    CountDownTimer receiveDataTimer;
    /**
     * Device slot index into the DataBase key tables. It stays at noDevDefined when no
     * currActDevKey is stored, and then onCreate loads nothing else.
     */
    int currActiveDevice=newDB.noDevDefined;
    String currEditDeviceWifiSid= null;
    String currEditDeviceWifiPass= null;
    String currEditDeviceSerNum= null;
    /**
     * Only the exact value "DISABLED" lets a press send at once. Any other value, or none stored,
     * makes every press ask first.
     */
    String askQuestionToSendData= "";
    /**
     * Write key for every command URL. If none is stored it stays null, and string concatenation
     * puts the text null into the URL.
     */
    String currIotWriteAPIKey= null;
    /**
     * Read key for the feed URL built by the switch listener and by each polling tick, paired with
     * currIotChannelID.
     */
    String currIotReadAPIKey= null;
    String currIotChannelID= null;
    /**
     * Number appended after the word field in the command URL; with 3 stored, a press on output 1
     * writes field3=*APP:RA1_.
     */
    String currIotFieldNumber= null;
    /**
     * Command URL shared by all buttons. Each press or answer overwrites it before starting
     * sendDataTimer, and each tick sends whatever it holds at that moment, so after a second press
     * within the 30 s window the later ticks send only the newer command.
     */
    String linkString= null;
    /**
     * Last read on/off state of output 1, one flag per output down to outPut18ReadStatus. Only the
     * LAST_DATA_IS_DEV branch of onPostExecute sets them, and only the no-question press path
     * reads them, to send the opposite command. All start false, so a first direct press before
     * any device report sends the on command.
     */
    boolean outPut1ReadStatus=false;
    boolean outPut2ReadStatus=false;
    boolean outPut3ReadStatus=false;
    boolean outPut4ReadStatus=false;
    boolean outPut5ReadStatus=false;
    boolean outPut6ReadStatus=false;
    boolean outPut7ReadStatus=false;
    boolean outPut8ReadStatus=false;
    boolean outPut9ReadStatus=false;
    boolean outPut10ReadStatus=false;
    boolean outPut11ReadStatus=false;
    boolean outPut12ReadStatus=false;
    boolean outPut13ReadStatus=false;
    boolean outPut14ReadStatus=false;
    boolean outPut15ReadStatus=false;
    boolean outPut16ReadStatus=false;
    boolean outPut17ReadStatus=false;
    boolean outPut18ReadStatus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_remote18_channel);

        // The font is loaded from assets here and applied to the switch, the server-state text and
        // each output label; onPostExecute loads it again on every reply.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when it fails, and then every press throws at start();
        // the catch in each listener shows the exception text and no command is sent.
        buttonMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Switch and server-state text are looked up here for styling and the switch listener;
        // onPostExecute finds them again by id on each reply, since these locals are out of its
        // reach.
        Switch Iot18ChRemEnbSw = (Switch)findViewById(R.id.IotRem18ChRelEnbSW);
        Iot18ChRemEnbSw.setTypeface(font);
        TextView Iot18ChRemServerStateET=(TextView)findViewById(R.id.IotRem18ChRelServerET);
        Iot18ChRemServerStateET.setTypeface(font);
        // Each output has an ImageView that takes touches and shows state, and a TextView for its
        // label; pairs 1 to 18 map in order to the letters A to R used in commands and replies.
        final ImageView Iot18ChRelOutImv1 = (ImageView)findViewById(R.id.IotRem18ChRel1IV);
        final TextView IotRem18ChRelOutTV1 = (TextView)findViewById(R.id.IotRem18ChRel1TV);
        IotRem18ChRelOutTV1.setTypeface(font);
        final ImageView Iot18ChRelOutImv2 = (ImageView)findViewById(R.id.IotRem18ChRel2IV);
        final TextView IotRem18ChRelOutTV2 = (TextView)findViewById(R.id.IotRem18ChRel2TV);
        IotRem18ChRelOutTV2.setTypeface(font);
        final ImageView Iot18ChRelOutImv3 = (ImageView)findViewById(R.id.IotRem18ChRel3IV);
        final TextView IotRem18ChRelOutTV3 = (TextView)findViewById(R.id.IotRem18ChRel3TV);
        IotRem18ChRelOutTV3.setTypeface(font);
        final ImageView Iot18ChRelOutImv4 = (ImageView)findViewById(R.id.IotRem18ChRel4IV);
        final TextView IotRem18ChRelOutTV4 = (TextView)findViewById(R.id.IotRem18ChRel4TV);
        IotRem18ChRelOutTV4.setTypeface(font);
        final ImageView Iot18ChRelOutImv5 = (ImageView)findViewById(R.id.IotRem18ChRel5IV);
        final TextView IotRem18ChRelOutTV5 = (TextView)findViewById(R.id.IotRem18ChRel5TV);
        IotRem18ChRelOutTV5.setTypeface(font);
        final ImageView Iot18ChRelOutImv6 = (ImageView)findViewById(R.id.IotRem18ChRel6IV);
        final TextView IotRem18ChRelOutTV6 = (TextView)findViewById(R.id.IotRem18ChRel6TV);
        IotRem18ChRelOutTV6.setTypeface(font);
        final ImageView Iot18ChRelOutImv7 = (ImageView)findViewById(R.id.IotRem18ChRel7IV);
        final TextView IotRem18ChRelOutTV7 = (TextView)findViewById(R.id.IotRem18ChRel7TV);
        IotRem18ChRelOutTV7.setTypeface(font);
        final ImageView Iot18ChRelOutImv8 = (ImageView)findViewById(R.id.IotRem18ChRel8IV);
        final TextView IotRem18ChRelOutTV8 = (TextView)findViewById(R.id.IotRem18ChRel8TV);
        IotRem18ChRelOutTV8.setTypeface(font);
        final ImageView Iot18ChRelOutImv9 = (ImageView)findViewById(R.id.IotRem18ChRel9IV);
        final TextView IotRem18ChRelOutTV9 = (TextView)findViewById(R.id.IotRem18ChRel9TV);
        IotRem18ChRelOutTV9.setTypeface(font);
        final ImageView Iot18ChRelOutImv10 = (ImageView)findViewById(R.id.IotRem18ChRel10IV);
        final TextView IotRem18ChRelOutTV10 = (TextView)findViewById(R.id.IotRem18ChRel10TV);
        IotRem18ChRelOutTV10.setTypeface(font);
        final ImageView Iot18ChRelOutImv11 = (ImageView)findViewById(R.id.IotRem18ChRel11IV);
        final TextView IotRem18ChRelOutTV11 = (TextView)findViewById(R.id.IotRem18ChRel11TV);
        IotRem18ChRelOutTV11.setTypeface(font);
        final ImageView Iot18ChRelOutImv12 = (ImageView)findViewById(R.id.IotRem18ChRel12IV);
        final TextView IotRem18ChRelOutTV12 = (TextView)findViewById(R.id.IotRem18ChRel12TV);
        IotRem18ChRelOutTV12.setTypeface(font);
        final ImageView Iot18ChRelOutImv13 = (ImageView)findViewById(R.id.IotRem18ChRel13IV);
        final TextView IotRem18ChRelOutTV13 = (TextView)findViewById(R.id.IotRem18ChRel13TV);
        IotRem18ChRelOutTV13.setTypeface(font);
        final ImageView Iot18ChRelOutImv14 = (ImageView)findViewById(R.id.IotRem18ChRel14IV);
        final TextView IotRem18ChRelOutTV14 = (TextView)findViewById(R.id.IotRem18ChRel14TV);
        IotRem18ChRelOutTV14.setTypeface(font);
        final ImageView Iot18ChRelOutImv15 = (ImageView)findViewById(R.id.IotRem18ChRel15IV);
        final TextView IotRem18ChRelOutTV15 = (TextView)findViewById(R.id.IotRem18ChRel15TV);
        IotRem18ChRelOutTV15.setTypeface(font);
        final ImageView Iot18ChRelOutImv16 = (ImageView)findViewById(R.id.IotRem18ChRel16IV);
        final TextView IotRem18ChRelOutTV16 = (TextView)findViewById(R.id.IotRem18ChRel16TV);
        IotRem18ChRelOutTV16.setTypeface(font);
        final ImageView Iot18ChRelOutImv17 = (ImageView)findViewById(R.id.IotRem18ChRel17IV);
        final TextView IotRem18ChRelOutTV17 = (TextView)findViewById(R.id.IotRem18ChRel17TV);
        IotRem18ChRelOutTV17.setTypeface(font);
        final ImageView Iot18ChRelOutImv18 = (ImageView)findViewById(R.id.IotRem18ChRel18IV);
        final TextView IotRem18ChRelOutTV18 = (TextView)findViewById(R.id.IotRem18ChRel18TV);
        IotRem18ChRelOutTV18.setTypeface(font);
        // The all-off button has no label key, no read flag and no letter; it sends one fixed
        // command.
        final ImageView Iot18ChRelOutImvAllOff = (ImageView)findViewById(R.id.IotRem18ChRelAllOffIV);
        final TextView Iot18ChRelOutAllOffTV = (TextView)findViewById(R.id.IotRem18ChRelAllOffTV);
        Iot18ChRelOutAllOffTV.setTypeface(font);

        // Opened by name in private mode; every lookup below goes through this handle, so it must
        // be set before the try block.
        newDB.sharedPrefs= getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Any exception while loading, such as a device index outside the DataBase key arrays,
        // skips the rest of the block and shows one message; fields read before that point keep
        // their values.
        try {
            //update current active device saved parameters
            if(newDB.sharedPrefs.contains("currActDevKey")) {
                // The default is never returned here, because contains was checked first.
                currActiveDevice = newDB.sharedPrefs
                        .getInt("currActDevKey", newDB.noDevDefined);
            }
            // With no active device nothing is loaded: labels keep their layout text,
            // askQuestionToSendData stays empty so every press asks first, and the IoT fields stay
            // null.
            if(currActiveDevice!=newDB.noDevDefined) {
                // Each contains check leaves the field at null when its key is missing instead of
                // overwriting it.
                if (newDB.sharedPrefs.contains(newDB.wifiSidKey[currActiveDevice])) {
                    currEditDeviceWifiSid = newDB.sharedPrefs
                            .getString(newDB.wifiSidKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.wifiPassKey[currActiveDevice])) {
                    currEditDeviceWifiPass = newDB.sharedPrefs
                            .getString(newDB.wifiPassKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.deviceSerialKey[currActiveDevice])) {
                    currEditDeviceSerNum = newDB.sharedPrefs
                            .getString(newDB.deviceSerialKey[currActiveDevice], null);
                }
                // Read key and channel ID feed the polling URL; write key and field number feed
                // every command URL. Each is read once here, so a settings change shows only when
                // the screen is created again.
                if (newDB.sharedPrefs.contains(newDB.iotReadAPIKey[currActiveDevice])) {
                    currIotReadAPIKey = newDB.sharedPrefs
                            .getString(newDB.iotReadAPIKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.iotWriteAPIKey[currActiveDevice])) {
                    currIotWriteAPIKey = newDB.sharedPrefs
                            .getString(newDB.iotWriteAPIKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.iotChannelID[currActiveDevice])) {
                    currIotChannelID = newDB.sharedPrefs
                            .getString(newDB.iotChannelID[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.iotFieldNumber[currActiveDevice])) {
                    currIotFieldNumber = newDB.sharedPrefs
                            .getString(newDB.iotFieldNumber[currActiveDevice], null);
                }
                //set output names
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0])){
                    // Label index 0 belongs to output 1, so outTextKey[device][n-1] names output
                    // n; a missing key keeps the layout text.
                    IotRem18ChRelOutTV1.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][0], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1])){
                    IotRem18ChRelOutTV2.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][1], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2])){
                    IotRem18ChRelOutTV3.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][2], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3])){
                    IotRem18ChRelOutTV4.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][3], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][4])){
                    IotRem18ChRelOutTV5.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][4], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][5])){
                    IotRem18ChRelOutTV6.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][5], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][6])){
                    IotRem18ChRelOutTV7.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][6], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][7])){
                    IotRem18ChRelOutTV8.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][7], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][8])){
                    IotRem18ChRelOutTV9.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][8], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][9])){
                    IotRem18ChRelOutTV10.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][9], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][10])){
                    IotRem18ChRelOutTV11.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][10], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][11])){
                    IotRem18ChRelOutTV12.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][11], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][12])){
                    IotRem18ChRelOutTV13.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][12], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][13])){
                    IotRem18ChRelOutTV14.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][13], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][14])){
                    IotRem18ChRelOutTV15.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][14], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][15])){
                    IotRem18ChRelOutTV16.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][15], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][16])){
                    IotRem18ChRelOutTV17.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][16], null));
                }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][17])){
                    IotRem18ChRelOutTV18.setText(newDB.sharedPrefs
                            .getString(newDB.outTextKey[currActiveDevice][17], null));
                }
                //check whether a question is asked before sending data
                if (newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice])) {
                    // This and the field initializer are the only assignments, so the choice is
                    // fixed for the life of the screen.
                    askQuestionToSendData = newDB.sharedPrefs
                            .getString(newDB.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        }catch (Exception e){
            // One message covers every loading failure; onCreate goes on and still wires all
            // listeners and timers.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // A click toggles the switch before onClick runs, so isChecked already holds the new
        // state. Turning it on opens the data settings and fires one read to test the link;
        // replies later overwrite the switch through setChecked in onPostExecute.
        Iot18ChRemEnbSw.setOnClickListener(v -> {
            if(Iot18ChRemEnbSw.isChecked()){
                // In airplane mode only a message is shown and no request is made; the switch
                // stays checked until some reply sets it.
                if(isAirplaineModeOn(getApplicationContext())){
                    Message.message(getApplicationContext(),"حالت هواپیما فعال می باشد. یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید..\r\n"+"و یا اینترنت گوشی را مستقیما روشن نمائید...");
                }else{
                    try {
                        Message.message(getApplicationContext(), "اینترنت گوشی خود را فعال نمائید...");

                        // The settings screen opens one second later, so the hint can show first.
                        Intent intent = new Intent();
                        // Names the system Settings data-usage activity directly. On builds
                        // without that class, startActivity throws and the catch around it shows
                        // the failure message.
                        intent.setComponent(new ComponentName
                                ("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        // postDelayed runs the lambda later on the main thread, outside the outer
                        // try, so the lambda needs its own catch for a startActivity failure; the
                        // outer catch covers only building the intent and the request.
                        v.postDelayed(() -> {
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                            }
                        }, 1000);
                        // Same feed request as the polling timer, last entry only (results=1); its
                        // reply goes through GetMethodDemo like any other and updates the switch,
                        // sync marker and outputs.
                        String mLink = "https://api.thingspeak.com/channels/" + currIotChannelID
                                + "/feeds.json?api_key=" + currIotReadAPIKey
                                + "&results=1" + "\n\r\r\n";
                        // Runs beside the polling timer rather than replacing it, so this read and
                        // a poll tick may both be queued.
                        new GetMethodDemo().execute(mLink);
                    }catch (Exception e){
                        Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                    }
                }
            }else{
                try {
                    // Turning the switch off only opens the same settings screen; no request is
                    // sent and both timers keep their state.
                    Message.message(getApplicationContext(), "اینترنت گوشی خود را غیر فعال نمائید...");

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName
                            ("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    v.postDelayed(() -> {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), " غیر فعال سازی با مشکل مواجه شد...");
                        }
                    }, 1000);
                }catch (Exception e){
                    Message.message(getApplicationContext(), " غیر فعال سازی با مشکل مواجه شد...");
                }
            }
        });

        // Output 1 uses letter A: commands *APP:RA1_ (on) and *APP:RA0_ (off), and device replies
        // carrying A1 or A0. Returning true for every event consumes the whole gesture, and only
        // ACTION_DOWN acts, so one press fires once even while the finger stays down.
        Iot18ChRelOutImv1.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // receiveDataTimer is assigned later in onCreate but before any touch can
                    // arrive, so it is non-null here; it is cancelled before anything else in the
                    // press.
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    // Green marks the press. On the direct path it stays green until a
                    // LAST_DATA_IS_DEV reply turns every button gray; on the question path the
                    // answer listener turns it gray.
                    Iot18ChRelOutImv1.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Toggles from the last read state: true sends off, false sends on.
                        // Example: a device reply containing A1 set the flag true, so this press
                        // builds *APP:RA0_.
                        if (outPut1ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RA0_" + "\n\r\r\n";
                            // Starting the timer posts its first tick at once, so the command goes
                            // out as soon as this handler returns and then again every 500 ms
                            // until a stored reply cancels it.
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RA1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        // The question ignores the read state: positive always sends on (RA1_),
                        // negative always sends off (RA0_), and any other button code sends
                        // nothing. The listener runs on a later answer, after this handler has
                        // returned.
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RA1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RA0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    // Runs for every answer, so the pressed button goes back to
                                    // gray whether or not a command was sent.
                                    Iot18ChRelOutImv1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        // Nothing is in flight while the question is open, so polling goes on
                        // until an answer sends a command.
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    // Any exception during the press is shown as its text and nothing is sent.
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 2 repeats output 1's steps with letter B: commands *APP:RB1_ and *APP:RB0_, reply
        // codes B1 and B0, and outPut2ReadStatus choosing the direction when no question is asked.
        Iot18ChRelOutImv2.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv2.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Worked case: a device reply containing B1 left outPut2ReadStatus true,
                        // so this press builds the off command *APP:RB0_; with no report yet the
                        // flag is false and the on command goes out.
                        if (outPut2ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RB0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RB1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RB1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RB0_" + "\n\r\r\n";
                                        // The negative answer sends off even when output 2 already
                                        // reads off; the read flag plays no part on the question
                                        // path.
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 3, letter C: *APP:RC1_ or *APP:RC0_ out, C1 or C0 back. With field number 2
        // stored, the command part of the URL reads field2=*APP:RC1_.
        Iot18ChRelOutImv3.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv3.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut3ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RC0_" + "\n\r\r\n";
                            // If a send for another output is still repeating, start() here
                            // restarts the 30 s window and its later ticks send this command
                            // instead of the earlier one.
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RC1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RC1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RC0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 4, letter D: commands *APP:RD1_ and *APP:RD0_, reply codes D1 and D0. The sound
        // and green mark come before the question, so they also show when the answer ends up
        // sending nothing.
        Iot18ChRelOutImv4.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv4.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut4ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RD0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RD1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RD1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RD0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 5, letter E: *APP:RE1_ and *APP:RE0_, read back from E1 and E0. If a reply
        // contains both E1 and E0, onPostExecute leaves outPut5ReadStatus false because the off
        // check runs second, and the next direct press sends *APP:RE1_.
        Iot18ChRelOutImv5.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv5.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut5ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RE0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RE1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RE1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RE0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 6, letter F: *APP:RF1_ and *APP:RF0_, read back from F1 and F0. A press only
        // starts the repeated send; the output's colour changes only when a later device report
        // lists F1 or F0.
        Iot18ChRelOutImv6.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv6.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut6ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RF0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RF1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RF1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RF0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 7, letter G: *APP:RG1_ and *APP:RG0_ with G1 and G0 in replies. Events other than
        // ACTION_DOWN, such as ACTION_MOVE or ACTION_UP, do nothing here but are still consumed by
        // the true return.
        Iot18ChRelOutImv7.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv7.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut7ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RG0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RG1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RG1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RG0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 8, letter H: *APP:RH1_ and *APP:RH0_ with H1 and H0 in replies. The answer
        // listener writes linkString at answer time, so answering after another output's press
        // replaces that press's pending command.
        Iot18ChRelOutImv8.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv8.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut8ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RH0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RH1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RH1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RH0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 9, letter I: *APP:RI1_ and *APP:RI0_, read back from I1 and I0. The question and
        // button texts are the same for all 18 outputs; only the commands built in the listener
        // tell them apart.
        Iot18ChRelOutImv9.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv9.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut9ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RI0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RI1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RI1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RI0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 10, letter J: *APP:RJ1_ and *APP:RJ0_, reply codes J1 and J0. The command carries
        // only the letter, never the output number, so RJ1_ means output 10 on.
        Iot18ChRelOutImv10.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv10.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut10ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RJ0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RJ1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RJ1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RJ0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 11, letter K: *APP:RK1_ and *APP:RK0_ with K1 and K0 in replies. Two quick direct
        // presses send the same command both times, because outPut11ReadStatus changes only on a
        // device report, not when a command is stored.
        Iot18ChRelOutImv11.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv11.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut11ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RK0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RK1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RK1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RK0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 12, letter L: *APP:RL1_ and *APP:RL0_, read back from L1 and L0. equals is
        // case-sensitive, so a stored value such as disabled in lower case fails the test and the
        // question is shown.
        Iot18ChRelOutImv12.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv12.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut12ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RL0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RL1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RL1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RL0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 13, letter M: *APP:RM1_ and *APP:RM0_ with M1 and M0 in replies. The press mark
        // uses setBackgroundResource while on/off state uses setColorFilter on the same view, so
        // neither overwrites the other.
        Iot18ChRelOutImv13.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv13.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut13ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RM0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RM1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RM1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RM0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv13.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 14, letter N: *APP:RN1_ and *APP:RN0_, reply codes N1 and N0. outPut14ReadStatus
        // is read at press time, so the direction comes from the last device report seen before
        // this touch.
        Iot18ChRelOutImv14.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv14.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut14ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RN0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RN1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RN1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RN0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv14.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 15, letter O: *APP:RO1_ and *APP:RO0_, read back from O1 and O0; each code is the
        // letter O followed by a digit.
        Iot18ChRelOutImv15.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv15.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut15ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RO0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RO1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RO1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RO0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv15.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 16, letter P: *APP:RP1_ and *APP:RP0_ with P1 and P0 in replies. start() only
        // posts the first tick to the main thread that is running this handler, so the send begins
        // after the handler returns.
        Iot18ChRelOutImv16.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv16.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut16ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RP0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RP1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RP1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RP0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv16.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 17, letter Q: *APP:RQ1_ and *APP:RQ0_, read back from Q1 and Q0. Since polling is
        // cancelled on the first line, an exception later in this block leaves polling stopped
        // until a later press, reply or timer starts it again.
        Iot18ChRelOutImv17.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv17.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut17ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RQ0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RQ1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RQ1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RQ0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv17.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // Output 18, letter R, the last lettered output: *APP:RR1_ and *APP:RR0_, reply codes R1
        // and R0, with outPut18ReadStatus picking the direct-path command.
        Iot18ChRelOutImv18.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImv18.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut18ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RR0_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }else {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RR1_" + "\n\r\r\n";
                            sendDataTimer.start();
                        }

                    } else {
                        showAlert.ShowDialog(this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی",
                                " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RR1_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:RR0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImv18.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // All-off sends the single command *APP:Z0_, with no output letter and no read flag, so it
        // never toggles. The outputs change on screen only when a later device report carries
        // their 0 codes.
        Iot18ChRelOutImvAllOff.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    receiveDataTimer.cancel();
                    buttonMediaPlayer.start();
                    Iot18ChRelOutImvAllOff.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // With no question the all-off command goes out at once; there is no on
                    // variant to choose.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:Z0_" + "\n\r\r\n";
                        sendDataTimer.start();
                    } else {
                        showAlert.ShowDialog(this,
                                "آیا تمام خروجی ها خاموش شوند؟",
                                "بله",
                                "خیر",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey+"&field" + currIotFieldNumber +"=*APP:Z0_" + "\n\r\r\n";
                                        sendDataTimer.start();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        // No sends nothing; the button still turns gray below, and
                                        // polling was already restarted after the question was
                                        // shown.
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    Iot18ChRelOutImvAllOff.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                        receiveDataTimer.start();
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
            }
            return true;
        });

        // 30000 ms in 500 ms steps allows up to about 60 attempts. Each reply that counts as
        // stored, or that shows the app's entry is already the latest, cancels it early. When the
        // 30 s run out it stops, and onFinish starts polling again.
        sendDataTimer = new CountDownTimer(30000,500){
            // Runs on the main thread. Each tick cancels polling again, because the question path
            // starts polling while the dialog is open and the first tick after the answer has to
            // stop it; then one more request for the current linkString is queued.
            public void onTick(long millisUntilFinished) {
                try {
                    receiveDataTimer.cancel();
                    // Cancelling the timer stops new ticks only; requests already handed to
                    // execute still run and still reach onPostExecute.
                    new GetMethodDemo().execute(linkString);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Reached only when 30 s pass with no cancel; polling resumes whatever the last reply
            // was.
            public void onFinish() {
                receiveDataTimer.start();
            }
        };

        // 500000 ms in 5000 ms steps gives up to 100 reads, about 8 min 20 s. onFinish starts the
        // next run.
        receiveDataTimer = new CountDownTimer(500000,5000){
            // The feed URL is rebuilt from the fields on every tick, so it always uses the channel
            // ID and read key onCreate loaded.
            public void onTick(long millisUntilFinished) {
                try {
                    String mLink2 = "https://api.thingspeak.com/channels/" + currIotChannelID
                            + "/feeds.json?api_key=" + currIotReadAPIKey
                            + "&results=1" + "\n\r\r\n";
                    new GetMethodDemo().execute(mLink2);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            public void onFinish() {
                // Calling start() inside onFinish restarts this same timer, so polling runs on
                // until a press, a send tick, a reply branch or cancel stops it.
                start();
            }
        }.start();
    }

    /**
     * Reads the whole body with the platform default charset and joins lines with no separator, so
     * a body of a on one line and b on the next comes back as ab. An IOException mid-read returns
     * what was read so far; the reader is closed either way, which closes the stream under it.
     */
    private String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine strips line ends, and the loop does not put them back.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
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
        // An empty body returns an empty string, which is neither 0 nor all digits, so
        // doInBackground classes it as LAST_DATA_UNKNOWN.
        return sb.toString();
    }


    /**
     * One-shot GET task: doInBackground fetches the URL and classifies the reply into
     * serverResponseStatus, and onPostExecute applies that status to the screen and timers. An
     * AsyncTask runs only once, so every request builds a new instance.
     */
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Both start as INTERNET_IS_DISABLED, so any request that throws before a status is set
         * (no network, bad URL, timeout) reaches onPostExecute with that status; the body text
         * then stays that word too.
         */
        String serverResponseString= "INTERNET_IS_DISABLED";
        String serverResponseStatus= "INTERNET_IS_DISABLED";

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            try {

                // Only the first argument is used; every caller passes exactly one link.
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode opens the connection and sends the GET, which is the default
                // method of HttpURLConnection.
                int responseCode = urlConnection.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK){
                    serverResponseString = readStream(urlConnection.getInputStream());
                    // Order decides the status. A reply containing *APP: anywhere means the last
                    // entry is an app command; $DEV: marks a device report; ThingSpeak's update
                    // call answers with the new entry number, or 0 when nothing was stored.
                    // Examples: 0 gives DATA_NOT_UPLOAD, 57 gives DATA_UPLOADED, a feed reply
                    // containing $DEV: and A1 gives LAST_DATA_IS_DEV.
                    if(serverResponseString.contains("*APP:")){
                        serverResponseStatus= "LAST_DATA_IS_APP";
                    }else if(serverResponseString.contains("$DEV:") ){
                        serverResponseStatus= "LAST_DATA_IS_DEV";
                    } else if (serverResponseString.equals("0")){
                        serverResponseStatus= "DATA_NOT_UPLOAD";
                    } else if (serverResponseString.matches("[0-9]+")) {
                        serverResponseStatus= "DATA_UPLOADED";
                        // Cancelled as soon as the reply is read, before onPostExecute runs on the
                        // main thread, so no further ticks follow a stored write.
                        sendDataTimer.cancel();
                    } else {
                        // Anything else, such as a feed whose last entry has neither marker, falls
                        // to the default branch in onPostExecute and changes nothing on screen.
                        serverResponseStatus= "LAST_DATA_UNKNOWN";
                    }
                }
                else {
                    // Any non-200 code, for example 400 or 404, becomes SERVER_LINK_ERROR; the
                    // body is not read.
                    serverResponseStatus= "SERVER_LINK_ERROR";
                }

            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException and is caught first; both
                // leave the status at its initial value.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    // Runs on success and failure alike, and only once a connection object exists.
                    urlConnection.disconnect();
                }
            }

            // The result is always null. Callers must read serverResponseStatus and
            // serverResponseString instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread once per request; AsyncTask.execute runs tasks one after
            // another, so replies arrive in the order they were queued. The font and views are
            // fetched again on every call.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
            TextView Iot18ChRemServerStateET = (TextView)findViewById(R.id.IotRem18ChRelServerET);
            Iot18ChRemServerStateET.setTypeface(font);
            // The sync marker is checked whenever a reply arrives and cleared on no network or a
            // non-200 code.
            RadioButton Iot18ChRemSyncRb= (RadioButton)findViewById(R.id.IotRem18ChSyncRB);
            Switch Iot18ChRemEnbSw = (Switch)findViewById(R.id.IotRem18ChRelEnbSW);
            Iot18ChRemEnbSw.setTypeface(font);
            // The onCreate locals are out of reach of this inner class, so each output view is
            // found again by id.
            final ImageView Iot18ChRelOutImv1 = (ImageView)findViewById(R.id.IotRem18ChRel1IV);
            final ImageView Iot18ChRelOutImv2 = (ImageView)findViewById(R.id.IotRem18ChRel2IV);
            final ImageView Iot18ChRelOutImv3 = (ImageView)findViewById(R.id.IotRem18ChRel3IV);
            final ImageView Iot18ChRelOutImv4 = (ImageView)findViewById(R.id.IotRem18ChRel4IV);
            final ImageView Iot18ChRelOutImv5 = (ImageView)findViewById(R.id.IotRem18ChRel5IV);
            final ImageView Iot18ChRelOutImv6 = (ImageView)findViewById(R.id.IotRem18ChRel6IV);
            final ImageView Iot18ChRelOutImv7 = (ImageView)findViewById(R.id.IotRem18ChRel7IV);
            final ImageView Iot18ChRelOutImv8 = (ImageView)findViewById(R.id.IotRem18ChRel8IV);
            final ImageView Iot18ChRelOutImv9 = (ImageView)findViewById(R.id.IotRem18ChRel9IV);
            final ImageView Iot18ChRelOutImv10 = (ImageView)findViewById(R.id.IotRem18ChRel10IV);
            final ImageView Iot18ChRelOutImv11 = (ImageView)findViewById(R.id.IotRem18ChRel11IV);
            final ImageView Iot18ChRelOutImv12 = (ImageView)findViewById(R.id.IotRem18ChRel12IV);
            final ImageView Iot18ChRelOutImv13 = (ImageView)findViewById(R.id.IotRem18ChRel13IV);
            final ImageView Iot18ChRelOutImv14 = (ImageView)findViewById(R.id.IotRem18ChRel14IV);
            final ImageView Iot18ChRelOutImv15 = (ImageView)findViewById(R.id.IotRem18ChRel15IV);
            final ImageView Iot18ChRelOutImv16 = (ImageView)findViewById(R.id.IotRem18ChRel16IV);
            final ImageView Iot18ChRelOutImv17 = (ImageView)findViewById(R.id.IotRem18ChRel17IV);
            final ImageView Iot18ChRelOutImv18 = (ImageView)findViewById(R.id.IotRem18ChRel18IV);
            final ImageView Iot18ChRelOutImvAllOff = (ImageView)findViewById(R.id.IotRem18ChRelAllOffIV);
            super.onPostExecute(s);
            try {
                // A switch on a String compares with equals; LAST_DATA_UNKNOWN has no case of its
                // own and ends in default.
                switch (serverResponseStatus) {
                    // The last entry carries *APP:, so a command is already stored and the repeats
                    // stop; outputs, flags and press colours stay unchanged, and this branch does
                    // not start receiveDataTimer.
                    case "LAST_DATA_IS_APP":
                        Iot18ChRemServerStateET.setText("ارتباط با سرور برقرار می باشد...");
                        Iot18ChRemServerStateET.setTextColor(Color.GREEN);
                        Iot18ChRemSyncRb.setChecked(true);
                        Iot18ChRemEnbSw.setChecked(true);
                        sendDataTimer.cancel();
                        break;
                    // A device report: outputs and flags are rebuilt from its codes, and every
                    // press mark turns gray.
                    case "LAST_DATA_IS_DEV":
                        Iot18ChRemServerStateET.setText("ارتباط با سرور برقرار می باشد...");
                        Iot18ChRemServerStateET.setTextColor(Color.GREEN);
                        Iot18ChRemSyncRb.setChecked(true);
                        Iot18ChRemEnbSw.setChecked(true);
                        //retrieve outputs status
                        if (serverResponseString.contains("A1")) {
                            Iot18ChRelOutImv1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus= true;
                        }
                        if (serverResponseString.contains("A0")) {
                            Iot18ChRelOutImv1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus= false;
                        }
                        if (serverResponseString.contains("B1")) {
                            Iot18ChRelOutImv2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus= true;
                        }
                        if (serverResponseString.contains("B0")) {
                            Iot18ChRelOutImv2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus= false;
                        }
                        if (serverResponseString.contains("C1")) {
                            Iot18ChRelOutImv3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus= true;
                        }
                        if (serverResponseString.contains("C0")) {
                            Iot18ChRelOutImv3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus= false;
                        }
                        if (serverResponseString.contains("D1")) {
                            Iot18ChRelOutImv4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus= true;
                        }
                        if (serverResponseString.contains("D0")) {
                            Iot18ChRelOutImv4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus= false;
                        }
                        if (serverResponseString.contains("E1")) {
                            Iot18ChRelOutImv5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus= true;
                        }
                        if (serverResponseString.contains("E0")) {
                            Iot18ChRelOutImv5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus= false;
                        }
                        if (serverResponseString.contains("F1")) {
                            Iot18ChRelOutImv6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus= true;
                        }
                        if (serverResponseString.contains("F0")) {
                            Iot18ChRelOutImv6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus= false;
                        }
                        if (serverResponseString.contains("G1")) {
                            Iot18ChRelOutImv7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus= true;
                        }
                        if (serverResponseString.contains("G0")) {
                            Iot18ChRelOutImv7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus= false;
                        }
                        if (serverResponseString.contains("H1")) {
                            Iot18ChRelOutImv8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus= true;
                        }
                        if (serverResponseString.contains("H0")) {
                            Iot18ChRelOutImv8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus= false;
                        }
                        if (serverResponseString.contains("I1")) {
                            Iot18ChRelOutImv9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus= true;
                        }
                        if (serverResponseString.contains("I0")) {
                            Iot18ChRelOutImv9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus= false;
                        }
                        if (serverResponseString.contains("J1")) {
                            Iot18ChRelOutImv10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus= true;
                        }
                        if (serverResponseString.contains("J0")) {
                            Iot18ChRelOutImv10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus= false;
                        }
                        if (serverResponseString.contains("K1")) {
                            Iot18ChRelOutImv11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus= true;
                        }
                        if (serverResponseString.contains("K0")) {
                            Iot18ChRelOutImv11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus= false;
                        }
                        if (serverResponseString.contains("L1")) {
                            Iot18ChRelOutImv12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus= true;
                        }
                        if (serverResponseString.contains("L0")) {
                            Iot18ChRelOutImv12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus= false;
                        }
                        if (serverResponseString.contains("M1")) {
                            Iot18ChRelOutImv13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut13ReadStatus= true;
                        }
                        if (serverResponseString.contains("M0")) {
                            Iot18ChRelOutImv13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut13ReadStatus= false;
                        }
                        if (serverResponseString.contains("N1")) {
                            Iot18ChRelOutImv14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut14ReadStatus= true;
                        }
                        if (serverResponseString.contains("N0")) {
                            Iot18ChRelOutImv14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut14ReadStatus= false;
                        }
                        // O is output 15; its codes are the letter O followed by the digit 1 or 0.
                        if (serverResponseString.contains("O1")) {
                            Iot18ChRelOutImv15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut15ReadStatus= true;
                        }
                        if (serverResponseString.contains("O0")) {
                            Iot18ChRelOutImv15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut15ReadStatus= false;
                        }
                        if (serverResponseString.contains("P1")) {
                            Iot18ChRelOutImv16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut16ReadStatus= true;
                        }
                        if (serverResponseString.contains("P0")) {
                            Iot18ChRelOutImv16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut16ReadStatus= false;
                        }
                        if (serverResponseString.contains("Q1")) {
                            Iot18ChRelOutImv17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut17ReadStatus= true;
                        }
                        if (serverResponseString.contains("Q0")) {
                            Iot18ChRelOutImv17.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut17ReadStatus= false;
                        }
                        // R is output 18. The command prefix *APP:R also holds an R, but these
                        // checks run only in this branch, and a reply containing *APP: never
                        // reaches it because that test comes first.
                        if (serverResponseString.contains("R1")) {
                            Iot18ChRelOutImv18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut18ReadStatus= true;
                        }
                        if (serverResponseString.contains("R0")) {
                            Iot18ChRelOutImv18.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut18ReadStatus= false;
                        }
                        // Clearing every press mark here also turns gray a button whose command is
                        // still being sent.
                        Iot18ChRelOutImv1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv13.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv14.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv15.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv16.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv17.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImv18.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        Iot18ChRelOutImvAllOff.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        break;
                    // Also reached for a malformed URL and for every IOException, since those
                    // leave the initial status; it unchecks both the switch and the sync marker.
                    case "INTERNET_IS_DISABLED":
                        Message.message(getApplicationContext(), "لطفا اینترنت گوشی خود را فعال کنید...");
                        Iot18ChRemServerStateET.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        Iot18ChRemServerStateET.setTextColor(Color.RED);
                        Iot18ChRemSyncRb.setChecked(false);
                        Iot18ChRemEnbSw.setChecked(false);
                        break;
                    // An update reply of 0 leaves sendDataTimer running, so the same linkString is
                    // sent again on the next tick.
                    case "DATA_NOT_UPLOAD":
                        Message.message(getApplicationContext(), "در حال ارسال.....");
                        Iot18ChRemServerStateET.setText("در حال ارسال.....");
                        Iot18ChRemSyncRb.setChecked(true);
                        break;
                    // Polling resumes first, then the send is cancelled again on this thread;
                    // cancel skips onFinish, so polling is started only once here.
                    case "DATA_UPLOADED":
                        Message.message(getApplicationContext(), "دستور برای سرور ارسال گردید...");
                        Iot18ChRemServerStateET.setText("دستور برای سرور ارسال گردید...");
                        Iot18ChRemSyncRb.setChecked(true);
                        receiveDataTimer.start();
                        sendDataTimer.cancel();
                        break;
                    // The switch stays on because a reply did arrive, only with a non-200 code,
                    // while the sync marker clears.
                    case "SERVER_LINK_ERROR":
                        Message.message(getApplicationContext(), "ارتباط با سرور برقرار نمی باشد...");
                        Iot18ChRemServerStateET.setText("ارتباط با سرور برقرار نمی باشد...");
                        Iot18ChRemServerStateET.setTextColor(Color.RED);
                        Iot18ChRemSyncRb.setChecked(false);
                        Iot18ChRemEnbSw.setChecked(true);
                        break;
                    // LAST_DATA_UNKNOWN lands here and leaves the screen and timers as they are.
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //from here to end is custom functions...
    public static boolean isAirplaineModeOn(Context context) {
        // Airplane mode is in Settings.Global from API 17 (JELLY_BEAN_MR1) and in Settings.System
        // before it. A missing value counts as 0, which reads as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }
    /**
     * Blocks the calling thread for delayMs ms, which on the main thread freezes the screen for
     * that time; an interrupt ends the sleep early and only prints the trace. It overloads rather
     * than overrides Object.wait, since its parameter is an int.
     */
    public void wait(int delayMs){
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * onStop and onPause only call super, so the timers keep running through them. onBackPressed
     * and onDestroy cancel both.
     */
    @Override
    protected void onDestroy() {
        // Stops further ticks from queuing requests after the screen is gone; a request already
        // running still calls onPostExecute afterwards.
        sendDataTimer.cancel();
        receiveDataTimer.cancel();
        // The null check covers a failed MediaPlayer.create in onCreate.
        if (buttonMediaPlayer != null) {
            buttonMediaPlayer.release();
        }
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // Both timers exist once onCreate has finished; the try keeps a failure here from blocking
        // the return to the previous screen.
        try{
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
        // super.onBackPressed finishes this activity; OutputsControl is then started on purpose
        // rather than left to whatever the back stack holds.
        super.onBackPressed();
        Intent back = new Intent(IotRemote18Channel.this,OutputsControl.class);
        // CLEAR_TOP closes the activities above an OutputsControl already in the task; without
        // FLAG_ACTIVITY_SINGLE_TOP that instance is itself created again.
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }
}
