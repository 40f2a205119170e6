/*
 * Controls a device with twelve outputs over WiFi from one Android screen. onCreate reads the
 * active device's network name, password, serial number, output modes and labels from shared
 * preferences, turns the serial into an IP and port, registers the device's WiFi network and
 * starts a timer that waits for WiFi to be on before sending a probe. Each output button sends a
 * short '*X#' command through a new connection task, either once per press (latch mode, optionally
 * after a choice dialog) or repeatedly while held (moment mode). A latch-mode reply that starts
 * with '$' carries a bitmask that executeCurrentConnectionStatus turns into button colors and
 * on/off flags, and those flags pick the next command a latch press sends without a dialog.
 * CommandString, currCmdOperateMode and responseBufferRead are shared between the listeners and
 * the tasks, so a command must be set before its task is created.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class WifiRemote12Channel extends AppCompatActivity {

    /**
     * Holds the SharedPreferences handle set in onCreate. Every key this screen reads comes from
     * DataBase's static arrays, indexed first by currActiveDevice and, for per-output keys, by
     * output number 0 to 11.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Index of the device whose settings this screen shows. It stays at DataBase.noDevDefined when
     * "currActDevKey" is absent, and onCreate then skips reading settings, registering the network
     * and starting the status timer.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Read from preferences in onCreate and left null if their keys are absent. The network name
     * appears in the status messages and, with the password, in the WiFi configuration; the serial
     * number is parsed into currentDeviceIP and currentDevicePort.
     */
    String currEditDeviceWifiSid = null, currEditDeviceWifiPass = null, currEditDeviceSerNum = null;
    /**
     * Only the exact value "DISABLED" makes a latch press send at once. Any other value, including
     * this empty default, makes the press open a choice dialog first.
     */
    String askQuestionToSendData = "";
    /**
     * One stored mode per output, or null where no mode was stored. Each touch listener compares
     * its entry to "WIFI_LATCH_MODE" and "WIFI_MOMENT_MODE" exactly, so a null or other value
     * makes that button send nothing, though each touch still copies the value into
     * currCmdOperateMode.
     */
    String wifiRemoteOperateMode[] = new String[DataBase.maxOutputs];
    /**
     * Read by a connection task when doInBackground starts, to decide whether to wait for a reply,
     * and by executeCurrentConnectionStatus, which updates the screen only when this holds the
     * latch mode.
     */
    String currCmdOperateMode = "WIFI_LATCH_MODE";
    /**
     * Filled from the serial number in onCreate. They keep "" and 0 when the serial is missing or
     * malformed, and each connection task reads them when its doInBackground starts.
     */
    String currentDeviceIP = "";
    int currentDevicePort = 0;
    /**
     * The command the next connection task created will send. It is shared by every button, the
     * all-off button and the probe.
     */
    String CommandString = "";
    /**
     * Reply of the latest finished request. Each request reads into its own buffer, which
     * onPostExecute stores here and judges from these 100 bytes.
     */
    byte[] responseBufferRead = new byte[100];
    /**
     * Text form of the latest reply; onPostExecute uses it only to look for the '$' and '#'
     * characters.
     */
    String deviceResponseString = null;
    /**
     * Set when any stored output mode contains "WIFI_MOMENT_MODE"; this is a substring test,
     * unlike the exact comparisons in the touch listeners.
     */
    boolean receiverHaveMomentMode = false;
    /**
     * Non-null only while a moment-mode button is held: set on ACTION_DOWN, cleared on ACTION_UP
     * or ACTION_CANCEL and in onDestroy. The repeating runnable stops re-posting itself once it
     * finds this null.
     */
    Handler sendMomentDataHandler = null;
    /**
     * The last task started by the repeating runnable, kept so the runnable can see whether it has
     * finished before starting another.
     */
    AsyncTask momentTask = null;
    /**
     * Click sound played at the start of every press; onDestroy releases it and clears the field.
     */
    MediaPlayer mediaSound = null;
    /**
     * Last reported state of each output, taken from the bits of a latch-mode reply. With the
     * dialog turned off, a latch press sends the lowercase command when its flag is true and the
     * uppercase one when it is false; all start false, so the first such press of each output
     * sends uppercase.
     */
    boolean outPut1ReadStatus = false, outPut2ReadStatus = false, outPut3ReadStatus = false, outPut4ReadStatus = false, outPut5ReadStatus = false, outPut6ReadStatus = false;
    boolean outPut7ReadStatus = false, outPut8ReadStatus = false, outPut9ReadStatus = false, outPut10ReadStatus = false, outPut11ReadStatus = false, outPut12ReadStatus = false;
    /**
     * Read only by the all-off button, where both branches send the same command; nothing in this
     * class assigns it.
     */
    boolean outPutAllOff = false;
    /**
     * Created in onCreate and started there once a device is defined, and started again by
     * checkWiFiOnOffStatus when a press finds WiFi off. onDestroy and onBackPressed cancel it and
     * set it to null.
     */
    CountDownTimer turnOnWiFiMessageTimer = null;
    /**
     * Serves both as the timer's tick interval and as the connect and read timeouts of every
     * connection task, so changing it also changes how long a silent device holds up the tasks
     * queued behind it.
     */
    int turnOnWiFiMessageTimerValue = 5000;
    /**
     * False until a latch-mode reply containing '$' and '#' arrives, then true so the connected
     * message, switch and radio button are set once. Every timer tick resets it to false.
     */
    boolean syncedWithDevice = false;
    /**
     * Fetched again from the system service in each method that uses it.
     */
    WifiManager wifiManager;


    /**
     * Builds the screen, reads the stored settings of the active device and wires the switch, the
     * twelve output buttons and the all-off button. Network registration and the timer start run
     * only when a device index was stored; an exception anywhere in that device block shows the
     * load-failure message and skips what remains of the block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_remote12_channel);

        // The same font asset is applied to the switch, the status text and every label; the
        // helper methods load it again for the views they look up.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        mediaSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Mirrors the WiFi state: the timer unchecks it while WiFi is off and checks it once WiFi
        // is on, and its own listener puts it back whenever the user unchecks it.
        Switch wifiRemoEnblBtn = (Switch) findViewById(R.id.WifiRem12ChRelEnbSW);
        wifiRemoEnblBtn.setTypeface(customFont);

        // Status line that the timer ticks, defineDeviceWiFiConfiguration and
        // executeCurrentConnectionStatus each overwrite with the latest state.
        TextView wifiRemoSerTV = (TextView) findViewById(R.id.WifiRem12ChRelServerET);
        wifiRemoSerTV.setTypeface(customFont);

        // Checked only by executeCurrentConnectionStatus after a good latch reply, and unchecked
        // by every timer tick.
        RadioButton sync1BtnRB = (RadioButton)findViewById(R.id.WifiRem12ChSyncRB);

        // Output n uses outputButtonN, outputNameN, mode index n-1, commands built from the n-th
        // letter of the alphabet, and one bit of the reply; the twelve listeners below repeat this
        // pattern.
        ImageView outputButton1 = (ImageView)findViewById(R.id.WifiRem12ChRel1IV);
        TextView outputName1 = (TextView)findViewById(R.id.WifiRem12ChRel1TV);
        outputName1.setTypeface(customFont);
        ImageView outputButton2 = (ImageView)findViewById(R.id.WifiRem12ChRel2IV);
        TextView outputName2 = (TextView)findViewById(R.id.WifiRem12ChRel2TV);
        outputName2.setTypeface(customFont);
        ImageView outputButton3 = (ImageView)findViewById(R.id.WifiRem12ChRel3IV);
        TextView outputName3 = (TextView)findViewById(R.id.WifiRem12ChRel3TV);
        outputName3.setTypeface(customFont);
        ImageView outputButton4 = (ImageView)findViewById(R.id.WifiRem12ChRel4IV);
        TextView outputName4 = (TextView)findViewById(R.id.WifiRem12ChRel4TV);
        outputName4.setTypeface(customFont);
        ImageView outputButton5 = (ImageView)findViewById(R.id.WifiRem12ChRel5IV);
        TextView outputName5 = (TextView)findViewById(R.id.WifiRem12ChRel5TV);
        outputName5.setTypeface(customFont);
        ImageView outputButton6 = (ImageView)findViewById(R.id.WifiRem12ChRel6IV);
        TextView outputName6 = (TextView)findViewById(R.id.WifiRem12ChRel6TV);
        outputName6.setTypeface(customFont);
        ImageView outputButton7 = (ImageView)findViewById(R.id.WifiRem12ChRel7IV);
        TextView outputName7 = (TextView)findViewById(R.id.WifiRem12ChRel7TV);
        outputName7.setTypeface(customFont);
        ImageView outputButton8 = (ImageView)findViewById(R.id.WifiRem12ChRel8IV);
        TextView outputName8 = (TextView)findViewById(R.id.WifiRem12ChRel8TV);
        outputName8.setTypeface(customFont);
        ImageView outputButton9 = (ImageView)findViewById(R.id.WifiRem12ChRel9IV);
        TextView outputName9 = (TextView)findViewById(R.id.WifiRem12ChRel9TV);
        outputName9.setTypeface(customFont);
        ImageView outputButton10 = (ImageView)findViewById(R.id.WifiRem12ChRel10IV);
        TextView outputName10 = (TextView)findViewById(R.id.WifiRem12ChRel10TV);
        outputName10.setTypeface(customFont);
        ImageView outputButton11 = (ImageView)findViewById(R.id.WifiRem12ChRel11IV);
        TextView outputName11 = (TextView)findViewById(R.id.WifiRem12ChRel11TV);
        outputName11.setTypeface(customFont);
        ImageView outputButton12 = (ImageView)findViewById(R.id.WifiRem12ChRel12IV);
        TextView outputName12 = (TextView)findViewById(R.id.WifiRem12ChRel12TV);
        outputName12.setTypeface(customFont);

        // Sends '*Z#' and always in latch mode, so its reply refreshes all twelve outputs like any
        // latch reply.
        ImageView allOUtputOffRel = (ImageView)findViewById(R.id.WifiRem12ChRelAllOffIV);
        TextView allOutputOffRelText = (TextView)findViewById(R.id.WifiRem12ChRelAllOffTV);
        allOutputOffRelText.setTypeface(customFont);

        // While a momentary button is held, this runnable re-posts itself every 25 ms, and a run
        // starts a new connection task with the current CommandString only once the previous
        // task has finished. So at most one request is outstanding, and at most that one still
        // completes after the button is released.
        Runnable sendMomentRunnableDataHandler = new Runnable() {
            @Override
            public void run() {
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                if (momentTask == null || momentTask.getStatus() == AsyncTask.Status.FINISHED) {
                    momentTask = new connection().execute();
                }
                sendMomentDataHandler.postDelayed(this, 25);
            }
        };

        // CountDownTimer(500000, 5000) calls onTick as soon as it starts and then every 5 s for up
        // to 500 s; onFinish does nothing. While WiFi is off each tick repeats the instruction,
        // and the first tick that finds WiFi on cancels the timer and schedules the probe.
        turnOnWiFiMessageTimer = new CountDownTimer(500000, turnOnWiFiMessageTimerValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Cleared on every tick so the next good latch reply shows the connected
                    // message and sets the switch and radio button again.
                    syncedWithDevice = false;
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    // isWifiEnabled reports only that WiFi is switched on, not which network is
                    // joined; a probe over another network is still sent, and onPostExecute
                    // reports whatever error it meets.
                    if(wifiManager.isWifiEnabled()!= true)
                    {
                        wifiRemoSerTV.setText("با استفاده از کلید بالا وای فای را فعال نمائید..."+ "\r\n"+
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n"+
                                "اینترنت گوشی خود را غیر فعال نمائید...");
                        wifiRemoSerTV.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "با استفاده از کلید بالا وای فای را فعال نمائید..."+ "\r\n"+
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n"+
                                "اینترنت گوشی خود را غیر فعال نمائید...");
                        // Keeps the switch unchecked while WiFi is off; the switch's own listener
                        // re-checks it when the user unchecks it, so only these ticks turn it off.
                        wifiRemoEnblBtn.setChecked(false);
                        sync1BtnRB.setChecked(false);
                    }
                    else
                    {
                        wifiRemoSerTV.setText("وای فای گوشی روشن می باشد..."+ "\r\n"+
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n"+
                                "اینترنت گوشی خود را غیر فعال نمائید...");
                        wifiRemoSerTV.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "وای فای گوشی روشن می باشد..."+ "\r\n"+
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n"+
                                "اینترنت گوشی خود را غیر فعال نمائید...");
                        wifiRemoEnblBtn.setChecked(true);
                        sync1BtnRB.setChecked(false);
                        // Cancelling inside onTick stops later ticks, so one start of the timer
                        // schedules at most one probe.
                        this.cancel();
                        try {
                            // The probe is posted to run 2.5 s later, so onTick returns at once
                            // and the main thread keeps handling input meanwhile.
                            new Handler().postDelayed(() -> {
                                // Probe command. It runs in latch mode, so the reply to this probe
                                // refreshes all twelve outputs.
                                currCmdOperateMode = "WIFI_LATCH_MODE";
                                CommandString = "*@#";
                                new connection().execute();
                            }, 2500);
                         }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        };

        /** Receive current active device to show mapping data in UI screen */
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        try {
            // Only a stored key changes currActiveDevice; without it the whole device block below
            // is skipped.
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }

            /* Read the receiver data and set the UI screen with it */
            if (currActiveDevice != DataBase.noDevDefined) {

                /* Read current edit/connect wifi sid, password/serial number */
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice])) {
                    // Each per-device setting is read only when its key exists, so a missing key
                    // leaves the field at its initial value.
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice])) {
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice])) {
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                }

                /* Read all of the outputs mode */
                for (int i = 0; i < DataBase.maxOutputs; i++) {
                    // Covers DataBase.maxOutputs entries; the listeners use indices 0 to 11.
                    if (newDB.sharedPrefs.contains(DataBase.wifiRemOpMode[currActiveDevice][i])) {
                        wifiRemoteOperateMode[i] = newDB.sharedPrefs.getString(DataBase.wifiRemOpMode[currActiveDevice][i], null);
                        if (wifiRemoteOperateMode[i].contains("WIFI_MOMENT_MODE")) {
                            receiverHaveMomentMode = true;
                        }
                    }
                }

                /* Convert current edit/connect device serial number to current device ip and port */
                try {
                    // An accepted serial has ten characters, 'M' first and 'K' at index 4. The
                    // three characters between them become the last part of the IP address and the
                    // five after 'K' the port. For "M100K08080", cIP is "100" and cPo is "08080",
                    // so the port is 8080 and the IP is the stored prefix followed by "100".
                    if ((currEditDeviceSerNum.charAt(0) == 'M') && (currEditDeviceSerNum.charAt(4) == 'K') && (currEditDeviceSerNum.length() == 10)) {
                        String cIP = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M') + 1, currEditDeviceSerNum.indexOf('K'));
                        String cPo = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K') + 1);
                        // The prefix comes from boardIpPrefixKey, shared by all devices, with a
                        // fixed default when that key is absent. It is joined as plain text, so a
                        // stored prefix must end with the separator that precedes the final part.
                        currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + cIP;
                        // A non-numeric port makes parseInt throw after the IP is already set,
                        // leaving the port at 0. The charAt checks run before the length check, so
                        // a null or shorter serial also throws. The catch shows a message; the IP
                        // stays "" and the port 0 in both cases.
                        currentDevicePort = Integer.parseInt(cPo);
                    } else {
                        // Any other serial, including one with both letters in place but a
                        // different length, gets this message and leaves the IP "" and the port 0.
                        Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                }

                /* Read all of the outputs text */
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    // Labels keep the layout's text when no name was stored for that output.
                    outputName1.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    outputName2.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    outputName3.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    outputName4.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    outputName5.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    outputName6.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    outputName7.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    outputName8.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {
                    outputName9.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {
                    outputName10.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {
                    outputName11.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {
                    outputName12.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }

                // A stored value replaces the "" default; askQuestionToSendData decides whether
                // latch presses open the dialog.
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
                wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                try{
                    // If WiFi is on, it is turned off and the thread then sleeps 500 ms; wait(500)
                    // resolves to this class's wait(int), which calls Thread.sleep, not
                    // Object.wait. With WiFi off, the timer's ticks show the instruction to turn
                    // it on and join the device's network.
                    if(wifiManager.isWifiEnabled()== true)
                    {
                        wifiManager.setWifiEnabled(false);
                        wait(500);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The device network is registered before the timer starts, so it is already
                // stored when the user turns WiFi on and picks a network.
                defineDeviceWiFiConfiguration();
                // Started only inside this device block; with no device defined, the timer first
                // starts when a press finds WiFi off.
                turnOnWiFiMessageTimer.start();
            }
        }catch(Exception f)
        {
            // Any exception the inner try blocks do not catch lands here, and the steps after the
            // one that threw, such as the timer start, do not run.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
        }

        /** Define Wifi Remote Enable/Disable Switch Button Click Listener */
        wifiRemoEnblBtn.setOnClickListener(v -> {
            // Checking the switch shows a reminder, sleeps 500 ms on the main thread and opens the
            // system WiFi network picker. Unchecking it sets it back to checked at once, so only
            // the timer turns it off, when WiFi is off.
            if(wifiRemoEnblBtn.isChecked()==true)
            {
                // Turn on wifi remote...
                try {
                    Message.message(getApplicationContext(), "از متصل بودن وای فای به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n"+
                            "اینترنت گوشی خود را غیر فعال نمائید...");
                    wait(500);
                    // If no activity handles this action, startActivity throws and the catch shows
                    // the activation-failure message.
                    Intent intentc = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(intentc);
                }
                catch (Exception e)
                {
                    Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                }
            }
            else
            {
                wifiRemoEnblBtn.setChecked(true);
            }
        });

        /** outputButton1 Touch Listener */
        outputButton1.setOnTouchListener((v, event) -> {
            // Set on every touch event, before the mode check, so the next connection task reads
            // or skips the reply according to this output's mode. If no mode was stored for output
            // 1, the entry is null and the touch is not consumed.
            currCmdOperateMode = wifiRemoteOperateMode[0];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[0])) {
                // In latch mode only ACTION_DOWN acts; the later events of the same gesture fall
                // through to return false.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        // When WiFi is off this starts the status timer again, and the press still
                        // goes on to send its command.
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        // Green marks the press as pending. With the dialog off, it turns gray
                        // again only when executeCurrentConnectionStatus handles a reply whose
                        // byte 0 is '$', which resets every button; without such a reply it stays
                        // green.
                        outputButton1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            // Uses the state from the last reply: with outPut1ReadStatus true it
                            // sends '*a#', otherwise '*A#'. Example: a reply whose byte 1 is 0x01
                            // sets the flag, so the next press sends '*a#'.
                            if (outPut1ReadStatus) {
                                CommandString = "*a#";
                                new connection().execute();
                            } else {
                                CommandString = "*A#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            // The command is chosen later, when the user picks a button. Inside
                            // the lambda, this still refers to the activity, because lambdas do
                            // not rebind it, and that is what ShowDialog receives.
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    " غیر فعال سازی خروجی", (dialog, which) -> {
                                        // The positive choice sends the uppercase command without
                                        // calling cancel; the negative choice sends the lowercase
                                        // command and cancels the dialog; any other choice only
                                        // cancels it.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            CommandString = "*A#";
                                            new connection().execute();
                                        }
                                        else if(which == DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*a#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {
                                            // Neutral click
                                            dialog.cancel();
                                        }
                                        // Runs for every choice, so in dialog mode the button
                                        // turns gray without waiting for the reply.
                                        outputButton1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    });
                        }
                    } catch (Exception e) {
                        // Only output 1's latch branch shows the exception text; the latch
                        // branches of the other outputs drop it without a message.
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            else if("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[0])) {
                // ACTION_DOWN starts a repeating send and ACTION_UP or ACTION_CANCEL stops it. No
                // reply is read for these sends, because each task finds the moment mode in
                // currCmdOperateMode when it starts.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        // Every moment-mode press sends the uppercase command; the lowercase one
                        // is sent only from latch mode.
                        CommandString = "*A#";
                        // Created on the main thread, where this listener runs, so its runs and
                        // the tasks they start are posted there; the release removes the runnable
                        // from the handler held in this field.
                        sendMomentDataHandler = new Handler();
                        // The first run comes 5 ms after the press, then every 25 ms while the
                        // button is held.
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // The green filter marks the hold only; in this mode no reply changes it.
                        outputButton1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    // Returning true on ACTION_DOWN is what makes the view deliver the later
                    // ACTION_UP or ACTION_CANCEL to this listener. Without it, the repeating send would never be
                    // stopped.
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        // Both steps are needed: removeCallbacks drops the run queued on this
                        // handler, and the null makes a run still queued on an earlier press's
                        // handler return without sending.
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Restores the white filter that marks a button not being held.
                        outputButton1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            // Not consumed: latch events other than ACTION_DOWN, moment events other than down, up
            // and cancel, and every event when the mode is neither value.
            return false;
        });

        /** outputButton2 Touch Listener */
        outputButton2.setOnTouchListener((v, event) -> {
            // Output 2 follows output 1 with mode index 1, commands '*b#' and '*B#', and bit value
            // 2 of reply byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[1];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[1])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut2ReadStatus) {
                                CommandString = "*b#";
                                new connection().execute();
                            } else {
                                CommandString = "*B#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            CommandString = "*B#";
                                            new connection().execute();
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            CommandString = "*b#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else {
                                            // Neutral click
                                            dialog.cancel();
                                        }
                                        outputButton2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    });
                        }
                    } catch (Exception e) {
                    }
                    // Returned after the catch, so the press is consumed even when its body threw.
                    return true;
                }
            }
            else if("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[1])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*B#";
                        sendMomentDataHandler = new Handler();
                        // Starts the same shared runnable as every moment button; CommandString
                        // just set decides what each repeated task sends.
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton3 Touch Listener */
        outputButton3.setOnTouchListener((v, event) -> {
            // Output 3 uses mode index 2, commands '*c#' and '*C#', and bit value 4 of reply byte
            // 1.
            currCmdOperateMode = wifiRemoteOperateMode[2];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[2]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton3.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut3ReadStatus) {
                                CommandString = "*c#";
                                new connection().execute();
                            } else {
                                CommandString = "*C#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*C#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*c#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {}
                    return true;
                }
            }
            else  if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[2]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*C#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton3.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton4 Touch Listener */
        outputButton4.setOnTouchListener((v, event) -> {
            // Output 4 uses mode index 3, commands '*d#' and '*D#', and bit value 8 of reply byte
            // 1.
            currCmdOperateMode = wifiRemoteOperateMode[3];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[3])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton4.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut4ReadStatus) {
                                CommandString = "*d#";
                                new connection().execute();
                            } else {
                                CommandString = "*D#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*D#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*d#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[3]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*D#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton4.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton5 Touch Listener */
        outputButton5.setOnTouchListener((v, event) -> {
            // Output 5 uses mode index 4, commands '*e#' and '*E#', and bit value 16 of reply byte
            // 1.
            currCmdOperateMode = wifiRemoteOperateMode[4];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[4])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton5.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut5ReadStatus) {
                                CommandString = "*e#";
                                new connection().execute();
                            } else {
                                CommandString = "*E#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*E#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*e#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[4])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*E#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton5.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton6 Touch Listener */
        outputButton6.setOnTouchListener((v, event) -> {
            // Output 6 uses mode index 5, commands '*f#' and '*F#', and bit value 32 of reply byte
            // 1.
            currCmdOperateMode = wifiRemoteOperateMode[5];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[5])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton6.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut6ReadStatus) {
                                CommandString = "*f#";
                                new connection().execute();
                            } else {
                                CommandString = "*F#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*F#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*f#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[5])){
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*F#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton6.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton7 Touch Listener */
        outputButton7.setOnTouchListener((v, event) -> {
            // Output 7 uses mode index 6, commands '*g#' and '*G#', and bit value 64 of reply byte
            // 1.
            currCmdOperateMode = wifiRemoteOperateMode[6];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[6]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton7.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut7ReadStatus) {
                                CommandString = "*g#";
                                new connection().execute();
                            } else {
                                CommandString = "*G#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*G#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*g#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[6]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*G#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton7.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton8 Touch Listener */
        outputButton8.setOnTouchListener((v, event) -> {
            // Output 8 uses mode index 7, commands '*h#' and '*H#', and bit value 128 of reply
            // byte 1, the byte's sign bit.
            currCmdOperateMode = wifiRemoteOperateMode[7];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[7])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton8.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut8ReadStatus) {
                                CommandString = "*h#";
                                new connection().execute();
                            } else {
                                CommandString = "*H#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*H#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*h#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[7]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*H#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton8.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton9 Touch Listener */
        outputButton9.setOnTouchListener((v, event) -> {
            // Output 9 uses mode index 8, commands '*i#' and '*I#', and bit value 1 of reply byte
            // 2.
            currCmdOperateMode = wifiRemoteOperateMode[8];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[8])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton9.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut9ReadStatus) {
                                CommandString = "*i#";
                                new connection().execute();
                            } else {
                                CommandString = "*I#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*I#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*i#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[8]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*I#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton9.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton10 Touch Listener */
        outputButton10.setOnTouchListener((v, event) -> {
            // Output 10 uses mode index 9, commands '*j#' and '*J#', and bit value 2 of reply byte
            // 2.
            currCmdOperateMode = wifiRemoteOperateMode[9];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[9])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton10.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut10ReadStatus) {
                                CommandString = "*j#";
                                new connection().execute();
                            } else {
                                CommandString = "*J#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*J#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*j#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[9]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*J#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton10.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton11 Touch Listener */
        outputButton11.setOnTouchListener((v, event) -> {
            // Output 11 uses mode index 10, commands '*k#' and '*K#', and bit value 4 of reply
            // byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[10];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[10])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton11.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut11ReadStatus) {
                                CommandString = "*k#";
                                new connection().execute();
                            } else {
                                CommandString = "*K#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*K#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*k#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[10]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*K#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton11.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** outputButton12 Touch Listener */
        outputButton12.setOnTouchListener((v, event) -> {
            // Output 12 uses mode index 11, commands '*l#' and '*L#', and bit value 8 of reply
            // byte 2; the higher bits of byte 2 are not read.
            currCmdOperateMode = wifiRemoteOperateMode[11];
            if ("WIFI_LATCH_MODE".equals(wifiRemoteOperateMode[11])) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        outputButton12.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        if(askQuestionToSendData.equals("DISABLED")) {
                            if (outPut12ReadStatus) {
                                CommandString = "*l#";
                                new connection().execute();
                            } else {
                                CommandString = "*L#";
                                new connection().execute();
                            }
                        }
                        else
                        {
                            showAlert.ShowDialog(this, "دستور ارسال را تعئین کنید؟",
                                    "فعال سازی خروجی",
                                    "غیر فعال سازی خروجی", (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CommandString = "*L#";
                                    new connection().execute();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    CommandString = "*l#";
                                    new connection().execute();
                                    dialog.cancel();
                                } else {
                                    // Neutral click
                                    dialog.cancel();
                                }
                                outputButton12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            else if ("WIFI_MOMENT_MODE".equals(wifiRemoteOperateMode[11]))
            {
                if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mediaSound.start();
                        CommandString = "*L#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentRunnableDataHandler, 5);
                        outputButton12.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        outputButton12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
                else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
                {
                    try {
                        sendMomentDataHandler.removeCallbacks(sendMomentRunnableDataHandler);
                        sendMomentDataHandler = null;
                        outputButton12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        /** allOUtputsOff relay Touch Listener */
        allOUtputOffRel.setOnTouchListener((v, event) -> {
            // This button sets currCmdOperateMode to latch mode, so its reply is always read. It
            // turns gray again only after a dialog choice or a reply with the '$' header.
            if((event.getAction() == MotionEvent.ACTION_DOWN)) {
                currCmdOperateMode = "WIFI_LATCH_MODE";
                try {
                    checkWiFiOnOffStatus(getApplicationContext());
                    mediaSound.start();
                    allOUtputOffRel.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")) {
                        // With the dialog off, '*Z#' is sent at once whatever outPutAllOff holds.
                        if (outPutAllOff) {
                            CommandString = "*Z#";
                            new connection().execute();
                        } else {
                            CommandString = "*Z#";
                            new connection().execute();
                        }
                    }
                    else
                    {
                        // Only the positive choice sends '*Z#'; the negative and neutral choices
                        // close the dialog without sending anything.
                        showAlert.ShowDialog(this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟",
                                "بله", "خیر",  (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        CommandString = "*Z#";
                                        new connection().execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.cancel();
                                    } else {
                                        // Neutral click
                                        dialog.cancel();
                                    }
                                    // Runs for every choice, so the button turns gray even when
                                    // nothing was sent.
                                    allOUtputOffRel.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e) {
                }
                return true;
            }
            // Every event other than ACTION_DOWN is left unconsumed.
            return false;
        });
    }

    /**
     * Sends CommandString over a new TCP connection on each run and passes any reply on to
     * executeCurrentConnectionStatus. AsyncTask.execute runs tasks one at a time on a shared
     * background thread. The command is taken when the task is created; the other fields are read
     * when doInBackground starts. Each task reads its reply into its own buffer.
     */
    class connection extends AsyncTask<Void, Void, Void> {
        final String command = CommandString;
        /**
         * Its 100 bytes bound the stored reply; a longer reply is cut to its first 100 bytes.
         */
        final byte[] readBuffer = new byte[100];
        /**
         * Non-null only when the exchange threw. onPostExecute then shows it and still judges
         * whatever the buffer holds.
         */
        String connectionError = null;

        @Override
        protected Void doInBackground(Void... params) {
            // Declared outside the try so the finally block can close it; it stays null only if
            // the Socket constructor itself throws.
            Socket _socket = null;
            try {
                // Zero-filled so bytes past the reply read as 0, and a send that fails before
                // reading, or a moment-mode send, leaves no '$' for onPostExecute to find.
                Arrays.fill(readBuffer, (byte)0);
                // Created unconnected so that connect below can take a timeout.
                _socket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                _socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);
                _socket.setSoTimeout(turnOnWiFiMessageTimerValue);
                PrintWriter _out = new PrintWriter(new BufferedWriter(
                        new OutputStreamWriter(_socket.getOutputStream())), true);
                // println appends the line separator, so the device receives the three command
                // characters followed by a newline; the writer flushes on println as well as on
                // the explicit flush.
                _out.println(command);             // Send only one string command
                _out.flush();
                // Grows past its initial 20 bytes as needed, so the whole reply is gathered before
                // the 100-byte cut.
                ByteArrayOutputStream _bufferReader = new ByteArrayOutputStream(20);
                if(!"WIFI_MOMENT_MODE".equals(currCmdOperateMode))
                {
                    // read returns -1 once the device closes its side, which ends the loop below.
                    int bytesRead = 0;
                    InputStream inputStream = _socket.getInputStream();
                    // The loop ends only when the device closes its side of the connection or the
                    // read fails. The chunks are gathered in _bufferReader, and the whole reply is
                    // then copied to the front of the task's buffer, which onPostExecute looks at.
                    while ((bytesRead = inputStream.read(readBuffer)) != -1)
                    {
                        _bufferReader.write(readBuffer, 0, bytesRead);
                    }
                    byte[] reply = _bufferReader.toByteArray();
                    // Example: a 5-byte reply arriving as chunks of 3 and 2 bytes leaves the
                    // second chunk over the start of the first; copying the whole reply to the
                    // front restores its order, and bytes 5 to 99 stay 0 because no chunk was
                    // longer than the reply.
                    System.arraycopy(reply, 0, readBuffer, 0, Math.min(reply.length, readBuffer.length));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                // The text is kept for onPostExecute, which runs on the main thread and can show
                // it.
                connectionError = e.toString();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                // Connect and read timeouts arrive here as IOException. IllegalArgumentException
                // covers a port outside 0 to 65535, such as 99999 from a serial ending in "99999".
                connectionError = e.toString();
            } finally {
                // Closed in finally so the socket is released after a success and after every
                // caught failure.
                if (_socket != null) {
                    try {
                        _socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
       }

        @Override
        protected void onPostExecute(Void param){
            try {
                    if (connectionError != null)
                        Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                    // Publishes this task's buffer as the shared reply;
                    // executeCurrentConnectionStatus reads the output bits from the field, not
                    // from the task.
                    responseBufferRead = readBuffer;
                    // Decodes all 100 bytes, trailing zeros included, with the platform charset;
                    // only whether '$' and '#' appear matters here.
                    deviceResponseString = new String(responseBufferRead);
                // The two characters may appear anywhere in the buffer; the stricter check that
                // byte 0 is '$' happens before the outputs are updated.
                if(deviceResponseString.contains("$") && deviceResponseString.contains("#"))
                {
                    // Succeeded
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                }
                else
                {
                    // Corrupted
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(param);
        }
    }
    /**
     * Called at the start of every press. When WiFi is off it starts the status timer, which shows
     * the instruction and, once WiFi is on, sends a new probe; when WiFi is on it does nothing.
     */
    public void checkWiFiOnOffStatus(Context context)
    {
        try
        {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            if(wifiManager.isWifiEnabled() != true)
            {
                turnOnWiFiMessageTimer.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Registers the device's network with the system from the stored name and password as a WPA or
     * WPA2 pre-shared-key network, and reports the outcome through a message and the status line.
     * If either value is null, concat throws and the catch shows the failure message with the
     * exception text.
     */
    public void defineDeviceWiFiConfiguration()
    {
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        TextView wifiRemoSerTV = (TextView) findViewById(R.id.WifiRem12ChRelServerET);
        wifiRemoSerTV.setTypeface(customFont);
        try
        {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiConfiguration wc = new WifiConfiguration();
            // The name and the text key are wrapped in double quotes; for a name abc the SSID
            // field becomes the five characters "abc" including both quotes.
            wc.SSID = "\"".concat(currEditDeviceWifiSid).concat("\"");
            wc.preSharedKey = "\"".concat(currEditDeviceWifiPass).concat("\"");
            // Marks the added network as disabled, so adding it does not by itself switch
            // networks; the user joins it through the picker the switch opens.
            wc.status = WifiConfiguration.Status.DISABLED;
            // Priority ranks this entry against other saved networks when the system picks one to
            // join.
            wc.priority = 50;
            // Allows WPA and RSN with a pre-shared key, both pairwise ciphers and four group
            // ciphers, so the entry matches an access point using any of these.
            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // addNetwork returns the new network id or -1. The success message below is shown
            // only for a new id.
            if (wifiManager.addNetwork(wc) == -1) {
                Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            // Writes the added network into the system's saved list before the success message is
            // shown.
            wifiManager.saveConfiguration();
            Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
            wifiRemoSerTV.setText("دستگاه کنترلر هوشمند تعریف گردید....");
        }
        catch (Exception e)
        {
            Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..." + e.toString());
        }
    }
    /**
     * Applies a judged reply to the screen. Only CONNECTED_TO_RECEIVER while currCmdOperateMode
     * holds the latch mode has an effect: while syncedWithDevice is false it first marks the
     * device as connected, and a reply whose byte 0 is '$' then sets the twelve colors and flags
     * and turns every button gray. Any other status does nothing.
     */
    public void executeCurrentConnectionStatus(String currStatus)
    {
        // Views are looked up again here because onCreate keeps them only in local variables.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        Switch wifiRemoEnblBtn = (Switch) findViewById(R.id.WifiRem12ChRelEnbSW);
        wifiRemoEnblBtn.setTypeface(customFont);
        TextView wifiRemoSerTV = (TextView) findViewById(R.id.WifiRem12ChRelServerET);
        wifiRemoSerTV.setTypeface(customFont);

        RadioButton sync1BtnRB = (RadioButton)findViewById(R.id.WifiRem12ChSyncRB);

        ImageView outputButton1 = (ImageView)findViewById(R.id.WifiRem12ChRel1IV);
        ImageView outputButton2 = (ImageView)findViewById(R.id.WifiRem12ChRel2IV);
        ImageView outputButton3 = (ImageView)findViewById(R.id.WifiRem12ChRel3IV);
        ImageView outputButton4 = (ImageView)findViewById(R.id.WifiRem12ChRel4IV);
        ImageView outputButton5 = (ImageView)findViewById(R.id.WifiRem12ChRel5IV);
        ImageView outputButton6 = (ImageView)findViewById(R.id.WifiRem12ChRel6IV);
        ImageView outputButton7 = (ImageView)findViewById(R.id.WifiRem12ChRel7IV);
        ImageView outputButton8 = (ImageView)findViewById(R.id.WifiRem12ChRel8IV);
        ImageView outputButton9 = (ImageView)findViewById(R.id.WifiRem12ChRel9IV);
        ImageView outputButton10 = (ImageView)findViewById(R.id.WifiRem12ChRel10IV);
        ImageView outputButton11 = (ImageView)findViewById(R.id.WifiRem12ChRel11IV);
        ImageView outputButton12 = (ImageView)findViewById(R.id.WifiRem12ChRel12IV);
        ImageView allOUtputOffRel = (ImageView)findViewById(R.id.WifiRem12ChRelAllOffIV);

        try {
            if("CONNECTED_TO_RECEIVER".equals(currStatus))
            {
                if(currCmdOperateMode.equals("WIFI_LATCH_MODE"))
                {
                    if(syncedWithDevice!=true) {
                        Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                        wifiRemoSerTV.setText("به دستگاه گیرنده متصل می باشد...");
                        wifiRemoSerTV.setTextColor(Color.GREEN);
                        wifiRemoEnblBtn.setChecked(true);
                        sync1BtnRB.setChecked(true);
                        syncedWithDevice = true;
                    }
                    // 36 is the code of '$'. A reply with '$' and '#' elsewhere marks the device
                    // connected but leaves the outputs unchanged.
                    if (responseBufferRead[0] == 36) {
                        // This is the message header

                        if ((responseBufferRead[1] & 1) != 0) {
                            // Byte 1 holds outputs 1 to 8 in bits 0 to 7 and byte 2 outputs 9 to
                            // 12 in bits 0 to 3; a set bit gives a green filter and a true flag, a
                            // clear bit white and false. Example: bytes '$', 0x05, 0x02 turn
                            // outputs 1, 3 and 10 green and the other nine white.
                            outputButton1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }
                        // The two tests per bit exclude each other, so every output gets exactly
                        // one color and flag value from each such reply.
                        if ((responseBufferRead[1] & 1) == 0) {
                            outputButton1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 2) != 0) {
                            outputButton2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 2) == 0) {
                            outputButton2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 4) != 0) {
                            outputButton3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 4) == 0) {
                            outputButton3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 8) != 0) {
                            outputButton4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 8) == 0) {
                            outputButton4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 16) != 0) {
                            outputButton5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 16) == 0) {
                            outputButton5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 32) != 0) {
                            outputButton6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 32) == 0) {
                            outputButton6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                        }
                        if ((responseBufferRead[1] & 64) != 0) {
                            outputButton7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 64) == 0) {
                            outputButton7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                        }
                        // The byte is sign-extended to an int before the mask: 0x80 becomes -128,
                        // and -128 & 128 is 128, so bit 7 still reads as set.
                        if ((responseBufferRead[1] & 128) != 0) {
                            outputButton8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus = true;
                        }
                        if ((responseBufferRead[1] & 128) == 0) {
                            outputButton8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                        }


                        // Byte 2 is read even for a short reply; past the reply's end it holds 0,
                        // so outputs 9 to 12 then show as off.
                        if ((responseBufferRead[2] & 1) != 0) {
                            outputButton9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus = true;
                        }
                        if ((responseBufferRead[2] & 1) == 0) {
                            outputButton9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                        }
                        if ((responseBufferRead[2] & 2) != 0) {
                            outputButton10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus = true;
                        }
                        if ((responseBufferRead[2] & 2) == 0) {
                            outputButton10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus = false;
                        }
                        if ((responseBufferRead[2] & 4) != 0) {
                            outputButton11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus = true;
                        }
                        if ((responseBufferRead[2] & 4) == 0) {
                            outputButton11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus = false;
                        }
                        if ((responseBufferRead[2] & 8) != 0) {
                            outputButton12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus = true;
                        }
                        if ((responseBufferRead[2] & 8) == 0) {
                            outputButton12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                        }

                        // Every button, the all-off button included, turns gray here, which ends
                        // the green pending look of a latch press.
                        outputButton1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        outputButton12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        allOUtputOffRel.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Blocks the calling thread for mSec milliseconds; both callers run on the main thread, so the
     * screen does not respond during the sleep. If interrupted, it prints the trace and returns
     * early.
     */
    public void wait(int mSec)
    {
        try {
            Thread.sleep(mSec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the status timer, drops any queued repeat of a held moment button and releases the
     * click sound. Tasks already queued still run, and their onPostExecute still calls into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        try {
            // After onBackPressed has set the timer to null, cancel throws here and the catch
            // skips only this block.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        if (sendMomentDataHandler != null) {
            // Passing null removes every pending callback and message of this handler, including
            // the repeating runnable.
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler = null;
        }
        if (mediaSound != null) {
            // Release frees the player's resources; the null keeps later code from using the
            // released player.
            mediaSound.release();
            mediaSound = null;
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
    /**
     * Stops the status timer, lets the default back handling run, then opens OutputsControl and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onBackPressed();
        Intent outputControlIntent = new Intent(WifiRemote12Channel.this, OutputsControl.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an OutputsControl is already in the task, the
        // activities above it are closed so it comes to the front.
        outputControlIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(outputControlIntent);
        finish();
    }
}
