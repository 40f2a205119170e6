/*
 * Implements a two-relay remote control screen that talks to a device through a ThingSpeak
 * channel, using the per-device keys, channel ID, field number and output labels loaded from
 * shared preferences in onCreate. A repeating receive timer polls the channel's latest feed entry,
 * and a GetMethodDemo task classifies each reply into a status string that onPostExecute turns
 * into UI updates and stored relay states. A relay or all-off touch pauses polling, builds an
 * update URL in the shared linkString field and starts a send timer that resends that URL until an
 * upload is confirmed or the timer runs out, after which polling resumes. Lifecycle methods and
 * the back and return actions cancel or restart the two timers.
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
import android.widget.LinearLayout;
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
 * Activity whose onCreate wires every control; the timers, the last sent URL and the last reported
 * relay states live in fields because the touch listeners, timer callbacks and background tasks
 * all read and write them.
 */
public class IotRemote2Channel extends AppCompatActivity {

    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Index into the per-device key arrays of DataBase; it stays at the noDevDefined sentinel when
     * no active device is stored, and then no device settings are read.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currEditDeviceWifiSid = null;
    String currEditDeviceWifiPass = null;
    String currEditDeviceSerNum = null;
    /**
     * Stored per device; only the exact value "DISABLED" skips the confirmation dialog before a
     * command is sent.
     */
    String askQuestionToSendData = "";
    String currIotWriteAPIKey = null;
    String currIotReadAPIKey = null;
    String currIotChannelID = null;
    String currIotFieldNumber = null;
    /**
     * URL the send timer resends on each tick; every command path sets it just before starting
     * sendDataTimer, so the last command chosen is the one repeated.
     */
    String linkString = null;
    /**
     * Last relay states reported by the device, set only by LAST_DATA_IS_DEV replies; they stay
     * false until such a reply arrives, so the first press without a dialog sends an on command.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;

    /**
     * Both timers are created near the end of onCreate; the listeners that use them run only after
     * onCreate returns, so the fields are set by then.
     */
    CountDownTimer receiveDataTimer;
    CountDownTimer sendDataTimer;
    MediaPlayer buttonPlayer;

    /**
     * Loads fonts, views and stored settings, attaches the listeners, creates the two timers and
     * starts polling as its last step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_remote2_channel);

        //fonts
        Typeface BYekan = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        // The return layout is made non-clickable, so only the return icon's touch listener
        // handles going back.
        final LinearLayout returnLayout = (LinearLayout)findViewById(R.id.IotRemote2ChannelReturnLayout);
        returnLayout.setClickable(false);

        //objects
        final MediaPlayer player = MediaPlayer.create(this.getApplicationContext(),R.raw.buttonmedia);
        // Kept in a field so onDestroy can release the player that the listeners use.
        buttonPlayer = player;
        final Switch syncSwitch = findViewById(R.id.IotRemote2ChannelEnableSwitch);
        syncSwitch.setTypeface(BYekan);
        final TextView serverTxt = (TextView)findViewById(R.id.IotRemote2ChannelServerET);
        serverTxt.setTypeface(BYekan);
        final ImageView output1 = findViewById(R.id.IotRemote2ChannelRelay1IV);
        final TextView output1Txt = findViewById(R.id.IotRemote2ChannelRelay1TV);
        output1Txt.setTypeface(BYekan);
        final ImageView output2 = findViewById(R.id.IotRemote2ChannelRelay2IV);
        final TextView output2Txt = findViewById(R.id.IotRemote2ChannelRelay2TV);
        output2Txt.setTypeface(BYekan);
        final ImageView allOffOutputIcon = (ImageView)findViewById(R.id.IotRemote2ChannelAllOffIV);
        final TextView allOffOutputTxt = (TextView)findViewById(R.id.IotRemote2ChannelAllOffTV);
        allOffOutputTxt.setTypeface(BYekan);
        final ImageView returnIcon = (ImageView)findViewById(R.id.IotRemote2ChannelReturnIV);
        final TextView returnTxt = (TextView)findViewById(R.id.IotRemote2ChannelReturnTV);
        returnTxt.setTypeface(BYekan);

        //read preferences
        newDB.sharedPrefs = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Any exception while loading, such as an index outside the key arrays or a stored value
        // of another type, shows a message; fields read before the failure keep their values and
        // the rest keep their defaults.
        try {
            //get data
            if(newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            // Each setting is read only if its key exists, so a missing key leaves the field at
            // null or its declared default rather than overwriting it.
            if(currActiveDevice != DataBase.noDevDefined){
                if(newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.iotReadAPIKey[currActiveDevice]))
                    currIotReadAPIKey = newDB.sharedPrefs.getString(DataBase.iotReadAPIKey[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.iotWriteAPIKey[currActiveDevice]))
                    currIotWriteAPIKey = newDB.sharedPrefs.getString(DataBase.iotWriteAPIKey[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.iotChannelID[currActiveDevice]))
                    currIotChannelID = newDB.sharedPrefs.getString(DataBase.iotChannelID[currActiveDevice], null);
                if(newDB.sharedPrefs.contains(DataBase.iotFieldNumber[currActiveDevice]))
                    currIotFieldNumber = newDB.sharedPrefs.getString(DataBase.iotFieldNumber[currActiveDevice], null);
                // Output labels come from a two-column array per device, column 0 for relay 1 and
                // column 1 for relay 2; without stored labels the layout's text stays.
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                    output1Txt.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                    output2Txt.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                if(newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
            }
        } catch (Exception e) {
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        //enable and disable internet
        syncSwitch.setOnClickListener((v)->{
            // The switch's new checked state decides whether the user is sent to turn mobile data
            // on or off; the same settings screen opens in both cases.
            if(syncSwitch.isChecked()){
                // With airplane mode on, only a message is shown and the switch is left checked; a
                // later poll result may change it.
                if(isAirplaineModeOn(getApplicationContext())){
                    Message.message(getApplicationContext(),"حالت هواپیما فعال می باشد. یا حالت هواپیما را غیر فعال نمائید و مجددا تلاش نمائید..\r\n" +
                                                       "و یا وای فای گوشی را مستقیما روشن نمائید و به دستگاه کنترلر هوشمند متصل شوید...");
                }
                else{
                    //toogle mobile internet data
                    try {
                        Message.message(getApplicationContext(),"اینترنت گوشی خود را فعال نمائید...");
                        Intent enableInternet = new Intent();
                        // The settings screen is addressed by explicit package and class name and
                        // opens a second later, so the hint shows first. If it does not exist on
                        // the device, startActivity throws and the catch reports the failure.
                        enableInternet.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        v.postDelayed(() -> {
                            try {
                                startActivity(enableInternet);
                            } catch (Exception e) {
                                Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                            }
                        }, 1000);

                        //get data from server
                        String link = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1\n\r\r\n";
                        // One immediate read of the latest feed entry, so the status text and
                        // switch reflect the connection without waiting for the next poll; a
                        // failed request leaves the status as INTERNET_IS_DISABLED, which unchecks
                        // the switch.
                        new GetMethodDemo().execute(link);

                    } catch (Exception e) {
                        Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                    }
                }
            }
            else{
                // Unchecking only opens the data settings after a second; polling is not stopped
                // here.
                try {
                    Message.message(getApplicationContext(),"اینترنت گوشی خود را غیر فعال نمائید...");
                    Intent enableInternet = new Intent();
                    enableInternet.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    v.postDelayed(() -> {
                        try {
                            startActivity(enableInternet);
                        } catch (Exception e) {
                            Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                        }
                    }, 1000);
                } catch (Exception e) {
                    Message.message(getApplicationContext()," غیر فعال سازی با مشکل مواجه شد...");
                }
            }
        });

        /*************************************************************************controls*******************************************************************/
        //Output1
        output1.setOnTouchListener((v,touchEvent)->{
            // Only ACTION_DOWN acts, and the listener returns true for every event so the rest of
            // the gesture is consumed and no click follows.
            if(touchEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    // Polling pauses while a command is sent so the send timer's responses drive
                    // the status. It starts again once an upload is confirmed, the send times out,
                    // or the dialog closes without a send.
                    receiveDataTimer.cancel();
                    // The button turns green as feedback; it goes back to gray when the dialog is
                    // answered or, when no dialog is shown, when a LAST_DATA_IS_DEV reply resets
                    // all buttons.
                    player.start();
                    output1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // When no value was stored for this device, askQuestionToSendData keeps its
                    // empty default and the dialog asks. "DISABLED" sends without asking.
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Without a dialog the command toggles the last reported state: if relay 1
                        // was reported on, RA0 is sent, otherwise RA1.
                        if(outPut1ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else{
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else{
                        // The positive button sends the on command (RA1), the negative button the
                        // off command (RA0), and any other button value only restarts polling
                        // without sending.
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(d,w)->{
                            if(w == DialogInterface.BUTTON_POSITIVE ){
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA1_\n\r\r\n";
                                sendDataTimer.start();
                            } else if(w == DialogInterface.BUTTON_NEGATIVE){
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RA0_\n\r\r\n";
                                sendDataTimer.start();
                                // The dialog is cancelled after starting the send, and the send
                                // timer keeps running on its own.
                                d.cancel();
                            } else{
                                // No command was chosen, so polling is restarted here because it
                                // was cancelled on touch.
                                d.cancel();
                                receiveDataTimer.start();
                            }
                            // Runs for every button value, so the green highlight set on touch is
                            // always cleared once the dialog is answered.
                            output1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            }
            // Consuming all events keeps later ACTION_MOVE or ACTION_UP events from reaching other
            // handlers.
            return true;
        });
        //Output2
        output2.setOnTouchListener((v,touchEvent)->{
            // Same flow as relay 1, using the RB0 and RB1 commands and outPut2ReadStatus.
            if(touchEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    player.start();
                    output2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Toggles against the last reported relay 2 state: reported on sends RB0,
                        // otherwise RB1.
                        if(outPut2ReadStatus) {
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB0_\n\r\r\n";
                            sendDataTimer.start();
                        }
                        else{
                            linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB1_\n\r\r\n";
                            sendDataTimer.start();
                        }
                    }
                    else{
                        showAlert.ShowDialog(this,"دستور ارسال را تعئین کنید؟","فعال سازی خروجی"," غیر فعال سازی خروجی",(d,w)->{
                            if(w == DialogInterface.BUTTON_POSITIVE ){
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB1_\n\r\r\n";
                                sendDataTimer.start();
                            } else if(w == DialogInterface.BUTTON_NEGATIVE){
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:RB0_\n\r\r\n";
                                sendDataTimer.start();
                                d.cancel();
                            } else{
                                d.cancel();
                                receiveDataTimer.start();
                            }
                            output2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            }
            return true;
        });
        //All Output
        allOffOutputIcon.setOnTouchListener((v,touchEvent)->{
            if(touchEvent.getAction() == MotionEvent.ACTION_DOWN){
                try {
                    receiveDataTimer.cancel();
                    player.start();
                    allOffOutputIcon.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // All-off has one command, Z0, so the direct path needs no stored state.
                    if(askQuestionToSendData.equals("DISABLED")){
                        linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:Z0_\n\r\r\n";
                        sendDataTimer.start();
                    }
                    else{
                        // Only the positive button sends Z0; the negative and any other button
                        // both just restart polling.
                        showAlert.ShowDialog(this,"آیا تمام خروجی ها خاموش شوند؟","بله","خیر",(d,w)->{
                            if(w == DialogInterface.BUTTON_POSITIVE ){
                                linkString = "https://api.thingspeak.com/update?api_key=" + currIotWriteAPIKey + "&field" + currIotFieldNumber + "=*APP:Z0_\n\r\r\n";
                                sendDataTimer.start();
                            } else if(w == DialogInterface.BUTTON_NEGATIVE){
                                d.cancel();
                                receiveDataTimer.start();
                            } else{
                                d.cancel();
                                receiveDataTimer.start();
                            }
                            allOffOutputIcon.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),e.toString());
                }
            }
            return true;
        });
        //return
        returnIcon.setOnTouchListener((v,touchEvent)->{
            //return
            if(touchEvent.getAction() == MotionEvent.ACTION_DOWN){
                // The null check here guards against MediaPlayer.create returning null, which the
                // relay listeners do not check.
                try {
                    if (player != null) player.start();
                    returnIcon.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    returnIcon.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    Intent returnToOut = new Intent(this, OutputsControl.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing OutputsControl in the task and
                    // removes activities above it; finish then ends this screen, whose onDestroy
                    // cancels both timers.
                    returnToOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(returnToOut);
                    finish();
                }
                catch (Exception e){

                }
                // ACTION_DOWN is consumed; other events return false and pass on.
                return true;
            }
            else{
                return false;
            }
        });
        //Time set CONTINUOSLY SENDING DATA
        sendDataTimer = new CountDownTimer(30000, 500) {
            // Each tick starts a new task on the current linkString, so several requests can be in
            // flight at once and their results arrive in any order.
            public void onTick(long millisUntilFinished) {
                try{
                    new GetMethodDemo().execute(linkString);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Reached only when no reply confirmed the upload within 30 s; polling resumes, and
            // cancel first keeps a double start from stacking.
            public void onFinish() {
                receiveDataTimer.cancel();
                receiveDataTimer.start();
            }
        };
        //CONTINUOSLY RECEIVING DATA
        receiveDataTimer = new CountDownTimer(500000, 5000) {
            public void onTick(long millisUntilFinished) {
                try{
                    String link = "https://api.thingspeak.com/channels/" + currIotChannelID + "/feeds.json?api_key=" + currIotReadAPIKey + "&results=1\n\r\r\n";
                    new GetMethodDemo().execute(link);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Restarting from onFinish makes the countdown repeat while the activity is alive.
            public void onFinish() {
                start();
            }
        };
        // Polling starts as soon as the screen is created, before the user touches anything.
        receiveDataTimer.start();
    }

    /*--------------------------------------------------------------------------------------- M E T H O D S -------------------------------------------------------------------------------------*/
    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Each request uses a new instance, so both fields start at INTERNET_IS_DISABLED; a
         * request that throws before a reply is classified keeps that status.
         */
        String server_response = "INTERNET_IS_DISABLED";
        String serverResponseStatus = "INTERNET_IS_DISABLED";
        /**
         * Runs on a worker thread and reports only through the two fields; the returned value is
         * always null and onPostExecute ignores it.
         */
        @Override
        protected String doInBackground(String... strings) {

            URL url;
            HttpURLConnection urlConnection = null;

            try {
                // Only the first URL argument is used, and both the poll and the command links go
                // through the same GET request.
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request; a network failure throws IOException here and
                // skips classification.
                int responseCode = urlConnection.getResponseCode();

                // The order of these checks matters. A body containing both "*APP:" and "$DEV:"
                // counts as APP. Only a body equal to exactly "0" is DATA_NOT_UPLOAD. Any other
                // bare number counts as DATA_UPLOADED; a body with neither, such as an empty
                // channel, changes nothing.
                if(responseCode == HttpURLConnection.HTTP_OK){
                    // readStream joins lines with no separators, so the equals and matches checks
                    // below see the body as one line.
                    server_response = readStream(urlConnection.getInputStream());
                    if(server_response.contains("*APP:"))
                        serverResponseStatus = "LAST_DATA_IS_APP";
                    else if(server_response.contains("$DEV:"))
                        serverResponseStatus = "LAST_DATA_IS_DEV";
                    else if (server_response.equals("0"))
                        serverResponseStatus = "DATA_NOT_UPLOAD";
                    else if (server_response.matches("[0-9]+")){
                        serverResponseStatus = "DATA_UPLOADED";
                        // A bare number such as "42" stops the resends as soon as the upload is
                        // confirmed, without waiting for onPostExecute.
                        sendDataTimer.cancel(); //if data is received, cancel 'send data' timer
                    }
                    else
                        serverResponseStatus = "NO_STATUS_DATA";
                }
                else{
                    // Any HTTP code other than 200 counts as a link error, whatever the body.
                    serverResponseStatus = "SERVER_LINK_ERROR";
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs in both the success and the failure paths, so the connection is released
                // either way.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        /**
         * Runs on the UI thread and finds the views again, since the local views of onCreate are
         * not in scope here.
         */
        @Override
        protected void onPostExecute(String s) {
            Typeface BYekan = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
            final TextView serverTxt = (TextView)findViewById(R.id.IotRemote2ChannelServerET);
            serverTxt.setTypeface(BYekan);
            final RadioButton syncRadio = (RadioButton)findViewById(R.id.IotRemote2ChannelSyncRB);
            final Switch syncSwitch = (Switch)findViewById(R.id.IotRemote2ChannelEnableSwitch);
            syncSwitch.setTypeface(BYekan);
            final ImageView output1 = (ImageView)findViewById(R.id.IotRemote2ChannelRelay1IV);
            final ImageView output2 = (ImageView)findViewById(R.id.IotRemote2ChannelRelay2IV);
            final ImageView allOffOutput = (ImageView)findViewById(R.id.IotRemote2ChannelAllOffIV);

            // The super call has no effect on the views, so looking them up before it changes
            // nothing.
            super.onPostExecute(s);
            try{
                // A status with no case, such as NO_STATUS_DATA, leaves the screen unchanged.
                switch(serverResponseStatus){
                    // Reached when the request threw, so the switch is unchecked to show that no
                    // connection exists.
                    case "INTERNET_IS_DISABLED":
                        Message.message(getApplicationContext(), "لطفا اینترنت گوشی خود را فعال کنید...");
                        serverTxt.setText("لطفا اینترنت گوشی خود را فعال کنید...");
                        serverTxt.setTextColor(Color.RED);
                        syncRadio.setChecked(false);
                        syncSwitch.setChecked(false);
                        break;
                    // A confirmed upload restarts polling from a full countdown and stops
                    // resending.
                    case "DATA_UPLOADED":
                        Message.message(getApplicationContext(), "دستور برای سرور ارسال گردید...");
                        serverTxt.setText("دستور برای سرور ارسال گردید...");
                        syncRadio.setChecked(true);
                        receiveDataTimer.cancel();
                        receiveDataTimer.start();
                        sendDataTimer.cancel(); //Success
                        break;
                    // The last entry came from the app, so the device has not yet answered; the
                    // relay states and button colors are left as they are.
                    case "LAST_DATA_IS_APP":
                        serverTxt.setText("ارتباط با سرور برقرار می باشد...");
                        serverTxt.setTextColor(Color.GREEN);
                        syncRadio.setChecked(true);
                        syncSwitch.setChecked(true);
                        sendDataTimer.cancel();
                        break;
                    // The last entry came from the device, so its relay report updates the icons
                    // and stored states.
                    case "LAST_DATA_IS_DEV":
                        serverTxt.setText("ارتباط با سرور برقرار می باشد...");
                        serverTxt.setTextColor(Color.GREEN);
                        syncRadio.setChecked(true);
                        syncSwitch.setChecked(true);
                        // Codes are searched anywhere in the body and the off check runs second,
                        // so a body holding both "A1" and "A0" ends with relay 1 shown off and
                        // outPut1ReadStatus false.
                        if(server_response.contains("A1")){
                            output1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }
                        if(server_response.contains("A0")){
                            output1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false ;
                        }
                        if(server_response.contains("B1")){
                            output2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;
                        }
                        if(server_response.contains("B0")){
                            output2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }
                        // All three buttons return to gray here, which clears the green highlight
                        // left by a command sent without a dialog.
                        output1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        output2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        allOffOutput.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        break;
                    // A reply of exactly "0" keeps the send timer running, so the same command is
                    // tried again on the next tick.
                    case "DATA_NOT_UPLOAD":
                        Message.message(getApplicationContext(), "در حال ارسال.....");
                        serverTxt.setText("در حال ارسال.....");
                        syncRadio.setChecked(true);
                        break;
                    // The switch stays checked, since the phone reached a server but got a non-200
                    // reply.
                    case "SERVER_LINK_ERROR":
                        Message.message(getApplicationContext(), "ارتباط با سرور برقرار نمی باشد...");
                        serverTxt.setText("ارتباط با سرور برقرار نمی باشد...");
                        serverTxt.setTextColor(Color.RED);
                        syncRadio.setChecked(false);
                        syncSwitch.setChecked(true);
                        break;
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //A method to read InputStream
    private String readStream(InputStream is) {
        // Reads the whole stream into one string by appending each line without its line break, so
        // "1\n2" becomes "12".
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;

        try {
            r = new BufferedReader(new InputStreamReader(is));
            // The loop ends when readLine returns null at the end of the stream.
            for (String line = r.readLine(); line != null; line =r.readLine()){
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally{
            if(r != null){
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a read error the text read so far is returned, which may be empty.
        return sb.toString();
    }
    //A method to check if the the device is in AirplaneMode
    public static boolean isAirplaineModeOn(Context context) {
        // Airplane mode moved from Settings.System to Settings.Global in API 17, so the check
        // reads the table that holds it; a missing value defaults to 0, which means off.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }
    //A method for delay
    public void wait(int milisec){
        // Blocks the calling thread for the given milliseconds; called on the UI thread it freezes
        // the screen for that time.
        try{
            Thread.sleep(milisec);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
    /*---------END OF METHODS ----------*/

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no tick starts a request or touches views after the
        // activity is gone, and the player's native resources are released.
        sendDataTimer.cancel();
        receiveDataTimer.cancel();
        if(buttonPlayer != null)
            buttonPlayer.release();
        super.onDestroy();
    }

    /**
     * Only polling stops while the screen is hidden; onRestart starts it again.
     */
    @Override
    protected void onStop() {
        receiveDataTimer.cancel();
        super.onStop();
    }

    /**
     * Cancelling first means a restart always begins a full countdown with no duplicate ticks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        receiveDataTimer.cancel();
        receiveDataTimer.start();
    }

    /**
     * No pause handling beyond the default; polling stops only in onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back cancels both timers, lets the default handling finish this activity, then opens
     * OutputsControl with CLEAR_TOP so an existing instance is brought to the front.
     */
    @Override
    public void onBackPressed() {
        /*------------CLOSE ALL COUNDOWN TIMER---------------*/
        try {
            // Cancelling inside try keeps a failure here from blocking the return to the outputs
            // screen.
            sendDataTimer.cancel();
            receiveDataTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*------------RETURN TO DEVICE CONTROL PAGE---------------*/
        super.onBackPressed();
        // The activity is already finishing after the super call, so starting OutputsControl here
        // replaces the default return to the previous screen.
        Intent returnToOut = new Intent(this, OutputsControl.class);
        returnToOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnToOut);
        finish();
    }
}
