/*
 * Drives a 16-output receiver over TCP on a direct Wi-Fi link. onCreate loads the active device's
 * settings from shared preferences, turns its serial into an IP address and port, registers its
 * Wi-Fi network and starts a timer that, once Wi-Fi is on, queues a status query. Each output
 * button sets CommandString and currCmdOperateMode and then starts a connection task: once per
 * press in latch mode, or repeatedly while held in moment mode. Each task copies its reply into
 * responseBufferRead on the main thread. executeCurrentConnectionStatus decodes the reply's status
 * bits into the outPut1ReadStatus to outPut16ReadStatus flags and icon tints, and those flags pick
 * the next latch command.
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
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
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

public class WifiRemote16Channel extends AppCompatActivity
{
    /**
     * Only its sharedPrefs field is used here, and onCreate assigns it before any read. Every key
     * comes from DataBase's static key tables, indexed by device and, for per-output keys, also by
     * output.
     */
    DataBase newDB = new DataBase();
    /**
     * Fetched again from the application context at each use: in onCreate, in the timer tick, in
     * checkWiFiOnOffStatus and in defineDeviceWiFiConfiguration. Any of them can therefore run
     * first.
     */
    WifiManager wifiManager;
    /**
     * Shows the two-button dialogs of the latch and all-off buttons. Each call gets its own
     * listener, which picks the command from the button the user chose.
     */
    ShowAlert showAlert = new ShowAlert();
//--------------------------------------------------------------------------------------------------
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Loaded only for the active device, and a key that is not stored leaves null. The SSID and
     * passphrase feed defineDeviceWiFiConfiguration and the status messages. The serial is parsed
     * into currentDeviceIP and currentDevicePort.
     */
    String currEditDeviceWifiSid = null, currEditDeviceWifiPass = null, currEditDeviceSerNum = null;
    /**
     * Loaded per device from askQuesToSendDataKey. The comparison with "DISABLED" is exact and
     * case-sensitive, so a stored "disabled" still routes each latch and all-off press through the
     * dialog.
     */
    String askQuestionToSendData = "";
    /**
     * One mode string per output, indexed 0 to maxOutputs-1. An entry stays empty when no mode is
     * stored for that output, and no touch listener acts on an empty entry.
     */
    String[] wifiRemoteOperateMode = new String[DataBase.maxOutputs];
    /**
     * Mode of the command being sent. connection reads it when the task runs, not when the task is
     * created, and skips the reply only for "WIFI_MOMENT_MODE". executeCurrentConnectionStatus
     * decodes a reply only for "WIFI_LATCH_MODE". Any other value, such as an empty one, gets its
     * reply read but never decoded.
     */
    String currCmdOperateMode = "WIFI_LATCH_MODE";
//--------------------------------------------------------------------------------------------------
    String currentDeviceIP = "";
    /**
     * Parsed from the five characters after 'K' in the serial; for serial "M123K05000" it becomes
     * 5000. It stays 0 when the serial checks fail or parsing throws.
     */
    int currentDevicePort = 0;
//--------------------------------------------------------------------------------------------------
    String CommandString = "";
    /**
     * Reply bytes from the receiver. Byte 0 is '$'. Bytes 1 and 2 carry one status bit per output
     * (outputs 1–8, then 9–16). Every connection task zero-fills and fills this buffer on the main
     * thread, so an old '$' cannot survive into a new round trip.
     */
    byte[] responseBufferRead = new byte[100];
    /**
     * Set by onPostExecute to the decoded buffer.
     */
    String deviceResponseString = null;
//--------------------------------------------------------------------------------------------------
    boolean receiverHaveMomentMode = false;
    /**
     * Non-null only while a moment-mode button is held. ACTION_DOWN creates it and ACTION_UP or
     * ACTION_CANCEL clears it.
     */
    Handler sendMomentDataHandler=null;
    /**
     * Created once in onCreate and started at every button press. onDestroy releases it and sets
     * it to null, so no press can reach it after that.
     */
    MediaPlayer mp=null;
//--------------------------------------------------------------------------------------------------
    boolean outPut1ReadStatus=false, outPut2ReadStatus=false, outPut3ReadStatus=false, outPut4ReadStatus=false,
            outPut5ReadStatus=false, outPut6ReadStatus=false, outPut7ReadStatus=false, outPut8ReadStatus=false,
            outPut9ReadStatus=false, outPut10ReadStatus=false, outPut11ReadStatus=false, outPut12ReadStatus=false,
            outPut13ReadStatus=false, outPut14ReadStatus=false, outPut15ReadStatus=false, outPut16ReadStatus=false,
            outPutAllOff=false;
//--------------------------------------------------------------------------------------------------
    CountDownTimer turnOnWiFiMessageTimer=null;
    /**
     * Period in ms of the Wi-Fi check timer, and also the socket connect and read timeout in
     * connection, so changing it changes both. With 5000 ms and the 500000 ms total, one run of
     * the timer ticks at most about 100 times unless it is cancelled.
     */
    int turnOnWiFiMessageTimerValue=5000;
//--------------------------------------------------------------------------------------------------
    boolean syncedWithDevice = false;
//--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they return null
        // and the setTypeface calls throw.
        setContentView(R.layout.activity_wifi_remote16_channel);

        // Loaded once for the views found here. defineDeviceWiFiConfiguration and
        // executeCurrentConnectionStatus load the same asset again for their own lookups.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the sound cannot be prepared. mp.start() then
        // throws inside each button's try block before that press sets its command, so no command
        // goes out.
        mp=MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);

        // Mirrors whether phone Wi-Fi is on. The timer tick sets or clears it, and its own click
        // listener puts it back to checked whenever the user clears it.
        final Switch WifiRem16ChRelEnbSW = findViewById(R.id.WifiRem16ChRelEnbSW);
        WifiRem16ChRelEnbSW.setTypeface(font);

        // Status line. The timer tick, defineDeviceWiFiConfiguration and
        // executeCurrentConnectionStatus all write their progress messages here, and each later
        // message replaces the earlier one.
        final TextView WifiRem16ChRelServerET = findViewById(R.id.WifiRem16ChRelServerET);
        WifiRem16ChRelServerET.setTypeface(font);

        // Checked only when a decoded latch reply first arrives after a timer tick. Every tick
        // clears it, whatever state Wi-Fi is in.
        final RadioButton WifiRem16ChSyncRB = findViewById(R.id.WifiRem16ChSyncRB);

        // Each output has an icon and a label. The icon is tinted from its decoded status bit and
        // turns green while pressed. The label is filled further down from the stored output
        // names.
        final ImageView WifiRem16ChRel1IV = findViewById(R.id.WifiRem16ChRel1IV);
        final TextView WifiRem16ChRel1TV = findViewById(R.id.WifiRem16ChRel1TV);
        WifiRem16ChRel1TV.setTypeface(font);
        final ImageView WifiRem16ChRel2IV = findViewById(R.id.WifiRem16ChRel2IV);
        final TextView WifiRem16ChRel2TV = findViewById(R.id.WifiRem16ChRel2TV);
        WifiRem16ChRel2TV.setTypeface(font);
        final ImageView WifiRem16ChRel3IV = findViewById(R.id.WifiRem16ChRel3IV);
        final TextView WifiRem16ChRel3TV = findViewById(R.id.WifiRem16ChRel3TV);
        WifiRem16ChRel3TV.setTypeface(font);
        final ImageView WifiRem16ChRel4IV = findViewById(R.id.WifiRem16ChRel4IV);
        final TextView WifiRem16ChRel4TV = findViewById(R.id.WifiRem16ChRel4TV);
        WifiRem16ChRel4TV.setTypeface(font);
        final ImageView WifiRem16ChRel5IV = findViewById(R.id.WifiRem16ChRel5IV);
        final TextView WifiRem16ChRel5TV = findViewById(R.id.WifiRem16ChRel5TV);
        WifiRem16ChRel5TV.setTypeface(font);
        final ImageView WifiRem16ChRel6IV = findViewById(R.id.WifiRem16ChRel6IV);
        final TextView WifiRem16ChRel6TV = findViewById(R.id.WifiRem16ChRel6TV);
        WifiRem16ChRel6TV.setTypeface(font);
        final ImageView WifiRem16ChRel7IV = findViewById(R.id.WifiRem16ChRel7IV);
        final TextView WifiRem16ChRel7TV = findViewById(R.id.WifiRem16ChRel7TV);
        WifiRem16ChRel7TV.setTypeface(font);
        final ImageView WifiRem16ChRel8IV = findViewById(R.id.WifiRem16ChRel8IV);
        final TextView WifiRem16ChRel8TV = findViewById(R.id.WifiRem16ChRel8TV);
        WifiRem16ChRel8TV.setTypeface(font);
        final ImageView WifiRem16ChRel9IV = findViewById(R.id.WifiRem16ChRel9IV);
        final TextView WifiRem16ChRel9TV = findViewById(R.id.WifiRem16ChRel9TV);
        WifiRem16ChRel9TV.setTypeface(font);
        final ImageView WifiRem16ChRel10IV = findViewById(R.id.WifiRem16ChRel10IV);
        final TextView WifiRem16ChRel10TV = findViewById(R.id.WifiRem16ChRel10TV);
        WifiRem16ChRel10TV.setTypeface(font);
        final ImageView WifiRem16ChRel11IV = findViewById(R.id.WifiRem16ChRel11IV);
        final TextView WifiRem16ChRel11TV = findViewById(R.id.WifiRem16ChRel11TV);
        WifiRem16ChRel11TV.setTypeface(font);
        final ImageView WifiRem16ChRel12IV = findViewById(R.id.WifiRem16ChRel12IV);
        final TextView WifiRem16ChRel12TV = findViewById(R.id.WifiRem16ChRel12TV);
        WifiRem16ChRel12TV.setTypeface(font);
        final ImageView WifiRem16ChRel13IV = findViewById(R.id.WifiRem16ChRel13IV);
        final TextView WifiRem16ChRel13TV = findViewById(R.id.WifiRem16ChRel13TV);
        WifiRem16ChRel13TV.setTypeface(font);
        final ImageView WifiRem16ChRel14IV = findViewById(R.id.WifiRem16ChRel14IV);
        final TextView WifiRem16ChRel14TV = findViewById(R.id.WifiRem16ChRel14TV);
        WifiRem16ChRel14TV.setTypeface(font);
        final ImageView WifiRem16ChRel15IV = findViewById(R.id.WifiRem16ChRel15IV);
        final TextView WifiRem16ChRel15TV = findViewById(R.id.WifiRem16ChRel15TV);
        WifiRem16ChRel15TV.setTypeface(font);
        final ImageView WifiRem16ChRel16IV = findViewById(R.id.WifiRem16ChRel16IV);
        final TextView WifiRem16ChRel16TV = findViewById(R.id.WifiRem16ChRel16TV);
        WifiRem16ChRel16TV.setTypeface(font);
        // All-off button and its label. The label gets the font but no stored text, unlike the 16
        // output labels.
        final ImageView WifiRem16ChRelAllOffIV = findViewById(R.id.WifiRem16ChRelAllOffIV);
        final TextView WifiRem16ChRelAllOffTV = findViewById(R.id.WifiRem16ChRelAllOffTV);
        WifiRem16ChRelAllOffTV.setTypeface(font);
//--------------------------------------------------------------------------------------------------
        final Runnable sendMomentData = new Runnable()
        {
            // Shared by every moment-mode button, because all 16 post this one runnable. A new
            // task starts only after the last task started here has finished, so a held button
            // never has more than one of its own sends waiting on the serial executor.
            connection lastMomentConnection=null;
            @Override
            public void run()
            {
                // Sends the current CommandString again once the previous send has finished.
                // AsyncTask.execute() must be called on the main thread; this runnable always runs
                // there, because its handler is created in onTouch.
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                if (lastMomentConnection==null || lastMomentConnection.getStatus()==AsyncTask.Status.FINISHED)
                {
                    // The task copies CommandString when it is constructed, so it sends the
                    // command set by the latest moment ACTION_DOWN. Example: with 25 ms polling
                    // and each exchange taking 100 ms, a button held for one second sends about
                    // ten times.
                    lastMomentConnection=new connection();
                    lastMomentConnection.execute();
                }
                // Re-arms itself every 25 ms through the field. The ACTION_UP path removes the
                // callback before nulling the field.
                sendMomentDataHandler.postDelayed(this,25);
            }
        };
//--------------------------------------------------------------------------------------------------
        turnOnWiFiMessageTimer = new CountDownTimer(500000,turnOnWiFiMessageTimerValue)
        {
            // Runs on the main thread right after start() and then every
            // turnOnWiFiMessageTimerValue ms. It keeps ticking while Wi-Fi is off and cancels
            // itself the first time it finds Wi-Fi on, so within one run of the timer only that
            // tick queues the status query.
            @Override
            public void onTick(long millisUntilFinished)
            {
                try
                {
                    // Cleared on every tick. The next decoded latch reply then shows the connected
                    // message again and rechecks the switch and radio button.
                    syncedWithDevice=false;
                    // Fetched on each tick from the application context, which stays valid while
                    // the timer outlives individual presses.
                    wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Reads only the adapter's on/off state. It does not tell whether the phone
                    // has joined the receiver's network, so the messages ask the user to check
                    // that.
                    if(!wifiManager.isWifiEnabled())
                    {
                        // The text names currEditDeviceWifiSid. When no SSID is stored, Java
                        // string concatenation puts the word "null" in its place.
                        WifiRem16ChRelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" متصل شوید...\r\n"+"اینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRem16ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" متصل شوید...\r\n"+"اینترنت گوشی خود را غیر فعال نمائید...");
                        // Unchecks the switch and radio button so the screen matches the Wi-Fi
                        // state. The timer keeps ticking and repeats this message every period
                        // until Wi-Fi comes on or the count ends.
                        WifiRem16ChRelEnbSW.setChecked(false);
                        WifiRem16ChSyncRB.setChecked(false);
                    }
                    else
                    {
                        // Same three-part guidance as the Wi-Fi-off branch, but the first part
                        // reports that Wi-Fi is on; the text is also shown as a message.
                        WifiRem16ChRelServerET.setText("وای فای گوشی روشن می باشد...\r\nاز متصل بودن به "+currEditDeviceWifiSid+" مطمئن شوید...\r\n"+"اینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRem16ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "وای فای گوشی روشن می باشد...\r\nاز متصل بودن به "+currEditDeviceWifiSid+" مطمئن شوید...\r\n"+"اینترنت گوشی خود را غیر فعال نمائید...");
                        // Wi-Fi is on, so the switch is checked. The radio button stays unchecked
                        // until executeCurrentConnectionStatus decodes a latch reply.
                        WifiRem16ChRelEnbSW.setChecked(true);
                        WifiRem16ChSyncRB.setChecked(false);
                        // Cancelling here stops further ticks. checkWiFiOnOffStatus calls start()
                        // again when a later press finds Wi-Fi off, and that run queues a fresh
                        // query once Wi-Fi is back.
                        cancel();
                        try
                        {
                            // The query is posted to go out 2500 ms later, so the main thread
                            // stays free meanwhile.
                            new Handler().postDelayed(() ->
                            {
                                // Status query. It is assigned inside the delayed runnable, just
                                // before the task is built, so the task copies "*@#" even if a
                                // button press changed CommandString during the 2500 ms wait.
                                CommandString="*@#";
                                // Sent in latch mode, so the task waits for the reply.
                                currCmdOperateMode="WIFI_LATCH_MODE";
                                // The reply reaches onPostExecute. A '$' in the first byte then
                                // sets all 16 status flags and icon tints from the receiver's
                                // state, which syncs the screen with the device.
                                new connection().execute();
                            }, 2500);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // When the 500 s count runs out nothing happens, and the periodic Wi-Fi checks simply
            // stop until a press restarts the timer.
            @Override
            public void onFinish()
            {
            }
        };
//--------------------------------------------------------------------------------------------------
        newDB.sharedPrefs = getSharedPreferences("preferences",MODE_PRIVATE);
//--------------------------------------------------------------------------------------------------
        try
        {
            // Without a stored active device, currActiveDevice keeps noDevDefined and the whole
            // per-device block below is skipped. Outputs without a stored mode keep an empty
            // entry, which no listener acts on.
            Arrays.fill(wifiRemoteOperateMode,"");
            // getInt is given the same sentinel as its default, so the contains check only spares
            // a lookup.
            if (newDB.sharedPrefs.contains("currActDevKey"))
            {currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);}
//--------------------------------------------------------------------------------------------------
            if (currActiveDevice != DataBase.noDevDefined)
            {
                // Each setting is read only when stored. A missing SSID or passphrase later makes
                // concat throw in defineDeviceWiFiConfiguration, which then shows its error
                // message.
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                {currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);}
                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                {currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);}
                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                {currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);}
//--------------------------------------------------------------------------------------------------
                for(int i=0; i<DataBase.maxOutputs; i++)
                {
                    // Only outputs with a stored mode are filled; the rest stay empty.
                    if (newDB.sharedPrefs.contains(DataBase.wifiRemOpMode[currActiveDevice][i]))
                        {wifiRemoteOperateMode[i] = newDB.sharedPrefs.getString(DataBase.wifiRemOpMode[currActiveDevice][i], null);
                            // A stored value that is not a string makes getString throw. The outer
                            // catch then takes over, and the rest of this block is skipped: the
                            // serial, labels, Wi-Fi setup and timer start.
                            if (wifiRemoteOperateMode[i].contains("WIFI_MOMENT_MODE"))
                            {receiverHaveMomentMode=true;}
                        }
                }
//--------------------------------------------------------------------------------------------------
                try
                {
                    // The serial must be exactly 10 characters: 'M', a 3-character id, 'K', then a
                    // 5-digit port. charAt(4) runs before the length check, so a shorter string
                    // throws; the catch then shows a message and the IP and port keep their
                    // defaults. A null serial ends up there too.
                    if ((currEditDeviceSerNum.charAt(0) == 'M') && (currEditDeviceSerNum.charAt(4) == 'K') && (currEditDeviceSerNum.length()==10))
                    {
                        // Worked example: serial "M123K05000" passes the checks. indexOf('M') is 0
                        // and indexOf('K') is 4, so the id is "123". indexOf finds the first 'K',
                        // so the id characters must not contain 'K' for this split to agree with
                        // charAt(4).
                        String deviceIdNumStr = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M')+1, currEditDeviceSerNum.indexOf('K'));
                        // Takes everything after the 'K', here "05000". parseInt drops the leading
                        // zero and gives 5000, and a non-digit makes it throw into the catch
                        // below.
                        String devicePortStr = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K')+1);
                        currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "192.132.205.")+deviceIdNumStr;
                        // Five digits allow values up to 99999; a port above 65535 fails each exchange.
                        currentDevicePort = Integer.parseInt(devicePortStr);
                    }
                    else
                    {Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");}
                }
                catch (Exception e) {Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");}
//--------------------------------------------------------------------------------------------------
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                {WifiRem16ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0],null));}
                // Labels 1 to 16 map to outTextKey columns 0 to 15 of the active device. A label
                // with no stored name keeps the text the layout gives it.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                {WifiRem16ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                {WifiRem16ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                {WifiRem16ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                {WifiRem16ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                {WifiRem16ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                {WifiRem16ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                {WifiRem16ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8]))
                {WifiRem16ChRel9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9]))
                {WifiRem16ChRel10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                {WifiRem16ChRel11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                {WifiRem16ChRel12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                {WifiRem16ChRel13TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                {WifiRem16ChRel14TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                {WifiRem16ChRel15TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14],null));}
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                {WifiRem16ChRel16TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15],null));}
//--------------------------------------------------------------------------------------------------
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                {askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);}
//--------------------------------------------------------------------------------------------------
                wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A failure while switching Wi-Fi off is only printed, so onCreate still goes on
                // to register the network and start the timer.
                try
                {
                    if ( wifiManager.isWifiEnabled() )
                    {
                        // The boolean that setWifiEnabled returns is ignored. Whether Wi-Fi really
                        // went off shows up only in the timer's later checks.
                        wifiManager.setWifiEnabled(false);
                        // Calls this class's wait(int), which sleeps the main thread for 500 ms;
                        // the screen does not respond during that time.
                        wait(500);
                    }
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
//--------------------------------------------------------------------------------------------------
                defineDeviceWiFiConfiguration();
//--------------------------------------------------------------------------------------------------
                turnOnWiFiMessageTimer.start();
            }
        }
        catch (Exception e)
        {Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");}
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRelEnbSW.setOnClickListener(new View.OnClickListener()
        {
            // Turning the switch on opens the system Wi-Fi picker so the user can join the
            // device's network. Turning it off is undone at once, so the user cannot clear it from
            // here.
            @Override
            public void onClick(View v)
            {
                if (WifiRem16ChRelEnbSW.isChecked())
                {
                    try
                    {
                        // The message names the stored SSID to join. The text is queued first, so
                        // it is shown even though the sleep below blocks the main thread.
                        Message.message(getApplicationContext(), "از متصل بودن وای فای به "+currEditDeviceWifiSid+" مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        // Sleeps the main thread for 500 ms between queuing the message and
                        // opening the picker; any exception lands in the catch and shows the
                        // activation error.
                        WifiRemote16Channel.this.wait(500);
                        // ACTION_PICK_WIFI_NETWORK opens the system network list. Joining the
                        // network registered by defineDeviceWiFiConfiguration is left to the user
                        // there.
                        Intent gotoWirelessSet=new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        WifiRemote16Channel.this.startActivity(gotoWirelessSet);
                    }
                    catch(Exception e)
                    {Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");}
                }
                else
                {
                    // Re-checks the switch the user just cleared. Only the timer tick unchecks it,
                    // and only when it finds Wi-Fi off.
                    WifiRem16ChRelEnbSW.setChecked(true);
                }
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel1IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 1 button. The stored mode at index 0 decides the behaviour: latch sends one
            // command per press, and moment repeats while held. Any other value, the empty default
            // included, consumes no event and sends nothing.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                // Written on every event before the mode check, so it also follows a touch that
                // sends nothing. A task queued earlier reads whatever value is here when that task
                // runs.
                currCmdOperateMode=wifiRemoteOperateMode[0];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE"))
                {
                    // Only ACTION_DOWN sends. Returning true claims the gesture, and the later
                    // MOVE and UP events fall through to return false without sending.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            // Restarts the Wi-Fi check timer when Wi-Fi is off. It does not hold
                            // back the send below, which still runs and fails in the task if the
                            // link is down.
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Green background while the command is out.
                            // executeCurrentConnectionStatus resets it to gray after a '$' reply;
                            // on the dialog path, the dialog's click resets it.
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // With no stored ask setting, askQuestionToSendData stays empty and
                            // the dialog below asks first.
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Toggle from the last decoded bit. If bit 0x01 of status byte 1
                                // was set, "*a#" goes out, otherwise "*A#". Before any reply is
                                // decoded the flag is false, so the first press sends "*A#".
                                if (outPut1ReadStatus)
                                {
                                    // CommandString must be assigned before new connection(),
                                    // because the task copies it in its field initializer; the
                                    // reverse order would send the previous command.
                                    CommandString = "*a#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*A#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    // Runs when the user picks a dialog button. Here the choice,
                                    // not the decoded flag, picks the command: positive sends
                                    // "*A#" and negative sends "*a#".
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*A#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*a#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        // Resets the background for every choice, so the green
                                        // press state ends even when the dialog is dismissed
                                        // without sending.
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        // Returned even when the try failed, so the press is still consumed and no
                        // other handler sees it.
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE"))
                {
                    // Moment mode sends from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The
                    // replies are never read, so the icon tint here comes from this listener, not
                    // from the receiver's status bits.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // The same uppercase letter as the latch command. In moment mode this
                            // listener never sends the lowercase form.
                            CommandString="*A#";
                            sendMomentDataHandler= new Handler();
                            // First send after 5 ms. sendMomentData then re-posts itself every 25
                            // ms through the field assigned on the line above, so that field must
                            // be set first.
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // The cast holds because the listener is attached only to this
                            // ImageView. The green tint lasts while the finger is down and is not
                            // tied to any status bit.
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            // The callback is removed before the field is cleared. Repetition
                            // stops only on ACTION_UP or ACTION_CANCEL.
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            // Restores the gray background and white tint whatever the receiver's
                            // state, since moment sends leave the status flags untouched.
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        // Consuming UP and CANCEL keeps the gesture with this view until it ends.
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel2IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 2 uses mode index 1, commands "*B#" and "*b#", and bit 0x02 of status byte 1.
            // Apart from that, the flow matches output 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[1];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: a decoded status byte 1 of 0x02 sets this flag, so the
                                // next direct press sends "*b#". A byte of 0x01 clears it, so the
                                // press sends "*B#".
                                if (outPut2ReadStatus)
                                {
                                    CommandString = "*b#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*B#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    // Unlike the direct path, the dialog ignores the decoded flag:
                                    // positive sends "*B#" and negative sends "*b#", even if the
                                    // output is already in that state.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*B#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*b#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        // In outputs 2 to 16 the latch catch is empty, so an exception drops the
                        // press without a message while the event is still consumed.
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[1].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Set before the handler is created, so the first sendMomentData run,
                            // 5 ms later, builds its task with "*B#".
                            CommandString="*B#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel3IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 3: mode index 2, commands "*C#" and "*c#", status bit 0x04 of byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[2];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 1 = 0x06 sets both this flag and output
                                // 2's. A press here then sends "*c#", while output 2's next press
                                // would send "*b#".
                                if (outPut3ReadStatus)
                                {
                                    CommandString = "*c#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*C#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*C#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*c#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[2].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Each task of a held press sends "*C#". A moment ACTION_DOWN on
                            // another output overwrites CommandString, so tasks built after that
                            // send the other output's letter.
                            CommandString="*C#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel4IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 4: mode index 3, commands "*D#" and "*d#", status bit 0x08 of byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[3];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // The flag only changes when a '$' reply is decoded. A moment
                                // press or a failed exchange leaves it as it was, and so leaves
                                // the next latch command unchanged.
                                if (outPut4ReadStatus)
                                {
                                    CommandString = "*d#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*D#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*D#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*d#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[3].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*D#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            // The ACTION_UP path relies on the handler created at ACTION_DOWN. An
                            // UP without a prior moment DOWN makes this line throw, and the catch
                            // shows the exception text.
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel5IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 5: mode index 4, commands "*E#" and "*e#", status bit 0x10 of byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[4];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[4].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 1 = 0x10 sets only this flag among outputs
                                // 1 to 8, so a direct press here sends "*e#".
                                if (outPut5ReadStatus)
                                {
                                    CommandString = "*e#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*E#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*E#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*e#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[4].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // The mode string must match "WIFI_MOMENT_MODE" exactly for this
                            // branch; contains() in onCreate only sets receiverHaveMomentMode.
                            CommandString="*E#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel6IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 6: mode index 5, commands "*F#" and "*f#", status bit 0x20 of byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[5];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[5].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 1 = 0x3F sets outputs 1 to 6, so a direct
                                // press here sends "*f#". A byte of 0x1F leaves this bit clear,
                                // and the press sends "*F#".
                                if (outPut6ReadStatus)
                                {
                                    CommandString = "*f#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*F#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Only positive and negative send. Any other button value
                                        // just cancels the dialog and then resets the background
                                        // below.
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*F#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*f#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[5].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*F#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel7IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 7: mode index 6, commands "*G#" and "*g#", status bit 0x40 of byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[6];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[6].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 1 = 0x40 sets this flag and clears outputs
                                // 1 to 6 and 8, so a direct press here sends "*g#".
                                if (outPut7ReadStatus)
                                {
                                    CommandString = "*g#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*G#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*G#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*g#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[6].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*G#";
                            // A new Handler is made on every moment press. The handler from a
                            // finished press was already cleared at its ACTION_UP, so only the new
                            // one is reposted.
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel8IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 8: mode index 7, commands "*H#" and "*h#", and the top bit 0x80 of status
            // byte 1.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[7];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[7].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 1 = 0x80, held as -128 in the signed byte
                                // array, still sets this flag, because the mask test promotes the
                                // byte to an int whose low byte is 0x80.
                                if (outPut8ReadStatus)
                                {
                                    CommandString = "*h#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*H#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*H#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*h#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[7].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Output 8's moment press sends "*H#". Its tint here is set locally
                            // and is overwritten by the next decoded latch reply.
                            CommandString="*H#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel9IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 9: mode index 8, commands "*I#" and "*i#". It is the first output read from
            // status byte 2, bit 0x01.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[8];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[8].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x01 sets this flag, so a direct press
                                // sends "*i#". Status byte 1 has no effect on outputs 9 to 16.
                                if (outPut9ReadStatus)
                                {
                                    CommandString = "*i#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*I#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // The dialog title and button labels are the same as for
                                        // the other outputs. Only the command letter differs,
                                        // "*I#" for positive and "*i#" for negative.
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*I#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*i#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[8].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*I#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel10IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 10: mode index 9, commands "*J#" and "*j#", status bit 0x02 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[9];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[9].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x03 sets outputs 9 and 10, so a direct
                                // press here sends "*j#".
                                if (outPut10ReadStatus)
                                {
                                    CommandString = "*j#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*J#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*J#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*j#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[9].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // The task built for this command skips the reply because
                            // currCmdOperateMode is "WIFI_MOMENT_MODE" when it runs, unless
                            // another touch has changed the mode by then.
                            CommandString="*J#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel11IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 11: mode index 10, commands "*K#" and "*k#", status bit 0x04 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[10];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[10].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x04 sets this flag alone among outputs
                                // 9 to 16, so a direct press sends "*k#".
                                if (outPut11ReadStatus)
                                {
                                    CommandString = "*k#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*K#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*K#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*k#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[10].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // "*K#" uses the same letter as the 'K' separator in the serial, but
                            // the two are unrelated: this string is only the framed command
                            // written to the socket.
                            CommandString="*K#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel12IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 12: mode index 11, commands "*L#" and "*l#", status bit 0x08 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[11];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[11].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x0F sets outputs 9 to 12, so a direct
                                // press here sends "*l#".
                                if (outPut12ReadStatus)
                                {
                                    CommandString = "*l#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*L#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*L#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*l#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[11].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*L#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            // Removing the callback first keeps a sendMomentData run that is
                            // already queued from re-posting. If one still runs, it finds the
                            // field null and returns.
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel13IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 13: mode index 12, commands "*M#" and "*m#", status bit 0x10 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[12];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[12].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x10 sets this flag, so a direct press
                                // sends "*m#". The next decoded reply may change the flag again
                                // before the user presses.
                                if (outPut13ReadStatus)
                                {
                                    CommandString = "*m#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*M#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*M#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*m#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[12].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Held presses on output 13 repeat "*M#" roughly every 25 ms, paced by
                            // the finish of the previous moment task.
                            CommandString="*M#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel14IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 14: mode index 13, commands "*N#" and "*n#", status bit 0x20 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[13];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[13].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x30 sets outputs 13 and 14, so a
                                // direct press here sends "*n#".
                                if (outPut14ReadStatus)
                                {
                                    CommandString = "*n#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*N#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // The positive choice sends "*N#" and returns without
                                        // calling cancel. Only the negative and other choices
                                        // cancel the dialog explicitly.
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*N#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*n#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[13].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            CommandString="*N#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel15IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 15: mode index 14, commands "*O#" and "*o#", status bit 0x40 of byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[14];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[14].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x40 sets this flag, so a direct press
                                // sends "*o#". A byte of 0xBF clears it, so the press sends "*O#".
                                if (outPut15ReadStatus)
                                {
                                    CommandString = "*o#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*O#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*O#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*o#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[14].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // Moment sends of "*O#" continue while the finger stays down, MOVE
                            // events included, because only UP and CANCEL stop them.
                            CommandString="*O#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRel16IV.setOnTouchListener(new View.OnTouchListener()
        {
            // Output 16: mode index 15, commands "*P#" and "*p#", and the top bit 0x80 of status
            // byte 2.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                currCmdOperateMode=wifiRemoteOperateMode[15];
//--------------------------------------------------------------------------------------------------
                if (wifiRemoteOperateMode[15].equals("WIFI_LATCH_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED"))
                            {
                                // Example: status byte 2 = 0x80, stored as -128, sets this flag
                                // through the int promotion of the mask test, so a direct press
                                // sends "*p#".
                                if (outPut16ReadStatus)
                                {
                                    CommandString = "*p#";
                                    new connection().execute();
                                }
                                else
                                {
                                    CommandString = "*P#";
                                    new connection().execute();
                                }
                            }
                            else
                                showAlert.ShowDialog(WifiRemote16Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which==DialogInterface.BUTTON_POSITIVE)
                                        {
                                            CommandString="*P#";
                                            new connection().execute();
                                        }
                                        else if (which==DialogInterface.BUTTON_NEGATIVE)
                                        {
                                            CommandString = "*p#";
                                            new connection().execute();
                                            dialog.cancel();
                                        }
                                        else
                                        {dialog.cancel();}
                                        v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    }
                                });
//--------------------------------------------------------------------------------------------------
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                else if (wifiRemoteOperateMode[15].equals("WIFI_MOMENT_MODE"))
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        try
                        {
//--------------------------------------------------------------------------------------------------
                            checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                            mp.start();
                            // The last output's moment command. Its ACTION_UP catch below is
                            // empty, so a failure there leaves no message.
                            CommandString="*P#";
                            sendMomentDataHandler= new Handler();
                            sendMomentDataHandler.postDelayed(sendMomentData,5);
                            v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            ImageView imgView = (ImageView) v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        }
                        catch (Exception e)
                        {Message.message(getApplicationContext(), e.toString());}
                        return true;
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        try
                        {
                            sendMomentDataHandler.removeCallbacks(sendMomentData);
                            sendMomentDataHandler = null;
                            v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            ImageView imgView = (ImageView)v;
                            imgView.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        catch (Exception e)
                        {}
                        return true;
                    }
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
        WifiRem16ChRelAllOffIV.setOnTouchListener(new View.OnTouchListener()
        {
            // All-off button. It sets latch mode, so its reply is always read.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent)
            {
                // Only ACTION_DOWN acts. Every other event returns false, so a held all-off press
                // sends once and never repeats.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    currCmdOperateMode = "WIFI_LATCH_MODE";
                    try
                    {
                        // Like the output buttons, this only restarts the Wi-Fi check timer when
                        // Wi-Fi is off and does not hold back the send.
                        checkWiFiOnOffStatus(getApplicationContext());
//--------------------------------------------------------------------------------------------------
                        mp.start();
                        v.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // Same gate as the output buttons.
                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            if (outPutAllOff)
                            {
                                // One command for all outputs. If the receiver answers with a '$'
                                // status, the decode updates all 16 flags and tints at once.
                                CommandString = "*Z#";
                                new connection().execute();
                            }
                            else
                            {
                                CommandString = "*Z#";
                                new connection().execute();
                            }
                        }
                        else
                            showAlert.ShowDialog(WifiRemote16Channel.this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The positive choice sends "*Z#". The negative choice and any
                                    // other button only cancel, so nothing is sent.
                                    if (which==DialogInterface.BUTTON_POSITIVE)
                                    {
                                        CommandString="*Z#";
                                        new connection().execute();
                                    }
                                    else if (which==DialogInterface.BUTTON_NEGATIVE)
                                    {
                                        dialog.cancel();
                                    }
                                    else
                                    {dialog.cancel();}
                                    // Gray background after any choice, including a dismissal that
                                    // sent nothing.
                                    v.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                }
                            });
//--------------------------------------------------------------------------------------------------
                    }
                    catch (Exception e)
                    {}
                    // The press is consumed even when the try failed, and the empty catch leaves
                    // no message.
                    return true;
                }
//--------------------------------------------------------------------------------------------------
                return false;
            }
        });
//--------------------------------------------------------------------------------------------------
    }
//--------------------------------------------------------------------------------------------------
    public void checkWiFiOnOffStatus(Context context)
    {
        // Called at the start of every send path. It acts only when Wi-Fi is off, restarting the
        // timer so the warning shows again and the status query follows once Wi-Fi returns.
        try
        {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(!wifiManager.isWifiEnabled())
            {
                // After onBackPressed has set the timer to null, this line throws and the catch
                // below only prints it.
                turnOnWiFiMessageTimer.start();
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
//------------------------------------------------------------------------------------------
    public void defineDeviceWiFiConfiguration()
    {
        // Looks up its own font and status view, so it must run after setContentView. onCreate
        // calls it only for a defined device.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        final TextView WifiRem16ChRelServerET = findViewById(R.id.WifiRem16ChRelServerET);
        WifiRem16ChRelServerET.setTypeface(font);
        try
        {
            // The manager comes from the application context, like every other lookup in this
            // class.
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration wifiConfig = new WifiConfiguration();
            // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double quotes;
            // SSID Dev1 becomes "\"Dev1\"". A null SSID or passphrase makes concat throw, and the
            // catch shows the error text.
            wifiConfig.SSID = "\"".concat(currEditDeviceWifiSid).concat("\"");
            wifiConfig.preSharedKey = "\"".concat(currEditDeviceWifiPass).concat("\"");
            wifiConfig.status = WifiConfiguration.Status.DISABLED;
            wifiConfig.priority = 50;
            // Allows WPA and WPA2 (RSN) with a pre-shared key, pairwise ciphers CCMP or TKIP, and
            // group ciphers including the WEP variants, so one entry fits each of these access
            // point setups.
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // The returned network id is only checked for -1; later code never refers to this
            // entry again.
            if (wifiManager.addNetwork(wifiConfig) == -1)
            {
                Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            // The saveConfiguration result is not checked. The success message below follows any
            // addNetwork result other than -1.
            wifiManager.saveConfiguration();
            Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
            // Also written to the status line, where the timer's next tick replaces it.
            WifiRem16ChRelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");
        }
        catch (Exception e)
        {Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..."+e.toString());}
    }
//------------------------------------------------------------------------------------------
    public void executeCurrentConnectionStatus(String connectionStatus)
    {
        // Views are looked up again on each call because they are locals of onCreate, and the
        // lookups depend on the layout set there.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        final Switch WifiRem16ChRelEnbSW = findViewById(R.id.WifiRem16ChRelEnbSW);
        WifiRem16ChRelEnbSW.setTypeface(font);
        final TextView WifiRem16ChRelServerET = findViewById(R.id.WifiRem16ChRelServerET);
        WifiRem16ChRelServerET.setTypeface(font);
        final RadioButton WifiRem16ChSyncRB = findViewById(R.id.WifiRem16ChSyncRB);
        final ImageView WifiRem16ChRel1IV = findViewById(R.id.WifiRem16ChRel1IV);
        final ImageView WifiRem16ChRel2IV = findViewById(R.id.WifiRem16ChRel2IV);
        final ImageView WifiRem16ChRel3IV = findViewById(R.id.WifiRem16ChRel3IV);
        final ImageView WifiRem16ChRel4IV = findViewById(R.id.WifiRem16ChRel4IV);
        final ImageView WifiRem16ChRel5IV = findViewById(R.id.WifiRem16ChRel5IV);
        final ImageView WifiRem16ChRel6IV = findViewById(R.id.WifiRem16ChRel6IV);
        final ImageView WifiRem16ChRel7IV = findViewById(R.id.WifiRem16ChRel7IV);
        final ImageView WifiRem16ChRel8IV = findViewById(R.id.WifiRem16ChRel8IV);
        final ImageView WifiRem16ChRel9IV = findViewById(R.id.WifiRem16ChRel9IV);
        final ImageView WifiRem16ChRel10IV = findViewById(R.id.WifiRem16ChRel10IV);
        final ImageView WifiRem16ChRel11IV = findViewById(R.id.WifiRem16ChRel11IV);
        final ImageView WifiRem16ChRel12IV = findViewById(R.id.WifiRem16ChRel12IV);
        final ImageView WifiRem16ChRel13IV = findViewById(R.id.WifiRem16ChRel13IV);
        final ImageView WifiRem16ChRel14IV = findViewById(R.id.WifiRem16ChRel14IV);
        final ImageView WifiRem16ChRel15IV = findViewById(R.id.WifiRem16ChRel15IV);
        final ImageView WifiRem16ChRel16IV = findViewById(R.id.WifiRem16ChRel16IV);
        final ImageView WifiRem16ChRelAllOffIV = findViewById(R.id.WifiRem16ChRelAllOffIV);
//--------------------------------------------------------------------------------------------------
        try
        {
            // Acts only on a reply judged valid and only while currCmdOperateMode is latch. For
            // "CONNECTED_TO_WRONG_DEVICE", or for any other mode, the screen is left as it was.
            if ("CONNECTED_TO_RECEIVER".equals(connectionStatus)&&currCmdOperateMode.equals("WIFI_LATCH_MODE"))
            {
                // Runs once per sync. The flag stays true until the next timer tick clears it, so
                // repeated replies do not repeat the message.
                if (!syncedWithDevice)
                {
                    Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                    WifiRem16ChRelServerET.setText("به دستگاه گیرنده متصل می باشد...");
                    WifiRem16ChRelServerET.setTextColor(Color.GREEN);
                    WifiRem16ChRelEnbSW.setChecked(true);
                    WifiRem16ChSyncRB.setChecked(true);
                    syncedWithDevice = true;
                }
//--------------------------------------------------------------------------------------------------
                if (responseBufferRead[0]=='$') //if the response starts with '$' then sync the relay switches with the received buffer
                {
                    // Byte 1 bit k, mask 1<<k, maps to output k+1. Example: byte 1 = 0x05 sets
                    // outputs 1 and 3 and clears outputs 2 and 4 to 8. Each != test is paired with
                    // its == complement, so exactly one branch runs per output.
                    if ((responseBufferRead[1] & 0x01) != 0x00)
                    {
                        WifiRem16ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x01) == 0x00)
                    {
                        WifiRem16ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus=false;
                    }
                    if ((responseBufferRead[1] & 0x02) != 0x00)
                    {
                        WifiRem16ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x02) == 0x00)
                    {
                        WifiRem16ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus=false;
                    }
                    // Output 3's flag decides its next direct latch command: "*c#" while set,
                    // "*C#" while clear.
                    if ((responseBufferRead[1] & 0x04) != 0x00)
                    {
                        WifiRem16ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut3ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x04) == 0x00)
                    {
                        WifiRem16ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut3ReadStatus=false;
                    }
                    if ((responseBufferRead[1] & 0x08) != 0x00)
                    {
                        WifiRem16ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut4ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x08) == 0x00)
                    {
                        WifiRem16ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut4ReadStatus=false;
                    }
                    // Green for a set bit and white for a clear one, the same tints the moment
                    // buttons apply while pressed and released.
                    if ((responseBufferRead[1] & 0x10) != 0x00)
                    {
                        WifiRem16ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut5ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x10) == 0x00)
                    {
                        WifiRem16ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut5ReadStatus=false;
                    }
                    if ((responseBufferRead[1] & 0x20) != 0x00)
                    {
                        WifiRem16ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut6ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x20) == 0x00)
                    {
                        WifiRem16ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut6ReadStatus=false;
                    }
                    if ((responseBufferRead[1] & 0x40) != 0x00)
                    {
                        WifiRem16ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut7ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x40) == 0x00)
                    {
                        WifiRem16ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut7ReadStatus=false;
                    }
                    // 0x80 works on a signed byte: the value -128 promotes to an int whose low
                    // byte is 0x80, so the mask result is non-zero.
                    if ((responseBufferRead[1] & 0x80) != 0x00)
                    {
                        WifiRem16ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut8ReadStatus=true;
                    }
                    if ((responseBufferRead[1] & 0x80) == 0x00)
                    {
                        WifiRem16ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut8ReadStatus=false;
                    }
                    // Byte 2 covers outputs 9 to 16 the same way. Example: byte 2 = 0x81 sets
                    // outputs 9 and 16 and clears outputs 10 to 15.
                    if ((responseBufferRead[2] & 0x01) != 0x00)
                    {
                        WifiRem16ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut9ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x01) == 0x00)
                    {
                        WifiRem16ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut9ReadStatus=false;
                    }
                    if ((responseBufferRead[2] & 0x02) != 0x00)
                    {
                        WifiRem16ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut10ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x02) == 0x00)
                    {
                        WifiRem16ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut10ReadStatus=false;
                    }
                    // With a failed or moment exchange this block never runs, so outputs 9 to 16
                    // keep the flags from the last decoded reply.
                    if ((responseBufferRead[2] & 0x04) != 0x00)
                    {
                        WifiRem16ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut11ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x04) == 0x00)
                    {
                        WifiRem16ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut11ReadStatus=false;
                    }
                    if ((responseBufferRead[2] & 0x08) != 0x00)
                    {
                        WifiRem16ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut12ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x08) == 0x00)
                    {
                        WifiRem16ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut12ReadStatus=false;
                    }
                    if ((responseBufferRead[2] & 0x10) != 0x00)
                    {
                        WifiRem16ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut13ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x10) == 0x00)
                    {
                        WifiRem16ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut13ReadStatus=false;
                    }
                    // Output 14's flag is read again only on its next direct latch press; the
                    // dialog path ignores it.
                    if ((responseBufferRead[2] & 0x20) != 0x00)
                    {
                        WifiRem16ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut14ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x20) == 0x00)
                    {
                        WifiRem16ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut14ReadStatus=false;
                    }
                    if ((responseBufferRead[2] & 0x40) != 0x00)
                    {
                        WifiRem16ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut15ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x40) == 0x00)
                    {
                        WifiRem16ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut15ReadStatus=false;
                    }
                    // Byte 2's top bit, held as -128 when set, is decoded like byte 1's through
                    // the same int promotion.
                    if ((responseBufferRead[2] & 0x80) != 0x00)
                    {
                        WifiRem16ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut16ReadStatus=true;
                    }
                    if ((responseBufferRead[2] & 0x80) == 0x00)
                    {
                        WifiRem16ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut16ReadStatus=false;
                    }
//--------------------------------------------------------------------------------------------------
                    WifiRem16ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // Backgrounds go back to gray for all buttons, the all-off one included. That
                    // ends the green press state of latch presses sent without a dialog.
                    WifiRem16ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem16ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
//--------------------------------------------------------------------------------------------------
                }
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }
//--------------------------------------------------------------------------------------------------
    public void wait(int time)
    {
        // Sleeps the calling thread, and every shown caller runs on the main thread. An int
        // argument selects this overload; a long argument would resolve to Object.wait(long),
        // which needs the object's monitor.
        try
        {
            // Blocks for the given ms. An interrupt ends the sleep early, and the catch only
            // prints it.
            Thread.sleep(time);
        }
        catch(InterruptedException e)
        {e.printStackTrace();}
    }
//--------------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
        try
        {
            // After onBackPressed the timer is already null. cancel then throws, the catch prints
            // it, and the cleanup below still runs.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer=null;
        }
        catch (Exception e)
        {e.printStackTrace();}
        // Clears every pending post on the moment handler, so no further sendMomentData run comes
        // from it once the screen is gone.
        if (sendMomentDataHandler != null)
        {
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler = null;
        }
        if (mp != null)
        {
            // Frees the media player's resources. The field is set to null after release so the
            // released player is not kept.
            mp.release();
            mp = null;
        }
        // Called last, after this class's own timer, handler and player have been released.
        super.onDestroy();
    }
//--------------------------------------------------------------------------------------------------
    @Override
    protected void onStop()
    {
        // Nothing is stopped here. The Wi-Fi timer is cancelled only in onBackPressed and
        // onDestroy.
        super.onStop();
    }
//--------------------------------------------------------------------------------------------------
    @Override
    protected void onPause()
    {
        // No pause work. Tasks already queued on the AsyncTask executor keep running after the
        // screen leaves the foreground.
        super.onPause();
    }
//--------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        try
        {
            // Cancelled and set to null before leaving, so onDestroy's cancel then finds null and
            // its catch prints the exception.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer=null;
        }
        catch (Exception e)
        {e.printStackTrace();}
        // super.onBackPressed() already finishes this activity. The intent then brings up
        // OutputsControl, and FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
        // instance of it.
        super.onBackPressed();
        Intent intent = new Intent(this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WifiRemote16Channel.this.startActivity(intent);
        // Finishes this activity after the new one has been started.
        finish();
    }
//--------------------------------------------------------------------------------------------------
    class connection extends AsyncTask<Void, Void, Void>
    {
        /**
         * Copied when the task is constructed on the main thread, so the caller must set
         * CommandString first. Later changes to CommandString do not affect this task.
         */
        String commandToSend = CommandString;
        /**
         * Stays empty unless the full reply is read. onPostExecute then finds no '$', so the
         * exchange counts as the wrong device.
         */
        byte[] replyBytes = new byte[0];
        /**
         * Set from the exception text when the exchange fails. onPostExecute shows it in a
         * message.
         */
        String connectionError = null;
        /**
         * One command round trip per task: open, send the line, optionally read until the receiver
         * closes, then close. A receiver silent for one status tick fails the task.
         * execute() runs tasks one after another on a single background thread. The command is
         * taken when the task is created, and each task gathers its own reply.
         */
        @Override
        protected Void doInBackground(Void... params)
        {
            // Declared outside the try so the finally block can close it whichever step failed.
            Socket clientDataSocket = null;
            try
            {
                clientDataSocket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                clientDataSocket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);
                clientDataSocket.setSoTimeout(turnOnWiFiMessageTimerValue);
                // Autoflush PrintWriter over the platform default charset; the commands are plain
                // ASCII.
                PrintWriter outMsg = new PrintWriter(new BufferedWriter(new OutputStreamWriter(clientDataSocket.getOutputStream())),true);
                // println adds the system line separator after the command, so "*A#" goes out
                // followed by a line break.
                outMsg.println(commandToSend);
                outMsg.flush();
                // Grows as needed; 20 is only its starting size.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream(20);
                int readBytesCount;
                // Every mode other than moment reads the reply, an empty mode string included. The
                // mode is read here, when the task runs, not when it was created.
                if (!currCmdOperateMode.equals("WIFI_MOMENT_MODE"))
                {
                    InputStream in = clientDataSocket.getInputStream();
                    // Reads until the receiver closes the connection and keeps every chunk read.
                    byte[] readChunk = new byte[100];
                    while ((readBytesCount = in.read(readChunk)) != -1)
                    {bytes.write(readChunk, 0, readBytesCount);}
                    // Assigned only after the loop ends at -1. A read timeout throws past this
                    // line and discards the bytes already gathered, so the receiver must close the
                    // connection within the timeout after replying.
                    replyBytes = bytes.toByteArray();
                }
//--------------------------------------------------------------------------------------------------
            }
            catch (UnknownHostException e)
            {
                // Socket failures are printed and kept, never thrown. onPostExecute still runs,
                // shows the error, sees no reply, and reports it as the wrong device.
                e.printStackTrace();
                connectionError = e.toString();
            }
            catch (IOException | IllegalArgumentException e)
            {
                // Covers refused or timed-out connects, read timeouts and a port outside 0 to
                // 65535, for which InetSocketAddress throws IllegalArgumentException.
                e.printStackTrace();
                connectionError = e.toString();
            }
            finally
            {
                // Closing the socket also closes its streams. A failure to close is only printed.
                if (clientDataSocket != null)
                {
                    try {clientDataSocket.close();}
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // The reply is passed through replyBytes, not through the return value.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whether the exchange succeeded or not.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            try
            {
                // The failure message comes first. The reply check below still runs, and since no
                // reply was stored it reports "CONNECTED_TO_WRONG_DEVICE", which leaves the screen
                // unchanged.
                if (connectionError != null)
                    Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                // Cleared and filled from this task's reply here, on the main thread, so a failed
                // connect leaves no '$' and the reply counts as invalid.
                Arrays.fill(responseBufferRead,(byte) 0);
                // Copies at most 100 bytes, so a longer reply is cut. Example: the 4-byte reply
                // '$', 0x05, 0x80, '#' fills bytes 0 to 3 and leaves the rest zero.
                System.arraycopy(replyBytes, 0, responseBufferRead, 0, Math.min(replyBytes.length, responseBufferRead.length));
                // Decodes all 100 bytes with the default charset, trailing zeros included. Only
                // the presence of '$' and '#' is tested on the result.
                deviceResponseString = new String(responseBufferRead);
                // '$' and '#' may sit anywhere in the buffer here, but
                // executeCurrentConnectionStatus also needs '$' at byte 0 to decode the bits. A
                // reply "x$#" marks the receiver connected but leaves every tint and flag
                // unchanged.
                if (deviceResponseString.contains("$") && deviceResponseString.contains("#"))
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                else
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
            }
            catch(Exception e)
            {e.printStackTrace();}
            // Called after the checks; AsyncTask's base onPostExecute adds nothing to this result.
            super.onPostExecute(result);
        }
    }
//--------------------------------------------------------------------------------------------------
}
