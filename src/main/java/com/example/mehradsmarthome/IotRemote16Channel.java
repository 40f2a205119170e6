/*
 * Remote control for sixteen outputs of one stored device, relayed through a ThingSpeak channel.
 * onCreate loads the device's keys and labels from shared preferences, gives each button a handler
 * that writes an update URL into linkString, and starts a timer that fetches the newest feed entry
 * every 5 s. A press stops that polling and starts a second timer that sends linkString every 0.5
 * s. Each request runs in a GetMethodDemo task whose onPostExecute sorts the reply, repaints the
 * buttons from device status, and decides when resending stops and polling resumes. The
 * outPutNReadStatus flags carry the last polled state into the next press.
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
 * Only one of the two timers is meant to be active at a time. Each button press cancels
 * receiveDataTimer and starts sendDataTimer. An acknowledged write, a dialog with nothing sent, or
 * the end of the 30 s resend window starts receiveDataTimer again. onDestroy and onBackPressed
 * cancel both timers.
 */
public class IotRemote16Channel extends AppCompatActivity {
    /**
     * Its sharedPrefs field is assigned in onCreate before any read, and this activity only reads
     * through it. DataBase also supplies the static key arrays indexed by currActiveDevice.
     */
    DataBase newDB = new DataBase();
    /**
     * Used by every button handler whose ask setting is not "DISABLED". Each call passes this
     * activity, a question, two button labels and a listener. The listener compares the clicked
     * button code with DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    ShowAlert showAlert = new ShowAlert();

    /**
     * Row index into the DataBase key arrays. It keeps the sentinel when "currActDevKey" was never
     * saved, and then no other preference is loaded. An index outside the arrays throws inside
     * onCreate's try, which stops loading and shows the failure toast.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currEditDeviceWifiSid = null;
    String currEditDeviceWifiPass = null;
    String currEditDeviceSerNum = null;

    /**
     * Compared with equals, so only the exact, case-sensitive text "DISABLED" skips the
     * confirmation dialog. Any other stored text makes every button ask first, for example
     * "disabled" or "ENABLED".
     */
    String askQuestionToSendData = "";
    /**
     * Goes into every update URL as the api_key. The value is concatenated as stored, so one that
     * was never loaded becomes the text "null" in the URL.
     */
    String currIotWriteAPIKey = null;
    /**
     * Read key and channel ID build the feeds.json URL used by the polling timer and by the enable
     * switch. With results=1 the reply holds only the newest entry.
     */
    String currIotReadAPIKey = null;
    String currIotChannelID = null;
    /**
     * Appended right after "&field", so a stored value of "3" gives the parameter
     * "&field3=*APP:RA1_..." in each command URL.
     */
    String currIotFieldNumber = null;

    /**
     * Holds the one URL that sendDataTimer resends. Every press overwrites it, so a press during
     * an active resend window replaces the earlier command. It stays null until the first press,
     * and the send timer is only started right after it is assigned.
     */
    String linkString=null;
    /**
     * One flag per output, set only from a device status reply in onPostExecute. Only "DISABLED"
     * mode reads them, to choose the command: true sends the off form and false sends the on form.
     * All start false, so a press before any status reply sends the on command.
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

    /**
     * Assigned in onCreate only after all touch listeners are registered. The listeners read this
     * field when they run, not when they are created, and no touch can arrive before onCreate
     * returns.
     */
    CountDownTimer sendDataTimer;
    /**
     * Created and started at the end of onCreate. Its onFinish restarts it, so it polls until
     * something calls cancel.
     */
    CountDownTimer receiveDataTimer;
    /**
     * Created once and started on each press, before any command is prepared. If create returned
     * null, start throws inside the handler's try, the exception text is shown, and the rest of
     * that handler does not run.
     */
    MediaPlayer buttonMedia;

    /**
     * Builds the screen, loads the stored device data, and registers the handlers. The two timers
     * are created last; the polling timer starts at once, and the send timer waits for the first
     * press.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must come before any findViewById call, because every lookup below searches this
        // inflated layout.
        setContentView(R.layout.activity_iot_remote16_channel);

        //---- Define All Variables ------
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf"); // load font from assets
        // The application context is used so the player is not tied to this activity's window. It
        // is still released in onDestroy.
        buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        //---- Define All Variables ------
        Switch enableRem = (Switch) findViewById(R.id.IotRem16ChRelEnbSW);
        enableRem.setTypeface(myFont);
        TextView txvServer = (TextView)findViewById(R.id.IotRem16ChRelServerET);
        txvServer.setTypeface(myFont);

        // Outputs 1 to 16 each have an ImageView and a TextView. The ImageView takes the touches
        // and shows state through its colour filter and background. The TextView shows the label
        // stored for that output.
        ImageView rel1IV = (ImageView)findViewById(R.id.IotRem16ChRel1IV);
        TextView txv1 = (TextView)findViewById(R.id.IotRem16ChRel1TV);
        txv1.setTypeface(myFont);
        ImageView rel2IV = (ImageView)findViewById(R.id.IotRem16ChRel2IV);
        TextView txv2 = (TextView)findViewById(R.id.IotRem16ChRel2TV);
        txv2.setTypeface(myFont);
        ImageView rel3IV = (ImageView)findViewById(R.id.IotRem16ChRel3IV);
        TextView txv3 = (TextView)findViewById(R.id.IotRem16ChRel3TV);
        txv3.setTypeface(myFont);
        ImageView rel4IV = (ImageView)findViewById(R.id.IotRem16ChRel4IV);
        TextView txv4 = (TextView)findViewById(R.id.IotRem16ChRel4TV);
        txv4.setTypeface(myFont);
        ImageView rel5IV = (ImageView)findViewById(R.id.IotRem16ChRel5IV);
        TextView txv5 = (TextView)findViewById(R.id.IotRem16ChRel5TV);
        txv5.setTypeface(myFont);
        ImageView rel6IV = (ImageView)findViewById(R.id.IotRem16ChRel6IV);
        TextView txv6 = (TextView)findViewById(R.id.IotRem16ChRel6TV);
        txv6.setTypeface(myFont);
        ImageView rel7IV = (ImageView)findViewById(R.id.IotRem16ChRel7IV);
        TextView txv7 = (TextView)findViewById(R.id.IotRem16ChRel7TV);
        txv7.setTypeface(myFont);
        ImageView rel8IV = (ImageView)findViewById(R.id.IotRem16ChRel8IV);
        TextView txv8 = (TextView)findViewById(R.id.IotRem16ChRel8TV);
        txv8.setTypeface(myFont);

        ImageView rel9IV = (ImageView)findViewById(R.id.IotRem16ChRel9IV);
        TextView txv9 = (TextView)findViewById(R.id.IotRem16ChRel9TV);
        txv9.setTypeface(myFont);
        ImageView rel10IV = (ImageView)findViewById(R.id.IotRem16ChRel10IV);
        TextView txv10 = (TextView)findViewById(R.id.IotRem16ChRel10TV);
        txv10.setTypeface(myFont);
        ImageView rel11IV = (ImageView)findViewById(R.id.IotRem16ChRel11IV);
        TextView txv11 = (TextView)findViewById(R.id.IotRem16ChRel11TV);
        txv11.setTypeface(myFont);
        ImageView rel12IV = (ImageView)findViewById(R.id.IotRem16ChRel12IV);
        TextView txv12 = (TextView)findViewById(R.id.IotRem16ChRel12TV);
        txv12.setTypeface(myFont);
        ImageView rel13IV = (ImageView)findViewById(R.id.IotRem16ChRel13IV);
        TextView txv13 = (TextView)findViewById(R.id.IotRem16ChRel13TV);
        txv13.setTypeface(myFont);
        ImageView rel14IV = (ImageView)findViewById(R.id.IotRem16ChRel14IV);
        TextView txv14 = (TextView)findViewById(R.id.IotRem16ChRel14TV);
        txv14.setTypeface(myFont);
        ImageView rel15IV = (ImageView)findViewById(R.id.IotRem16ChRel15IV);
        TextView txv15 = (TextView)findViewById(R.id.IotRem16ChRel15TV);
        txv15.setTypeface(myFont);
        ImageView rel16IV = (ImageView)findViewById(R.id.IotRem16ChRel16IV);
        TextView txv16 = (TextView)findViewById(R.id.IotRem16ChRel16TV);
        txv16.setTypeface(myFont);

        // The all-off button sends one command for every output. It has no state flag of its own.
        ImageView relAllOffIV = (ImageView)findViewById(R.id.IotRem16ChRelAllOffIV);
        TextView txvAllOff = (TextView)findViewById(R.id.IotRem16ChRelAllOffTV);
        txvAllOff.setTypeface(myFont);

        //---- Retrieving Data From Shared Preferences...
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A single try covers every read, so the first exception skips every later value. Fields
        // read before it keep their loaded values, and a toast reports the failure.
        try {
            if(newDB.sharedPrefs.contains("currActDevKey")) // THIS BLOCK IS FOR RETRIEVING (Current Edit Device Key) FROM SHARED PREFERENCES
                currActiveDevice =  newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            // Without a selected device nothing else is loaded. The key, channel and field values
            // stay null, and the labels keep their layout text.
            if (currActiveDevice != DataBase.noDevDefined){
                // Each value is read only when its key exists, so a missing key leaves the field
                // at its declared default. The null default passed to getString is never returned
                // here.
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice],null);
                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice],null);
                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice],null);

                // These four values assemble every ThingSpeak URL below. They are read once here
                // and never reloaded while the activity lives.
                if (newDB.sharedPrefs.contains(DataBase.iotReadAPIKey[currActiveDevice]))
                    currIotReadAPIKey = newDB.sharedPrefs.getString(DataBase.iotReadAPIKey[currActiveDevice],null);
                if (newDB.sharedPrefs.contains(DataBase.iotWriteAPIKey[currActiveDevice]))
                    currIotWriteAPIKey = newDB.sharedPrefs.getString(DataBase.iotWriteAPIKey[currActiveDevice],null);
                if (newDB.sharedPrefs.contains(DataBase.iotChannelID[currActiveDevice]))
                    currIotChannelID = newDB.sharedPrefs.getString(DataBase.iotChannelID[currActiveDevice],null);
                if (newDB.sharedPrefs.contains(DataBase.iotFieldNumber[currActiveDevice]))
                    currIotFieldNumber = newDB.sharedPrefs.getString(DataBase.iotFieldNumber[currActiveDevice],null);

                // Label slot 0 of the device row fills txv1, slot 1 fills txv2, and so on up to
                // slot 15 for txv16. A missing slot leaves the text from the layout.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                    txv1.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                    txv2.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                    txv3.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                    txv4.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                    txv5.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                    txv6.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                    txv7.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                    txv8.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8]))
                    txv9.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9]))
                    txv10.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                    txv11.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                    txv12.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));

                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                    txv13.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                    txv14.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                    txv15.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                    txv16.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));

                // A missing key leaves the empty default, which makes the buttons ask through the
                // dialog.
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice],null);
            }// if (currActiveDevice != DataBase.noDevDefined){
        }catch (Exception e){
            // Reached for any exception while loading, for example a device index outside the
            // DataBase key arrays.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }
        //---- Retrieving Data From Shared Preferences...


        //--==[ THIS BLOCK (enableRem CLICK) IS FOR GET REPEATING THINGSPEAK LAST FIELD DATA]==--
        enableRem.setOnClickListener(view -> {
            // A click has already toggled the switch, so isChecked gives the new state. Checking
            // starts a status fetch; unchecking only opens the settings screen.
            if(enableRem.isChecked()) {
                // Airplane mode ends the attempt with a hint. No settings screen opens and no
                // request is made.
                if (isAirplaineModeOn(getApplicationContext())) {
                    Message.message(getApplicationContext(),"حالت هواپیما فعال می باشد. یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید..\r\nو یا وای فای گوشی را مستقیما روشن نمائید و به دستگاه کنترلر هوشمند متصل شوید...");
                } else {
                    try {
                        Message.message(getApplicationContext(),"اینترنت گوشی خود را فعال نمائید...");
                        // The settings screen opens one second later, so the hint can show first.

                        Intent intent = new Intent();
                        // The settings screen is addressed by explicit component name. If it
                        // cannot be started, startActivity throws and the catch around it shows
                        // the error toast.
                        intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
                        // The runnable runs on the UI thread after 1000 ms. The outer try only
                        // covers building and posting it, so a failing startActivity is caught by
                        // the inner handler.
                        view.postDelayed(() -> {
                            try {
                                startActivity(intent);
                            }catch (Exception e){
                                Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                            }
                        }, 1000);

                        // The one-off fetch gives a status reply right away instead of waiting for
                        // the next polling tick, which keeps running either way.
                        String link="https://api.thingspeak.com/channels/"+currIotChannelID+"/feeds.json?api_key="+currIotReadAPIKey+"&results=1\n\r\r\n";
                        IotRemote16Channel.GetMethodDemo getMethod = new IotRemote16Channel.GetMethodDemo();
                        // The task sorts the reply and updates the switch, status text and buttons
                        // in its onPostExecute.
                        getMethod.execute(link);

                    }catch (Exception e){
                        Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                    }
                }
            }else{// if(enableRem.isChecked()) {
                // This branch changes no timer, so polling goes on while the switch is off. A
                // later successful reply can check the switch again.
                try{
                    Message.message(getApplicationContext(),"اینترنت گوشی خود را غیر فعال نمائید...");
                    // The same settings component as in the checked branch, opened after the same
                    // one-second delay.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
                    view.postDelayed(() -> {
                        try {
                            startActivity(intent);
                        }catch (Exception e){
                            Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                        }
                    }, 1000);
                }catch (Exception e){
                    Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                }
            }//else if(enableRem.isChecked()) {
        });
        //--==[ THIS BLOCK IS FOR GET REPEATING THINGSPEAK LAST FIELD DATA]==--

        //onTouch Function detect press actions on buttons. we hold and don't use onClick for this aim.
        rel1IV.setOnTouchListener((view, motionEvent) -> {
            // The if has no braces and governs the whole try, so only ACTION_DOWN acts. The
            // handler returns true for every event, so move and up events are consumed, holding
            // the button sends nothing more, and no click listener on this view would fire.
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    // Polling is cancelled first so a status reply cannot overwrite the display
                    // while a command is being resent. It restarts when a send is acknowledged in
                    // onPostExecute, when the dialog sends nothing, or when the resend window ends.
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    // Green marks a pending press. The dialog path greys it after the choice; in
                    // "DISABLED" mode it stays green until a device status reply greys every
                    // button.
                    rel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // If askQuestionToSendData was never stored it keeps its empty default, and
                    // the dialog asks.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Toggle rule for output 1. If the last status showed it on,
                        // outPut1ReadStatus is true and RA0_ is sent; otherwise RA1_ is sent.
                        if (outPut1ReadStatus) {
                            // Command layout is "*APP:" + "R" + output letter + state digit + "_".
                            // Output 1 uses A and output 16 uses P, and 1 switches on and 0 off.
                            // The "*APP:" prefix lets doInBackground tell this app's own entries
                            // from device entries in the feed.
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA0_\n\r\r\n";
                            // Calling start on a timer that is already running restarts its 30 s
                            // window, so each press gets a full resend period.
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        // Asks for the state instead of toggling, so the stored flag is ignored in
                        // this mode. Sending happens inside the listener, after the user answers.
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            // Positive sends the on command RA1_, negative sends the off command
                            // RA0_. Both start the resend timer, which restarts polling when it
                            // finishes or gets an upload acknowledgement.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RA0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            // Runs for every choice, so in dialog mode the green mark lasts only
                            // while the dialog is open.
                            rel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    // Shows the raw exception text. By then polling may already be cancelled and
                    // nothing restarts it here.
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel1IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter B and outPut2ReadStatus. RB1_ switches on and RB0_
        // switches off.
        rel2IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Toggle rule as for output 1: last known on sends RB0_, otherwise RB1_.
                        if (outPut2ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB0_\n\r\r\n";
                            sendDataTimer.start();

                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RB0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel2IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter C and outPut3ReadStatus. RC1_ switches on and RC0_
        // switches off.
        rel3IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut3ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RC0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel3IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter D and outPut4ReadStatus. RD1_ switches on and RD0_
        // switches off.
        rel4IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut4ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RD0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel4IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter E and outPut5ReadStatus. RE1_ switches on and RE0_
        // switches off.
        rel5IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut5ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RE0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RE1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RE1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RE0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel5IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter F and outPut6ReadStatus. RF1_ switches on and RF0_
        // switches off.
        rel6IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut6ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RF0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RF1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RF1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RF0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel6IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter G and outPut7ReadStatus. RG1_ switches on and RG0_
        // switches off.
        rel7IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut7ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RG0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RG1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RG1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RG0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel7IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter H and outPut8ReadStatus. RH1_ switches on and RH0_
        // switches off.
        rel8IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut8ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RH0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RH1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RH1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RH0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel8IV.setOnTouchListener((view, motionEvent) -> {

        rel9IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut9ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RI0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RI1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RI1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RI0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel9IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter J and outPut10ReadStatus. RJ1_ switches on and RJ0_
        // switches off.
        rel10IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut10ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RJ0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RJ1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RJ1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RJ0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel10IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter K and outPut11ReadStatus. RK1_ switches on and RK0_
        // switches off.
        rel11IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut11ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RK0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RK1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RK1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RK0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel11IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter L and outPut12ReadStatus. RL1_ switches on and RL0_
        // switches off.
        rel12IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut12ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RL0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RL1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RL1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RL0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel12IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter M and outPut13ReadStatus. RM1_ switches on and RM0_
        // switches off.
        rel13IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut13ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RM0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RM1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RM1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RM0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel13IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter N and outPut14ReadStatus. RN1_ switches on and RN0_
        // switches off.
        rel14IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut14ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RN0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RN1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RN1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RN0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel14IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter O and outPut15ReadStatus. RO1_ switches on and RO0_
        // switches off.
        rel15IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut15ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RO0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RO1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RO1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RO0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel15IV.setOnTouchListener((view, motionEvent) -> {

        // Same flow as output 1 with letter P and outPut16ReadStatus. RP1_ switches on and RP0_
        // switches off.
        rel16IV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    rel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut16ReadStatus) {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RP0_\n\r\r\n";
                            sendDataTimer.start();
                        } else {
                            linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RP1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RP1_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:RP0_\n\r\r\n";
                                sendDataTimer.start();
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            rel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//rel16IV.setOnTouchListener((view, motionEvent) -> {

        // Same press flow, but with no toggle: the only command is Z0_, so no status flag is read.
        // The sixteen flags change only when a later device status reply arrives.
        relAllOffIV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                try {
                    receiveDataTimer.cancel();
                    buttonMedia.start();
                    relAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Sent at once in "DISABLED" mode, with no confirmation.
                        linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:Z0_\n\r\r\n";
                        sendDataTimer.start();
                    }else{//if (askQuestionToSendData.equals("DISABLED")){
                        // A yes/no question. Only positive sends; negative and any other code both
                        // send nothing and restart polling.
                        showAlert.ShowDialog(this,"آیا تمام خروجی ها خاموش شوند؟","بله","خیر",(dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                linkString="https://api.thingspeak.com/update?api_key="+currIotWriteAPIKey+"&field"+currIotFieldNumber+"=*APP:Z0_\n\r\r\n";
                                sendDataTimer.start();
                            }else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                receiveDataTimer.start();
                            } else {
                                dialog.cancel();
                                receiveDataTimer.start();
                            }
                            // Greyed after every answer, as in the single-output dialogs.
                            relAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }//if (askQuestionToSendData.equals("DISABLED")){
                }catch (Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            return true;
        });//relAllOffIV.setOnTouchListener((view, motionEvent) -> {

        //--=[ SEND DATA TO SERVER TIMER (CALL EVERY 0.5 SEC) ]=--
        sendDataTimer = new CountDownTimer(30000, 500) {
            // Built as 30000 ms with a 500 ms interval, this gives about 60 ticks, the first right
            // at start. Each tick sends the current linkString again, so one press can reach the
            // server many times. Resending stops when a reply is classified DATA_UPLOADED or
            // LAST_DATA_IS_APP and cancels the timer, or when 30 s have passed. onFinish only
            // restarts polling, so after 30 s resending stops with no message to the user.
            @Override
            public void onTick(long l) {
                // A new task is built on each tick because an AsyncTask instance can be executed
                // only once. A second execute on the same instance throws.
                try{
                    IotRemote16Channel.GetMethodDemo getMethod = new IotRemote16Channel.GetMethodDemo();
                    // linkString is read when the tick fires, so a press during the window changes
                    // what every later tick sends. AsyncTask.execute queues tasks on one shared
                    // background thread, so with replies slower than 0.5 s the requests back up
                    // and run in order.
                    getMethod.execute(linkString);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                // Polling resumes after 30 s whether or not any send was acknowledged.
                receiveDataTimer.start();
            }
        };
        //--=[ SEND DATA TO SERVER TIMER (CALL EVERY 0.5 SEC) ]=--

        //--=[ RECEIVE DATA FROM SERVER TIMER (CALL EVERY 5 SEC) ]=--
        receiveDataTimer = new CountDownTimer(500000, 5000) {
            // Built as 500000 ms with a 5000 ms interval, this gives 100 polls, one every 5 s for
            // about 8 min 20 s, the first at start. onFinish starts the next run.
            @Override
            public void onTick(long l) {
                try{
                    // The same feed URL as the enable switch's one-off fetch. It uses the read
                    // key, so these requests only fetch and never write.
                    String link="https://api.thingspeak.com/channels/"+currIotChannelID+"/feeds.json?api_key="+currIotReadAPIKey+"&results=1\n\r\r\n";
                    IotRemote16Channel.GetMethodDemo getMethod = new IotRemote16Channel.GetMethodDemo();
                    // Its reply may be app data, device status, a link error or a failed
                    // connection, and onPostExecute handles each case.
                    getMethod.execute(link);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                // Restarting from onFinish makes the 100-poll run repeat without end. It stops
                // only on cancel: a button press, onDestroy or onBackPressed.
                start();
            }
        }.start();
        //--=[ RECEIVE DATA FROM SERVER TIMER (CALL EVERY 5 SEC) ]=--

    }//onCreate
    /**
     * Reads the whole body line by line and appends the lines with no separator, so a multi-line
     * body becomes one string. An IOException partway through returns the part read so far instead
     * of failing.
     */
    private String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing the reader also closes the wrapped stream. The null check covers a failure
            // before the reader was built.
            if (rd != null) {
                try {
                    rd.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
    /**
     * Each instance keeps its own reply and classification, so parallel tasks never share results.
     * The declared String result is not used: doInBackground returns null and onPostExecute reads
     * these fields instead.
     */
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Raw reply body, overwritten only when the server answers 200. Until then it keeps the
         * default text, which contains none of the output markers.
         */
        String server_response_str="INTERNET_IS_DISABLED";
        /**
         * Classification read by onPostExecute. The default stays when the request throws, so a
         * bad URL, timeout or failed lookup all show as disabled internet.
         */
        String server_response_str_process="INTERNET_IS_DISABLED";
        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                // The connection uses the default GET method, for update URLs as well.
                // getResponseCode sends the request and waits for the status line.
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();

                // Any status other than 200 gives SERVER_LINK_ERROR, and the body is not read.
                if(responseCode == HttpURLConnection.HTTP_OK){
                    server_response_str = readStream(urlConnection.getInputStream());
                    // The order of these tests matters. A body containing both markers counts as
                    // app data because "*APP:" is tested first. A bare "0" is taken as a refused
                    // write. An update reply carrying a nonzero number counts as an accepted
                    // write; any other 200 body, such as an empty channel, changes nothing.
                    if(server_response_str.contains("*APP:")){
                        server_response_str_process="LAST_DATA_IS_APP";
                    }else if (server_response_str.contains("$DEV:")){
                        server_response_str_process="LAST_DATA_IS_DEV";
                    }else if(server_response_str.equals("0")){
                        server_response_str_process="DATA_NOT_UPLOAD";
                    }else if(server_response_str.matches("[0-9]+")){
                        server_response_str_process="DATA_UPLOADED";
                        // Stops resending on the background thread as soon as the acknowledgement
                        // arrives, before onPostExecute runs. onPostExecute cancels again and
                        // restarts polling.
                        sendDataTimer.cancel();
                    }else{
                        server_response_str_process="NO_STATUS_DATA";
                    }
                }else{
                    // Reported to the user by case 2 in onPostExecute, which keeps the switch
                    // checked.
                    server_response_str_process="SERVER_LINK_ERROR";
                }
            }catch (MalformedURLException e) {
                // A malformed URL leaves the INTERNET_IS_DISABLED default, with the same result as
                // a network failure.
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }finally {
                // Runs on success and on failure, so no connection is left open between ticks.
                if (urlConnection != null) urlConnection.disconnect();
            }
            // The null result is passed to onPostExecute, which ignores it.
            return null;
        }//protected String doInBackground(String... strings) {
        @Override
        protected void onPostExecute(String s) {
            Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf"); // load font from assets
            TextView txvServer = findViewById(R.id.IotRem16ChRelServerET);
            txvServer.setTypeface(myFont);
            RadioButton syncRB = findViewById(R.id.IotRem16ChSyncRB);
            Switch enbRemSW = findViewById(R.id.IotRem16ChRelEnbSW);
            enbRemSW.setTypeface(myFont);
            ImageView rel1IV = findViewById(R.id.IotRem16ChRel1IV);
            ImageView rel2IV = findViewById(R.id.IotRem16ChRel2IV);
            ImageView rel3IV = findViewById(R.id.IotRem16ChRel3IV);
            ImageView rel4IV = findViewById(R.id.IotRem16ChRel4IV);
            ImageView rel5IV = findViewById(R.id.IotRem16ChRel5IV);
            ImageView rel6IV = findViewById(R.id.IotRem16ChRel6IV);
            ImageView rel7IV = findViewById(R.id.IotRem16ChRel7IV);
            ImageView rel8IV = findViewById(R.id.IotRem16ChRel8IV);
            ImageView rel9IV = findViewById(R.id.IotRem16ChRel9IV);
            ImageView rel10IV = findViewById(R.id.IotRem16ChRel10IV);
            ImageView rel11IV = findViewById(R.id.IotRem16ChRel11IV);
            ImageView rel12IV = findViewById(R.id.IotRem16ChRel12IV);
            ImageView rel13IV = findViewById(R.id.IotRem16ChRel13IV);
            ImageView rel14IV = findViewById(R.id.IotRem16ChRel14IV);
            ImageView rel15IV = findViewById(R.id.IotRem16ChRel15IV);
            ImageView rel16IV = findViewById(R.id.IotRem16ChRel16IV);
            ImageView relAllOffIV = findViewById(R.id.IotRem16ChRelAllOffIV);
            super.onPostExecute(s);
            try{
                // -1 stands for NO_STATUS_DATA and any text not listed. No case matches it, so
                // such a reply changes nothing on screen.
                int str_num=-1;
                // The classification field starts non-null, so switching on a String cannot throw
                // here.
                switch (server_response_str_process){
                    case"LAST_DATA_IS_APP": str_num=0; break;
                    case"LAST_DATA_IS_DEV": str_num=1; break;
                    case"SERVER_LINK_ERROR": str_num=2; break;
                    case"INTERNET_IS_DISABLED": str_num=3; break;
                    case"DATA_NOT_UPLOAD": str_num=4; break;
                    case"DATA_UPLOADED": str_num=5; break;
                }
                switch (str_num) {
                    // The newest channel entry is a command written by this app, so the command is
                    // already stored and resending stops. Button colours and flags stay as they
                    // are until a device entry arrives.
                    case 0://LAST DATA IS APP
                        txvServer.setText("ارتباط با سرور برقرار می باشد...");
                        txvServer.setTextColor(Color.GREEN);
                        syncRB.setChecked(true);
                        enbRemSW.setChecked(true);
                        sendDataTimer.cancel();
                        break;
                    // The newest entry came from the device, so its body is read as status for all
                    // sixteen outputs.
                    case 1://RECEIVE DATA FROM SERVER
                        txvServer.setText("ارتباط با سرور برقرار می باشد...");
                        txvServer.setTextColor(Color.GREEN);
                        syncRB.setChecked(true);
                        enbRemSW.setChecked(true);

                        // contains searches the whole response body, not just the field value. For
                        // each output the 1 test runs before the 0 test, so if "A1" and "A0" both
                        // appear the output ends up off. If neither appears, its colour and flag
                        // stay as they were.
                        if (server_response_str.contains("A1")) {
                            // Green shows an output that is on and white one that is off. The
                            // matching flag is what the next "DISABLED"-mode press toggles from.
                            rel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }
                        if(server_response_str.contains("A0")) {
                            rel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }

                        // Output 2 follows the same pair of tests with B1 and B0, and later
                        // outputs use the following letters up to P.
                        if(server_response_str.contains("B1")){
                            rel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus=true;
                        }
                        if(server_response_str.contains("B0")) {
                            rel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }

                        if(server_response_str.contains("C1")) {
                            rel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;
                        }
                        if(server_response_str.contains("C0")){
                            rel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus=false;
                        }

                        if(server_response_str.contains("D1")) {
                            rel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;
                        }
                        if(server_response_str.contains("D0")){
                            rel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus=false;
                        }

                        if(server_response_str.contains("E1")){
                            rel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus=true;
                        }
                        if(server_response_str.contains("E0")) {
                            rel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                        }

                        if(server_response_str.contains("F1")) {
                            rel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus = true;
                        }
                        if(server_response_str.contains("F0")) {
                            rel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                        }

                        if(server_response_str.contains("G1")) {
                            rel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus = true;
                        }
                        if(server_response_str.contains("G0")) {
                            rel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                        }

                        if(server_response_str.contains("H1")) {
                            rel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus = true;
                        }
                        if(server_response_str.contains("H0")) {
                            rel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                        }

                        if(server_response_str.contains("I1")){
                            rel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus=true;
                        }
                        if(server_response_str.contains("I0")) {
                            rel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                        }

                        if(server_response_str.contains("J1")){
                            rel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus=true;
                        }
                        if(server_response_str.contains("J0")){
                            rel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus=false;
                        }

                        if(server_response_str.contains("K1")){
                            rel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus=true;
                        }
                        if(server_response_str.contains("K0")){
                            rel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus=false;
                        }

                        if(server_response_str.contains("L1")) {
                            rel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus = true;
                        }
                        if(server_response_str.contains("L0")) {
                            rel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                        }

                        if(server_response_str.contains("M1")) {
                            rel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut13ReadStatus = true;
                        }
                        if(server_response_str.contains("M0")) {
                            rel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut13ReadStatus = false;
                        }

                        if(server_response_str.contains("N1")) {
                            rel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut14ReadStatus = true;
                        }
                        if(server_response_str.contains("N0")) {
                            rel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut14ReadStatus = false;
                        }

                        if(server_response_str.contains("O1")){
                            rel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut15ReadStatus=true;
                        }
                        if(server_response_str.contains("O0")){
                            rel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut15ReadStatus=false;
                        }

                        if(server_response_str.contains("P1")){
                            rel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut16ReadStatus=true;
                        }
                        if(server_response_str.contains("P0")){
                            rel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut16ReadStatus=false;
                        }

                        // Greying every button clears the green pending marks left by
                        // "DISABLED"-mode presses, which nothing else resets.
                        rel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        rel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        relAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                        break;//RECEIVE DATA FROM SERVER
                    // Shows a toast as well as the status text. The switch stays checked because
                    // the network itself answered.
                    case 2://SERVER_LINK_ERROR
                        Message.message(getApplicationContext(),"ارتباط با سرور برقرار نمی باشد...");
                        txvServer.setText("ارتباط با سرور برقرار نمی باشد...");
                        txvServer.setTextColor(Color.RED);
                        syncRB.setChecked(false);
                        enbRemSW.setChecked(true);
                        break;
                    // Also reached for every exception in doInBackground, so any failed request
                    // unchecks the switch. No timer changes, so the next tick tries again.
                    case 3://INTERNET IS DISABLED
                        Message.message(getApplicationContext(),"لطفا اینترنت گوشی خود را فعال کنید...");
                        txvServer.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        txvServer.setTextColor(Color.RED);
                        syncRB.setChecked(false);
                        enbRemSW.setChecked(false);
                        break;
                    // The write was refused, so nothing is cancelled and the next send tick
                    // repeats the same linkString.
                    case 4: //DATA NOT UPLOADED
                        txvServer.setText("در حال ارسال.....");
                        syncRB.setChecked(true);
                        Message.message(getApplicationContext(),"در حال ارسال.....");
                        break;
                    // The write was accepted. Polling restarts so the device's next status can
                    // show, and the send timer is cancelled even though the background thread
                    // already did that.
                    case 5: //DATA UPLOADED
                        Message.message(getApplicationContext(),"دستور برای سرور ارسال گردید...");
                        txvServer.setText("دستور برای سرور ارسال گردید...");
                        syncRB.setChecked(true);
                        receiveDataTimer.start();
                        sendDataTimer.cancel();
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }//protected void onPostExecute(String s) {
    }
    /**
     * Airplane mode moved from Settings.System to Settings.Global in API level 17
     * (JELLY_BEAN_MR1), so the check reads the right table for the running version. A missing
     * value defaults to 0, which counts as off.
     */
    public static boolean isAirplaineModeOn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0) {
                return false;
            } else return true;
        } else {
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
                return false;
            } else
                return true;
        }
    }

    /**
     * Blocks the calling thread for the given milliseconds. An interrupt is caught and printed, so
     * the method returns early and the thread's interrupt flag stays cleared.
     */
    public void wait(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers so no tick starts a task for a destroyed activity, then frees the player.
     * The null checks cover the case where onCreate never reached those assignments.
     */
    @Override
    protected void onDestroy() {
        if (sendDataTimer != null) sendDataTimer.cancel();
        if (receiveDataTimer != null) receiveDataTimer.cancel();
        if (buttonMedia != null) buttonMedia.release();
        super.onDestroy();
    }
    /**
     * Only calls the superclass, so both timers keep running while the activity is stopped.
     */
    @Override
    protected void onStop() {super.onStop();}
    /**
     * Likewise only the superclass, so polling continues in the background while paused.
     */
    @Override
    protected void onPause() {super.onPause();}

    /**
     * Cancels both timers first, inside a try so a missing timer cannot block leaving.
     * super.onBackPressed finishes this activity, and OutputsControl is then started with
     * FLAG_ACTIVITY_CLEAR_TOP, so an instance already on the back stack comes to the front and the
     * activities above it are closed.
     */
    @Override
    public void onBackPressed() {
        try{
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        }catch ( Exception e){ e.printStackTrace(); }
        super.onBackPressed();
        Intent intent = new Intent(IotRemote16Channel.this,OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
