/*
 * Controls an eight-output device over Wi-Fi by sending short text commands over TCP to an address
 * and port derived from the device's stored serial. onCreate loads the active device's settings
 * from shared preferences, registers its network with WifiManager and starts a repeating timer;
 * once Wi-Fi is found on, the timer sends a status request. Each channel button picks a one-letter
 * command framed by '*' and '#'. A latch-mode channel sends it once per press and a moment-mode
 * channel sends it repeatedly while held. The inner connection task sends the command on a worker
 * thread and hands the reply to executeCurrentConnectionStatus on the main thread, which paints
 * each output from one reply byte and stores the result in the outPutNReadStatus flags.
 * CommandString, currCmdOperateMode, those flags and responseBufferRead are shared between
 * listeners, timer and tasks, and are written on the main thread.
 */
package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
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

public class WifiRemote8Channel extends AppCompatActivity {

    //-------------------------------------------------------------------------------------------------
    DataBase newDB =new DataBase();
    /**
     * Shows the question dialogs of the channel buttons and the all-off button. Each call passes
     * this activity, a title, the labels of the two buttons and a listener that receives the
     * pressed button's value.
     */
    ShowAlert showAlert=new ShowAlert();
    //-------------------------------------------------------------------------------------------------
    int currActiveDevice=DataBase.noDevDefined;
    //-------------------------------------------------------------------------------------------------
    String currEditDeviceWifiSid=null;
    /**
     * Password of the device's network, read from preferences only when its key exists.
     * defineDeviceWiFiConfiguration wraps it in quotes as the preshared key, and a null value
     * there makes concat throw, so the catch reports a definition error instead of adding the
     * network.
     */
    String currEditDeviceWifiPass=null;
    /**
     * Serial of the active device. onCreate takes the last part of the device address and the TCP
     * port from it, so every connection task depends on this value having parsed.
     */
    String currEditDeviceSerNum=null;
    /**
     * Only the exact value "DISABLED" lets a latch press send a command at once, chosen from the
     * last reported state. Any other value, including the initial empty string kept when no device
     * or no key exists, makes each press open a dialog first.
     */
    String askQuestionToSendData="";
    /**
     * One mode string per output, indexed 0 to 7 for channels 1 to 8. A button reacts only to
     * "WIFI_LATCH_MODE" or "WIFI_MOMENT_MODE", compared with equals; for any other value its touch
     * listener returns false.
     */
    String[] wifiRemoteOperateMode=new String[DataBase.maxOutputs];
    /**
     * This field holds the mode of the most recently touched channel, and connection reads it to
     * decide whether to wait for a reply. The timer's send sets it to latch mode so that its reply
     * is read.
     */
    String currCmdOperateMode="WIFI_LATCH_MODE";

    /**
     * Set to false on every status-timer tick and to true by the first valid latch reply after it.
     * The connected message, green status text and checked sync button are therefore shown once
     * after each Wi-Fi check, not on every reply.
     */
    boolean syncedWithDevice=false;
    //-------------------------------------------------------------------------------------------------
    String currentDeviceIP="";
    /**
     * Address and port used by every connection task. Both keep their initial values when the
     * serial can't be parsed. A parsed port outside 0 to 65535 makes each task fail with
     * IllegalArgumentException when the socket address is built.
     */
    int currentDevicePort=0;
    //-------------------------------------------------------------------------------------------------
    String CommandString="";
    /**
     * This 100-byte buffer holds the latest reply. Each connection task fills it on the main thread,
     * where executeCurrentConnectionStatus reads it. Only bytes 0 and 1 are interpreted.
     */
    byte[] responseBufferRead=new byte[100];
    /**
     * Text form of responseBufferRead, rebuilt after each exchange. Only whether it contains '$'
     * and '#' is checked, and that choice selects the status passed to
     * executeCurrentConnectionStatus.
     */
    String deviceResponseString=null;
    /**
     * Non-null only while a moment-mode button is held. ACTION_DOWN creates it on the main thread,
     * and ACTION_UP or ACTION_CANCEL removes the repeating runnable and clears it. onDestroy also
     * drops its pending posts.
     */
    Handler sendMomentDataHandler=null;
    /**
     * Set in onCreate when any stored channel mode contains "WIFI_MOMENT_MODE"; nothing in this
     * class clears it.
     */
    boolean receiverHaveMomentMode=false;
    /**
     * Started on every press of a reacting button, in both modes, and released in onDestroy.
     */
    MediaPlayer buttonSound=null;
    //-------------------------------------------------------------------------------------------------
    boolean outPut1ReadStatus=false;
    boolean outPut2ReadStatus=false;
    boolean outPut3ReadStatus=false;
    boolean outPut4ReadStatus=false;
    boolean outPut5ReadStatus=false;
    boolean outPut6ReadStatus=false;
    boolean outPut7ReadStatus=false;
    boolean outPut8ReadStatus=false;
    boolean outPutAllOff=false;

    //-------------------------------------------------------------------------------------------------
    WifiManager wifiManager;
    /**
     * Polls the Wi-Fi state. It runs 500000 ms in all with one tick every
     * turnOnWiFiMessageTimerValue ms, so it makes about 100 ticks (500000 / 5000) if Wi-Fi never
     * comes on. It cancels itself on the first tick that finds Wi-Fi enabled.
     */
    CountDownTimer turnOnWiFiMessageTimer=null;
    /**
     * Used both as the timer's tick interval and, in connection, as the connect and read timeout,
     * so changing it changes how often Wi-Fi is checked and how long an exchange may hang.
     */
    int turnOnWiFiMessageTimerValue=5000;
    //-------------------------------------------------------------------------------------------------
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before the findViewById calls below. The button listeners near
        // the end are registered whether or not an active device was loaded, so presses still
        // work, sending to the initial empty address and port 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_remote8_channel);
        //---------------------------------------------------------------------------------------------
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        //---------------------------------------------------------------------------------------------
        buttonSound = MediaPlayer.create(this.getApplicationContext(), R.raw.buttonmedia);
        //---------------------------------------------------------------------------------------------
        Switch WifiRem8ChRelEnbSW=(Switch)findViewById(R.id.WifiRem8ChRelEnbSW);
        WifiRem8ChRelEnbSW.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        TextView WifiRem8ChRelServerET=(TextView)findViewById(R.id.WifiRem8ChRelServerET);
        WifiRem8ChRelServerET.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        RadioButton WifiRem8ChSyncRB=(RadioButton)findViewById(R.id.WifiRem8ChSyncRB);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel1IV=(ImageView)findViewById(R.id.WifiRem8ChRel1IV);
        final TextView WifiRem8ChRel1TV=(TextView)findViewById(R.id.WifiRem8ChRel1TV);
        WifiRem8ChRel1TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel2IV=(ImageView)findViewById(R.id.WifiRem8ChRel2IV);
        final TextView WifiRem8ChRel2TV=(TextView)findViewById(R.id.WifiRem8ChRel2TV);
        WifiRem8ChRel2TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel3IV=(ImageView)findViewById(R.id.WifiRem8ChRel3IV);
        final TextView WifiRem8ChRel3TV=(TextView)findViewById(R.id.WifiRem8ChRel3TV);
        WifiRem8ChRel3TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel4IV=(ImageView)findViewById(R.id.WifiRem8ChRel4IV);
        final TextView WifiRem8ChRel4TV=(TextView)findViewById(R.id.WifiRem8ChRel4TV);
        WifiRem8ChRel4TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel5IV=(ImageView)findViewById(R.id.WifiRem8ChRel5IV);
        final TextView WifiRem8ChRel5TV=(TextView)findViewById(R.id.WifiRem8ChRel5TV);
        WifiRem8ChRel5TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel6IV=(ImageView)findViewById(R.id.WifiRem8ChRel6IV);
        final TextView WifiRem8ChRel6TV=(TextView)findViewById(R.id.WifiRem8ChRel6TV);
        WifiRem8ChRel6TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel7IV=(ImageView)findViewById(R.id.WifiRem8ChRel7IV);
        final TextView WifiRem8ChRel7TV=(TextView)findViewById(R.id.WifiRem8ChRel7TV);
        WifiRem8ChRel7TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRel8IV=(ImageView)findViewById(R.id.WifiRem8ChRel8IV);
        final TextView WifiRem8ChRel8TV=(TextView)findViewById(R.id.WifiRem8ChRel8TV);
        WifiRem8ChRel8TV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final ImageView WifiRem8ChRelAllOffIV=(ImageView)findViewById(R.id.WifiRem8ChRelAllOffIV);
        final TextView WifiRem8ChRelAllOffTV=(TextView)findViewById(R.id.WifiRem8ChRelAllOffTV);
        WifiRem8ChRelAllOffTV.setTypeface(typeface);
        //---------------------------------------------------------------------------------------------
        final Runnable sendMomentDataTimer = new Runnable() {
            // Kept on the runnable, not on one press. All eight moment buttons share this
            // runnable, so a new press, even on another channel, starts no exchange while the task
            // from the previous press is still unfinished.
            connection lastMomentClient=null;
            @Override
            public void run() {
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                // AsyncTask reports FINISHED only after onPostExecute has run. So the next repeat
                // starts only after the previous reply has been handled on the main thread,
                // whatever the 25 ms repost rate. A slow or failing exchange therefore slows the
                // repeat to the length of one exchange, up to the 5000 ms timeouts.
                if(lastMomentClient==null||lastMomentClient.getStatus()==AsyncTask.Status.FINISHED) {
                    lastMomentClient=new connection();
                    lastMomentClient.execute();
                }
                // The runnable reposts itself every 25 ms until ACTION_UP or ACTION_CANCEL removes
                // it, and starts a new connection only when the previous one has finished, so
                // at most one exchange is still pending after the release.
                sendMomentDataHandler.postDelayed(this,25);
            }
        };
        //---------------------------------------------------------------------------------------------
        turnOnWiFiMessageTimer=new CountDownTimer(500000,turnOnWiFiMessageTimerValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick first clears syncedWithDevice, so the next valid reply shows the
                // connected state again. The Wi-Fi service is looked up anew on every tick.
                try{
                    syncedWithDevice=false;
                    wifiManager=(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // With Wi-Fi off, the same prompt goes to the status text and to
                    // Message.message on every tick, and both the switch and the sync button are
                    // unchecked. The timer keeps running, so this repeats every 5000 ms until
                    // Wi-Fi is on or the 500000 ms run out.
                    if(wifiManager.isWifiEnabled()==false)
                    {
                        WifiRem8ChRelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" " +
                                "متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRem8ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(),"با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" " +
                                "متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                        WifiRem8ChRelEnbSW.setChecked(false);
                        WifiRem8ChSyncRB.setChecked(false);
                    }
                    else
                    {
                                // With Wi-Fi on, the switch is checked but the sync button is left
                                // unchecked. Only a valid reply handled by
                                // executeCurrentConnectionStatus checks it, so an unchecked sync
                                // button means no reply from the device yet.
                                WifiRem8ChRelServerET.setText("وای فای گوشی روشن می باشد..." +
                                        "\r\nاز متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." +
                                        "\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                                WifiRem8ChRelServerET.setTextColor(Color.WHITE);
                                Message.message(getApplicationContext(),"وای فای گوشی روشن می باشد..." +
                                        "\r\nاز متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." +
                                        "\r\nاینترنت گوشی خود را غیر فعال نمائید...");

                                WifiRem8ChRelEnbSW.setChecked(true);
                                WifiRem8ChSyncRB.setChecked(false);

                                // Cancelling here stops further ticks, so only one status request
                                // is scheduled per start of the timer. checkWiFiOnOffStatus starts
                                // the timer again when a press finds Wi-Fi off, which can lead to
                                // another request later.
                                this.cancel();
                                try {
                                    // The status request is posted 2500 ms later, so the main
                                    // thread, where timer callbacks run, stays free meanwhile.
                                    new Handler().postDelayed(() -> {
                                        currCmdOperateMode="WIFI_LATCH_MODE"; // the reply is always read
                                        CommandString="*@#";
                                        // The command and mode are set inside the delayed
                                        // runnable, so they replace CommandString and
                                        // currCmdOperateMode only when it fires, 2500 ms after the
                                        // tick. A press within that time uses its own command, and
                                        // the status request then overwrites it.
                                        connection client=new connection();
                                        client.execute();
                                    }, 2500);

                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                }catch (Exception e3)
                {
                    e3.printStackTrace();
                }
            }
            // Nothing happens when the 500000 ms run out. After that, Wi-Fi is checked again only
            // when a button press calls checkWiFiOnOffStatus and finds it off.
            @Override
            public void onFinish() {
            }
        };
        //---------------------------------------------------------------------------------------------
        newDB.sharedPrefs =getSharedPreferences("preferences",Context.MODE_PRIVATE);
        //---------------------------------------------------------------------------------------------
        try {
            // The stored index picks the entry read from each per-device key array of DataBase
            // below. Without the key, currActiveDevice keeps the noDevDefined default and all
            // loading below is skipped.
            if (newDB.sharedPrefs.contains("currActDevKey")){
                currActiveDevice =newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // With no active device, nothing below runs. Modes, labels, address, ask setting,
            // Wi-Fi setup and the timer start are all skipped, so the mode entries stay empty
            // and askQuestionToSendData stays empty.
            Arrays.fill(wifiRemoteOperateMode,"");
            if(currActiveDevice!=DataBase.noDevDefined){
                // Each setting is read only when its key exists, so a missing one keeps the
                // field's initial null. String concatenation turns a null SSID into the text
                // "null" in the status messages, and defineDeviceWiFiConfiguration reports an
                // error for it.
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                {
                    currEditDeviceWifiSid=newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                {
                    currEditDeviceWifiPass=newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice], null);
                }

                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                {
                    currEditDeviceSerNum=newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                }
                // Entries missing from preferences stay empty, and that channel ignores touches.
                // Any stored value containing "WIFI_MOMENT_MODE" sets receiverHaveMomentMode.
                for(int i=0;i<DataBase.maxOutputs;i++) {
                    if (newDB.sharedPrefs.contains(DataBase.wifiRemOpMode[currActiveDevice][i])){
                        wifiRemoteOperateMode[i]=newDB.sharedPrefs.getString(DataBase.wifiRemOpMode[currActiveDevice][i], null);
                        if(wifiRemoteOperateMode[i].contains("WIFI_MOMENT_MODE")==true){
                            receiverHaveMomentMode=true;
                        }
                    }
                }

               try{
                   // The serial must be exactly 10 characters, with 'M' at index 0 and 'K' at
                   // index 4. The length test comes last. A serial that is null or shorter than 5
                   // characters therefore throws here, and the catch shows a message; the address
                   // and port keep their initial values.
                   if(currEditDeviceSerNum.charAt(0)=='M'&&currEditDeviceSerNum.charAt(4)=='K'&&currEditDeviceSerNum.length()==10){
                       // Example: the serial "M123K45678" passes the check, and wifiOctet is
                       // "123", the text between the 'M' at index 0 and the first 'K' at index 4.
                       // wifiPort is "45678", everything after that 'K'. The device is then
                       // reached at the stored prefix followed by 123, on port 45678.
                       String wifiOctet=currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M')+1,currEditDeviceSerNum.indexOf('K'));
                       String wifiPort=currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K')+1);

                       // The prefix and the octet are joined with no separator, so the prefix,
                       // stored or default, supplies the trailing dot. The address is set before
                       // parseInt runs, so a serial whose last five characters are not a number
                       // still changes the address, while the port stays 0 and the catch shows the
                       // load error.
                       currentDeviceIP=newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey,"192.132.205.")+wifiOctet;
                       currentDevicePort=Integer.parseInt(wifiPort);
                   }
                   else{
                       Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
                   }


               }catch (Exception ef)
               {
                   Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
               }

                // Stored labels replace the layout text of channels 1 to 8. outTextKey is indexed
                // by device and then by channel 0 to 7, and a missing key leaves that channel's
                // text from the layout.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                {
                    WifiRem8ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                {
                    WifiRem8ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                {
                    WifiRem8ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                {
                    WifiRem8ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                {
                    WifiRem8ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                {
                    WifiRem8ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                {
                    WifiRem8ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                {
                    WifiRem8ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                {
                    askQuestionToSendData=newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
                //-------------------------------------------------------------------------------------
                wifiManager=(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                try{
                    // When Wi-Fi is on, a request to turn it off is made and the main thread then
                    // sleeps 500 ms through this class's wait(int). The result of setWifiEnabled
                    // is not checked, and the network definition and timer start follow either
                    // way.
                    if(wifiManager.isWifiEnabled()==true)
                    {
                        wifiManager.setWifiEnabled(false);

                        wait(500);
                    }
                }catch (Exception er){
                    er.printStackTrace();
                }
                // The device's network is registered before the timer starts. The timer's first
                // tick comes almost at once after start() and then reports whether Wi-Fi is on.
                defineDeviceWiFiConfiguration();
                turnOnWiFiMessageTimer.start();
                //-------------------------------------------------------------------------------------
            }
        }catch (Exception edb)
        {
            // Any exception in the loading above stops it at that point, and later settings keep
            // their initial values. If it happens before the last two calls, the network is not
            // registered and the timer is not started, so no status request is sent until a press
            // finds Wi-Fi off and restarts the timer.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
        }
        //---------------------------------------------------------------------------------------------
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRelEnbSW.setOnClickListener(v -> {
            // The user can only turn this switch on. Turning it on shows a reminder, sleeps 500 ms
            // on the main thread and opens the system Wi-Fi picker, where the network added by
            // defineDeviceWiFiConfiguration can be joined. Turning it off is undone at once; only
            // the timer unchecks it, when it finds Wi-Fi off.
            if(WifiRem8ChRelEnbSW.isChecked())
            {
                try{
                    Message.message(getApplicationContext(),"از متصل بودن وای فای به "+currEditDeviceWifiSid+" مطمئن شوید..."
                            +"\r\nاینترنت گوشی خود را غیر فعال نمائید...");
                    wait(500);
                    Intent intent=new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                }catch (Exception es)
                {
                    Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
                }

            }
            else{
                WifiRem8ChRelEnbSW.setChecked(true);
            }
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel1IV.setOnTouchListener((v, event) -> {
            // Every touch event on this button, even a move or a release, writes channel 1's mode
            // into the shared currCmdOperateMode. Connection tasks read that field when they run,
            // so this write also decides whether a task started just before by another channel
            // waits for its reply.
            currCmdOperateMode=wifiRemoteOperateMode[0];
            // A latch channel acts only on ACTION_DOWN, and its other events fall through to
            // return false. An empty or unknown mode also returns false on ACTION_DOWN, so the
            // button does not take the gesture and never turns green.
            if (wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    // checkWiFiOnOffStatus only restarts the status timer when Wi-Fi is off. The
                    // command below is sent either way.
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    // In bypass mode the green background stays until a valid latch reply resets
                    // every button to gray in executeCurrentConnectionStatus. In dialog mode the
                    // dialog listener resets it after any choice.
                    WifiRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")) {//by pass mode
                        // Example: if the last valid reply had bit 0 of byte 1 set,
                        // outPut1ReadStatus is true and "*a#" is sent. With the bit clear, or
                        // before any reply, "*A#" is sent. The command string is set before the
                        // task is created because the task copies CommandString when constructed.
                        if(outPut1ReadStatus)
                        {
                            CommandString="*a#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*A#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else{//ask for what to send
                        // The positive button always sends the uppercase command and the negative
                        // button the lowercase one, whatever the last reported state. Any other
                        // button value only cancels the dialog. The command is set inside the
                        // listener, so it is chosen when the user answers, not when the button was
                        // pressed.
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*A#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*a#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){
                    Message.message(getApplicationContext(),ec1.toString());
                }
                return true;
            }
            else if(wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                   try{
                       checkWiFiOnOffStatus(getApplicationContext());
                       buttonSound.start();
                       // While the button is held, only the uppercase command is repeated.
                       // Releasing stops the repeats and sends no lowercase command.
                       CommandString="*A#";
                       // A new Handler on the main thread replaces any earlier one, and the shared
                       // runnable first runs 5 ms later. If two moment buttons are held at once,
                       // the field keeps only the newest handler, and a release removes the
                       // runnable from that handler only.
                       sendMomentDataHandler = new Handler();
                       sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                       WifiRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                       WifiRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                   }catch (Exception ed)
                   {
                       Message.message(getApplicationContext(),ed.toString());
                   }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        // removeCallbacks stops further posts; at most the one exchange already
                        // started still runs and sends.
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            // Reached for ACTION_MOVE in moment mode, for every event except ACTION_DOWN in latch
            // mode, and for every event when the mode is neither value. Returning false leaves the
            // event unconsumed.
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel2IV.setOnTouchListener((v, event) -> {
            // Channel 2 repeats channel 1's handling with mode index 1, flag outPut2ReadStatus,
            // reply bit 0x02 and the letters b and B. It also overwrites currCmdOperateMode on
            // every event.
            currCmdOperateMode=wifiRemoteOperateMode[1];
            if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode
                        if(outPut2ReadStatus)
                        {
                            CommandString="*b#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*B#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else{//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*B#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*b#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[1].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*B#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel3IV.setOnTouchListener((v, event) -> {
            // Channel 3 repeats channel 1's handling with mode index 2, flag outPut3ReadStatus,
            // reply bit 0x04 and the letters c and C.
            currCmdOperateMode=wifiRemoteOperateMode[2];
            if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode

                        if(outPut3ReadStatus)
                        {
                            CommandString="*c#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*C#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else{//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*C#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*c#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[2].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*C#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel4IV.setOnTouchListener((v, event) -> {
            // Channel 4 repeats channel 1's handling with mode index 3, flag outPut4ReadStatus,
            // reply bit 0x08 and the letters d and D.
            currCmdOperateMode=wifiRemoteOperateMode[3];
            if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode
                        if(outPut4ReadStatus)
                        {
                            CommandString="*d#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*D#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else { //ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*D#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*d#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[3].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*D#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel5IV.setOnTouchListener((v, event) -> {
            // Channel 5 repeats channel 1's handling with mode index 4, flag outPut5ReadStatus,
            // reply bit 0x10 and the letters e and E.
            currCmdOperateMode=wifiRemoteOperateMode[4];
            if (wifiRemoteOperateMode[4].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode

                        if(outPut5ReadStatus)
                        {
                            CommandString="*e#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*E#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else {//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*E#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*e#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[4].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*E#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel6IV.setOnTouchListener((v, event) -> {
            // Channel 6 repeats channel 1's handling with mode index 5, flag outPut6ReadStatus,
            // reply bit 0x20 and the letters f and F.
            currCmdOperateMode=wifiRemoteOperateMode[5];
            if (wifiRemoteOperateMode[5].equals("WIFI_LATCH_MODE")&&event.getAction()==MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode
                        if(outPut6ReadStatus)
                        {
                            CommandString="*f#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*F#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else{//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*F#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*f#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[5].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*F#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel7IV.setOnTouchListener((v, event) -> {
            // Channel 7 repeats channel 1's handling with mode index 6, flag outPut7ReadStatus,
            // reply bit 0x40 and the letters g and G.
            currCmdOperateMode=wifiRemoteOperateMode[6];
            if (wifiRemoteOperateMode[6].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode

                        if(outPut7ReadStatus)
                        {
                            CommandString="*g#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*G#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else {//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*G#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*g#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[6].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*G#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRel8IV.setOnTouchListener((v, event) -> {
            // Channel 8 repeats channel 1's handling with mode index 7, flag outPut8ReadStatus,
            // reply bit 0x80 and the letters h and H.
            currCmdOperateMode=wifiRemoteOperateMode[7];
            if (wifiRemoteOperateMode[7].equals("WIFI_LATCH_MODE")&&event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode

                        if(outPut8ReadStatus)
                        {
                            CommandString="*h#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*H#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else {//ask for what to send
                        showAlert.ShowDialog(WifiRemote8Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*H#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        CommandString="*h#";
                                        connection client=new connection();
                                        client.execute();
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    WifiRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            else if(wifiRemoteOperateMode[7].equals("WIFI_MOMENT_MODE"))
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)//Press mode
                {
                    try {
                        checkWiFiOnOffStatus(getApplicationContext());
                        buttonSound.start();
                        CommandString = "*H#";
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataTimer, 5);
                        WifiRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    }catch (Exception ed)
                    {
                        Message.message(getApplicationContext(),ed.toString());
                    }
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL)//RELEASE mode
                {
                    try{
                        sendMomentDataHandler.removeCallbacks(sendMomentDataTimer);
                        sendMomentDataHandler=null;
                        WifiRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }
                    catch (Exception ea2){
                        Message.message(getApplicationContext(),ea2.toString());
                    }
                    return true;
                }
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
        WifiRem8ChRelAllOffIV.setOnTouchListener((v, event) -> {
            // The all-off button acts on ACTION_DOWN regardless of any channel mode and sets
            // latch mode, so its reply is read. "*Z#" is sent whether outPutAllOff is set or not,
            // and for the dialog's positive button only.
            if (event.getAction()==MotionEvent.ACTION_DOWN)
            {
                currCmdOperateMode="WIFI_LATCH_MODE";
                try{
                    checkWiFiOnOffStatus(getApplicationContext());
                    buttonSound.start();
                    WifiRem8ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){//by pass mode

                        if(outPutAllOff)
                        {
                            CommandString="*Z#";
                            connection client=new connection();
                            client.execute();
                        }
                        else{
                            CommandString="*Z#";
                            connection client=new connection();
                            client.execute();
                        }
                    }
                    else {//ask for what to send
                        // This dialog asks only for confirmation, so the negative button sends
                        // nothing. A valid reply to "*Z#" repaints all eight outputs from its
                        // status byte, like any other latch reply.
                        showAlert.ShowDialog(WifiRemote8Channel.this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر",
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //Yes button clicked
                                        CommandString="*Z#";
                                        connection client=new connection();
                                        client.execute();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        //No button clicked
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                    // The all-off background returns to gray here after any
                                    // answer. In bypass mode it returns to gray only through a
                                    // valid reply.
                                    WifiRem8ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                });
                    }
                }catch (Exception ec1){}
                return true;
            }
            return false;
        });
        //---------------------------------------------------------------------------------------------
    }
    //---------------------------------------------------------------------------------------------
    public void checkWiFiOnOffStatus(Context wifiTurnContext)
    {
        // Called at the start of every press. CountDownTimer.start() restarts the full 500000 ms
        // run, so a timer already ticking because Wi-Fi is off starts over from an immediate tick.
        // With Wi-Fi on nothing happens, and exceptions are only printed.
        try{
            wifiManager=(WifiManager)wifiTurnContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.isWifiEnabled()==false)
            {
                turnOnWiFiMessageTimer.start();
            }
        }catch (Exception ew)
        {
            ew.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------------
    public void defineDeviceWiFiConfiguration()
    {
        // Registers the device's network with WifiManager from the stored SSID and password, and
        // updates the status text only on success. It neither enables nor connects to the added
        // network, so joining it is left to the user through the system picker opened by the
        // switch.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        TextView WifiRem8ChRelServerET=(TextView)findViewById(R.id.WifiRem8ChRelServerET);
        WifiRem8ChRelServerET.setTypeface(typeface);
        try{
            wifiManager=(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration wifiConfiguration =new WifiConfiguration();
            // WifiConfiguration takes a text SSID and passphrase enclosed in double quotes, so
            // both values are wrapped. A null value makes concat throw, and the catch shows the
            // error text with the exception.
            wifiConfiguration.SSID="\"".concat(currEditDeviceWifiSid).concat("\"");
            wifiConfiguration.preSharedKey="\"".concat(currEditDeviceWifiPass).concat("\"");
            // The entry is added disabled with priority 50. It allows WPA and RSN, PSK key
            // management, CCMP and TKIP pairwise ciphers and four group ciphers, so it can match
            // either WPA variant the device's network uses.
            wifiConfiguration.status= WifiConfiguration.Status.DISABLED;
            wifiConfiguration.priority=50;
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            // addNetwork returns -1 on failure. The method then returns before saveConfiguration,
            // so neither the save nor the success text happens, and the status text keeps its
            // previous content.
            if(wifiManager.addNetwork(wifiConfiguration)==-1){
                Message.message(getApplicationContext(),"مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            wifiManager.saveConfiguration();

            Message.message(getApplicationContext(),"دستگاه کنترلر هوشمند تعریف گردید....");
            WifiRem8ChRelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");

        }catch (Exception et){
            Message.message(getApplicationContext(),
                    "مشکل در تعریف دستگاه کنترلر هوشمند..."+et.toString());
        }
    }
    //---------------------------------------------------------------------------------------------
    public void executeCurrentConnectionStatus(String currentWifiConnectionStatus)
    {
        // Called only from connection.onPostExecute, with "CONNECTED_TO_RECEIVER" or
        // "CONNECTED_TO_WRONG_DEVICE". The typeface and all views are looked up again on every
        // call, since this method holds no references to the views bound in onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        Switch WifiRem8ChRelEnbSW=(Switch)findViewById(R.id.WifiRem8ChRelEnbSW);
        WifiRem8ChRelEnbSW.setTypeface(typeface);
        TextView WifiRem8ChRelServerET=(TextView)findViewById(R.id.WifiRem8ChRelServerET);
        WifiRem8ChRelServerET.setTypeface(typeface);
        RadioButton WifiRem8ChSyncRB=(RadioButton)findViewById(R.id.WifiRem8ChSyncRB);
        final ImageView WifiRem8ChRel1IV=(ImageView)findViewById(R.id.WifiRem8ChRel1IV);
        final ImageView WifiRem8ChRel2IV=(ImageView)findViewById(R.id.WifiRem8ChRel2IV);
        final ImageView WifiRem8ChRel3IV=(ImageView)findViewById(R.id.WifiRem8ChRel3IV);
        final ImageView WifiRem8ChRel4IV=(ImageView)findViewById(R.id.WifiRem8ChRel4IV);
        final ImageView WifiRem8ChRel5IV=(ImageView)findViewById(R.id.WifiRem8ChRel5IV);
        final ImageView WifiRem8ChRel6IV=(ImageView)findViewById(R.id.WifiRem8ChRel6IV);
        final ImageView WifiRem8ChRel7IV=(ImageView)findViewById(R.id.WifiRem8ChRel7IV);
        final ImageView WifiRem8ChRel8IV=(ImageView)findViewById(R.id.WifiRem8ChRel8IV);
        final ImageView WifiRem8ChRelAllOffIV=(ImageView)findViewById(R.id.WifiRem8ChRelAllOffIV);
        try{

            // Only a receiver status together with latch mode in currCmdOperateMode at this moment
            // changes anything. A wrong-device status, a failed exchange or an exchange in moment
            // mode leaves the screen and the flags as they were.
            if("CONNECTED_TO_RECEIVER".equals(currentWifiConnectionStatus)&&currCmdOperateMode.equals("WIFI_LATCH_MODE"))
            {
                if(syncedWithDevice==false) {
                    Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                    WifiRem8ChRelServerET.setText("به دستگاه گیرنده متصل می باشد...");
                    WifiRem8ChRelServerET.setTextColor(Color.GREEN);
                    WifiRem8ChRelEnbSW.setChecked(true);
                    WifiRem8ChSyncRB.setChecked(true);
                    syncedWithDevice=true;
                }
                // Byte 0 must be '$' here, while onPostExecute accepted '$' anywhere in the reply.
                // A reply whose '$' is further in still marks the device synced above but repaints
                // nothing and keeps the old flags.
                if(responseBufferRead[0]=='$')
                {
                    //Update off on view 1
                    if((responseBufferRead[1]&0x01)!=0)
                    {
                        // Byte 1 is read as a bit mask. Example: a byte of 0x05 turns outputs 1
                        // and 3 green and sets their flags, and paints the other six white and
                        // clears theirs. Each bit is tested once for set and once for clear, so
                        // all eight outputs are updated on every valid reply.
                        WifiRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x01)==0)
                    {
                        WifiRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus=false;
                    }
                    //Update off on view 2
                    if((responseBufferRead[1]&0x02)!=0)
                    {
                        WifiRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x02)==0)
                    {
                        WifiRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus=false;
                    }
                    //Update off on view 3
                    if((responseBufferRead[1]&0x04)!=0)
                    {
                        WifiRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut3ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x04)==0)
                    {
                        WifiRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut3ReadStatus=false;
                    }
                    //Update off on view 4
                    if((responseBufferRead[1]&0x08)!=0)
                    {
                        WifiRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut4ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x08)==0)
                    {
                        WifiRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut4ReadStatus=false;
                    }
                    //Update off on view 5
                    if((responseBufferRead[1]&0x10)!=0)
                    {
                        WifiRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut5ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x10)==0)
                    {
                        WifiRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut5ReadStatus=false;
                    }
                    //Update off on view 6
                    if((responseBufferRead[1]&0x20)!=0)
                    {
                        WifiRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut6ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x20)==0)
                    {
                        WifiRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut6ReadStatus=false;
                    }
                    //Update off on view 7
                    if((responseBufferRead[1]&0x40)!=0)
                    {
                        WifiRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut7ReadStatus=true;
                    }
                    if((responseBufferRead[1]&0x40)==0)
                    {
                        WifiRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut7ReadStatus=false;
                    }
                    //Update off on view 8
                    if((responseBufferRead[1] &0x80)!=0)
                    {
                        // Byte 1 is signed, so 0x80 is stored as -128 and sign-extends when
                        // promoted to int. Masking with 0x80 still leaves 128, so bit 7 is read
                        // correctly for output 8.
                        WifiRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut8ReadStatus=true;
                    }
                    if((responseBufferRead[1] &0x80)==0)
                    {
                        WifiRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut8ReadStatus=false;
                    }

                    //-----------------------------------------------------------------------------
                    WifiRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // These nine calls, the one just above included, reset every button
                    // background, all-off too, and run only after a valid latch reply. A
                    // bypass-mode press whose reply never arrives leaves its button green.
                    WifiRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem8ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    //-----------------------------------------------------------------------------
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sleeps the calling thread; in this class it is always called on the main thread, which is
     * blocked for that time. An int argument selects this overload instead of Object.wait(long). A
     * long argument would call Object.wait, which needs the object's monitor and throws
     * IllegalMonitorStateException without it.
     */
    public void wait(int millisSeconds)
    {
        try {
            Thread.sleep(millisSeconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------------
    class connection extends AsyncTask<Void, Void, Void>
    {
        // The command is taken when the task is created, and each task gathers its own reply.
        String commandToSend=CommandString;
        /**
         * Stays empty unless the whole reply was read up to the end of the stream. A moment-mode
         * send, a read timeout or any failure leaves it empty, and onPostExecute then clears the
         * shared buffer.
         */
        byte[] replyBytes=new byte[0];
        /**
         * Holds the exception's text when the exchange fails, and onPostExecute shows it after the
         * connection failure message.
         */
        String connectionError = null;
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on AsyncTask's worker thread. execute() uses the serial executor, so exchanges
            // run one at a time in the order they were started, and a hanging one delays all that
            // follow by up to the 5000 ms timeouts.
            Socket socket=null;
            try {

                // The socket is created unconnected so that connect can be given a timeout; the
                // constructor that takes an address connects without one.
                socket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);//server port number
                socket.setSoTimeout(turnOnWiFiMessageTimerValue);
                // The writer flushes automatically on println, which appends the platform line
                // separator, so the device receives for example "*A#" followed by a newline.
                // The command sent is the one CommandString held when the task was created.
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);

                //Sending the message to the server

                out.println(commandToSend);
                out.flush();

                // The initial size of 20 bytes only sets the first allocation; the stream grows
                // for longer replies.
                ByteArrayOutputStream byteArrayOutputStream =new ByteArrayOutputStream(20);
                // currCmdOperateMode is read here on the worker thread when the task runs, not
                // when it was created. In moment mode the socket is closed right after sending,
                // without waiting for a reply, which keeps the 25 ms repeats short.
                if(!currCmdOperateMode.equals("WIFI_MOMENT_MODE")) {
                    InputStream inputStream = socket.getInputStream();

                    int bytesRead;
                    // Every chunk is kept in byteArrayOutputStream. The loop ends when the device
                    // closes its side of the connection, which is when read returns -1, or fails
                    // when a read waits longer than a status tick.
                    byte[] readChunk=new byte[100];
                    while ((bytesRead = inputStream.read(readChunk)) != -1) {
                        byteArrayOutputStream.write(readChunk, 0, bytesRead);
                    }
                    // Assigned only after the loop ends normally, so a read timeout discards any
                    // bytes already gathered and the exchange counts as failed.
                    replyBytes=byteArrayOutputStream.toByteArray();

                }
                // The socket is closed here and again in finally. Closing a Socket that is already
                // closed has no effect, so the second close only matters when an exception skipped
                // this one.
                socket.close();
            }catch (UnknownHostException e2) {
                e2.printStackTrace();
                connectionError = e2.toString();
            }catch (IOException | IllegalArgumentException e1) {
                // IllegalArgumentException covers a socket address built from an out-of-range
                // port. Example: a serial ending in "K70000" parses to port 70000, above 65535, so
                // every exchange fails here and the message is shown.
                e1.printStackTrace();
                connectionError = e1.toString();
            }finally {
                if(socket!=null) {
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
        protected void onPostExecute(Void result) {
            try{
                // A failure message is shown first. The reply handling below then still runs on
                // the empty reply and ends in the wrong-device status, which leaves the screen
                // unchanged.
                if (connectionError != null)
                    Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                // The buffer is zeroed and filled from this task's reply here, on the main
                // thread. A send that read nothing therefore leaves no '$' from an earlier reply.
                Arrays.fill(responseBufferRead,(byte)0x00);
                // At most 100 bytes are kept; for example, a 150-byte reply keeps only its first
                // 100. A shorter reply leaves the rest of the buffer zero.
                System.arraycopy(replyBytes,0,responseBufferRead,0,Math.min(replyBytes.length,responseBufferRead.length));
                // The whole 100-byte buffer becomes the string, trailing zero bytes included. The
                // reply counts as valid when '$' and '#' appear anywhere in it.
                // onPostExecute runs on the main thread, which is why the view updates are started
                // from here and not from doInBackground.
                deviceResponseString=new String(responseBufferRead);
                if(deviceResponseString.contains("$")&&deviceResponseString.contains("#")) {
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                }
                else{
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    //---------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy() {

        // Stops the status timer so no further tick writes to this activity's views. If
        // onBackPressed has already cleared the field, cancel throws NullPointerException, and the
        // catch only prints it.
        try {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer=null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if(sendMomentDataHandler!=null) {
            // Passing null removes every pending post on this handler, so a moment-mode repeat
            // still running when the activity is destroyed stops.
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler=null;
        }
        if(buttonSound!=null) {
            buttonSound.release();
            buttonSound=null;
        }
    super.onDestroy();
    }
    /**
     * No work is done on stop or pause. The status timer and any held moment repeat keep running
     * until onDestroy, or until onBackPressed for the timer.
     */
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
        // The timer is stopped and cleared before leaving, so no tick runs after the switch to the
        // outputs screen.
        try {
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer=null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onBackPressed();
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing OutputsControl in the
        // task instead of stacking a new one on top. finish() then ends this activity in case
        // super.onBackPressed did not.
        Intent destinationView =new Intent(this,OutputsControl.class);
        destinationView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(destinationView);
        finish();
    }
}
