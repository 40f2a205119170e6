/*
 * An activity for editing the home router login and IoT channel settings of the active device.
 * onCreate finds the active device index and loads that device's stored values into the form. It
 * also works out the board's IP and port from the device serial and checks that phone Wi-Fi is on.
 * On a confirmed Save, the six fields are checked, stored under per-device preference keys and
 * packed into CommandString. A background connection task then sends CommandString over TCP and
 * reads a short reply, and onPostExecute turns the Save button green when the reply matches.
 */
package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class IotSettings extends AppCompatActivity {

    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    /**
     * Index into the DataBase per-device key arrays. It stays at DataBase.noDevDefined when no
     * active device is stored, and onCreate then loads no per-device values.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currEditHomeRouterSid = null;
    String currEditHomeRouterPass = null;
    String currIotWriteAPIKey = null;
    String currIotReadAPIKey = null;
    String currIotChannelID = null;
    String currIotFieldNumber = null;
    String currEditDeviceWifiSid = null;
    String currEditDeviceWifiPass =null;
    String currEditDeviceSerNum = null;
    WifiInfo wifiInfo;
    WifiManager wifiManager;
    /**
     * Overwritten by the timer's onFinish, and only when the supplicant state is COMPLETED;
     * otherwise it keeps this initial text.
     */
    String myCurrentSSID = "WifiSSID";
    CountDownTimer timer;
    /**
     * Address and port the connection task connects to, set in onCreate from the stored prefix and
     * the serial number.
     */
    String currentDeviceIP="";
    int currentDevicePort = 0;
    /**
     * Built by the save handler just before the task is started, so each task sends the values
     * confirmed in that save.
     */
    String CommandString = "";
    int netID = -1;
    /**
     * Held so onDestroy can release the same player that both buttons' handlers play.
     */
    MediaPlayer buttonMp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_settings);
        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // One player is shared by Save and Return. MediaPlayer.create returns null when it fails,
        // which the Return handler checks before starting it.
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        buttonMp = mp;
        TextView Alias = (TextView) findViewById(R.id.IotSettAliasTV);
        Alias.setTypeface(mFont);
        TextView Comment = (TextView) findViewById(R.id.IotSettTitleComentTV);
        Comment.setTypeface(mFont);
        final EditText SSID = (EditText) findViewById(R.id.IotSettSidTxtET);
        SSID.setTypeface(mFont);
        final EditText PWD = (EditText) findViewById(R.id.IotSettPassTxtET);
        PWD.setTypeface(mFont);
        final EditText APIkeyRead = (EditText) findViewById(R.id.IotSettApiKeyReadTxtET);
        APIkeyRead.setTypeface(mFont);
        final EditText APIkeyWrite = (EditText) findViewById(R.id.IotSettApiKeyWriteTxtET);
        APIkeyWrite.setTypeface(mFont);
        final EditText IotchannelID = (EditText) findViewById(R.id.IotSettChnlIDTxtET);
        IotchannelID.setTypeface(mFont);
        final EditText IotFieldNumber = (EditText) findViewById(R.id.IotSettFieldTxtET);
        IotFieldNumber.setTypeface(mFont);
        Switch EnableLockSettings = (Switch) findViewById(R.id.IotSettEnbSW);
        EnableLockSettings.setTypeface(mFont);
        final Button Save = (Button) findViewById(R.id.IotSettSaveB);
        Save.setTypeface(mFont);
        final Button ReturnButton = (Button) findViewById(R.id.IotSettReturnB);
        ReturnButton.setTypeface(mFont);
        final ImageView IotSettIconIV = (ImageView) findViewById(R.id.IotSettIconIV);
        // The editor is made once and handed to the Save touch listener, so every confirmed save
        // writes through this one editor.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        try {
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // Each value is read only if its key exists. A field with no stored value keeps its
            // layout text, and its curr* field stays null.
            if (currActiveDevice != DataBase.noDevDefined) {
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice])) {
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice])) {
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice])) {
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.homeRouterSSID[currActiveDevice])) {
                    currEditHomeRouterSid = newDB.sharedPrefs.getString(DataBase.homeRouterSSID[currActiveDevice], null);
                    SSID.setText(currEditHomeRouterSid);
                }
                if (newDB.sharedPrefs.contains(DataBase.homeRouterPassword[currActiveDevice])) {
                    currEditHomeRouterPass = newDB.sharedPrefs.getString(DataBase.homeRouterPassword[currActiveDevice], null);
                    PWD.setText(currEditHomeRouterPass);
                }
                if (newDB.sharedPrefs.contains(DataBase.iotReadAPIKey[currActiveDevice])) {
                    currIotReadAPIKey = newDB.sharedPrefs.getString(DataBase.iotReadAPIKey[currActiveDevice], null);
                    APIkeyRead.setText(currIotReadAPIKey);
                }
                if (newDB.sharedPrefs.contains(DataBase.iotWriteAPIKey[currActiveDevice])) {
                    currIotWriteAPIKey = newDB.sharedPrefs.getString(DataBase.iotWriteAPIKey[currActiveDevice], null);
                    APIkeyWrite.setText(currIotWriteAPIKey);
                }
                if (newDB.sharedPrefs.contains(DataBase.iotChannelID[currActiveDevice])) {
                    currIotChannelID = newDB.sharedPrefs.getString(DataBase.iotChannelID[currActiveDevice], null);
                    IotchannelID.setText(currIotChannelID);
                }
                if (newDB.sharedPrefs.contains(DataBase.iotFieldNumber[currActiveDevice])) {
                    currIotFieldNumber = newDB.sharedPrefs.getString(DataBase.iotFieldNumber[currActiveDevice], null);
                    IotFieldNumber.setText(currIotFieldNumber);
                }

                // Fallback address and port, used when the serial number does not match the
                // pattern checked below.
                currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + "165";
                currentDevicePort =Integer.parseInt("10000");
                try {
                    // Example: serial "M123K45678" has M at 0, K at 4 and length 10. The IP suffix
                    // is the text between M and K, "123", so the address is prefix + "123", and
                    // the port is 45678 from the text after K. A null serial or one under five
                    // characters throws here, and the empty catch keeps the fallback.
                    if (currEditDeviceSerNum.charAt(0) == 'M' && currEditDeviceSerNum.charAt(4) == 'K' && currEditDeviceSerNum.length() == 10) {
                        String StrIPAddress = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M') + 1, currEditDeviceSerNum.indexOf('K'));
                        String StrPort = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K') + 1);
                        currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "192.168.43.") + StrIPAddress;
                        currentDevicePort =Integer.parseInt(StrPort);

                    }
                } catch (Exception e) { }
            }
        } catch (Exception e) {
           // Any failure while reading preferences only shows this message; the form and the
           // fallback address keep whatever was set before the failure.
           Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }
        // Started only when Wi-Fi was off at creation. Its onFinish fires about 500 ms after start
        // and does the actual check; onTick does nothing.
        timer=new CountDownTimer(500,5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                WifiManager wifiManager;
                try {
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // The SSID is recorded only for a completed association, but the message and
                    // the green icon follow whatever the state; any exception is swallowed.
                    if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        myCurrentSSID = wifiInfo.getSSID();
                    }
                    Message.message(getApplicationContext(),"از متصل بودن به " +  currEditDeviceWifiSid +  " مطمئن شوید...");
                    IotSettIconIV.setColorFilter(Color.GREEN);

                } catch (Exception e) {

                }

            }
        };
        // If Wi-Fi is already on, the icon turns green at once. Otherwise the code asks the system
        // to enable Wi-Fi, whitens the icon and leaves the recheck to the timer.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            Message.message(getApplicationContext(),"وای فای گوشی فعال می باشد...");
            IotSettIconIV.setColorFilter(Color.GREEN);
        } else {
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                Message.message(getApplicationContext(),"لطفا ابتدا از بالا وای فای گوشی را روشن نمائید...");
                IotSettIconIV.setColorFilter(Color.WHITE);
                timer.start();
            } catch (Exception e) {

            }
        }

        // The listener is given the same form fields, player, button and editor that
        // onSaveSettingsTouch takes as parameters.
        Save.setOnTouchListener(new IotSettingsTouchListener(this, mp, Save, SSID, PWD, APIkeyRead, APIkeyWrite, IotchannelID, IotFieldNumber, editor));
        // Return plays the click sound, marks the button red and goes back to HardwareSettings.
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HardwareSettings in the
        // task, and finish removes this one.
        ReturnButton.setOnClickListener(v -> {
            try {
                if (mp != null) mp.start();
                ReturnButton.setTextColor(Color.RED);
                ReturnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                Intent i = new Intent(IotSettings.this, HardwareSettings.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } catch (Exception e) {
            }
        });
    }
    /**
     * Handles Save touches. ACTION_DOWN plays the sound, turns the button green and shows a
     * confirmation dialog. ACTION_UP restores the gray look. Any other action returns false, so it
     * is not consumed here.
     */
    public boolean onSaveSettingsTouch(MediaPlayer mp, Button Save, EditText SSID, EditText PWD, EditText APIkeyRead, EditText APIkeyWrite, EditText IotchannelID, EditText IotFieldNumber, SharedPreferences.Editor editor, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mp.start();
                Save.setTextColor(Color.GREEN);
                Save.setBackgroundResource(R.drawable.rounded_corner_button_green);
                showAlert.ShowDialog(IotSettings.this,"آبا برای ذخیره سازی و ارسال اطلاعات به دستگاه کنترلر مرکزی مطمئن هستید؟", "بله", "خیر", (dialog, which) -> {
                    // The lambda gets the pressed button. Only the positive button saves; any
                    // other choice cancels the dialog with nothing stored or sent.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            // Values are read from the form when the user confirms, not when Save
                            // was touched.
                            currEditHomeRouterSid = SSID.getText().toString();
                            currEditHomeRouterPass = PWD.getText().toString();
                            currIotReadAPIKey = APIkeyRead.getText().toString();
                            currIotWriteAPIKey = APIkeyWrite.getText().toString();
                            currIotChannelID = IotchannelID.getText().toString();
                            currIotFieldNumber = IotFieldNumber.getText().toString();
                            // All six fields must be non-empty. If any one is blank, nothing is
                            // stored and no task is started.
                            if (!currEditHomeRouterSid.isEmpty() && !currEditHomeRouterPass.isEmpty() && !currIotReadAPIKey.isEmpty() && !currIotWriteAPIKey.isEmpty() && !currIotChannelID.isEmpty() && !currIotFieldNumber.isEmpty()) {
                                // Keys are picked by currActiveDevice. Any exception in this
                                // block, including from that indexing, is shown by the message in
                                // the catch below.
                                editor.putString(DataBase.homeRouterSSID[currActiveDevice], currEditHomeRouterSid);
                                editor.putString(DataBase.homeRouterPassword[currActiveDevice], currEditHomeRouterPass);
                                editor.putString(DataBase.iotReadAPIKey[currActiveDevice], currIotReadAPIKey);
                                editor.putString(DataBase.iotWriteAPIKey[currActiveDevice], currIotWriteAPIKey);
                                editor.putString(DataBase.iotChannelID[currActiveDevice], currIotChannelID);
                                editor.putString(DataBase.iotFieldNumber[currActiveDevice], currIotFieldNumber);
                                // apply writes to disk asynchronously, so the send task starts
                                // without waiting for the write.
                                editor.apply();
                                // Example: SSID "home", password "pw", read key "rk", write key
                                // "wk", channel "42", field "1" give
                                // "{S:home,P:pw,R:rk,W:wk,C:42,F:1}".
                                CommandString = "{S:" + currEditHomeRouterSid + ",P:" + currEditHomeRouterPass + ",R:" + currIotReadAPIKey + ",W:" + currIotWriteAPIKey + ",C:" + currIotChannelID + ",F:" + currIotFieldNumber + "}";
                                // A new task is made for each save, because an AsyncTask instance
                                // can be executed only once.
                                new connection().execute();

                            } else {
                                Message.message(getApplicationContext(),"هیچ کدام از فیلد ها نباید خالی باشد...");
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(),"نام دستگاه را صحیح وارد نمایید...");
                        }
                    } else {
                        dialog.cancel();
                    }
                });
            } catch (Exception e) {
                // Reached if the sound, the button change or the dialog setup throws; ACTION_DOWN
                // is still consumed.
                Message.message(getApplicationContext(),"اطلاعات دستگاه را صحیح وارد نمایید...");
            }
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Save.setTextColor(Color.WHITE);
            Save.setBackgroundResource(R.drawable.rounded_corner_button_gray);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Below API 17 the flag is read from Settings.System, from then on from Settings.Global. A
     * missing value defaults to 0 and is reported as off.
     */
    public static boolean isAirplaineModeOn(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            return android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.AIRPLANE_MODE_ON,0)!= 0;
            } else {
            return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from showing a message or touching the icon after
        // the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (buttonMp != null) {
            // Releasing frees the player; it is nulled so it is not released a second time.
            buttonMp.release();
            buttonMp = null;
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
        super.onBackPressed();
        // super.onBackPressed already finishes this activity; HardwareSettings is then started
        // with CLEAR_TOP, the same as the Return button.
        Intent i = new Intent(IotSettings.this, HardwareSettings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    @SuppressLint("StaticFieldLeak")
    class connection extends AsyncTask<Void, Void, Void> {
        StringBuffer stringBuffer=new StringBuffer();
        /**
         * Kept as a field so onPostExecute can inspect the reply. It holds the bytes of the most
         * recent read.
         */
        private byte[] bufferRead = new byte[100];
        boolean sendFailed = false;

        @Override
        protected Void doInBackground(Void... params) {
            Socket socket=null;
            try {
                socket=new Socket();
                // A board that neither takes the connection nor ends its reply within 5 s, the Wi-Fi
                // pages' status tick, fails the send.
                socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), 5000);
                // A read that waits past this timeout throws SocketTimeoutException, an
                // IOException, so it is counted as a failed send.
                socket.setSoTimeout(5000);
                // With autoflush on, println sends CommandString followed by the platform line
                // separator.
                PrintWriter out=new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),true);
                out.println(CommandString);
                out.flush();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(20);
                int n;
                InputStream inputStream = socket.getInputStream();
                // Reading ends at end of stream or once at least 4 bytes are collected. Example: a
                // reply arriving as 2 bytes and then 2 more takes two reads and stops at a size of
                // 4.
                while ((n=inputStream.read(bufferRead)) != -1){
                    byteArrayOutputStream.write(bufferRead, 0, n);
                    if (byteArrayOutputStream.size() >= 4) {
                        break;
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                sendFailed = true;
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                sendFailed = true;
            }finally {
                // The socket is closed whether the send succeeded or failed.
                if(socket!=null){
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
        protected void onPostExecute(Void result){
            // Runs on the UI thread, so it can look the button up again and restyle it.
            Button Save = (Button) findViewById(R.id.IotSettSaveB);
            Typeface mPassFont = Typeface.createFromAsset(IotSettings.this.getAssets(), "fonts/BYekan.ttf");
            Save.setTypeface(mPassFont);
            stringBuffer.toString();
            // The failure message and the reply check below are independent; each is judged on its
            // own.
            if (sendFailed) {
                Message.message(getApplicationContext(),"اطلاعات به دستگاه ارسال نگردید...");
            }
            // device acknowledges with "ITOK"
            if(bufferRead[0]==73&&bufferRead[1]==84&&bufferRead[2]==79&&bufferRead[3]==75){
                // Green marks a matching reply. Otherwise the button keeps the gray look set on
                // ACTION_UP.
                Save.setBackgroundResource(R.drawable.rounded_corner_button_green);
                Save.setTextColor(Color.GREEN);
            }
            super.onPostExecute(result);
        }
    }
}
