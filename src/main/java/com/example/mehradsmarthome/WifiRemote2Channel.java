/*
 * Drives a two-output Wi-Fi relay board from one screen. onCreate reads the active device's saved
 * settings and derives the board's address and port from its serial. If the phone's Wi-Fi is on,
 * it turns it off, then registers the board's network and starts a timer that shows Wi-Fi guidance
 * every 5 s until Wi-Fi is on, after which it asks the board for its status once. Button touches
 * set the shared CommandString and currCmdOperateMode fields and start a connection task, which
 * sends the command over a fresh TCP socket and reads the reply for latch-mode commands. Each
 * task's onPostExecute copies the reply into responseBufferRead, and
 * executeCurrentConnectionStatus recolours the relay icons from its status bits, which later latch
 * presses use to choose on or off.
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
import android.widget.LinearLayout;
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

import static com.example.mehradsmarthome.DataBase.askQuesToSendDataKey;
import static com.example.mehradsmarthome.DataBase.deviceSerialKey;
import static com.example.mehradsmarthome.DataBase.maxOutputs;
import static com.example.mehradsmarthome.DataBase.noDevDefined;
import static com.example.mehradsmarthome.DataBase.outTextKey;
import static com.example.mehradsmarthome.DataBase.wifiPassKey;
import static com.example.mehradsmarthome.DataBase.wifiRemOpMode;
import static com.example.mehradsmarthome.DataBase.wifiSidKey;

/**
 * All state lives in fields shared by the listeners, the timer and the connection tasks, and all
 * of these run on the main thread except connection.doInBackground.
 */
public class WifiRemote2Channel extends AppCompatActivity {

    /**
     * Holds the preferences handle, set in onCreate, from which every stored device setting is
     * read.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert =new ShowAlert();
    /**
     * Index into DataBase's per-device key arrays. While it stays noDevDefined, onCreate loads
     * nothing and never starts the Wi-Fi timer.
     */
    int currActiveDevice = noDevDefined;

    WifiManager wifiManager;
    /**
     * Each is read from the stored settings of the active device and stays null when nothing is
     * stored. A null serial then fails the address parsing in onCreate.
     */
    String currEditDeviceWifiSid = null;
    String currEditDeviceWifiPass = null;
    String currEditDeviceSerNum = null;
    /**
     * Loaded once in onCreate from askQuesToSendDataKey of the active device.
     */
    String askQuestionToSendData = "";
    /**
     * Sized by maxOutputs, but this screen only uses entries 0 and 1. An entry stays empty when no
     * mode is stored for that output.
     */
    String wifiRemoteOperateMode[] = new String[maxOutputs];
    /**
     * Decides two things for each task: whether doInBackground waits for a reply, and whether
     * executeCurrentConnectionStatus acts on it. Only "WIFI_LATCH_MODE" does both;
     * "WIFI_MOMENT_MODE" skips the read.
     */
    String currCmdOperateMode = "WIFI_LATCH_MODE";

    /**
     * Filled in onCreate from the serial and the stored address prefix. They stay "" and 0 when
     * the serial is missing or malformed.
     */
    String currentDeviceIP = "";
    int currentDevicePort = 0;
    /**
     * Commands are "*", one letter and "#": "*@#" asks for status, "*Z#" is all-off, and A/a and
     * B/b drive the two outputs, upper case for on and lower case for off.
     */
    String CommandString ="";
    /**
     * The latest reply, filled on the main thread by each task. Byte 0 and byte 1 carry the status
     * reply.
     */
    byte[] responseBufferRead=new byte[100];
    /**
     * Text form of responseBufferRead, trailing zero bytes included. It is only searched for '$'
     * and '#'.
     */
    String deviceResponseString = null;
    boolean receiverHaveMomentMode = false;

    /**
     * Non-null only while a moment-mode button is held. The moment runnable stops reposting once
     * it finds this null.
     */
    Handler sendMomentDataHandler=null;
    /**
     * Click sound played on each press; onDestroy releases it and clears the field.
     */
    MediaPlayer mp = null;

    /**
     * Last output states parsed from a '$' status reply. A latch press sent without the dialog
     * sends the opposite command, and because both start false the first such press sends the on
     * command.
     */
    boolean outPut1ReadStatus=false,outPut2ReadStatus=false,outPutAllOff=false;

    CountDownTimer turnOnWiFiMessageTimer = null;
    /**
     * In milliseconds, both the tick interval of the Wi-Fi timer and the connect and read timeout
     * of each task.
     */
    int turnOnWiFiMessageTimerValue = 5000;
    /**
     * Cleared on every timer tick and set by the first good latch-mode reply after it, so the
     * connected message shows once per check rather than on every reply.
     */
    boolean syncedWithDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_remote2_channel);

        // Loaded here for the views of this method; the other methods load the font again for the
        // views they look up.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        Switch WifiRemote2ChannelEnableSwitch = (Switch) findViewById(R.id.WifiRemote2ChannelEnableSwitch);
        WifiRemote2ChannelEnableSwitch.setTypeface(tf);

        TextView WifiRemote2ChannelServerET = (TextView) findViewById(R.id.WifiRemote2ChannelServerET);
        WifiRemote2ChannelServerET.setTypeface(tf);

        RadioButton WifiRemote2ChannelSyncRB = (RadioButton) findViewById(R.id.WifiRemote2ChannelSyncRB);

        ImageView WifiRemote2ChannelRelay1IV = (ImageView) findViewById(R.id.WifiRemote2ChannelRelay1IV);
        TextView WifiRemote2ChannelRelay1TV = (TextView) findViewById(R.id.WifiRemote2ChannelRelay1TV);
        WifiRemote2ChannelRelay1TV.setTypeface(tf);

        ImageView WifiRemote2ChannelRelay2IV = (ImageView) findViewById(R.id.WifiRemote2ChannelRelay2IV);
        TextView WifiRemote2ChannelRelay2TV = (TextView) findViewById(R.id.WifiRemote2ChannelRelay2TV);
        WifiRemote2ChannelRelay2TV.setTypeface(tf);

        ImageView WifiRemote2ChannelAllOffIV = (ImageView) findViewById(R.id.WifiRemote2ChannelAllOffIV);
        TextView WifiRemote2ChannelAllOffTV = (TextView) findViewById(R.id.WifiRemote2ChannelAllOffTV);
        WifiRemote2ChannelAllOffTV.setTypeface(tf);

        LinearLayout returnLayout = (LinearLayout)findViewById(R.id.WifiRemote2ChannelReturnLayout);
        // The layout itself takes no clicks; the return action is wired to its image below.
        returnLayout.setClickable(false);
        ImageView WifiRemote2ChannelReturnIV = (ImageView) findViewById(R.id.WifiRemote2ChannelReturnIV);
        TextView WifiRemote2ChannelReturnTV = (TextView) findViewById(R.id.WifiRemote2ChannelReturnTV);
        WifiRemote2ChannelReturnTV.setTypeface(tf);

        // While a moment-mode button is held, this sends CommandString every 25 ms, once the
        // previous send has finished. The first send comes 5 ms after the press.
        Runnable SendMomentDatatRunnable = new Runnable()
        {
            // The same runnable instance is posted for both buttons, so this field is shared
            // across presses, and a new press waits for the last send of the previous one to
            // finish.
            connection lastMomentConnection = null;

            public void run()
            {
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                // At most one task from this runnable is in flight. For example, a send started 5
                // ms after the press that takes 60 ms ends at 65 ms, so the polls at 30 and 55 ms
                // skip and the poll at 80 ms starts the next send.
                if (lastMomentConnection == null || lastMomentConnection.getStatus() == AsyncTask.Status.FINISHED) {
                    lastMomentConnection = new connection();
                    lastMomentConnection.execute();
                }
                // Reposting every time keeps the loop alive until the release removes the
                // callback.
                sendMomentDataHandler.postDelayed(this, 25);
            }
        };

        // Runs for at most 500000 ms, which is 100 ticks of 5000 ms, unless a tick finds Wi-Fi on
        // and cancels it. checkWiFiOnOffStatus starts it again whenever a press finds Wi-Fi off.
        turnOnWiFiMessageTimer = new CountDownTimer(500000, turnOnWiFiMessageTimerValue) {

            public void onTick(long millisUntilFinished) {
                try {
                    // Each check starts unsynced, so the next good reply shows the connected
                    // message again.
                    syncedWithDevice = false;
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // With Wi-Fi off, the same guidance goes to the status text and to
                    // Message.message, the switch and sync indicator are cleared, and the timer
                    // keeps ticking.
                    if (wifiManager.isWifiEnabled() != true) {
                        WifiRemote2ChannelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه " + currEditDeviceWifiSid + " متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRemote2ChannelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(),
                                "با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه " + currEditDeviceWifiSid + " متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRemote2ChannelEnableSwitch.setChecked(false);
                        WifiRemote2ChannelSyncRB.setChecked(false);
                    } else {
                        // With Wi-Fi on, the switch is shown checked, but the sync indicator stays
                        // off until a status reply sets it.
                        WifiRemote2ChannelServerET.setText("وای فای گوشی روشن می باشد...\r\nاز متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRemote2ChannelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(),"وای فای گوشی روشن می باشد...\r\nاز متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRemote2ChannelEnableSwitch.setChecked(true);
                        WifiRemote2ChannelSyncRB.setChecked(false);


                        // When Wi-Fi is on, the timer stops itself, then asks the device for its
                        // output status once, 2500 ms later, without blocking the main thread.
                        this.cancel();
                        try {
                            // Handler() binds to the looper of the calling thread, which in onTick
                            // is the main thread, so the request task is executed from the main
                            // thread as AsyncTask requires.
                            new Handler().postDelayed(() -> {
                                currCmdOperateMode = "WIFI_LATCH_MODE"; // the reply is always read
                                CommandString = "*@#"; // request the current output status
                                new connection().execute();
                            }, 2500);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // Nothing happens when the full run ends; only a press made while Wi-Fi is off starts
            // the timer again.
            public void onFinish() {
                ;
            }
        };

        newDB.sharedPrefs = (getSharedPreferences("preferences", Context.MODE_PRIVATE));
        try {

            if (newDB.sharedPrefs.contains("currActDevKey")) {
                this.currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", noDevDefined);
            }

            // Everything below runs only for a selected device. Otherwise the labels keep their
            // layout text and the timer never starts.
            if(this.currActiveDevice != noDevDefined) {

                if (newDB.sharedPrefs.contains(wifiSidKey[this.currActiveDevice])) {
                    this.currEditDeviceWifiSid = newDB.sharedPrefs.getString(wifiSidKey[this.currActiveDevice], null);
                }

                if (newDB.sharedPrefs.contains(wifiPassKey[this.currActiveDevice])) {
                    this.currEditDeviceWifiPass = newDB.sharedPrefs.getString(wifiPassKey[this.currActiveDevice], null);
                }

                if (newDB.sharedPrefs.contains(deviceSerialKey[this.currActiveDevice])) {
                    this.currEditDeviceSerNum = newDB.sharedPrefs.getString(deviceSerialKey[this.currActiveDevice], null);
                }

                // Loads the operating mode for every output of the active device. Outputs with no
                // stored mode keep an empty entry, which no listener acts on.
                Arrays.fill(this.wifiRemoteOperateMode, "");
                for (int c=0;c<maxOutputs;c++) {
                    if (newDB.sharedPrefs.contains(wifiRemOpMode[this.currActiveDevice][c])) {
                        this.wifiRemoteOperateMode[c] = newDB.sharedPrefs.getString(wifiRemOpMode[this.currActiveDevice][c], null);
                        if(this.wifiRemoteOperateMode[c].contains("WIFI_MOMENT_MODE")){
                            receiverHaveMomentMode=true;
                        }
                    }
                }
                try {
                    // The checks run left to right. A null serial throws NullPointerException, and
                    // a serial shorter than five characters throws before the length is tested;
                    // both reach the catch below and show the same message.
                    if (this.currEditDeviceSerNum.charAt(0) == 'M' && this.currEditDeviceSerNum.charAt(4) == 'K' && this.currEditDeviceSerNum.length() == 10) {
                        // Worked example: serial "M123K45678" gives ipTemp "123" (characters 1 to
                        // 3) and portTemp "45678". A port above 65535, as from "M123K99999",
                        // parses here and only fails later in the task's InetSocketAddress with
                        // IllegalArgumentException.
                        String ipTemp = this.currEditDeviceSerNum.substring(this.currEditDeviceSerNum.indexOf('M') + 1, this.currEditDeviceSerNum.indexOf('K'));
                        String portTemp = this.currEditDeviceSerNum.substring(this.currEditDeviceSerNum.indexOf('K') + 1);
                        // Only the last octet comes from the serial. The first three octets are
                        // the stored address setting, or fixed here.
                        this.currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + ipTemp;
                        // A non-digit after the 'K' throws NumberFormatException, which the catch
                        // below reports.
                        this.currentDevicePort = Integer.parseInt(portTemp);
                    } else {
                        Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                    }
                } catch (Exception e)
                {
                    Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                }

                // Only labels 0 and 1 are read, and each is applied only if stored.
                if (newDB.sharedPrefs.contains(outTextKey[this.currActiveDevice][0])) {
                    WifiRemote2ChannelRelay1TV.setText(newDB.sharedPrefs.getString(outTextKey[this.currActiveDevice][0], null));
                }

                if (newDB.sharedPrefs.contains(outTextKey[this.currActiveDevice][1])) {
                        WifiRemote2ChannelRelay2TV.setText(newDB.sharedPrefs.getString(outTextKey[this.currActiveDevice][1], null));
                }

                if (newDB.sharedPrefs.contains(askQuesToSendDataKey[this.currActiveDevice])) {
                    this.askQuestionToSendData = newDB.sharedPrefs.getString(askQuesToSendDataKey[this.currActiveDevice], null);
                }

                // If Wi-Fi is on, it is turned off here and the UI thread then sleeps 500 ms. The
                // timer's ticks then guide the user to turn it back on and join the board's
                // network.
                this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                try {
                    if (wifiManager.isWifiEnabled() == true) {
                        this.wifiManager.setWifiEnabled(false);
                        this.wait(500);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The board's network is added before the timer's first tick runs.
                defineDeviceWiFiConfiguration();
                turnOnWiFiMessageTimer.start();

            }
        } catch(Exception e)
        {
          // Any failure not caught above, such as an index outside the key arrays, shows the
          // generic load error, and the listeners below are still attached.
          Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
        }

        // Checking the switch shows the guidance, sleeps 500 ms on the UI thread and opens the
        // system picker through ACTION_PICK_WIFI_NETWORK.
        WifiRemote2ChannelEnableSwitch.setOnClickListener(w -> {
            if(WifiRemote2ChannelEnableSwitch.isChecked()==true) {
                try {
                    Message.message(getApplicationContext(), "از متصل بودن وای فای به " + this.currEditDeviceWifiSid+
                            " مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                    // Inside the lambda, this is the activity, so the call resolves to the int
                    // wait overload just as in onCreate.
                    this.wait(500);
                    Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                } catch (Exception e)
                {
                    Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                }
            }
            else // keep the switch on
            {
                WifiRemote2ChannelEnableSwitch.setChecked(true);
            }
        });

        WifiRemote2ChannelRelay1IV.setOnTouchListener((view, motionEvent) -> {
            // This is set on every touch event, before the mode checks, so even an ignored touch
            // changes how any task that has not yet run handles its reply.
            currCmdOperateMode = wifiRemoteOperateMode[0];
            // In latch mode only the press sends; the release falls through to return false.
            if ((wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE"))&&(motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                try {
                    // Restarts the Wi-Fi timer when Wi-Fi is off, but the command is still sent.
                    checkWiFiOnOffStatus(getApplicationContext());
                    mp.start();
                    WifiRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // "DISABLED" sends the command straight away. Any other stored value asks
                    // first in a dialog, and so does a device with no stored value.
                    if(askQuestionToSendData.equals("DISABLED")){
                        // In this branch the button stays green until a '$' reply resets the
                        // backgrounds in executeCurrentConnectionStatus.
                        if(outPut1ReadStatus==true) // turn it off
                        {
                            CommandString="*a#";
                            new connection().execute();
                        } else // turn it on
                        {
                            CommandString="*A#";
                            new connection().execute();
                        }
                    } else {
                        // The dialog's outcome picks the command, and the background goes back to
                        // gray whichever way the dialog closes.
                        showAlert.ShowDialog(WifiRemote2Channel.this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) { // turn it on
                                        CommandString = "*A#";
                                        new connection().execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) { // turn it off
                                        CommandString = "*a#";
                                        new connection().execute();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    WifiRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), e.toString());
                }
                return true;
            } else if((wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE"))) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mp.start();
                        CommandString="*A#";
                        // A fresh handler on the main looper is made for each press, and the
                        // runnable checks this field to see whether the press is still held.
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(SendMomentDatatRunnable, 5);
                        WifiRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    try {
                        // Releasing does not wait for the last send; a task that has already
                        // started still runs to completion.
                        sendMomentDataHandler.removeCallbacks(SendMomentDatatRunnable);
                        sendMomentDataHandler=null;
                        WifiRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        WifiRemote2ChannelRelay2IV.setOnTouchListener((view, motionEvent) -> {
            // Mirrors the first button, using output index 1 and the letters B and b.
            currCmdOperateMode = wifiRemoteOperateMode[1];
            if ((wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE"))&&(motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                try {
                    checkWiFiOnOffStatus(getApplicationContext());
                    mp.start();
                    WifiRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // outPut2ReadStatus comes from bit 0x02 of the last status reply.
                        if(outPut2ReadStatus==true) // turn it off
                        {
                            CommandString="*b#";
                            new connection().execute();
                        } else // turn it ON
                        {
                            CommandString="*B#";
                            new connection().execute();
                        }
                    } else {
                        showAlert.ShowDialog(WifiRemote2Channel.this,
                                "دستور ارسال را تعئین کنید؟",
                                "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) { // turn it on
                                        CommandString = "*B#";
                                        new connection().execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) { // turn it off
                                        CommandString = "*b#";
                                        new connection().execute();
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    WifiRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e) {
                    ;
                }
                return true;
            } else if((wifiRemoteOperateMode[1].equals("WIFI_MOMENT_MODE"))) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mp.start();
                        CommandString="*B#";
                        // Uses the same runnable as the first button, which now sends "*B#"
                        // because CommandString is read afresh each time a task is created.
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(SendMomentDatatRunnable, 5);
                        WifiRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    try {
                        sendMomentDataHandler.removeCallbacks(SendMomentDatatRunnable);
                        sendMomentDataHandler=null;
                        WifiRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    } catch (Exception e) {
                        Message.message(getApplicationContext(), e.toString());
                    }
                    return true;
                }
            }
            return false;
        });

        // All-off ignores the stored modes and always reads the reply, so the icons update from
        // the board's answer.
        WifiRemote2ChannelAllOffIV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                currCmdOperateMode = "WIFI_LATCH_MODE"; // the reply to all-off is always read
                try {
                    checkWiFiOnOffStatus(getApplicationContext());
                    mp.start();
                    WifiRemote2ChannelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")) {
                        // Both branches send "*Z#", so outPutAllOff does not change what is sent.
                        if(outPutAllOff==true) { // turn all it off
                            CommandString = "*Z#";
                            new connection().execute();
                        } else { // turn all it off
                            CommandString = "*Z#";
                            new connection().execute();
                        }
                    } else {
                        // Only the positive button sends. Either other outcome just closes the
                        // dialog, and the background is reset in every case.
                        showAlert.ShowDialog(WifiRemote2Channel.this,
                                "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟",
                                "بله", "خیر",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) { // turn all it off
                                        CommandString = "*Z#";
                                        new connection().execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                    WifiRemote2ChannelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                } catch (Exception e) {
                    ;
                }
                return true;
            } else
                return false;
        });

        // Returns to OutputsControl, clearing the activities above it, and finishes this one;
        // onDestroy then stops the timer.
        WifiRemote2ChannelReturnIV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    if (mp != null) mp.start();
                    WifiRemote2ChannelReturnIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    WifiRemote2ChannelReturnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    Intent i = new Intent(WifiRemote2Channel.this, OutputsControl.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception e)
                {
                    ;
                }
                return true;
            } else
                return false;
        });

    }

    /**
     * Called on every button press. It never blocks sending and only starts the Wi-Fi guidance
     * timer again when Wi-Fi is off.
     */
    public void checkWiFiOnOffStatus(Context context)
    {
        try {
            this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled() != true) {
                turnOnWiFiMessageTimer.start();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WPA-PSK network entry for the stored SSID and password with priority 50 and adds it
     * through WifiManager.
     */
    public void defineDeviceWiFiConfiguration()
    {

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        TextView WifiRemote2ChannelServerET = (TextView) findViewById(R.id.WifiRemote2ChannelServerET);
        WifiRemote2ChannelServerET.setTypeface(tf);
        try {
            this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration expects text values wrapped in double quotes. A null SSID or
            // password makes concat throw NullPointerException, which the catch below reports with
            // the exception text.
            conf.SSID = "\"".concat(this.currEditDeviceWifiSid).concat("\"");
            conf.preSharedKey = "\"".concat(this.currEditDeviceWifiPass).concat("\""); // Password WPA
            conf.status = WifiConfiguration.Status.DISABLED;
            conf.priority = 50;
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // addNetwork returns -1 on failure; then nothing is saved and the status text is left
            // unchanged.
            if (wifiManager.addNetwork(conf) == -1) {
                Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            wifiManager.saveConfiguration();
            Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
            WifiRemote2ChannelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");
        } catch (Exception e)
        {
            Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..." + e.toString());
        }
    }

    /**
     * Called from each task's onPostExecute on the main thread. It does nothing unless the reply
     * held both '$' and '#' and the current mode is latch.
     */
    public void executeCurrentConnectionStatus(String currentConnectionStatus)
    {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        Switch WifiRemote2ChannelEnableSwitch = (Switch) findViewById(R.id.WifiRemote2ChannelEnableSwitch);
        WifiRemote2ChannelEnableSwitch.setTypeface(tf);

        TextView WifiRemote2ChannelServerET = (TextView) findViewById(R.id.WifiRemote2ChannelServerET);
        WifiRemote2ChannelServerET.setTypeface(tf);
        RadioButton WifiRemote2ChannelSyncRB = (RadioButton) findViewById(R.id.WifiRemote2ChannelSyncRB);

        ImageView WifiRemote2ChannelRelay1IV = (ImageView) findViewById(R.id.WifiRemote2ChannelRelay1IV);
        ImageView WifiRemote2ChannelRelay2IV = (ImageView) findViewById(R.id.WifiRemote2ChannelRelay2IV);
        ImageView WifiRemote2ChannelAllOffIV = (ImageView) findViewById(R.id.WifiRemote2ChannelAllOffIV);
        try {
            // currCmdOperateMode is read now, not when the task was made, so if a moment press
            // happened in the meantime this reply is ignored.
            if (("CONNECTED_TO_RECEIVER".equals(currentConnectionStatus))&&(currCmdOperateMode.equals("WIFI_LATCH_MODE"))) {
                if(syncedWithDevice==false) {
                    Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                    WifiRemote2ChannelServerET.setText("به دستگاه گیرنده متصل می باشد...");
                    WifiRemote2ChannelServerET.setTextColor(Color.GREEN);
                    WifiRemote2ChannelEnableSwitch.setChecked(true);
                    WifiRemote2ChannelSyncRB.setChecked(true);
                    syncedWithDevice = true;
                }
                // onPostExecute only needs '$' and '#' somewhere in the reply, but the icons
                // change only when '$' is the first byte. Example: the bytes '$', 0x02, '#' turn
                // output 1 white and output 2 green and set outPut1ReadStatus false and
                // outPut2ReadStatus true.
                if(responseBufferRead[0]=='$') { // status reply: '$' followed by the output bit mask
                    if ((responseBufferRead[1] & 0x01) != 0) {
                        WifiRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus = true;
                    }
                    if ((responseBufferRead[1] & 0x01) == 0) {
                        WifiRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus = false;
                    }
                    if ((responseBufferRead[1] & 0x02) != 0) {
                        WifiRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus = true;
                    }
                    if ((responseBufferRead[1] & 0x02) == 0) {
                        WifiRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus = false;
                    }

                    // Resetting all three backgrounds here ends the green highlight left by latch
                    // presses sent without the dialog.
                    WifiRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRemote2ChannelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * This int overload, not Object.wait(long), is what every wait(500) call with an int literal
     * resolves to. It sleeps the calling thread, which here is the UI thread. Calling
     * the long version instead would need the object's monitor and would throw
     * IllegalMonitorStateException.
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
     * Stops the timer, drops queued moment sends and frees the sound. Connection tasks already
     * running are not cancelled.
     */
    @Override
    protected void onDestroy() {
        try {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (sendMomentDataHandler != null) {
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler = null;
        }
        if (mp != null) {
            mp.release();
            mp = null;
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
     * Cancels the timer and nulls it, so onDestroy's later cancel throws a NullPointerException
     * that its catch absorbs. super.onBackPressed finishes this activity, and the intent then
     * brings OutputsControl forward with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        try {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onBackPressed();
        Intent i = new Intent(this, OutputsControl.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Each task takes CommandString when it is created and reads currCmdOperateMode when it runs.
     * Set both before calling execute(). Each task gathers its own reply.
     */
    class connection extends AsyncTask<Void, Void, Void> {
        /**
         * Copying at construction means a later press that changes CommandString does not alter a
         * task that is already queued.
         */
        String commandToSend = CommandString;
        /**
         * Stays empty unless the whole reply is read, so a moment send, a timeout or any error
         * leaves it empty.
         */
        byte[] replyBytes = new byte[0];
        /**
         * Set from the exception text in the background and shown from onPostExecute.
         */
        String connectionError = null;

        @Override
        protected Void doInBackground(Void... voids) {
            Socket socket = null;
            try {
                // The socket is opened on every command. An unreachable host leaves the buffer
                // empty, which shows as a wrong-device result, and its error is shown.
                socket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);
                socket.setSoTimeout(turnOnWiFiMessageTimerValue);
                // println appends the line separator and the autoflush writer flushes, so the
                // board receives the command followed by a newline, such as "*A#" and "\n".
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                out.println(commandToSend);
                out.flush();
                ByteArrayOutputStream baos = new ByteArrayOutputStream(20);
                int length = 0;
                // Moment sends return here without reading, and the finally block still closes the
                // socket.
                if(currCmdOperateMode.equals("WIFI_MOMENT_MODE"))
                    return null;
                else {
                    InputStream in = socket.getInputStream();
                    // Reads until the device closes the socket and keeps every chunk read.
                    byte[] chunk = new byte[100];
                    // A read that stalls for 5000 ms throws SocketTimeoutException, which is an
                    // IOException. Any bytes already gathered are then dropped and replyBytes
                    // stays empty.
                    while ((length = in.read(chunk)) != -1) {
                        baos.write(chunk, 0, length);
                    }
                    replyBytes = baos.toByteArray();
                    return null;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                connectionError = e.toString();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                connectionError = e.toString();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (connectionError != null)
                    Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                // The buffer is cleared and filled from this task's reply here, on the main
                // thread. A failed request or a moment-mode send leaves no '$' in it.
                Arrays.fill(responseBufferRead, (byte) 0);
                // Copies at most 100 bytes: a 120-byte reply keeps its first 100, and a 3-byte
                // reply leaves the other 97 bytes as zeros.
                System.arraycopy(replyBytes, 0, responseBufferRead, 0, Math.min(replyBytes.length, responseBufferRead.length));
                // Decoded with the default charset; the test below looks for '$' and '#' anywhere
                // in the buffer.
                deviceResponseString = (new String(responseBufferRead));
                if ((deviceResponseString.contains("$"))&&(deviceResponseString.contains("#")))
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                else
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
            }catch (Exception e){
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }

    }

}
