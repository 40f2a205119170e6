/*
 * Sends one-letter relay commands over TCP to a board on its own Wi-Fi network and mirrors the
 * output states the board reports back onto eighteen buttons. onCreate builds the views, reads the
 * active device's settings from shared preferences, registers its network, starts a countdown
 * timer and attaches one touch listener per output plus an all-off control. Listeners write the
 * shared CommandString and currCmdOperateMode fields and then start a connection task, which
 * copies the command when it is created and does the socket exchange off the UI thread. The task
 * hands its reply back through responseBufferRead to executeCurrentConnectionStatus. That method
 * repaints the buttons and stores the per-output flags that the next latch press toggles from.
 * Because these fields are shared, the command must be assigned before a task is created, and the
 * mode must still hold the right value when the task runs and when its reply arrives.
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
 * This activity drives an 18-output receiver over the receiver's own Wi-Fi network. It loads the
 * active device's settings and registers that network, then waits for the phone's Wi-Fi to come
 * on. Each press opens a fresh TCP socket to send a one-line command. In latch mode it repaints
 * the outputs from the status frame the device sends back.
 */
public class WifiRemote18Channel extends AppCompatActivity
{
    /**
     * This is looked up again from the system service before each use: in the timer tick, in
     * onCreate, in checkWiFiOnOffStatus and in defineDeviceWiFiConfiguration. It therefore only
     * holds the latest lookup, and no method depends on an earlier one having set it.
     */
    WifiManager wifiManager;

    /**
     * Only its sharedPrefs field is used here. onCreate points it at the "preferences" file, and
     * every later settings read in this class goes through it, including the IP prefix lookup
     * during the serial parse.
     */
    DataBase newDB = new DataBase();
    /**
     * One helper serves all eighteen latch listeners and the all-off control. Each call passes
     * this activity, a title, two button labels and a callback that receives the id of the button
     * the user chose.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * This is set in onCreate from a raw sound resource and started by presses. onDestroy releases
     * the player and sets the field back to null.
     */
    MediaPlayer mp = null;

    /**
     * This is the index into the DataBase key arrays. When nothing is stored it stays
     * DataBase.noDevDefined, and onCreate then loads no settings and never starts the timer.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * This stays null until onCreate finds the SSID key for the active device. The timer messages
     * and the switch toast build their text by string concatenation, which renders a null value as
     * the text "null".
     */
    String currEditDeviceWifiSid = null;
    /**
     * Only defineDeviceWiFiConfiguration reads this, and it wraps the value in double quotes to
     * form the passphrase.
     */
    String currEditDeviceWifiPass = null;
    /**
     * This is parsed once in onCreate into currentDeviceIP and currentDevicePort, and it is not
     * read again after that.
     */
    String currEditDeviceSerNum = null;
    /**
     * Any stored value other than "DISABLED" makes latch presses and the all-off button ask
     * through a dialog instead of sending at once.
     */
    String askQuestionToSendData = "";
    /**
     * This holds one mode string per output, with index 0 for output 1. The listeners read indices
     * 0 to 17, so DataBase.maxOutputs must be at least 18. An entry stays empty when no mode is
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
     * These are filled from the serial number in onCreate. They stay "" and 0 when the serial is
     * missing or does not match the expected layout.
     */
    String currentDeviceIP = "";
    /**
     * Integer.parseInt fills this from the five characters after 'K'. Example: serial "M045K12345"
     * gives 12345. A five-digit value above 65535, such as 99999, parses here but makes
     * InetSocketAddress throw IllegalArgumentException in every task. doInBackground catches that
     * exception and reports it.
     */
    int currentDevicePort = 0;
    /**
     * Every connection task copies this field when it is created, so it is always set before the
     * task is created.
     */
    String CommandString = "";
    /**
     * onPostExecute fills this buffer from a task's reply and the UI thread decodes it. Only bytes 0 to 3 carry
     * meaning: '$', then three bitmask bytes.
     */
    byte responseBufferRead[] = new byte[100];
    /**
     * This is rebuilt from all 100 buffer bytes after every exchange. Its only use is the '$' and
     * '#' presence test in onPostExecute.
     */
    String deviceResponseString = null;

    /**
     * This is set in onCreate when any stored output mode contains "WIFI_MOMENT_MODE".
     */
    boolean receiverHaveMomentMode = false;

    /**
     * A new handler is created on each moment-mode press and nulled on release. The runnable
     * reposts itself through this field, so removeCallbacks must run on the same instance.
     */
    Handler sendMomentDataHandler = null;

    /**
     * These flags hold the last state the device reported for each output, and they are false
     * until a status frame is decoded. In latch mode without the question dialog, a press sends
     * the opposite of this flag. Before the first frame, every press therefore sends the uppercase
     * (on) command.
     */
    boolean outPut1ReadStatus = false;
    /**
     * Output 2 is bit 0x02 of byte 1. A latch press reads this flag to choose between "*b#" and
     * "*B#".
     */
    boolean outPut2ReadStatus = false;
    /**
     * Output 3 is bit 0x04 of byte 1. A press sends "*c#" when this is true and "*C#" when it is
     * false.
     */
    boolean outPut3ReadStatus = false;
    /**
     * Output 4 is bit 0x08 of byte 1, with the letters 'd' and 'D'.
     */
    boolean outPut4ReadStatus = false;
    /**
     * Output 5 is bit 0x10 of byte 1, with the letters 'e' and 'E'.
     */
    boolean outPut5ReadStatus = false;
    /**
     * Output 6 is bit 0x20 of byte 1, with the letters 'f' and 'F'.
     */
    boolean outPut6ReadStatus = false;
    /**
     * Output 7 is bit 0x40 of byte 1, with the letters 'g' and 'G'.
     */
    boolean outPut7ReadStatus = false;
    /**
     * Output 8 is bit 0x80 of byte 1, the top bit of the first status byte, with the letters 'h'
     * and 'H'.
     */
    boolean outPut8ReadStatus = false;
    /**
     * Output 9 is bit 0x01 of byte 2, where the second status byte begins, with the letters 'i'
     * and 'I'.
     */
    boolean outPut9ReadStatus = false;
    /**
     * Output 10 is bit 0x02 of byte 2, with the letters 'j' and 'J'.
     */
    boolean outPut10ReadStatus = false;
    /**
     * Output 11 is bit 0x04 of byte 2, with the letters 'k' and 'K'.
     */
    boolean outPut11ReadStatus = false;
    /**
     * Output 12 is bit 0x08 of byte 2, with the letters 'l' and 'L'.
     */
    boolean outPut12ReadStatus = false;
    /**
     * Output 13 is bit 0x10 of byte 2, with the letters 'm' and 'M'.
     */
    boolean outPut13ReadStatus = false;
    /**
     * Output 14 is bit 0x20 of byte 2, with the letters 'n' and 'N'.
     */
    boolean outPut14ReadStatus = false;
    /**
     * Output 15 is bit 0x40 of byte 2, with the letters 'o' and 'O'.
     */
    boolean outPut15ReadStatus = false;
    /**
     * Output 16 is bit 0x80 of byte 2, the top bit of the second status byte, with the letters 'p'
     * and 'P'.
     */
    boolean outPut16ReadStatus = false;
    /**
     * Output 17 is bit 0x01 of byte 3, the third status byte, with the letters 'q' and 'Q'.
     */
    boolean outPut17ReadStatus = false;
    /**
     * Output 18 is bit 0x02 of byte 3, the highest bit the decoder reads, with the letters 'r' and
     * 'R'.
     */
    boolean outPut18ReadStatus = false;

    /**
     * This timer polls the Wi-Fi state. onCreate starts it, and checkWiFiOnOffStatus starts it
     * again whenever a press finds Wi-Fi off.
     */
    CountDownTimer turnOnWiFiMessageTimer = null;
    /**
     * This is the tick interval in ms. With the 500000 ms total the timer allows at most 100
     * ticks.
     */
    int turnOnWiFiMessageTimerValue = 5000;

    /**
     * Every timer tick clears this flag, and the first decoded reply after that sets it. The
     * connected message therefore shows once per sync.
     */
    boolean syncedWithDevice = false;

    /**
     * The screen is built in a fixed order. First come the views, then the moment runnable and the
     * timer, then the mode fill, then the settings load, Wi-Fi setup and timer start, and finally
     * the listeners. Every setting the listeners read is therefore in place before any touch can
     * reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This inflates the layout. Every findViewById below depends on it, so it must run before
        // them.
        setContentView(R.layout.activity_wifi_remote18_channel);

        // The same asset font is loaded again in defineDeviceWiFiConfiguration and in
        // executeCurrentConnectionStatus. createFromAsset throws a RuntimeException when the asset
        // cannot be found, and here that would happen before any listener is attached.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the sound cannot be prepared. Every mp.start call
        // in the listeners sits inside a try block.
        mp = MediaPlayer.create(this.getApplicationContext(),R.raw.buttonmedia);

        // The views are kept as local variables that are effectively final, so the timer and the
        // listener lambdas below can capture them.
        Switch WifiRem18ChRelEnbSW = (Switch) findViewById(R.id.WifiRem18ChRelEnbSW);
        WifiRem18ChRelEnbSW.setTypeface(typeface);

        // Both the timer ticks and executeCurrentConnectionStatus write their status text here.
        // The ticks use white text and a decoded reply uses green.
        TextView WifiRem18ChRelServerET = (TextView) findViewById(R.id.WifiRem18ChRelServerET);
        WifiRem18ChRelServerET.setTypeface(typeface);

        // Only a decoded status reply checks this, and every timer tick unchecks it. It therefore
        // shows whether the latest sync request got a valid reply.
        RadioButton WifiRem18ChSyncRB = (RadioButton) findViewById(R.id.WifiRem18ChSyncRB);

        // Each output has an image view and a label. The image view takes touches and shows state
        // through its background and colour filter. The label's text may come from settings. The
        // same pair repeats for outputs 2 to 18.
        ImageView WifiRem18ChRel1IV = (ImageView) findViewById(R.id.WifiRem18ChRel1IV);
        TextView WifiRem18ChRel1TV = (TextView) findViewById(R.id.WifiRem18ChRel1TV);
        WifiRem18ChRel1TV.setTypeface(typeface);

        // These are output 2's views. Its label uses outTextKey index 1 and its mode uses
        // wifiRemoteOperateMode index 1.
        ImageView WifiRem18ChRel2IV = (ImageView) findViewById(R.id.WifiRem18ChRel2IV);
        TextView WifiRem18ChRel2TV = (TextView) findViewById(R.id.WifiRem18ChRel2TV);
        WifiRem18ChRel2TV.setTypeface(typeface);

        // These are output 3's views, with label and mode index 2.
        ImageView WifiRem18ChRel3IV = (ImageView) findViewById(R.id.WifiRem18ChRel3IV);
        TextView WifiRem18ChRel3TV = (TextView) findViewById(R.id.WifiRem18ChRel3TV);
        WifiRem18ChRel3TV.setTypeface(typeface);

        // These are output 4's views, with label and mode index 3.
        ImageView WifiRem18ChRel4IV = (ImageView) findViewById(R.id.WifiRem18ChRel4IV);
        TextView WifiRem18ChRel4TV = (TextView) findViewById(R.id.WifiRem18ChRel4TV);
        WifiRem18ChRel4TV.setTypeface(typeface);

        // These are output 5's views, with label and mode index 4.
        ImageView WifiRem18ChRel5IV = (ImageView) findViewById(R.id.WifiRem18ChRel5IV);
        TextView WifiRem18ChRel5TV = (TextView) findViewById(R.id.WifiRem18ChRel5TV);
        WifiRem18ChRel5TV.setTypeface(typeface);

        // These are output 6's views, with label and mode index 5.
        ImageView WifiRem18ChRel6IV = (ImageView) findViewById(R.id.WifiRem18ChRel6IV);
        TextView WifiRem18ChRel6TV = (TextView) findViewById(R.id.WifiRem18ChRel6TV);
        WifiRem18ChRel6TV.setTypeface(typeface);

        // These are output 7's views, with label and mode index 6.
        ImageView WifiRem18ChRel7IV = (ImageView) findViewById(R.id.WifiRem18ChRel7IV);
        TextView WifiRem18ChRel7TV = (TextView) findViewById(R.id.WifiRem18ChRel7TV);
        WifiRem18ChRel7TV.setTypeface(typeface);

        // These are output 8's views, with label and mode index 7.
        ImageView WifiRem18ChRel8IV = (ImageView) findViewById(R.id.WifiRem18ChRel8IV);
        TextView WifiRem18ChRel8TV = (TextView) findViewById(R.id.WifiRem18ChRel8TV);
        WifiRem18ChRel8TV.setTypeface(typeface);

        // These are output 9's views, with label and mode index 8. It is the first output decoded
        // from the second status byte.
        ImageView WifiRem18ChRel9IV = (ImageView) findViewById(R.id.WifiRem18ChRel9IV);
        TextView WifiRem18ChRel9TV = (TextView) findViewById(R.id.WifiRem18ChRel9TV);
        WifiRem18ChRel9TV.setTypeface(typeface);

        // These are output 10's views, with label and mode index 9.
        ImageView WifiRem18ChRel10IV = (ImageView) findViewById(R.id.WifiRem18ChRel10IV);
        TextView WifiRem18ChRel10TV = (TextView) findViewById(R.id.WifiRem18ChRel10TV);
        WifiRem18ChRel10TV.setTypeface(typeface);

        // These are output 11's views, with label and mode index 10.
        ImageView WifiRem18ChRel11IV = (ImageView) findViewById(R.id.WifiRem18ChRel11IV);
        TextView WifiRem18ChRel11TV = (TextView) findViewById(R.id.WifiRem18ChRel11TV);
        WifiRem18ChRel11TV.setTypeface(typeface);

        // These are output 12's views, with label and mode index 11.
        ImageView WifiRem18ChRel12IV = (ImageView) findViewById(R.id.WifiRem18ChRel12IV);
        TextView WifiRem18ChRel12TV = (TextView) findViewById(R.id.WifiRem18ChRel12TV);
        WifiRem18ChRel12TV.setTypeface(typeface);

        // These are output 13's views, with label and mode index 12. From this output on, latch
        // presses play the sound on touch-down.
        ImageView WifiRem18ChRel13IV = (ImageView) findViewById(R.id.WifiRem18ChRel13IV);
        TextView WifiRem18ChRel13TV = (TextView) findViewById(R.id.WifiRem18ChRel13TV);
        WifiRem18ChRel13TV.setTypeface(typeface);

        // These are output 14's views, with label and mode index 13.
        ImageView WifiRem18ChRel14IV = (ImageView) findViewById(R.id.WifiRem18ChRel14IV);
        TextView WifiRem18ChRel14TV = (TextView) findViewById(R.id.WifiRem18ChRel14TV);
        WifiRem18ChRel14TV.setTypeface(typeface);

        // These are output 15's views, with label and mode index 14.
        ImageView WifiRem18ChRel15IV = (ImageView) findViewById(R.id.WifiRem18ChRel15IV);
        TextView WifiRem18ChRel15TV = (TextView) findViewById(R.id.WifiRem18ChRel15TV);
        WifiRem18ChRel15TV.setTypeface(typeface);

        // These are output 16's views, with label and mode index 15.
        ImageView WifiRem18ChRel16IV = (ImageView) findViewById(R.id.WifiRem18ChRel16IV);
        TextView WifiRem18ChRel16TV = (TextView) findViewById(R.id.WifiRem18ChRel16TV);
        WifiRem18ChRel16TV.setTypeface(typeface);

        // These are output 17's views, with label and mode index 16. It is decoded from the third
        // status byte.
        ImageView WifiRem18ChRel17IV = (ImageView) findViewById(R.id.WifiRem18ChRel17IV);
        TextView WifiRem18ChRel17TV = (TextView) findViewById(R.id.WifiRem18ChRel17TV);
        WifiRem18ChRel17TV.setTypeface(typeface);

        // These are output 18's views, with label and mode index 17, the last index the listeners
        // read.
        ImageView WifiRem18ChRel18IV = (ImageView) findViewById(R.id.WifiRem18ChRel18IV);
        TextView WifiRem18ChRel18TV = (TextView) findViewById(R.id.WifiRem18ChRel18TV);
        WifiRem18ChRel18TV.setTypeface(typeface);

        // The all-off control has no mode entry, no status flag and no stored label text. It
        // always behaves like a latch press.
        ImageView WifiRem18ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem18ChRelAllOffIV);
        TextView WifiRem18ChRelAllOffTV = (TextView) findViewById(R.id.WifiRem18ChRelAllOffTV);
        WifiRem18ChRelAllOffTV.setTypeface(typeface);

        // This is an anonymous class, not a lambda, because run() reposts itself with `this`;
        // inside a lambda `this` would be the activity. It is declared before the touch listeners
        // that capture it.
        final Runnable sendMomentDataRunnable = new Runnable()
        {
            // This field belongs to the single runnable instance, so every moment-mode output and
            // every press share it. A new press can find a task that an earlier press started
            // still running, and it then waits for that task to finish.
            connection lastMomentConnection = null;

            // This runs on the main thread, because the handler was created there. CommandString
            // is read when the new task is constructed, so the command assigned at ACTION_DOWN is
            // the one repeated for the whole hold.
            public void run()
            {
                // A run still queued on the handler of an earlier press can come after the release
                // that cleared the field; it then sends nothing more.
                if (sendMomentDataHandler == null) return;
                // getStatus only becomes FINISHED after onPostExecute has run. A new send
                // therefore waits until the previous task's socket work and result handling are
                // both done, not just its network part.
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

        // The timer runs for 500000 ms in total and ticks every turnOnWiFiMessageTimerValue ms.
        // onFinish does nothing, so after 500 s the prompts stop until a press finds Wi-Fi off and
        // starts the timer again.
        turnOnWiFiMessageTimer = new CountDownTimer(500000,turnOnWiFiMessageTimerValue)
        {
            // CountDownTimer delivers ticks through a handler on the thread that created it, here
            // the main thread. That is why this method may change the views directly.
            @Override
            public void onTick(long l)
            {
                try
                {
                    // This is reset before each check so that the next decoded reply shows the
                    // connected message again.
                    syncedWithDevice = false;

                    // This uses the application context, so the lookup does not hold on to this
                    // activity.
                    wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // While Wi-Fi is off, the user is prompted on every tick and the switch and
                    // sync indicator are shown unchecked. The timer keeps running.
                    if (!wifiManager.isWifiEnabled())
                    {
                        // The text asks the user to turn Wi-Fi on with the switch above, join the
                        // stored network and turn off the phone's internet. It appears both in the
                        // status view and as a toast.
                        WifiRem18ChRelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید..." + "\r\n" +
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        // The text is white here, and a decoded reply later turns it green.
                        WifiRem18ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "با استفاده از کلید بالا وای فای را فعال نمائید..." + "\r\n" +
                                "به دستگاه " + currEditDeviceWifiSid + " متصل شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        WifiRem18ChRelEnbSW.setChecked(false);
                        WifiRem18ChSyncRB.setChecked(false);
                    }
                    else
                    {
                        // With Wi-Fi on, the text asks the user to make sure the phone is joined
                        // to the stored network, with the phone's internet off.
                        WifiRem18ChRelServerET.setText("وای فای گوشی روشن می باشد..." + "\r\n" +
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        WifiRem18ChRelServerET.setTextColor(Color.WHITE);
                        Message.message(getApplicationContext(), "وای فای گوشی روشن می باشد..." + "\r\n" +
                                "از متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                                "اینترنت گوشی خود را غیر فعال نمائید...");

                        // The switch is shown checked as soon as Wi-Fi is on, whether or not the
                        // phone has joined the device's network.
                        WifiRem18ChRelEnbSW.setChecked(true);
                        // The sync indicator stays unchecked until the reply to the delayed
                        // request below is decoded.
                        WifiRem18ChSyncRB.setChecked(false);

                        // This stops the ticks once Wi-Fi is on. checkWiFiOnOffStatus starts the
                        // timer again if Wi-Fi is later found off.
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
                                // These assignments happen inside the delayed runnable, when it
                                // runs. Any press during the 2500 ms wait is overwritten before
                                // the request task is created, and the task then copies "*@#".
                                CommandString = "*@#";
                                connection newConnection = new connection();
                                // execute queues the task on AsyncTask's serial executor, behind
                                // any press or moment task that is already waiting or running.
                                newConnection.execute();
                            }, 2500);
                        }
                        catch (Exception e)
                        {
                            // If posting throws, the error is only logged. The timer was already
                            // cancelled above, so no retry follows until checkWiFiOnOffStatus
                            // starts it again.
                            e.printStackTrace();
                        }
                    }
                }
                catch(Exception e)
                {
                    // An exception in one tick is logged, and the timer still delivers its next
                    // tick.
                    e.printStackTrace();
                }
            }

            // Because this is empty, the 500 s run ends quietly. The switch, the indicator and the
            // status text keep whatever the last tick set.
            @Override
            public void onFinish()
            {

            }
        };

        // Every output starts with an empty mode, which no listener acts on.
        Arrays.fill(wifiRemoteOperateMode, "");

        // All settings come from the "preferences" file, with keys taken from DataBase for the
        // active device index.
        newDB.sharedPrefs = this.getSharedPreferences("preferences",MODE_PRIVATE);
        // One try covers every settings read, the serial parse, the Wi-Fi switch-off, the network
        // registration and the timer start. A failure part way through skips all later steps,
        // including starting the timer.
        try
        {
            // Without this key the index keeps its default, and the whole device block below is
            // skipped.
            if (newDB.sharedPrefs.contains("currActDevKey"))
            {
                // The stored int is used as an index into every DataBase key array below. A value
                // outside those arrays throws, and the exception lands in the outer catch with the
                // generic message.
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",DataBase.noDevDefined);
            }

            // With no device defined, the listeners are still attached below, but every mode stays
            // empty and no output listener sends anything. Only the all-off control still creates
            // tasks, using the empty IP and port 0.
            if (currActiveDevice != DataBase.noDevDefined)
            {
                if (newDB.sharedPrefs.contains(DataBase.wifiSidKey[currActiveDevice]))
                {
                    // The field is only overwritten when the key exists, so a missing key leaves
                    // it null.
                    currEditDeviceWifiSid = newDB.sharedPrefs.getString(DataBase.wifiSidKey[currActiveDevice],null);
                }

                if (newDB.sharedPrefs.contains(DataBase.wifiPassKey[currActiveDevice]))
                {
                    // Like the SSID, this stays null when no password is stored.
                    // defineDeviceWiFiConfiguration then fails at concat and shows its error text.
                    currEditDeviceWifiPass = newDB.sharedPrefs.getString(DataBase.wifiPassKey[currActiveDevice],null);
                }

                if (newDB.sharedPrefs.contains(DataBase.deviceSerialKey[currActiveDevice]))
                {
                    // A missing serial leaves null here. The charAt call in the parse below then
                    // throws, and that catch shows the load-error message.
                    currEditDeviceSerNum = newDB.sharedPrefs.getString(DataBase.deviceSerialKey[currActiveDevice], null);
                }

                // Outputs without a stored mode keep an empty entry.
                for(int cntr = 0; cntr < DataBase.maxOutputs; cntr++)
                {
                    if (newDB.sharedPrefs.contains(DataBase.wifiRemOpMode[currActiveDevice][cntr]))
                    {
                        // The stored string is kept as it is. A listener acts only on an exact
                        // match with "WIFI_LATCH_MODE" or "WIFI_MOMENT_MODE".
                        wifiRemoteOperateMode[cntr] = newDB.sharedPrefs.getString(DataBase.wifiRemOpMode[currActiveDevice][cntr], null);
                        // This uses contains, so any stored value that includes the token counts
                        // here. The listeners compare with equals.
                        if (wifiRemoteOperateMode[cntr].contains("WIFI_MOMENT_MODE"))
                        {
                            receiverHaveMomentMode = true;
                        }
                    }
                }

                // Serial number layout: 'M' + last IP octet + 'K' + port
                try
                {
                    // The charAt checks run before the length check. A serial shorter than five
                    // characters therefore throws StringIndexOutOfBoundsException and reaches the
                    // catch with the same message as a layout mismatch.
                    if (currEditDeviceSerNum.charAt(0) == 'M' && currEditDeviceSerNum.charAt(4) == 'K' && currEditDeviceSerNum.length() == 10)
                    {
                        // indexOf finds the first 'M' and the first 'K'. With 'M' at 0 and no
                        // earlier 'K', this takes characters 1 to 3, for example "045" from
                        // "M045K12345".
                        String rawScanEditDeviceIP_S = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M') + 1, currEditDeviceSerNum.indexOf('K'));
                        // Everything after 'K' is the port, so a 10-character serial always
                        // carries five port digits.
                        String rawScanEditDevicePort_S = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K') + 1);

                        // The prefix is read from boardIpPrefixKey and falls back to a built-in
                        // prefix. The three serial digits are appended to it as text, unchanged.
                        currentDeviceIP = (newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + rawScanEditDeviceIP_S);
                        // A non-digit in the port text makes parseInt throw NumberFormatException.
                        // In that case currentDeviceIP has already been set but currentDevicePort
                        // stays 0.
                        currentDevicePort = Integer.parseInt(rawScanEditDevicePort_S);
                    }
                    else
                    {
                        // This is shown when the layout check fails. The IP and port then keep ""
                        // and 0, and every later task fails to connect.
                        Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                    }
                }
                catch(Exception ignored)
                {
                    // This catch is reached for a null serial, a serial shorter than five
                    // characters, or port text that is not a number.
                    Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
                }

                // A label without stored text keeps the text the layout defines.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                {
                    // Label 1 reads outTextKey index 0. The null default is never returned,
                    // because the contains check just above already confirmed the key.
                    WifiRem18ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                {
                    WifiRem18ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                {
                    WifiRem18ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                {
                    WifiRem18ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                {
                    WifiRem18ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                // The same pattern continues: label n reads outTextKey index n-1, so this is label
                // 6.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                {
                    WifiRem18ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                {
                    WifiRem18ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                {
                    WifiRem18ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8]))
                {
                    WifiRem18ChRel9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9]))
                {
                    // Label 10 reads index 9.
                    WifiRem18ChRel10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                {
                    WifiRem18ChRel11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                {
                    WifiRem18ChRel12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                {
                    WifiRem18ChRel13TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                {
                    WifiRem18ChRel14TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));
                }
                // Label 15 reads index 14.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                {
                    WifiRem18ChRel15TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                {
                    WifiRem18ChRel16TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][16]))
                {
                    WifiRem18ChRel17TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][16], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][17]))
                {
                    // Label 18 reads index 17, the last label key used.
                    WifiRem18ChRel18TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][17], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                {
                    // This is read last among the settings. A failure earlier in this block leaves
                    // "", and the question dialogs stay on.
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }

                // Wi-Fi is switched off at start. The user turns it back on through the switch,
                // and the timer's ticks report the state in the meantime.
                wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                try
                {
                    // Wi-Fi is turned off only when it is on, so onCreate always begins with Wi-Fi
                    // off or already off.
                    if (wifiManager.isWifiEnabled())
                    {
                        // setWifiEnabled returns a boolean, which is not used here. The timer
                        // ticks report the real Wi-Fi state instead.
                        wifiManager.setWifiEnabled(false);
                    }
                }
                catch (Exception e)
                {
                    // A failure here is logged, and the network registration and timer start below
                    // still run.
                    e.printStackTrace();
                }

                // This registers the device's network with the stored SSID and password before the
                // timer begins checking.
                defineDeviceWiFiConfiguration();

                // CountDownTimer.start delivers its first tick almost at once and then one every
                // 5000 ms. The first status prompt therefore appears right after onCreate.
                turnOnWiFiMessageTimer.start();
            }
        }
        catch(Exception e)
        {
            // Any exception while loading shows this one generic toast. Fields loaded before the
            // failure keep their values.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگیری نگردید...");
        }

        // Checking the switch opens the system Wi-Fi picker. Unchecking it is undone at once, so
        // only the timer ever shows the switch unchecked.
        WifiRem18ChRelEnbSW.setOnClickListener(view ->
        {
            // isChecked already shows the toggled state when the click listener runs. A click that
            // checks the switch takes this branch.
            if (WifiRem18ChRelEnbSW.isChecked())
            {
                try
                {
                    // The text names the stored SSID and reaches Message.message before the picker
                    // opens, so the user sees it over the system screen.
                    Message.message(getApplicationContext(), "از متصل بودن وای فای به " + currEditDeviceWifiSid + " مطمئن شوید..." + "\r\n" +
                            "اینترنت گوشی خود را غیر فعال نمائید...");
                    // If no activity handles ACTION_PICK_WIFI_NETWORK, startActivity throws
                    // ActivityNotFoundException, and the catch below shows the failure text.
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
                catch (Exception e)
                {
                    // This is the only feedback when the picker cannot open. The switch stays
                    // checked.
                    Message.message(getApplicationContext(), "فعال سازی با مشکل مواجه شد...");
                }
            }
            else
            {
                WifiRem18ChRelEnbSW.setChecked(true);
            }
        });

        // This is the listener for output 1, and the other 17 listeners follow the same shape with
        // their own index, status flag and letter. A command frame is '*', a letter, then '#'.
        // Output n uses the n-th letter, from 'A' for output 1 to 'R' for output 18. Uppercase
        // goes with the dialog's "activate output" choice and lowercase with "deactivate output".
        WifiRem18ChRel1IV.setOnTouchListener((view, motionEvent) ->
        {
            // This is assigned on every touch event, including ones handled below as no-ops. The
            // mode of the last touched output decides how the next reply is treated.
            currCmdOperateMode = wifiRemoteOperateMode[0];

            // A mode that is neither latch nor moment, including an empty entry, reaches the final
            // return false, and the touch is not consumed.
            if (wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE"))
            {
                // In latch mode only ACTION_DOWN acts. The release reaches the final return false.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The try covers the Wi-Fi check, the background change and the send or
                    // dialog. Any exception ends the handling early, but the touch-down is still
                    // consumed.
                    try
                    {
                        // This restarts the Wi-Fi prompt timer when Wi-Fi is off. The command
                        // below is still sent either way.
                        checkWiFiOnOffStatus(getApplicationContext());

                        // Green marks the press. In this branch it goes back to gray only when a
                        // decoded status reply repaints every button. In the dialog branch the
                        // dialog callback resets it.
                        WifiRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        // Only the exact stored value "DISABLED" sends at once. "", the value left
                        // when no setting is stored, still shows the dialog.
                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // This toggles from the last reported state: an output reported on
                            // gets the lowercase (off) command, and one reported off gets the
                            // uppercase (on) command.
                            if (outPut1ReadStatus)
                            {
                                CommandString = "*a#";
                            }
                            else
                            {
                                CommandString = "*A#";
                            }
                            // The task copies CommandString at construction, so it must be created
                            // after the assignment above. execute then queues it behind any task
                            // already waiting.
                            connection newConnection = new connection();
                            newConnection.execute();

                            // For outputs 1 to 12 the click sound plays only when a command goes
                            // out. The dialog callback plays it again when a send is chosen.
                            mp.start();
                        }
                        else
                        {
                            // The dialog ignores the reported state and lets the user pick the
                            // direction. Any choice other than the two action buttons only
                            // dismisses the dialog and sends nothing.
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                // id is the button constant that the dialog passes to its
                                // callback. The positive button sends the uppercase letter.
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*A#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    // The sound follows the send inside the callback, so it plays
                                    // only when the user picks a send.
                                    mp.start();
                                }
                                else if (id == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    // The negative button sends the lowercase letter, whatever the
                                    // last reported state was.
                                    CommandString = "*a#";

                                    connection newConnection = new connection();
                                    newConnection.execute();

                                    mp.start();

                                    dialog.cancel();
                                }
                                else
                                {
                                    // Any other id sends nothing. The background still resets
                                    // below.
                                    dialog.cancel();
                                }

                                // This reset runs for every id, so the green press marker always
                                // clears once the dialog answers. A decoded reply may repaint the
                                // colour filter afterwards.
                                WifiRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            });
                        }
                    }
                    catch (Exception ex)
                    {
                        // Output 1 shows the exception text. The latch branches of outputs 2 to 18
                        // drop their exceptions without a message.
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    // Returning true on ACTION_DOWN keeps later events of the same gesture coming
                    // to this listener.
                    return true;
                }
            }
            else if (wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE"))
            {
                // In moment mode the command repeats while the button is held and stops on
                // release.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        // This restarts the Wi-Fi prompt timer when Wi-Fi is off. The repeated
                        // sends below start whether Wi-Fi is on or off.
                        checkWiFiOnOffStatus(getApplicationContext());

                        // The sound plays once on touch-down, not once per repeated send.
                        mp.start();

                        // Moment mode always sends the uppercase letter. The lowercase one is
                        // never sent from this branch.
                        CommandString = "*A#";

                        // A fresh Handler is created for each press on the main thread, where
                        // touch events arrive. The repeating runnable reposts itself through this
                        // field.
                        sendMomentDataHandler = new Handler();
                        // The first send happens after 5 ms. The runnable then repeats every 25
                        // ms.
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        // The tint shows the held output in green. No status reply repaints it in
                        // moment mode, so the release branch has to set it back to white.
                        WifiRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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
                        // This stops the repeat. A task that has already started still runs to
                        // completion.
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        // Nulling the field makes any run still queued on an older handler return
                        // without sending or reposting.
                        sendMomentDataHandler = null;

                        // The release restores both the gray background and the white tint set on
                        // touch-down.
                        WifiRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    // Consuming the release means the view does not go on to treat the gesture as
                    // a click.
                    return true;
                }
            }

            // Actions not handled above, and unknown modes, are not consumed.
            return false;
        });

        WifiRem18ChRel2IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 2 follows output 1's listener with mode index 1, letters 'B' and 'b', and
            // flag outPut2ReadStatus. In its latch branch an exception is dropped without a
            // message, and the touch is still consumed.
            currCmdOperateMode = wifiRemoteOperateMode[1];

            if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: a frame whose byte 1 is 0x02 leaves this flag true, so the
                            // next press sends "*b#". A frame whose byte 1 is 0x00 makes it send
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
                            // The callback runs later, after this listener has already returned
                            // true. CommandString is assigned only inside it, so a press on
                            // another output in between does not change what this choice sends.
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        CommandString = "*B#";

                        // The field now points at this press's handler. A release on any moment
                        // output removes the runnable through this same field.
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel3IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 3 uses mode index 2, letters 'C' and 'c', and flag outPut3ReadStatus, which
            // is decoded from bit 0x04 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[2];

            if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 1 = 0x05 sets outputs 1 and 3. This flag is then true,
                            // and a press sends "*c#".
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
                            // The mode set at this touch-down stays in currCmdOperateMode until
                            // the next touch. The reply to the dialog's send is decoded only if no
                            // moment-mode output has been touched in between.
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        // Every repeated moment task copies this command. Holding output 3
                        // therefore sends "*C#" each time the previous task has finished.
                        CommandString = "*C#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel4IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 4 uses mode index 3, letters 'D' and 'd', and flag outPut4ReadStatus, read
            // from bit 0x08 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[3];

            if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 1 = 0x08 means only output 4 is on. This flag is then
                            // true, the press sends "*d#", and the device's reply sets the flag
                            // again from the new frame.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        // A fresh handler is created for each press, so once this line has run the
                        // field never points at a handler from an earlier gesture.
                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel5IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 5 uses mode index 4, letters 'E' and 'e', and bit 0x10 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[4];

            if (wifiRemoteOperateMode[4].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 1 = 0x10, decimal 16, makes this flag true, and the
                            // press sends "*e#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        // Holding output 5 repeats "*E#" about every 25 ms while the previous task
                        // has finished. With a slow device, each send waits for the previous one.
                        CommandString = "*E#";

                        sendMomentDataHandler = new Handler();
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel6IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 6 uses mode index 5, letters 'F' and 'f', and bit 0x20 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[5];

            if (wifiRemoteOperateMode[5].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 1 = 0x30 sets outputs 5 and 6. This flag is true, and
                            // the press sends "*f#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel7IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 7 uses mode index 6, letters 'G' and 'g', and bit 0x40 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[6];

            if (wifiRemoteOperateMode[6].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 1 = 0x7F sets outputs 1 to 7. This flag is true, so
                            // "*g#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel8IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 8 uses mode index 7, letters 'H' and 'h', and the top bit 0x80 of byte 1.
            currCmdOperateMode = wifiRemoteOperateMode[7];

            if (wifiRemoteOperateMode[7].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                        // Example: a byte 1 received as 0x80 is -128 as a Java byte. The decoder's
                        // mask still sets this flag, so the press sends "*h#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel9IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 9 uses mode index 8, letters 'I' and 'i', and bit 0x01 of byte 2, the first
            // output in the second status byte.
            currCmdOperateMode = wifiRemoteOperateMode[8];

            if (wifiRemoteOperateMode[8].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x01 makes this flag true and the press sends
                            // "*i#". Byte 1 has no effect on this output.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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
                        sendMomentDataHandler.postDelayed(sendMomentDataRunnable, 5);

                        WifiRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel10IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 10 uses mode index 9, letters 'J' and 'j', and bit 0x02 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[9];

            if (wifiRemoteOperateMode[9].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x03 sets outputs 9 and 10. This flag is true, and
                            // "*j#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel11IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 11 uses mode index 10, letters 'K' and 'k', and bit 0x04 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[10];

            if (wifiRemoteOperateMode[10].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x04 makes this flag true, and the press sends
                            // "*k#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel12IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 12 uses mode index 11, letters 'L' and 'l', and bit 0x08 of byte 2. It is the
            // last output whose latch sound plays only on send.
            currCmdOperateMode = wifiRemoteOperateMode[11];

            if (wifiRemoteOperateMode[11].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        WifiRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x0F sets outputs 9 to 12. This flag is true, so
                            // "*l#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel13IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 13 uses mode index 12, letters 'M' and 'm', and bit 0x10 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[12];

            if (wifiRemoteOperateMode[12].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        // From output 13 onward, the click sound plays on touch-down, before the
                        // dialog choice and even if nothing is sent.
                        mp.start();

                        WifiRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x10 makes this flag true, and the press sends
                            // "*m#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
                            {
                                if (id == DialogInterface.BUTTON_POSITIVE)
                                {
                                    CommandString = "*M#";

                                    // No sound plays in this callback, because it already played
                                    // on touch-down.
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

                                WifiRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel14IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 14 uses mode index 13, letters 'N' and 'n', and bit 0x20 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[13];

            if (wifiRemoteOperateMode[13].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());
                        // As for output 13, the sound plays on touch-down before any choice is
                        // made.
                        mp.start();
                        WifiRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x30 sets outputs 13 and 14. This flag is true, so
                            // "*n#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel15IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 15 uses mode index 14, letters 'O' and 'o', and bit 0x40 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[14];

            if (wifiRemoteOperateMode[14].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 = 0x00 clears this flag, and the press sends "*O#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel16IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 16 uses mode index 15, letters 'P' and 'p', and the top bit 0x80 of byte 2.
            currCmdOperateMode = wifiRemoteOperateMode[15];

            if (wifiRemoteOperateMode[15].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 2 received as 0xFF is -1 as a Java byte, and 0x80
                            // still tests as set. This flag is true, and "*p#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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
                        // In this moment release branch, an exception is dropped without a
                        // message. The touch is still consumed below.
                        sendMomentDataHandler.removeCallbacks(sendMomentDataRunnable);
                        sendMomentDataHandler = null;

                        WifiRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {

                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel17IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 17 uses mode index 16, letters 'Q' and 'q', and bit 0x01 of byte 3.
            currCmdOperateMode = wifiRemoteOperateMode[16];

            if (wifiRemoteOperateMode[16].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 3 = 0x01 makes this flag true, and the press sends
                            // "*q#".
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

                    } catch (Exception ex)
                    {
                        Message.message(getApplicationContext(), ex.toString());
                    }

                    return true;
                }
            }

            return false;
        });

        WifiRem18ChRel18IV.setOnTouchListener((view, motionEvent) ->
        {
            // Output 18 uses mode index 17, letters 'R' and 'r', and bit 0x02 of byte 3.
            currCmdOperateMode = wifiRemoteOperateMode[17];

            if (wifiRemoteOperateMode[17].equals("WIFI_LATCH_MODE"))
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    try
                    {
                        checkWiFiOnOffStatus(getApplicationContext());

                        mp.start();

                        WifiRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                        if (askQuestionToSendData.equals("DISABLED"))
                        {
                            // Example: byte 3 = 0x03 sets outputs 17 and 18. This flag is true, so
                            // "*r#" goes out.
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
                            showAlert.ShowDialog(WifiRemote18Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) ->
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

                                WifiRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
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

                        WifiRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        WifiRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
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

                        WifiRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        WifiRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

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
        WifiRem18ChRelAllOffIV.setOnTouchListener((view, motionEvent) ->
        {
            // Only touch-down acts. Other events of the gesture fall through to the final return
            // false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Setting latch mode before the send means the reply is decoded and repaints all
                // eighteen outputs.
                currCmdOperateMode = "WIFI_LATCH_MODE";
                try
                {
                    checkWiFiOnOffStatus(getApplicationContext());

                    // The sound plays on touch-down, before any dialog choice.
                    mp.start();

                    WifiRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if (askQuestionToSendData.equals("DISABLED"))
                    {
                        // "*Z#" carries no output letter. The state each output is really in comes
                        // back in the device's status reply.
                        CommandString = "*Z#";

                        connection newConnection = new connection();
                        newConnection.execute();
                    }
                    else
                    {
                        // Here the positive button sends and both other ids only dismiss. No
                        // direction is chosen, since the command always switches everything off.
                        showAlert.ShowDialog(WifiRemote18Channel.this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر", (dialog, id) ->
                        {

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

                            // The marker clears after any choice. A decoded reply would also clear
                            // it.
                            WifiRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);


                        });
                    }
                }
                catch (Exception ignored)
                {

                }
                // Touch-down is consumed, so later events of this gesture keep coming to this
                // listener and are ignored.
                return true;
            }

            return false;
        });
    }

    /**
     * This only starts the prompt timer when Wi-Fi is off. It never stops a press from sending.
     */
    public void checkWiFiOnOffStatus(Context context)
    {
        try
        {
            // This uses the application context of the context passed in, so any context works
            // here.
            wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled())
            {
                // After onBackPressed or onDestroy the timer field is null. This call then throws,
                // and the exception is only logged.
                turnOnWiFiMessageTimer.start();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This registers the stored network with the system. Both values are wrapped in double quotes,
     * the WifiConfiguration form for a plain-text SSID and passphrase. If either value is null,
     * concat throws and the error toast shows instead of the success message.
     */
    public void defineDeviceWiFiConfiguration()
    {
        // onCreate keeps the status view only as a local variable, so it is looked up again here
        // and the font is applied once more.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");
        TextView WifiRem18ChRelServerET = (TextView) findViewById(R.id.WifiRem18ChRelServerET);
        WifiRem18ChRelServerET.setTypeface(typeface);

        try
        {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // WifiConfiguration and addNetwork are deprecated from API level 29. For apps
            // targeting that level, addNetwork returns -1, which takes the error branch below.
            WifiConfiguration conf = new WifiConfiguration();

            conf.SSID = "\"".concat(currEditDeviceWifiSid).concat("\"");
            conf.preSharedKey = "\"".concat(currEditDeviceWifiPass).concat("\"");
            // The network is added disabled, so registering it does not make the phone join it.
            // The user joins it through the system picker that the switch opens.
            conf.status = WifiConfiguration.Status.DISABLED;
            // This priority value is handed to the system with the configuration. Nothing in this
            // class compares it with other networks.
            conf.priority = 50;
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN); // For WPA2
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA); // For WPA
            // WPA_PSK together with the quoted preSharedKey selects passphrase authentication.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // Both CCMP and TKIP pairwise ciphers are allowed, matching the two protocols set
            // above.
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            // WEP40, WEP104, CCMP and TKIP are all allowed as group ciphers, so any of them used
            // by the access point for its group key is accepted.
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            // addNetwork returns the new network id, or -1 on failure. Only -1 is checked, and
            // then nothing is saved.
            if (wifiManager.addNetwork(conf) == -1)
            {
                Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
                return;
            }
            // This persists the list of configured networks. Its result is not used.
            wifiManager.saveConfiguration();

            Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
            // The timer starts right after this method returns, and its first tick replaces this
            // text almost at once.
            WifiRem18ChRelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");
        }
        catch (Exception e)
        {
            // The exception text is appended to the error message, for example when a null SSID or
            // password makes concat throw.
            Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..." + e.toString());
        }
    }

    /**
     * This handles a finished exchange on the UI thread. It acts only for "CONNECTED_TO_RECEIVER"
     * while the last touched output is in latch mode. Any other status or mode leaves the screen
     * unchanged.
     */
    public void executeCurrentConnectionStatus(String cntStatus)
    {
        try
        {
            // Both conditions read fields now, when the reply arrives. Example: after a latch
            // press, touching a moment-mode output before the reply comes back makes the latch
            // reply go undecoded.
            if (cntStatus.equals("CONNECTED_TO_RECEIVER") && currCmdOperateMode.equals("WIFI_LATCH_MODE"))
            {
                Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");

                // The views are looked up again because onCreate keeps them only in local
                // variables.
                Switch WifiRem18ChRelEnbSW = (Switch) findViewById(R.id.WifiRem18ChRelEnbSW);
                // The typeface is applied again on every decoded reply.
                WifiRem18ChRelEnbSW.setTypeface(typeface);

                TextView WifiRem18ChRelServerET = (TextView) findViewById(R.id.WifiRem18ChRelServerET);
                WifiRem18ChRelServerET.setTypeface(typeface);

                // This indicator is checked below only on the first decoded reply after a tick.
                RadioButton WifiRem18ChSyncRB = (RadioButton) findViewById(R.id.WifiRem18ChSyncRB);

                ImageView WifiRem18ChRel1IV = (ImageView) findViewById(R.id.WifiRem18ChRel1IV);
                ImageView WifiRem18ChRel2IV = (ImageView) findViewById(R.id.WifiRem18ChRel2IV);
                ImageView WifiRem18ChRel3IV = (ImageView) findViewById(R.id.WifiRem18ChRel3IV);
                ImageView WifiRem18ChRel4IV = (ImageView) findViewById(R.id.WifiRem18ChRel4IV);
                ImageView WifiRem18ChRel5IV = (ImageView) findViewById(R.id.WifiRem18ChRel5IV);
                ImageView WifiRem18ChRel6IV = (ImageView) findViewById(R.id.WifiRem18ChRel6IV);
                ImageView WifiRem18ChRel7IV = (ImageView) findViewById(R.id.WifiRem18ChRel7IV);
                ImageView WifiRem18ChRel8IV = (ImageView) findViewById(R.id.WifiRem18ChRel8IV);
                ImageView WifiRem18ChRel9IV = (ImageView) findViewById(R.id.WifiRem18ChRel9IV);
                ImageView WifiRem18ChRel10IV = (ImageView) findViewById(R.id.WifiRem18ChRel10IV);
                ImageView WifiRem18ChRel11IV = (ImageView) findViewById(R.id.WifiRem18ChRel11IV);
                ImageView WifiRem18ChRel12IV = (ImageView) findViewById(R.id.WifiRem18ChRel12IV);
                ImageView WifiRem18ChRel13IV = (ImageView) findViewById(R.id.WifiRem18ChRel13IV);
                ImageView WifiRem18ChRel14IV = (ImageView) findViewById(R.id.WifiRem18ChRel14IV);
                ImageView WifiRem18ChRel15IV = (ImageView) findViewById(R.id.WifiRem18ChRel15IV);
                ImageView WifiRem18ChRel16IV = (ImageView) findViewById(R.id.WifiRem18ChRel16IV);
                ImageView WifiRem18ChRel17IV = (ImageView) findViewById(R.id.WifiRem18ChRel17IV);
                ImageView WifiRem18ChRel18IV = (ImageView) findViewById(R.id.WifiRem18ChRel18IV);
                // The all-off view is looked up only so that its background can be reset below.
                ImageView WifiRem18ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem18ChRelAllOffIV);

                // The connected message, the checked switch and the sync indicator are set once
                // per timer-driven sync.
                if (!syncedWithDevice)
                {
                    // Every timer tick resets syncedWithDevice, so after a tick the next decoded
                    // reply shows this message again.
                    Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
                    WifiRem18ChRelServerET.setText("به دستگاه گیرنده متصل می باشد...");
                    WifiRem18ChRelServerET.setTextColor(Color.GREEN);

                    // Both controls are checked here, which reverses what the ticks set.
                    WifiRem18ChRelEnbSW.setChecked(true);
                    WifiRem18ChSyncRB.setChecked(true);

                    // Manual presses after this point do not repeat the message until the next
                    // tick clears the flag.
                    syncedWithDevice = true;

                }

                // Frame layout: byte 0 is '$', then bytes 1, 2 and 3 are bitmasks for outputs 1-8,
                // 9-16 and 17-18, lowest bit first. Output n is bit (n-1)%8 of byte 1+(n-1)/8.
                // Example: '$', 0x81, 0x00, 0x02 turns outputs 1, 8 and 18 green and all others
                // white. A buffer that does not start with '$' changes nothing here.
                if (responseBufferRead[0] == '$')
                {
                    // Java bytes are signed, but the byte is widened before masking and the mask
                    // still isolates one bit. So 0x80 tests bit 7 correctly even when the byte
                    // value is negative.
                    if ((responseBufferRead[1] & 0x01) != 0)
                    {
                        // Green and true mean that bit 0x01 of byte 1 is set. Example: 0x81 sets
                        // it.
                        WifiRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus = true;
                    }

                    // The set and clear tests are complementary, so each output gets exactly one
                    // of green or white, and one status value, per frame.
                    if ((responseBufferRead[1] & 0x01) == 0)
                    {
                        WifiRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus = false;
                    }

                    // Example: with byte 1 = 0x81, bit 0x02 is clear, so output 2 takes the white
                    // branch below.
                    if ((responseBufferRead[1] & 0x02) != 0)
                    {
                        WifiRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x02) == 0)
                    {
                        WifiRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus = false;
                    }

                    // The pattern moves one bit left per output: 0x04 here for output 3.
                    if ((responseBufferRead[1] & 0x04) != 0)
                    {
                        WifiRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut3ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x04) == 0)
                    {
                        WifiRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut3ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x08) != 0)
                    {
                        WifiRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut4ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x08) == 0)
                    {
                        WifiRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut4ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x10) != 0)
                    {
                        WifiRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut5ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x10) == 0)
                    {
                        WifiRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut5ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x20) != 0)
                    {
                        WifiRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut6ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x20) == 0)
                    {
                        WifiRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut6ReadStatus = false;
                    }

                    if ((responseBufferRead[1] & 0x40) != 0)
                    {
                        WifiRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut7ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x40) == 0)
                    {
                        WifiRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut7ReadStatus = false;
                    }

                    // Example: byte 1 = (byte)0x81 is -127. It widens to 0xFFFFFF81, and & 0x80
                    // gives 0x80, so output 8 turns green.
                    if ((responseBufferRead[1] & 0x80) != 0)
                    {
                        WifiRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut8ReadStatus = true;
                    }

                    if ((responseBufferRead[1] & 0x80) == 0)
                    {
                        WifiRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut8ReadStatus = false;
                    }

                    // Byte 2 starts again at bit 0x01, for output 9.
                    if ((responseBufferRead[2] & 0x01) != 0)
                    {
                        WifiRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut9ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x01) == 0)
                    {
                        WifiRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut9ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x02) != 0)
                    {
                        WifiRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut10ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x02) == 0)
                    {
                        WifiRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut10ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x04) != 0)
                    {
                        WifiRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut11ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x04) == 0)
                    {
                        WifiRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut11ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x08) != 0)
                    {
                        WifiRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut12ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x08) == 0)
                    {
                        WifiRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut12ReadStatus = false;
                    }

                    // Output 13 is bit 0x10 of byte 2, so byte 2 = 0x10 makes it the only green
                    // output in that byte.
                    if ((responseBufferRead[2] & 0x10) != 0)
                    {
                        WifiRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut13ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x10) == 0)
                    {
                        WifiRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut13ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x20) != 0)
                    {
                        WifiRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut14ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x20) == 0)
                    {
                        WifiRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut14ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x40) != 0)
                    {
                        WifiRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut15ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x40) == 0)
                    {
                        WifiRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut15ReadStatus = false;
                    }

                    if ((responseBufferRead[2] & 0x80) != 0)
                    {
                        WifiRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut16ReadStatus = true;
                    }

                    if ((responseBufferRead[2] & 0x80) == 0)
                    {
                        WifiRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut16ReadStatus = false;
                    }

                    // Byte 3 carries only outputs 17 and 18. Its upper six bits are not read.
                    if ((responseBufferRead[3] & 0x01) != 0)
                    {
                        WifiRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut17ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x01) == 0)
                    {
                        WifiRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut17ReadStatus = false;
                    }

                    // Example: byte 3 = 0x02 turns output 18 green and leaves output 17 white.
                    if ((responseBufferRead[3] & 0x02) != 0)
                    {
                        WifiRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut18ReadStatus = true;
                    }

                    if ((responseBufferRead[3] & 0x02) == 0)
                    {
                        WifiRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut18ReadStatus = false;
                    }

                    // This clears the green press marker from every button, including ones left
                    // green by a latch press sent without the dialog.
                    WifiRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    WifiRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    WifiRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // The all-off marker is reset here too, because an all-off press sets it
                    // green.
                    WifiRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This overloads Object.wait rather than overriding it. An int argument picks this method,
     * which sleeps the calling thread and needs no monitor. An interrupt ends the sleep early and
     * is only logged.
     */
    public void wait(int mils)
    {
        try
        {
            // This blocks whichever thread calls it for the given number of milliseconds. Called
            // on the main thread, it would hold up touches and ticks for that time.
            Thread.sleep(mils);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Cleanup order: stop the timer, then the moment repeats, then the player, then the base
     * class.
     */
    @Override
    protected void onDestroy()
    {
        // The try also covers the case where onBackPressed has already cancelled the timer and set
        // it to null.
        try
        {
            // Cancelling here stops ticks that would otherwise keep touching this activity's views
            // after it is destroyed.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // A button still held when the activity is destroyed gets no release event from it. This
        // branch stops the repeat in that case.
        if (sendMomentDataHandler != null)
        {
            // Passing null removes every callback and message on this handler, including the
            // queued moment runnable.
            sendMomentDataHandler.removeCallbacksAndMessages(null);
            sendMomentDataHandler = null;
        }

        if (mp != null)
        {
            // Releasing frees the player. Nulling the field lets the check above skip it on any
            // later call.
            mp.release();
            mp = null;
        }

        super.onDestroy();
    }

    /**
     * Nothing is added here. The timer and any moment repeat keep running while the screen is
     * stopped.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Nothing beyond the base behaviour is added, so the timer keeps ticking while paused.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * This stops the timer, then replaces this screen with OutputsControl. CLEAR_TOP removes any
     * activities stacked above an existing OutputsControl.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            // The timer is stopped before leaving, so no tick runs against a finishing screen.
            // onDestroy then finds the field null.
            turnOnWiFiMessageTimer.cancel();
            turnOnWiFiMessageTimer = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // By default the base call finishes this activity. The intent below is started from the
        // finishing activity, and finish is called again, which has no further effect.
        super.onBackPressed();

        // The destination is named explicitly, so back always leads to OutputsControl, whatever
        // screen opened this one.
        Intent intent = new Intent(WifiRemote18Channel.this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Each instance performs one command exchange. It connects, sends CommandString as a line, and
     * in latch mode reads until the device closes the connection. The result is then handled on
     * the UI thread. An AsyncTask runs only once, so every send creates a new instance.
     */
    class connection extends AsyncTask<Void, Void, Void>
    {
        // The command is copied when the task is created, so a queued task sends the command it
        // was created for.
        String commandToSend = CommandString;
        // This holds the whole reply gathered by the background read.
        byte replyBytes[] = new byte[0];
        /**
         * doInBackground writes this on the worker thread and onPostExecute reads it. AsyncTask
         * makes values written in the background visible to onPostExecute.
         */
        String connectionError = null;

        /**
         * With execute, tasks run one at a time. A device that accepts a connection but never
         * answers holds the queue for at least the 5000 ms read timeout, and every later command
         * waits behind it.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {
            // This starts as null so that the finally block only closes a socket that was actually
            // created.
            Socket socket = null;

            try
            {
                //Creating a connection
                socket = new Socket();
                // A board that neither takes the connection nor ends its reply within one status
                // tick fails the exchange, and the tasks queued behind it run.
                socket.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);   //destination dev ip and port
                // The timeout applies to each read call, not to the whole reply. A device that
                // keeps sending a byte within every 5000 ms keeps the loop going.
                socket.setSoTimeout(turnOnWiFiMessageTimerValue);

                //Send the order to server
                PrintWriter write = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                // println appends the platform line separator ("\n" on Android), so the device
                // receives, for example, "*A#\n". The writer was built with auto-flush on, and the
                // explicit flush follows that.
                write.println(commandToSend);
                write.flush();

                // 20 is only the starting capacity. The stream grows as chunks are appended.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(20);
                // This holds the count returned by each read, which is at most 100 per call.
                int readBytes;

                // In moment mode nothing is read. The socket is closed right after the send, so
                // each repeated send finishes without waiting for a reply.
                if (!currCmdOperateMode.equals("WIFI_MOMENT_MODE"))
                {
                    //Receive the incoming message
                    InputStream inputStream = socket.getInputStream();

                    // The loop blocks until the device closes its side, or fails when a read waits
                    // longer than a status tick. Each chunk is appended to the stream, and the
                    // whole reply is kept for onPostExecute.
                    byte readChunk[] = new byte[100];
                    // read returns -1 only at end of stream. A timeout throws
                    // SocketTimeoutException, an IOException, before the copy below, so replyBytes
                    // stays empty and any partial reply is dropped.
                    while ((readBytes = inputStream.read(readChunk)) != -1)
                    {
                        // Only the bytes actually read are appended, so stale data in readChunk
                        // from an earlier, longer read is not copied.
                        byteArrayOutputStream.write(readChunk, 0, readBytes);
                    }
                    // The whole reply is kept, however long it is. onPostExecute copies at most
                    // 100 bytes of it.
                    replyBytes = byteArrayOutputStream.toByteArray();
                }

                // The socket is closed as soon as the reply has been read. The device sees this as
                // the end of the exchange.
                socket.close();
            }
            catch (UnknownHostException e)
            {
                // Errors are logged and kept for onPostExecute, which shows them. The zeroed
                // buffer then makes it take the non-receiver path.
                e.printStackTrace();
                // A host name that cannot be resolved ends up here. The message shown later
                // includes the exception text.
                connectionError = e.toString();
            }
            catch (IOException | IllegalArgumentException e)
            {
                e.printStackTrace();
                // IllegalArgumentException covers a port out of the 0 to 65535 range, which
                // InetSocketAddress rejects before any connect is tried.
                connectionError = e.toString();
            }
            finally
            {
                // This also runs after the close above. Closing an already closed socket has no
                // effect.
                if (socket != null)
                {
                    try
                    {
                        // This runs after a failed connect as well, closing the socket that was
                        // created but never connected.
                        socket.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Void results require a null return. The reply travels through the task's fields
            // instead.
            return null;
        }

        /**
         * This runs on the UI thread, so executeCurrentConnectionStatus may update views from
         * here.
         */
        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
                // The error text is shown first. The decoding below still runs and, with an empty
                // reply, takes the non-receiver path.
                if (connectionError != null)
                    Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
                // The buffer is zeroed and filled from this task's reply here on the UI thread, so
                // a failed connect, a moment-mode send or an empty reply leaves no '$' at index 0.
                Arrays.fill(responseBufferRead, (byte) 0);
                // At most 100 bytes are kept. Cutting a longer reply changes nothing that is
                // decoded, since only bytes 0 to 3 are read.
                System.arraycopy(replyBytes, 0, responseBufferRead, 0, Math.min(replyBytes.length, responseBufferRead.length));

                // All 100 bytes are converted, zeros included. The '$' and '#' tests below match
                // anywhere in the string, while the decoder separately requires '$' at index 0.
                deviceResponseString = new String(responseBufferRead);

                // new String decodes with the platform charset, UTF-8 on Android. Status bytes
                // above 0x7F become replacement characters, but '$' and '#' survive. A status byte
                // of 0x23 counts as '#', so "$" followed by 0x23 passes without a trailing '#'.
                if (deviceResponseString.contains("$") && deviceResponseString.contains("#"))
                {
                    // This reaches the decoder, which still checks the mode and whether '$' is at
                    // index 0.
                    executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
                }
                else
                {
                    // executeCurrentConnectionStatus takes no action for this status.
                    executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
                }
            }
            catch (Exception e)
            {
                // Any exception while handling the reply is only logged, and the screen keeps its
                // previous state.
                e.printStackTrace();
            }

            // The base call comes last, after this task's reply has been handled.
            super.onPostExecute(aVoid);
        }
    }
}
