/*
 * Controls 24 device outputs over Wi-Fi. onCreate loads the active device's settings from shared
 * preferences, derives the device address and port from its serial number, registers the device
 * network and starts a timer that checks Wi-Fi. Each press sets CommandString and starts a
 * connection task that copies it, sends it over a new TCP socket and, unless currCmdOperateMode
 * holds moment mode when the task runs, reads the whole reply. onPostExecute copies that reply
 * into responseBufferRead, and executeCurrentConnectionStatus decodes a latch reply that starts
 * with '$' into button colours and into the outPut1ReadStatus to outPut24ReadStatus flags that
 * pick the next direct latch command.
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

/**
 * The main thread writes every field of this activity. A connection task's doInBackground reads
 * currCmdOperateMode, currentDeviceIP and currentDevicePort on the AsyncTask thread when it runs,
 * so a change made between the task's creation and its run is what that task uses. The views and
 * every listener are set up inside onCreate, and the other methods reach the views again through
 * findViewById.
 */
public class WifiRemote24Channel extends AppCompatActivity
{
    /**
     * Each method that needs the Wi-Fi service fetches it again and stores it here before use, so
     * no path depends on an earlier assignment having run.
     */
    WifiManager wifiManager;

    /**
     * Only its sharedPrefs field is used. onCreate points it at the private "preferences" file,
     * and every key comes from DataBase static arrays indexed by device and, for per-output keys,
     * by output index 0 to 23.
     */
    DataBase newDB = new DataBase();
    /**
     * ShowDialog is called with a question, two button labels and a listener. The listeners here
     * compare the id they receive with DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE and
     * treat any other id as a dismissal.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Holds the button sound. onCreate prepares it once for every button, and onDestroy releases
     * it.
     */
    MediaPlayer mp = null;

    /**
     * Index of the active device into the DataBase key arrays. It stays noDevDefined when the
     * preferences hold no currActDevKey. onCreate then loads no device data, leaves Wi-Fi alone
     * and never starts the status timer.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Network name of the active device, used for the added network configuration and inside the
     * instruction messages. It stays null when its key is missing. String concatenation then shows
     * "null" in the messages, and defineDeviceWiFiConfiguration fails on concat.
     */
    String currEditDeviceWifiSid = null;
    /**
     * Passphrase of the device network, written as the pre-shared key of the added configuration.
     * When it is null, that configuration fails the same way as a null network name.
     */
    String currEditDeviceWifiPass = null;
    /**
     * onCreate parses this serial number, with its fixed ten-character layout, into
     * currentDeviceIP and currentDevicePort. No other code reads it.
     */
    String currEditDeviceSerNum = null;
    /**
     * Only the exact value "DISABLED" makes latch and all-off presses send at once. The empty
     * default, and any other stored value, shows the confirmation dialog first, so a device
     * without this key always asks.
     */
    String askQuestionToSendData = "";
    /**
     * This holds one mode string per output, with index 0 for output 1. The listeners read indices
     * 0 to 23, so DataBase.maxOutputs must be at least 24. An entry stays empty when no mode is
     * stored for that output.
     */
    String wifiRemoteOperateMode[] = new String[DataBase.maxOutputs];
    /**
     * This holds the mode of the last touched output, or latch for the timer's "*@#" request, so
     * that its reply is read and decoded. doInBackground and executeCurrentConnectionStatus
     * both read it when they run, not when the task is created.
     */
    String currCmdOperateMode = "WIFI_LATCH_MODE";
    /**
     * Only the serial-number parse in onCreate sets this field and the port below. A missing or
     * malformed serial leaves "" and 0 here, and every connection task still tries to connect with
     * them.
     */
    String currentDeviceIP = "";
    int currentDevicePort = 0;
    /**
     * Every connection task copies this field when it is created, so it must be set before the
     * task is created.
     */
    String CommandString = "";
    /**
     * onPostExecute fills this buffer from a task's reply and the UI thread decodes it. Only bytes 0 to 3 carry
     * meaning: '$', then three bitmask bytes.
     */
    byte responseBufferRead[] = new byte[100];
    /**
     * Built from all 100 bytes of responseBufferRead, zero padding included. onPostExecute only
     * tests whether it contains '$' and '#' anywhere.
     */
    String deviceResponseString = null;

    /**
     * Set in onCreate when any stored output mode contains the moment-mode text, and never cleared
     * afterwards.
     */
    boolean receiverHaveMomentMode = false;

    /**
     * Non-null from a moment button's ACTION_DOWN until its ACTION_UP or ACTION_CANCEL.
     * sendMomentDataRunnable stops rescheduling itself once this is null, and onDestroy clears any
     * runs still queued on it.
     */
    Handler sendMomentDataHandler = null;

    /**
     * These 24 flags mirror the last decoded status frame: output n comes from byte 1 + (n - 1) /
     * 8, bit (n - 1) % 8, of responseBufferRead. For output 10 that is byte 2, mask 0x02. They
     * start false, so before any status reply a direct latch press sends its output's uppercase
     * command.
     */
    boolean outPut1ReadStatus = false;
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
    boolean outPut13ReadStatus = false;
    boolean outPut14ReadStatus = false;
    boolean outPut15ReadStatus = false;
    boolean outPut16ReadStatus = false;
    boolean outPut17ReadStatus = false;
    boolean outPut18ReadStatus = false;
    boolean outPut19ReadStatus = false;
    boolean outPut20ReadStatus = false;
    boolean outPut21ReadStatus = false;
    boolean outPut22ReadStatus = false;
    boolean outPut23ReadStatus = false;
    boolean outPut24ReadStatus = false;

    /**
     * Prompts the user about Wi-Fi until it is on. onCreate starts it for a defined device, and
     * checkWiFiOnOffStatus restarts it on any press made while Wi-Fi is off. Its own tick cancels
     * it once Wi-Fi is on, and onBackPressed and onDestroy cancel it and set it to null.
     */
    CountDownTimer turnOnWiFiMessageTimer = null;
    /**
     * One value serves as the timer's tick interval, the socket connect timeout and the socket
     * read timeout, all in milliseconds. With the 500000 ms total, the timer gives about 100 ticks
     * (500000 / 5000) before onFinish.
     */
    int turnOnWiFiMessageTimerValue = 5000;

    /**
     * Each timer tick clears this flag. The first status reply decoded after that sets it and
     * shows the connected message. Later replies skip that message until the next tick clears the
     * flag again.
     */
    boolean syncedWithDevice = false;

    /**
     * Setup runs in a fixed order. The views, the moment runnable and the timer are created first,
     * because the loading block and the listeners refer to them. The device data is loaded next,
     * and the touch listeners are registered last. Registration sits outside the loading try
     * block, so buttons get listeners even when loading fails, and outputs whose mode was never
     * loaded keep an empty mode and do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_remote24_channel);

        // The typeface is loaded once here for the views found below.
        // defineDeviceWiFiConfiguration and executeCurrentConnectionStatus load it again for their
        // own lookups of the same views.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");
        mp = MediaPlayer.create(this.getApplicationContext(),R.raw.buttonmedia);

        // The user can only switch this on, because its listener turns any switch-off back on. The
        // timer tick clears it when Wi-Fi is found off, and the tick and a connected reply set it.
        Switch WifiRem24ChRelEnbSW = (Switch) findViewById(R.id.WifiRem24ChRelEnbSW);
        WifiRem24ChRelEnbSW.setTypeface(typeface);

        // Status line. The timer writes its white instruction text here,
        // defineDeviceWiFiConfiguration writes its success message, and
        // executeCurrentConnectionStatus writes the green connected message.
        TextView WifiRem24ChRelServerET = (TextView) findViewById(R.id.WifiRem24ChRelServerET);
        WifiRem24ChRelServerET.setTypeface(typeface);

        // Checked only by executeCurrentConnectionStatus, when a status reply arrives while
        // unsynced. Every timer tick clears it.
        RadioButton WifiRem24ChSyncRB = (RadioButton) findViewById(R.id.WifiRem24ChSyncRB);

        // Each output has an ImageView, which receives the touches and shows the output state
        // through its colour filter, and a TextView that shows the stored label. The lambdas
        // registered below capture these locals, so each view is looked up once here.
        ImageView WifiRem24ChRel1IV = (ImageView) findViewById(R.id.WifiRem24ChRel1IV);
        TextView WifiRem24ChRel1TV = (TextView) findViewById(R.id.WifiRem24ChRel1TV);
        WifiRem24ChRel1TV.setTypeface(typeface);

        ImageView WifiRem24ChRel2IV = (ImageView) findViewById(R.id.WifiRem24ChRel2IV);
        TextView WifiRem24ChRel2TV = (TextView) findViewById(R.id.WifiRem24ChRel2TV);
        WifiRem24ChRel2TV.setTypeface(typeface);

        ImageView WifiRem24ChRel3IV = (ImageView) findViewById(R.id.WifiRem24ChRel3IV);
        TextView WifiRem24ChRel3TV = (TextView) findViewById(R.id.WifiRem24ChRel3TV);
        WifiRem24ChRel3TV.setTypeface(typeface);

        ImageView WifiRem24ChRel4IV = (ImageView) findViewById(R.id.WifiRem24ChRel4IV);
        TextView WifiRem24ChRel4TV = (TextView) findViewById(R.id.WifiRem24ChRel4TV);
        WifiRem24ChRel4TV.setTypeface(typeface);

        ImageView WifiRem24ChRel5IV = (ImageView) findViewById(R.id.WifiRem24ChRel5IV);
        TextView WifiRem24ChRel5TV = (TextView) findViewById(R.id.WifiRem24ChRel5TV);
        WifiRem24ChRel5TV.setTypeface(typeface);

        ImageView WifiRem24ChRel6IV = (ImageView) findViewById(R.id.WifiRem24ChRel6IV);
        TextView WifiRem24ChRel6TV = (TextView) findViewById(R.id.WifiRem24ChRel6TV);
        WifiRem24ChRel6TV.setTypeface(typeface);

        ImageView WifiRem24ChRel7IV = (ImageView) findViewById(R.id.WifiRem24ChRel7IV);
        TextView WifiRem24ChRel7TV = (TextView) findViewById(R.id.WifiRem24ChRel7TV);
        WifiRem24ChRel7TV.setTypeface(typeface);

        ImageView WifiRem24ChRel8IV = (ImageView) findViewById(R.id.WifiRem24ChRel8IV);
        TextView WifiRem24ChRel8TV = (TextView) findViewById(R.id.WifiRem24ChRel8TV);
        WifiRem24ChRel8TV.setTypeface(typeface);

        ImageView WifiRem24ChRel9IV = (ImageView) findViewById(R.id.WifiRem24ChRel9IV);
        TextView WifiRem24ChRel9TV = (TextView) findViewById(R.id.WifiRem24ChRel9TV);
        WifiRem24ChRel9TV.setTypeface(typeface);

        ImageView WifiRem24ChRel10IV = (ImageView) findViewById(R.id.WifiRem24ChRel10IV);
        TextView WifiRem24ChRel10TV = (TextView) findViewById(R.id.WifiRem24ChRel10TV);
        WifiRem24ChRel10TV.setTypeface(typeface);

        ImageView WifiRem24ChRel11IV = (ImageView) findViewById(R.id.WifiRem24ChRel11IV);
        TextView WifiRem24ChRel11TV = (TextView) findViewById(R.id.WifiRem24ChRel11TV);
        WifiRem24ChRel11TV.setTypeface(typeface);

        ImageView WifiRem24ChRel12IV = (ImageView) findViewById(R.id.WifiRem24ChRel12IV);
        TextView WifiRem24ChRel12TV = (TextView) findViewById(R.id.WifiRem24ChRel12TV);
        WifiRem24ChRel12TV.setTypeface(typeface);

        ImageView WifiRem24ChRel13IV = (ImageView) findViewById(R.id.WifiRem24ChRel13IV);
        TextView WifiRem24ChRel13TV = (TextView) findViewById(R.id.WifiRem24ChRel13TV);
        WifiRem24ChRel13TV.setTypeface(typeface);

        ImageView WifiRem24ChRel14IV = (ImageView) findViewById(R.id.WifiRem24ChRel14IV);
        TextView WifiRem24ChRel14TV = (TextView) findViewById(R.id.WifiRem24ChRel14TV);
        WifiRem24ChRel14TV.setTypeface(typeface);

        ImageView WifiRem24ChRel15IV = (ImageView) findViewById(R.id.WifiRem24ChRel15IV);
        TextView WifiRem24ChRel15TV = (TextView) findViewById(R.id.WifiRem24ChRel15TV);
        WifiRem24ChRel15TV.setTypeface(typeface);

        ImageView WifiRem24ChRel16IV = (ImageView) findViewById(R.id.WifiRem24ChRel16IV);
        TextView WifiRem24ChRel16TV = (TextView) findViewById(R.id.WifiRem24ChRel16TV);
        WifiRem24ChRel16TV.setTypeface(typeface);

        ImageView WifiRem24ChRel17IV = (ImageView) findViewById(R.id.WifiRem24ChRel17IV);
        TextView WifiRem24ChRel17TV = (TextView) findViewById(R.id.WifiRem24ChRel17TV);
        WifiRem24ChRel17TV.setTypeface(typeface);

        ImageView WifiRem24ChRel18IV = (ImageView) findViewById(R.id.WifiRem24ChRel18IV);
        TextView WifiRem24ChRel18TV = (TextView) findViewById(R.id.WifiRem24ChRel18TV);
        WifiRem24ChRel18TV.setTypeface(typeface);

        ImageView WifiRem24ChRel19IV = (ImageView) findViewById(R.id.WifiRem24ChRel19IV);
        TextView WifiRem24ChRel19TV = (TextView) findViewById(R.id.WifiRem24ChRel19TV);
        WifiRem24ChRel19TV.setTypeface(typeface);

        ImageView WifiRem24ChRel20IV = (ImageView) findViewById(R.id.WifiRem24ChRel20IV);
        TextView WifiRem24ChRel20TV = (TextView) findViewById(R.id.WifiRem24ChRel20TV);
        WifiRem24ChRel20TV.setTypeface(typeface);

        ImageView WifiRem24ChRel21IV = (ImageView) findViewById(R.id.WifiRem24ChRel21IV);
        TextView WifiRem24ChRel21TV = (TextView) findViewById(R.id.WifiRem24ChRel21TV);
        WifiRem24ChRel21TV.setTypeface(typeface);

        ImageView WifiRem24ChRel22IV = (ImageView) findViewById(R.id.WifiRem24ChRel22IV);
        TextView WifiRem24ChRel22TV = (TextView) findViewById(R.id.WifiRem24ChRel22TV);
        WifiRem24ChRel22TV.setTypeface(typeface);

        ImageView WifiRem24ChRel23IV = (ImageView) findViewById(R.id.WifiRem24ChRel23IV);
        TextView WifiRem24ChRel23TV = (TextView) findViewById(R.id.WifiRem24ChRel23TV);
        WifiRem24ChRel23TV.setTypeface(typeface);

        ImageView WifiRem24ChRel24IV = (ImageView) findViewById(R.id.WifiRem24ChRel24IV);
        TextView WifiRem24ChRel24TV = (TextView) findViewById(R.id.WifiRem24ChRel24TV);
        WifiRem24ChRel24TV.setTypeface(typeface);

        // The all-off button has its own listener. executeCurrentConnectionStatus resets its
        // background together with the output buttons after a decoded status reply.
        ImageView WifiRem24ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem24ChRelAllOffIV);
        TextView WifiRem24ChRelAllOffTV = (TextView) findViewById(R.id.WifiRem24ChRelAllOffTV);
        WifiRem24ChRelAllOffTV.setTypeface(typeface);

        // A single instance serves all 24 moment listeners. Each press posts this same object on a
        // new handler, and the release of any moment button removes it.
        final Runnable sendMomentDataRunnable = new Runnable()
        {
            // Holds the task this runnable last started. It belongs to the one shared runnable, so
            // it carries over between buttons and presses: a new press starts no task while the
            // last task of an earlier press is still pending or running.
            connection lastMomentConnection = null;

            public void run()
            {
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                // A task that is PENDING or RUNNING blocks a new one. Example: if a connect takes
                // the full 5000 ms timeout, about 200 runs pass at 25 ms each, and only the first
                // of them starts a task.
                if (lastMomentConnection == null || lastMomentConnection.getStatus() == AsyncTask.Status.FINISHED)
                {
                    lastMomentConnection = new connection();
                    lastMomentConnection.execute();
                }

                // Each run starts a new connection task only when the one it started before has
                // finished, and schedules the next run 25 ms later. Holding a moment button
                // therefore keeps at most one of these tasks pending until ACTION_UP or
                // ACTION_CANCEL removes the callback.
                sendMomentDataHandler.postDelayed(this, 25);
            }
        };

        // Ticks every turnOnWiFiMessageTimerValue ms for up to 500000 ms. Its callbacks run on the
        // thread that created it, here the main thread, so onTick writes to the views directly.
        turnOnWiFiMessageTimer = new CountDownTimer(500000,turnOnWiFiMessageTimerValue)
        {
            @Override
            public void onTick(long l)
            {
                try
                {
                    // Clearing the flag makes the next decoded status reply show the connected
                    // message again, so the status line and radio button follow a link that is
                    // lost and regained.
                    syncedWithDevice = false;

                    wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Only whether Wi-Fi is enabled is checked, not which network the phone has
                    // joined. The delayed "*@#" request is the test that the device answers.
                    if (!wifiManager.isWifiEnabled())
                    {
                        // While Wi-Fi is off, each tick sends the same three-line instruction to
                        // the status line and to a toast. The instruction names the device network
                        // from currEditDeviceWifiSid.
                        WifiRem24ChRelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید..." + "\r\n" +
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        WifiRem24ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "با استفاده از کلید بالا وای فای را فعال نمائید..." + "\r\n" +
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        // This branch does not cancel the timer, so the instruction repeats every
                        // 5000 ms until Wi-Fi is on or the 500000 ms run ends.
                        WifiRem24ChRelEnbSW.setChecked(false);
                        WifiRem24ChSyncRB.setChecked(false);
                    }
                    else
                    {
                        // Once Wi-Fi is on, a second instruction text goes out a single time,
                        // because the timer is cancelled a few steps below.
                        WifiRem24ChRelServerET.setText("وای فای گوشی روشن می باشد..." + "\r\n" +
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        WifiRem24ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "وای فای گوشی روشن می باشد..." + "\r\n" +
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        // The switch shows Wi-Fi on, while the radio button stays clear until a
                        // status reply shows that the device answered.
                        WifiRem24ChRelEnbSW.setChecked(true);
                        WifiRem24ChSyncRB.setChecked(false);

                        // Cancelling inside the tick stops later ticks, so each start of the timer
                        // leads to at most one "*@#" request. After onCreate, a new start comes
                        // only from checkWiFiOnOffStatus, on a press made while Wi-Fi is off.
                        cancel();
                        try
                        {
                            // The "*@#" request is posted to run 2500 ms later on the main thread,
                            // which stays free to handle input in the meantime.
                            new Handler().postDelayed(() ->
                            {
                                // The reply to this request goes through onPostExecute. If it holds a
                                // status frame, the activity is marked synced and every output is
                                // repainted, as the request runs in latch mode.
                                currCmdOperateMode = "WIFI_LATCH_MODE";
                                CommandString = "*@#";
                                connection newConnection = new connection();
                                newConnection.execute();
                            }, 2500);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch(Exception e)
                {
                    // A failure before cancel() is logged and leaves the timer running, so the
                    // next tick tries again.
                    e.printStackTrace();
                }
            }

            // Nothing happens when the 500000 ms run ends with Wi-Fi still off. Reminders resume
            // only when a press calls checkWiFiOnOffStatus.
            @Override
            public void onFinish()
            {

            }
        };

        // Every output starts with an empty mode, which no listener acts on.
        Arrays.fill(wifiRemoteOperateMode, "");

        // The preferences are opened first because every lookup below goes through
        // newDB.sharedPrefs.
        newDB.sharedPrefs = this.getSharedPreferences("preferences",MODE_PRIVATE);
        try
        {
            // Each read is guarded by contains, so a missing key keeps the field's initial value
            // and the getter's default is never stored.
            if (newDB.sharedPrefs.contains("currActDevKey"))
            {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",DataBase.noDevDefined);
            }

            // Without an active device nothing below runs. The address and port stay "" and 0,
            // Wi-Fi is not touched and the timer never starts, though the listeners are still
            // registered later.
            if (currActiveDevice != DataBase.noDevDefined)
            {
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                {
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice],null);
                }

                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                {
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice],null);
                }

                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                {
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                }

                // Outputs without a stored mode keep an empty entry.
                for(int cntr = 0; cntr < DataBase.maxOutputs; cntr++)
                {
                    // The mode of output k + 1 is stored under DataBase.wifiRemOpMode[d][k] for
                    // device d, so index k here feeds the listener of output k + 1.
                    if (newDB.sharedPrefs.contains(DataBase.wifiRemOpMode[currActiveDevice][cntr]))
                    {
                        wifiRemoteOperateMode[cntr] = newDB.sharedPrefs.getString(DataBase.wifiRemOpMode[currActiveDevice][cntr], null);
                        if (wifiRemoteOperateMode[cntr].contains("WIFI_MOMENT_MODE"))
                        {
                            receiverHaveMomentMode = true;
                        }
                    }
                }

                // Serial number layout: 'M' + last IP octet + 'K' + port
                try
                {
                    // Example: "M123K04321" passes all three tests, with 'M' at index 0, 'K' at
                    // index 4 and length 10. charAt runs before the length test, so a null serial,
                    // or one shorter than five characters, throws. The catch below then shows the
                    // same load message as a failed test.
                    if (currEditDeviceSerNum.charAt(0) == 'M' && currEditDeviceSerNum.charAt(4) == 'K' && currEditDeviceSerNum.length() == 10)
                    {
                        // The address part is the text between the first 'M' and the first 'K'.
                        // For a serial with no 'K' before index 4 that is indices 1 to 3, "123" in
                        // the example.
                        String rawScanEditDeviceIP_S = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M') + 1, currEditDeviceSerNum.indexOf('K'));
                        String rawScanEditDevicePort_S = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K') + 1);

                        currentDeviceIP = (newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + rawScanEditDeviceIP_S);
                        // The five characters after 'K' become the port: "04321" gives 4321.
                        // Non-digits throw NumberFormatException, which the catch below handles. A
                        // value above 65535 parses here and fails later, when a task builds its
                        // InetSocketAddress.
                        currentDevicePort = Integer.parseInt(rawScanEditDevicePort_S);
                    }
                    else
                    {
                        Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                    }
                }
                catch(Exception ignored)
                {
                    Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                }

                // Labels are applied only where stored. outTextKey[d][k] labels output k + 1, and
                // an output without a stored label keeps the text from the layout.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                {
                    WifiRem24ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                {
                    WifiRem24ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                {
                    WifiRem24ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                {
                    WifiRem24ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                {
                    WifiRem24ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                {
                    WifiRem24ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                {
                    WifiRem24ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                {
                    WifiRem24ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8]))
                {
                    WifiRem24ChRel9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9]))
                {
                    WifiRem24ChRel10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                {
                    WifiRem24ChRel11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                {
                    WifiRem24ChRel12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                {
                    WifiRem24ChRel13TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                {
                    WifiRem24ChRel14TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                {
                    WifiRem24ChRel15TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                {
                    WifiRem24ChRel16TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][16]))
                {
                    WifiRem24ChRel17TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][16], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][17]))
                {
                    WifiRem24ChRel18TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][17], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][18]))
                {
                    WifiRem24ChRel19TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][18], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][19]))
                {
                    WifiRem24ChRel20TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][19], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][20]))
                {
                    WifiRem24ChRel21TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][20], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][21]))
                {
                    WifiRem24ChRel22TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][21], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][22]))
                {
                    WifiRem24ChRel23TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][22], null));
                }
                // The highest label index read is 23, so DataBase.outTextKey needs at least 24
                // entries per device, as wifiRemOpMode does.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][23]))
                {
                    WifiRem24ChRel24TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][23], null));
                }
                // Read last of the device settings. Until then, and whenever the key is missing,
                // the empty default keeps the confirmation dialog on.
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }

                // Wi-Fi is switched off before the device network is added and the timer started.
                // If the switch-off has taken effect by the first tick, that tick shows the enable
                // instructions and clears the switch, and the user turns Wi-Fi back on through the
                // switch and the network picker.
                wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                try
                {
                    if (wifiManager.isWifiEnabled())
                    {
                        wifiManager.setWifiEnabled(false);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The method reports its own failures as messages and returns normally, so the
                // timer below starts whether or not the network was added.
                defineDeviceWiFiConfiguration();

                // Started only for a defined device whose loading reached this point; any
                // exception above skips it.
                turnOnWiFiMessageTimer.start();
            }
        }
        catch(Exception e)
        {
            // An exception not caught inside, such as a device index outside the DataBase arrays,
            // ends loading early with the generic load message. It also skips the Wi-Fi setup and
            // the timer start.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
        }

        WifiRem24ChRelEnbSW.setOnClickListener(view ->
        {
            // A click listener sees the switch already toggled, so isChecked reports the state the
            // user just chose.
            if (WifiRem24ChRelEnbSW.isChecked())
            {
                try
                {
                    Message.message(getApplicationContext(), "از متصل بودن وای فای به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                            "اینترنت گوشی خود را غیر فعال نمائید...");
                    // Opens the system Wi-Fi picker so the user can choose the network. If it
                    // cannot be started, an activation-error toast is shown.
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
                catch (Exception e)
                {
                    Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                }
            }
            else
            {
                // A switch-off from here is undone at once. Only the timer clears the switch, when
                // it finds Wi-Fi off.
                WifiRem24ChRelEnbSW.setChecked(true);
            }
        });

        // Output 1 shows the scheme that every output listener below follows with its own index,
        // letter and flag. Output n reads wifiRemoteOperateMode[n - 1] and sends '*', the nth
        // letter in capital or small form, and '#'. For output 1 that is "*A#" when its flag reads
        // off and "*a#" when it reads on.
        WifiRem24ChRel1IV.setOnTouchListener((view, motionEvent) ->
        {
            // Set on every event this view receives, including ACTION_MOVE and ACTION_UP, before
            // the mode test. A task that has not run yet reads the value left by the latest touch
            // on any output.
            currCmdOperateMode = wifiRemoteOperateMode[0];

            // A mode that is neither latch nor moment, including an empty entry, reaches the final
            // return false, and the touch is not consumed.
            if (wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE"))
            {
                // Latch mode acts on ACTION_DOWN only. Its other events reach the final return
                // false.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        // When Wi-Fi is off this restarts the status timer, but the press still
                        // goes on to send.
                        checkWiFiOnOffStatus(getApplicationContext());

                        // Green marks the press. On the direct path it stays until a decoded
                        // status reply resets all backgrounds to gray. On the dialog path, the
                        // dialog listener resets it after any choice.
                        WifiRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // The command follows the last decoded state: a flag that reads on
                            // sends "*a#", and one that reads off sends "*A#". The flag changes
                            // only on a decoded reply, so two quick presses before a reply both
                            // send the same command.
                            if (outPut1ReadStatus)
                            {
                                CommandString = "*a#";
                            }
                            else
                            {
                                CommandString = "*A#";
                            }
                            // CommandString must be set before the task is created, because the
                            // task copies it in its field initializer. Changing it after execute()
                            // would not change what this task sends.
                            connection newConnection = new connection();
                            newConnection.execute();

                            // On this path the sound plays only when a command has been queued.
                            mp.start();
                        }
                        else
                        {
                            // The listener runs later, when a dialog button is pressed, and does
                            // not set currCmdOperateMode again. If another output is touched while
                            // the dialog is open, this task runs under that output's mode, and a
                            // moment value stops it from reading the reply.
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                // Positive sends the uppercase command and negative the lowercase
                                // one, whatever outPut1ReadStatus holds, so the dialog can resend
                                // the state already shown.
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*A#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*a#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    // Any other id sends nothing and only cancels the dialog.
                                    dialog.cancel();
                                }

                                // Reached for every id, so the green background from the press
                                // clears whatever the choice. A later decoded reply sets it to
                                // gray again anyway.
                                WifiRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ex)
                    {
                        // Only output 1 shows latch exceptions as a toast; outputs 2 to 24 drop
                        // them silently.
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener,
                    // where latch mode ignores it.
                    return true;
                }
            }
            else if (wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE"))
            {
                // Moment mode sends the uppercase command again and again while the button is
                // held, and nothing on release. No lowercase command is sent in this mode.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        // The runnable's tasks copy CommandString when each one is created, so it
                        // must hold this output's command before the first run, 5 ms later.
                        CommandString = "*A#";

                        // A new Handler is created for each press, on the main thread's looper.
                        // The runnable reschedules through this field, so clearing it on release
                        // ends the loop even when a run is already queued.
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // The green fill shows the held state. Release sets a white filter, which
                        // stays until a decoded status reply repaints this output from its bit.
                        WifiRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    // Consuming ACTION_DOWN keeps ACTION_UP and ACTION_CANCEL coming to this
                    // listener. They are the only places the repeating send is removed.
                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        // If this listener never handled an ACTION_DOWN, the field is null, the
                        // call throws, and the catch shows the exception as a toast. Tasks that
                        // the runnable has already started still run and send.
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 2 follows output 1's scheme with index 1, the commands "*B#" and "*b#" and the
        // flag outPut2ReadStatus, which decoding takes from byte 1, mask 0x02. Its latch catch
        // drops exceptions without a toast.
        WifiRem24ChRel2IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[1];

            if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: after a reply whose byte 1 is 0x02, outPut2ReadStatus is
                            // true and this press sends "*b#". After a byte 1 of 0x00, it sends
                            // "*B#".
                            if (outPut2ReadStatus)
                            {
                                CommandString = "*b#";
                            }
                            else
                            {
                                CommandString = "*B#";
                            }
                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*B#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*b#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[1].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        // Holding another moment button during this hold replaces CommandString
                        // and sendMomentDataHandler, so the shared runnable then sends that
                        // button's command instead.
                        CommandString = "*B#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        // The release of any moment button clears the shared field, so when two
                        // are held, the first release ends the repeat for both.
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 3: index 2, "*C#" or "*c#", flag from byte 1, mask 0x04. Like outputs 1 to 12,
        // its latch path plays the sound only when a command is sent.
        WifiRem24ChRel3IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[2];

            if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut3ReadStatus)
                            {
                                CommandString = "*c#";
                            }
                            else
                            {
                                CommandString = "*C#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*C#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*c#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[2].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*C#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 4: index 3, "*D#" or "*d#", flag from byte 1, mask 0x08. The letter is the
        // output's place in the alphabet, so output n sends 'A' + n - 1, here 'A' + 3 = 'D'.
        WifiRem24ChRel4IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[3];

            if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut4ReadStatus)
                            {
                                CommandString = "*d#";
                            } else
                            {
                                CommandString = "*D#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*D#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*d#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[3].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*D#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 5: index 4, "*E#" or "*e#", flag from byte 1, mask 0x10, which is 1 << 4.
        WifiRem24ChRel5IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[4];

            if (wifiRemoteOperateMode[4].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut5ReadStatus)
                            {
                                CommandString = "*e#";
                            } else
                            {
                                CommandString = "*E#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            // As with every output, the dialog offers both commands no matter what
                            // outPut5ReadStatus holds; only the direct path consults the flag.
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*E#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*e#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[4].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*E#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 6: index 5, "*F#" or "*f#", flag from byte 1, mask 0x20.
        WifiRem24ChRel6IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[5];

            if (wifiRemoteOperateMode[5].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut6ReadStatus)
                            {
                                CommandString = "*f#";
                            } else
                            {
                                CommandString = "*F#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*F#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*f#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[5].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*F#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 7: index 6, "*G#" or "*g#", flag from byte 1, mask 0x40.
        WifiRem24ChRel7IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[6];

            if (wifiRemoteOperateMode[6].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut7ReadStatus)
                            {
                                CommandString = "*g#";
                            } else
                            {
                                CommandString = "*G#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*G#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*g#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[6].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*G#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 8: index 7, "*H#" or "*h#", flag from the top bit of byte 1, mask 0x80, the last
        // output held in that byte.
        WifiRem24ChRel8IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[7];

            if (wifiRemoteOperateMode[7].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                        if (outPut8ReadStatus)
                        {
                            CommandString = "*h#";
                        } else
                        {
                            CommandString = "*H#";
                        }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*H#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*h#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[7].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*H#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 9: index 8, "*I#" or "*i#". It is the first output in byte 2, mask 0x01, since (9
        // - 1) / 8 = 1 selects byte 1 + 1.
        WifiRem24ChRel9IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[8];

            if (wifiRemoteOperateMode[8].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut9ReadStatus)
                            {
                                CommandString = "*i#";
                            } else
                            {
                                CommandString = "*I#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*I#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*i#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[8].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*I#";

                        sendMomentDataHandler = new Handler();
                        // The first send leaves 5 ms after the press. Later runs follow in 25 ms
                        // steps, and each starts a task only once the previous one has finished.
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 10: index 9, "*J#" or "*j#", flag from byte 2, mask 0x02.
        WifiRem24ChRel10IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[9];

            if (wifiRemoteOperateMode[9].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut10ReadStatus)
                            {
                                CommandString = "*j#";
                            } else
                            {
                                CommandString = "*J#";
                            }
                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*J#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*j#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[9].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*J#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 11: index 10, "*K#" or "*k#", flag from byte 2, mask 0x04.
        WifiRem24ChRel11IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[10];

            if (wifiRemoteOperateMode[10].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut11ReadStatus)
                            {
                                CommandString = "*k#";
                            } else
                            {
                                CommandString = "*K#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*K#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*k#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[10].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*K#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 12: index 11, "*L#" or "*l#", flag from byte 2, mask 0x08. It is the last output
        // whose latch sound plays only on a send.
        WifiRem24ChRel12IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[11];

            if (wifiRemoteOperateMode[11].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut12ReadStatus)
                            {
                                CommandString = "*l#";
                            } else
                            {
                                CommandString = "*L#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();

                            mp.start();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*L#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*l#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[11].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*L#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 13: index 12, "*M#" or "*m#", flag from byte 2, mask 0x10. From here to output
        // 24, the latch path plays the sound at the press itself.
        WifiRem24ChRel13IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[12];

            if (wifiRemoteOperateMode[12].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        // The sound plays before the direct send or the dialog, so it also plays
                        // when the dialog ends without a send.
                        mp.start();

                        WifiRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut13ReadStatus)
                            {
                                CommandString = "*m#";
                            } else
                            {
                                CommandString = "*M#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*M#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*m#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[12].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*M#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 14: index 13, "*N#" or "*n#", flag from byte 2, mask 0x20.
        WifiRem24ChRel14IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[13];

            if (wifiRemoteOperateMode[13].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());
                        mp.start();
                        WifiRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut14ReadStatus)
                            {
                                CommandString = "*n#";
                            } else
                            {
                                CommandString = "*N#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*N#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*n#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[13].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*N#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 15: index 14, "*O#" or "*o#", flag from byte 2, mask 0x40.
        WifiRem24ChRel15IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[14];

            if (wifiRemoteOperateMode[14].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut15ReadStatus)
                            {
                                CommandString = "*o#";
                            } else
                            {
                                CommandString = "*O#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*O#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*o#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[14].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*O#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 16: index 15, "*P#" or "*p#", flag from the top bit of byte 2, mask 0x80.
        WifiRem24ChRel16IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[15];

            if (wifiRemoteOperateMode[15].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut16ReadStatus)
                            {
                                CommandString = "*p#";
                            } else
                            {
                                CommandString = "*P#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*P#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*p#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[15].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*P#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    // The catch of this release is empty, so a release that finds the handler null
                    // shows no toast here, unlike the other moment outputs.
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {

                    }

                    return true;
                }
            }

            return false;
        });

        // Output 17: index 16, "*Q#" or "*q#". It is the first output in byte 3, mask 0x01, since
        // (17 - 1) / 8 = 2.
        WifiRem24ChRel17IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[16];

            if (wifiRemoteOperateMode[16].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut17ReadStatus)
                            {
                                CommandString = "*q#";
                            } else
                            {
                                CommandString = "*Q#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*Q#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*q#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[16].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*Q#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 18: index 17, "*R#" or "*r#", flag from byte 3, mask 0x02.
        WifiRem24ChRel18IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[17];

            if (wifiRemoteOperateMode[17].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut18ReadStatus)
                            {
                                CommandString = "*r#";
                            } else
                            {
                                CommandString = "*R#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*R#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*r#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[17].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();
                        CommandString = "*R#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 19: index 18, "*S#" or "*s#", flag from byte 3, mask 0x04.
        WifiRem24ChRel19IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[18];

            if (wifiRemoteOperateMode[18].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut19ReadStatus)
                            {
                                CommandString = "*s#";
                            } else
                            {
                                CommandString = "*S#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*S#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*s#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[18].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*S#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 20: index 19, "*T#" or "*t#", flag from byte 3, mask 0x08.
        WifiRem24ChRel20IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[19];

            if (wifiRemoteOperateMode[19].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut20ReadStatus)
                            {
                                CommandString = "*t#";
                            } else
                            {
                                CommandString = "*T#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*T#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*t#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    return true;
                }
            }
            else if(wifiRemoteOperateMode[19].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*T#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 21: index 20, "*U#" or "*u#", flag from byte 3, mask 0x10.
        WifiRem24ChRel21IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[20];

            if (wifiRemoteOperateMode[20].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut21ReadStatus)
                            {
                                CommandString = "*u#";
                            } else
                            {
                                CommandString = "*U#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*U#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*u#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception ignored)
                    {

                    }
                    return true;
                }
            }
            else if(wifiRemoteOperateMode[20].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*U#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 22: index 21, "*V#" or "*v#", flag from byte 3, mask 0x20.
        WifiRem24ChRel22IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[21];

            if (wifiRemoteOperateMode[21].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut22ReadStatus)
                            {
                                CommandString = "*v#";
                            } else
                            {
                                CommandString = "*V#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*V#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*v#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception ignored)
                    {

                    }
                    return true;
                }
            }
            else if(wifiRemoteOperateMode[21].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*V#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 23: index 22, "*W#" or "*w#", flag from byte 3, mask 0x40.
        WifiRem24ChRel23IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[22];

            if (wifiRemoteOperateMode[22].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut23ReadStatus)
                            {
                                CommandString = "*w#";
                            } else
                            {
                                CommandString = "*W#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*W#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*w#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception ignored)
                    {

                    }
                    return true;
                }
            }
            else if(wifiRemoteOperateMode[22].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*W#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // Output 24: index 23, the last mode entry any listener reads, "*X#" or "*x#", flag from
        // the top bit of byte 3, mask 0x80.
        WifiRem24ChRel24IV.setOnTouchListener((view, motionEvent) ->
        {
            currCmdOperateMode = wifiRemoteOperateMode[23];

            if (wifiRemoteOperateMode[23].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPut24ReadStatus)
                            {
                                CommandString = "*x#";
                            } else
                            {
                                CommandString = "*X#";
                            }

                            connection newConnection = new connection();
                            newConnection.execute();
                        }
                        else
                        {
                            showAlert.ShowDialog(WifiRemote24Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*X#";

                                    connection newConnection = new connection();
                                    newConnection.execute();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    CommandString = "*x#";
                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    dialog.cancel();
                                }
                                else
                                {
                                    dialog.cancel();
                                }

                                WifiRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    } catch (Exception ignored)
                    {

                    }
                    return true;
                }
            } else if(wifiRemoteOperateMode[23].equals("WIFI_MOMENT_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        CommandString = "*X#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }
                    catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    try
                    {
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        // All-off sends "*Z#" in latch mode, so its reply is always read and decoded.
        WifiRem24ChRelAllOffIV.setOnTouchListener((view, motionEvent) ->
        {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Here the mode is set on ACTION_DOWN only, unlike the output listeners, so the
                // rest of this gesture leaves it unchanged.
                currCmdOperateMode = "WIFI_LATCH_MODE";
                try
                {
                    // As with the outputs, a press while Wi-Fi is off restarts the timer and still
                    // goes on to send.
                    checkWiFiOnOffStatus(getApplicationContext());

                    mp.start();

                    WifiRem24ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED"))
                    {
                        // A direct all-off sends "*Z#" at once. Its reply, decoded in latch mode,
                        // repaints every output from its bits and resets this green background to
                        // gray.
                        CommandString = "*Z#";

                        connection newConnection = new connection();
                        newConnection.execute();
                    }
                    else
                    {
                        showAlert.ShowDialog(WifiRemote24Channel.this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر", (dialog, id) ->
                        {

                            // Only the positive button sends; the negative one just cancels, so
                            // all-off has no lowercase counterpart.
                            if (id == DialogInterface.BUTTON_POSITIVE)
                            {
                                CommandString = "*Z#";

                                connection newConnection = new connection();
                                newConnection.execute();

                            }
                            else if (id == DialogInterface.BUTTON_NEGATIVE)
                            {
                                dialog.cancel();
                            }
                            else
                            {
                                dialog.cancel();
                            }

                            // Gray is set after any choice, including the positive one, whose
                            // decoded reply sets all backgrounds to gray again.
                            WifiRem24ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);


                        });
                    }
                }
                catch (Exception ignored)
                {

                }
                return true;
            }

            // The other events of the gesture are not consumed.
            return false;
        });
    }

    /**
     * Restarts the status timer from its full 500000 ms whenever Wi-Fi is off at a press. With
     * Wi-Fi on it does nothing, even when the phone has joined another network. After
     * onBackPressed has set the timer to null, start() throws, and the exception is only logged.
     */
    public void checkWiFiOnOffStatus(Context context)
    {
        try
        {
            wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled())
            {
                turnOnWiFiMessageTimer.start();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pre-shared-key configuration for the device network from the stored name and
     * passphrase and adds it through WifiManager. onCreate calls it once, after asking Wi-Fi to
     * switch off. On success the result goes to a toast and to the status line; a rejected entry
     * or an exception gives a toast only.
     */
    public void defineDeviceWiFiConfiguration()
    {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");
        // The status view is looked up again because the locals of onCreate are out of scope here.
        TextView WifiRem24ChRelServerET = (TextView) findViewById(R.id.WifiRem24ChRelServerET);
        WifiRem24ChRelServerET.setTypeface(typeface);

        try
        {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiConfiguration conf = new WifiConfiguration();

            // The name and passphrase are wrapped in double quotes, the form WifiConfiguration
            // takes for a plain-text SSID and key, so a name Home1 becomes "\"Home1\"". A null
            // name or passphrase makes concat throw, and the catch reports it.
            conf.SSID = "\"".concat(currEditDeviceWifiSid).concat("\"");
            conf.preSharedKey = "\"".concat(currEditDeviceWifiPass).concat("\"");
            // The entry is added disabled with priority 50; nothing here enables it or connects to
            // it.
            conf.status = WifiConfiguration.Status.DISABLED;
            conf.priority = 50;
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN); // For WPA2
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA); // For WPA
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            // addNetwork returns -1 when the entry is rejected. The method then stops before
            // saveConfiguration and shows only the toast.
            if (wifiManager.addNetwork(conf) == -1)
            {
                Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            // Stores the added entry among the system's saved networks.
            wifiManager.saveConfiguration();

            Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
            WifiRem24ChRelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");
        }
        catch (Exception e)
        {
            Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..." + e.toString());
        }
    }

    /**
     * Decodes a reply that onPostExecute has already copied into responseBufferRead. It acts only
     * on "CONNECTED_TO_RECEIVER" while currCmdOperateMode is latch mode at the time of the call.
     * Any other status, including the "CONNECTED_TO_WRONG_DEVICE" passed for failed, empty or
     * moment-mode exchanges, changes nothing. An exception is logged and leaves the views partly
     * updated.
     */
    public void executeCurrentConnectionStatus(String cntStatus)
    {
        try
        {
            // currCmdOperateMode is read again here, after the reply has arrived, so a latch reply
            // that lands after a touch on a moment output is dropped without decoding.
            if (cntStatus.equals("CONNECTED_TO_RECEIVER") && currCmdOperateMode.equals("WIFI_LATCH_MODE"))
            {
                Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");

                Switch WifiRem24ChRelEnbSW = (Switch) findViewById(R.id.WifiRem24ChRelEnbSW);
                WifiRem24ChRelEnbSW.setTypeface(typeface);

                TextView WifiRem24ChRelServerET = (TextView) findViewById(R.id.WifiRem24ChRelServerET);
                WifiRem24ChRelServerET.setTypeface(typeface);

                RadioButton WifiRem24ChSyncRB = (RadioButton) findViewById(R.id.WifiRem24ChSyncRB);

                // The views are found again by id because onCreate's locals are out of scope.
                // These are the same views whose listeners were set in onCreate.
                ImageView WifiRem24ChRel1IV = (ImageView) findViewById(R.id.WifiRem24ChRel1IV);
                ImageView WifiRem24ChRel2IV = (ImageView) findViewById(R.id.WifiRem24ChRel2IV);
                ImageView WifiRem24ChRel3IV = (ImageView) findViewById(R.id.WifiRem24ChRel3IV);
                ImageView WifiRem24ChRel4IV = (ImageView) findViewById(R.id.WifiRem24ChRel4IV);
                ImageView WifiRem24ChRel5IV = (ImageView) findViewById(R.id.WifiRem24ChRel5IV);
                ImageView WifiRem24ChRel6IV = (ImageView) findViewById(R.id.WifiRem24ChRel6IV);
                ImageView WifiRem24ChRel7IV = (ImageView) findViewById(R.id.WifiRem24ChRel7IV);
                ImageView WifiRem24ChRel8IV = (ImageView) findViewById(R.id.WifiRem24ChRel8IV);
                ImageView WifiRem24ChRel9IV = (ImageView) findViewById(R.id.WifiRem24ChRel9IV);
                ImageView WifiRem24ChRel10IV = (ImageView) findViewById(R.id.WifiRem24ChRel10IV);
                ImageView WifiRem24ChRel11IV = (ImageView) findViewById(R.id.WifiRem24ChRel11IV);
                ImageView WifiRem24ChRel12IV = (ImageView) findViewById(R.id.WifiRem24ChRel12IV);
                ImageView WifiRem24ChRel13IV = (ImageView) findViewById(R.id.WifiRem24ChRel13IV);
                ImageView WifiRem24ChRel14IV = (ImageView) findViewById(R.id.WifiRem24ChRel14IV);
                ImageView WifiRem24ChRel15IV = (ImageView) findViewById(R.id.WifiRem24ChRel15IV);
                ImageView WifiRem24ChRel16IV = (ImageView) findViewById(R.id.WifiRem24ChRel16IV);
                ImageView WifiRem24ChRel17IV = (ImageView) findViewById(R.id.WifiRem24ChRel17IV);
                ImageView WifiRem24ChRel18IV = (ImageView) findViewById(R.id.WifiRem24ChRel18IV);
                ImageView WifiRem24ChRel19IV = (ImageView) findViewById(R.id.WifiRem24ChRel19IV);
                ImageView WifiRem24ChRel20IV = (ImageView) findViewById(R.id.WifiRem24ChRel20IV);
                ImageView WifiRem24ChRel21IV = (ImageView) findViewById(R.id.WifiRem24ChRel21IV);
                ImageView WifiRem24ChRel22IV = (ImageView) findViewById(R.id.WifiRem24ChRel22IV);
                ImageView WifiRem24ChRel23IV = (ImageView) findViewById(R.id.WifiRem24ChRel23IV);
                ImageView WifiRem24ChRel24IV = (ImageView) findViewById(R.id.WifiRem24ChRel24IV);
                ImageView WifiRem24ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem24ChRelAllOffIV);

                // The connected message, the green status text, the switch and the radio button
                // are set only for the first reply after a timer tick clears syncedWithDevice.
                // Later replies only decode.
                if (!syncedWithDevice)
                {
                    Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                    WifiRem24ChRelServerET.setText("به دستگاه گیرنده متصل می باشد...");
                    WifiRem24ChRelServerET.setTextColor(Color.GREEN);

                    WifiRem24ChRelEnbSW.setChecked(true);
                    WifiRem24ChSyncRB.setChecked(true);

                    syncedWithDevice = true;

                }

                // Example: reply bytes '$', 0x05, 0x00, 0x80 make outputs 1 and 3 (0x01 and 0x04
                // in byte 1) and output 24 (0x80 in byte 3) green and true, and every other output
                // white and false. Without '$' at index 0 nothing below runs, even though the
                // connected message above may have been shown.
                if (responseBufferRead[0] == '$')
                {
                    // Each output has two complementary tests, so exactly one of them sets its
                    // colour and flag for every frame. Bytes 1, 2 and 3 hold outputs 1 to 8, 9 to
                    // 16 and 17 to 24, lowest bit first.
                    if ((responseBufferRead[1] & 0x01) != 0)
                    {
                        WifiRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x01) == 0)
                    {
                        WifiRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x02) != 0)
                    {
                        WifiRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x02) == 0)
                    {
                        WifiRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x04) != 0)
                    {
                        WifiRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut3ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x04) == 0)
                    {
                        WifiRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut3ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x08) != 0)
                    {
                        WifiRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut4ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x08) == 0)
                    {
                        WifiRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut4ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x10) != 0)
                    {
                        WifiRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut5ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x10) == 0)
                    {
                        WifiRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut5ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x20) != 0)
                    {
                        WifiRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut6ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x20) == 0)
                    {
                        WifiRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut6ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x40) != 0)
                    {
                        WifiRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut7ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x40) == 0)
                    {
                        WifiRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut7ReadStatus = false;
                    }

                    // byte & int widens the byte with sign extension, so 0x80 arrives as -128.
                    // Since -128 & 0x80 is still 0x80, the top bit tests correctly here and for
                    // outputs 16 and 24.
                    if ((responseBufferRead[1] & 0x80) != 0)
                    {
                        WifiRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut8ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x80) == 0)
                    {
                        WifiRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut8ReadStatus = false;
                    }

                    // Byte 2 starts with output 9 at mask 0x01.
                    if ((responseBufferRead[2] & 0x01) != 0)
                    {
                        WifiRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut9ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x01) == 0)
                    {
                        WifiRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut9ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x02) != 0)
                    {
                        WifiRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut10ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x02) == 0)
                    {
                        WifiRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut10ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x04) != 0)
                    {
                        WifiRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut11ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x04) == 0)
                    {
                        WifiRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut11ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x08) != 0)
                    {
                        WifiRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut12ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x08) == 0)
                    {
                        WifiRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut12ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x10) != 0)
                    {
                        WifiRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut13ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x10) == 0)
                    {
                        WifiRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut13ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x20) != 0)
                    {
                        WifiRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut14ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x20) == 0)
                    {
                        WifiRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut14ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x40) != 0)
                    {
                        WifiRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut15ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x40) == 0)
                    {
                        WifiRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut15ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x80) != 0)
                    {
                        WifiRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut16ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x80) == 0)
                    {
                        WifiRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut16ReadStatus = false;
                    }

                    // Byte 3 starts with output 17 and uses the same masks, 0x01 to 0x80, for
                    // outputs 17 to 24.
                    if ((responseBufferRead[3] & 0x01) != 0)
                    {
                        WifiRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut17ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x01) == 0)
                    {
                        WifiRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut17ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x02) != 0)
                    {
                        WifiRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut18ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x02) == 0)
                    {
                        WifiRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut18ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x04) != 0)
                    {
                        WifiRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut19ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x04) == 0)
                    {
                        WifiRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut19ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x08) != 0)
                    {
                        WifiRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut20ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x08) == 0)
                    {
                        WifiRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut20ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x10) != 0)
                    {
                        WifiRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut21ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x10) == 0)
                    {
                        WifiRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut21ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x20) != 0)
                    {
                        WifiRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut22ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x20) == 0)
                    {
                        WifiRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut22ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x40) != 0)
                    {
                        WifiRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut23ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x40) == 0)
                    {
                        WifiRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut23ReadStatus = false;
                    }

                    if ((responseBufferRead[3] & 0x80) != 0)
                    {
                        WifiRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut24ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x80) == 0)
                    {
                        WifiRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut24ReadStatus = false;
                    }

                    // All 25 backgrounds go back to gray. This clears the green left by a direct
                    // latch press or a direct all-off, since those paths reset nothing themselves.
                    WifiRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    WifiRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    WifiRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem24ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                }
            }
        }
        catch (Exception e)
        {
            // An exception, such as a view not found in the layout, is logged and leaves the
            // outputs after it undecoded.
            e.printStackTrace();
        }
    }

    /**
     * Sleeps the calling thread for mils milliseconds; an interrupt ends the sleep early and is
     * only logged. This overloads Object.wait(long) rather than overriding it, so a call with an
     * int argument comes here and one with a long argument goes to Object.wait.
     */
    public void wait(int mils)
    {
        try
        {
            Thread.sleep(mils);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Stops the work this activity started that could outlive it: the status timer, any queued
     * moment repeats and the sound player. Connection tasks already queued are not cancelled here
     * and still run.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            // After onBackPressed the timer is already null, so cancel() throws here and the catch
            // only logs it.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if (sendMomentDataHandler != null)
        {
            // A null token removes every queued callback and message of this handler, so a moment
            // repeat still held at destruction stops.
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler = null;
        }

        if (mp != null)
        {
            // Release frees the player's resources, and the field is then set to null.
            mp.release();
            mp = null;
        }

        // The parent call comes last, after this class's own cleanup.
        super.onDestroy();
    }

    /**
     * Nothing extra is done on stop or pause, so a running status timer keeps ticking and showing
     * toasts while the activity is not visible.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Back leads to OutputsControl. The timer is cancelled and set to null first, and
     * super.onBackPressed finishes this activity. FLAG_ACTIVITY_CLEAR_TOP then brings an existing
     * OutputsControl forward by clearing the activities above it in the task.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        super.onBackPressed();

        Intent intent = new Intent(WifiRemote24Channel.this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * One command exchange with the device per instance. execute() uses AsyncTask's default serial
     * executor, so tasks run one at a time, in creation order, on a background thread. A slow
     * exchange therefore delays every task queued behind it.
     */
    class connection extends AsyncTask<Void, Void, Void>
    {
        // The command is copied when the task is created, so a queued task sends the command it
        // was created for.
        String commandToSend = CommandString;
        // This holds the whole reply gathered by the background read.
        byte replyBytes[] = new byte[0];
        /**
         * Text of the exception that ended the exchange, or null when the exchange completed.
         * onPostExecute shows it in a toast.
         */
        String connectionError = null;

        /**
         * Runs on the AsyncTask thread. It connects with a 5000 ms timeout and sends commandToSend
         * as one line. Unless currCmdOperateMode holds moment mode at that moment, it then reads
         * until the device closes the connection. It writes only replyBytes and connectionError
         * for onPostExecute and touches no view.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {
            // Declared outside the try so that the finally block can close a socket whose connect
            // or read failed.
            Socket socket = null;

            try
            {
                //Creating a connection
                socket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);   //destination dev ip and port
                // A read that waits longer than 5000 ms throws SocketTimeoutException, an
                // IOException. The exchange then ends with connectionError set, and the bytes read
                // so far never reach replyBytes.
                socket.setSoTimeout(turnOnWiFiMessageTimerValue);

                //Send the order to server
                PrintWriter write = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                // println adds the platform line separator after the command, so the device
                // receives, for example, "*A#" followed by a line ending. The writer was created
                // with auto-flush, which println triggers.
                write.println(commandToSend);
                write.flush();

                // Starts at 20 bytes and grows as chunks arrive.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(20);
                int readBytes;

                // This reads the activity field now, not its value at creation, so moment-mode
                // sends close right after writing and leave replyBytes empty.
                if (!currCmdOperateMode.equals("WIFI_MOMENT_MODE"))
                {
                    //Receive the incoming message
                    InputStream inputStream = socket.getInputStream();

                    // The loop blocks until the device closes its side, or fails when a read waits
                    // longer than a status tick. Each chunk is appended to the stream, and the
                    // whole reply is kept for onPostExecute.
                    byte readChunk[] = new byte[100];
                    while ((readBytes = inputStream.read(readChunk)) != -1)
                    {
                        byteArrayOutputStream.write(readChunk, 0, readBytes);
                    }
                    replyBytes = byteArrayOutputStream.toByteArray();
                }

                // The finally block closes the socket again; Socket.close on a closed socket has
                // no effect.
                socket.close();
            }
            catch (UnknownHostException e)
            {
                // Errors are logged and kept for onPostExecute, which shows them. The zeroed
                // buffer then makes it take the non-receiver path.
                e.printStackTrace();
                connectionError = e.toString();
            }
            catch (IOException | IllegalArgumentException e)
            {
                e.printStackTrace();
                // IllegalArgumentException comes from InetSocketAddress for a port outside 0 to
                // 65535, such as 70000 from a serial "M123K70000", and is reported like an I/O
                // failure.
                connectionError = e.toString();
            }
            finally
            {
                // Runs after success and failure alike, so each path ends with a close attempt on
                // any socket this task created.
                if (socket != null)
                {
                    try
                    {
                        socket.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // The result is not used; the outcome passes to onPostExecute through the task's
            // fields.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it writes the shared buffer and calls
         * into the views directly. Tasks finish in creation order, so replies are decoded in the
         * order they were sent.
         */
        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
                // Shown for every failed exchange, including each failed repeat of a held moment
                // button.
                if (connectionError != null)
                    Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                // The buffer is zeroed and filled from this task's reply here on the UI thread, so
                // a failed connect, a moment-mode send or an empty reply leaves no '$' at index 0.
                Arrays.fill(responseBufferRead, (byte) 0);
                // Copies at most 100 bytes. A 7-byte reply fills indices 0 to 6 and leaves the
                // rest zero, and a 150-byte reply keeps only its first 100 bytes.
                System.arraycopy(replyBytes, 0, responseBufferRead, 0, Math.min(replyBytes.length, responseBufferRead.length));

                // The string is used only to look for the two marker characters.
                deviceResponseString = new String(responseBufferRead);

                // Both characters may sit anywhere in the 100 bytes. A bitmask byte of 0x23 also
                // reads as '#'. A '$' away from index 0 still marks the link connected, but the
                // frame is not decoded.
                if (deviceResponseString.contains("$") && deviceResponseString.contains("#"))
                {
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                }
                else
                {
                    // Every other reply, including an empty one, goes here, and
                    // executeCurrentConnectionStatus ignores this status.
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
                }
            }
            catch (Exception e)
            {
                // An exception here is logged, and this reply is not decoded.
                e.printStackTrace();
            }

            super.onPostExecute(aVoid);
        }
    }
}
