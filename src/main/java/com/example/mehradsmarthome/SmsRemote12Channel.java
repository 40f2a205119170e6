/*
 * Drives a twelve-output device by SMS: each button press builds a plain command such as *P, the
 * password, *RA1#, scrambles it with getCipherString and sends it to the active device's SIM
 * number. A one-second CountDownTimer polls the last message stored for that device in shared
 * preferences and recolours the buttons from it. onCreate has to run first, because it binds
 * newDB.sharedPrefs and loads the device index, SIM number, password, output labels and
 * confirmation setting that the timer and the handlers read. The timer writes the twelve
 * outPutNReadStatus flags, and the handlers read them to choose on or off when confirmation is
 * off. The timer restarts itself and stops only in onDestroy.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;
import java.util.Random;

/**
 * State is kept in fields so that the timer and the touch lambdas created in onCreate see the same
 * values. CountDownTimer posts its callbacks to the looper of the thread that built it, here the
 * main thread, so ticks and touch events run one after another and no locking is used.
 */
public class SmsRemote12Channel extends AppCompatActivity implements MessageListener{

    /**
     * Repeating poller started at the end of onCreate. Its onFinish starts it again, so this
     * reference is kept mainly so that onDestroy can cancel it.
     */
    CountDownTimer timer;
    /**
     * Press sound created once in onCreate and started by every handler. onDestroy releases it.
     */
    MediaPlayer buttonSound;
    /**
     * Holder for the preferences handle. Its sharedPrefs field is assigned in onCreate and read
     * both there and by getSMSDetails on every tick, so nothing may read it before onCreate
     * assigns it.
     */
    DataBase newDB=new DataBase();
    /**
     * Builds the two-button confirmation dialogs used when the device's confirmation setting is
     * anything other than the exact text DISABLED.
     */
    ShowAlert showAlert=new ShowAlert();
    
    /**
     * Index of the active device into the per-device key arrays of DataBase, such as
     * simcardNumberKey, outTextKey and smsReceivedString. It keeps the DataBase.noDevDefined
     * marker when no device index has been saved, and then the per-device loading block in
     * onCreate is skipped.
     */
    int currActiveDevice =DataBase.noDevDefined;

    /**
     * SIM number and password come from preferences and are spliced into every command.
     * askQuestionToSendData picks the send mode: the exact text DISABLED sends at once, and any
     * other non-null text asks first. currSMSMessageString holds the last polled message, and
     * cipheredMessageString holds the scrambled command of the latest send, overwritten by each
     * press.
     */
    String currActiveDeviceSimNum=null, currActiveDeviceSimPass=null, askQuestionToSendData=null,
            currSMSMessageString=null, cipheredMessageString=null;

    boolean readSMSPermission=false;

    int showMessageCounter=0;

    /**
     * Last known state of outputs 1 to 12, as parsed from the polled message: true after the
     * output's pair read 31, false after 30 or after the all-off phrase. They start false, so with
     * confirmation off the first press of each output sends its on command until a status message
     * has been parsed.
     */
    boolean outPut1ReadStatus=false, outPut2ReadStatus=false, outPut3ReadStatus=false, outPut4ReadStatus=false,
            outPut5ReadStatus=false, outPut6ReadStatus=false, outPut7ReadStatus=false, outPut8ReadStatus=false,
            outPut9ReadStatus=false, outPut10ReadStatus=false, outPut11ReadStatus=false, outPut12ReadStatus=false;

    /**
     * Binds the views, loads the active device's settings, starts the poller and installs fourteen
     * touch handlers: twelve outputs, last status and all off. The timer body and the lambdas
     * capture the view locals, which is why those locals are final.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote12_channel);
        // A single font loaded from the app's assets is applied to all fourteen label TextViews,
        // so every label uses the same face.
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        // MediaPlayer.create returns a prepared player, so each handler can call start() on it
        // without a separate prepare step.
        buttonSound=MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // Each output has an ImageView that acts as its button and a TextView that carries its
        // label. The last-status and all-off pairs follow the twelve output pairs.
        final ImageView SmsRem12ChRel1IV=findViewById(R.id.SmsRem12ChRel1IV);
        final TextView SmsRem12ChRel1TV=findViewById(R.id.SmsRem12ChRel1TV);
        SmsRem12ChRel1TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel2IV=findViewById(R.id.SmsRem12ChRel2IV);
        final TextView SmsRem12ChRel2TV=findViewById(R.id.SmsRem12ChRel2TV);
        SmsRem12ChRel2TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel3IV=findViewById(R.id.SmsRem12ChRel3IV);
        final TextView SmsRem12ChRel3TV=findViewById(R.id.SmsRem12ChRel3TV);
        SmsRem12ChRel3TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel4IV=findViewById(R.id.SmsRem12ChRel4IV);
        final TextView SmsRem12ChRel4TV=findViewById(R.id.SmsRem12ChRel4TV);
        SmsRem12ChRel4TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel5IV=findViewById(R.id.SmsRem12ChRel5IV);
        final TextView SmsRem12ChRel5TV=findViewById(R.id.SmsRem12ChRel5TV);
        SmsRem12ChRel5TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel6IV=findViewById(R.id.SmsRem12ChRel6IV);
        final TextView SmsRem12ChRel6TV=findViewById(R.id.SmsRem12ChRel6TV);
        SmsRem12ChRel6TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel7IV=findViewById(R.id.SmsRem12ChRel7IV);
        final TextView SmsRem12ChRel7TV=findViewById(R.id.SmsRem12ChRel7TV);
        SmsRem12ChRel7TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel8IV=findViewById(R.id.SmsRem12ChRel8IV);
        final TextView SmsRem12ChRel8TV=findViewById(R.id.SmsRem12ChRel8TV);
        SmsRem12ChRel8TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel9IV=findViewById(R.id.SmsRem12ChRel9IV);
        final TextView SmsRem12ChRel9TV=findViewById(R.id.SmsRem12ChRel9TV);
        SmsRem12ChRel9TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel10IV=findViewById(R.id.SmsRem12ChRel10IV);
        final TextView SmsRem12ChRel10TV=findViewById(R.id.SmsRem12ChRel10TV);
        SmsRem12ChRel10TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel11IV=findViewById(R.id.SmsRem12ChRel11IV);
        final TextView SmsRem12ChRel11TV=findViewById(R.id.SmsRem12ChRel11TV);
        SmsRem12ChRel11TV.setTypeface(typeface);
        final ImageView SmsRem12ChRel12IV=findViewById(R.id.SmsRem12ChRel12IV);
        final TextView SmsRem12ChRel12TV=findViewById(R.id.SmsRem12ChRel12TV);
        SmsRem12ChRel12TV.setTypeface(typeface);
        final ImageView SmsRem12ChRelLastStatusIV=findViewById(R.id.SmsRem12ChRelLastStatusIV);
        final TextView SmsRem12ChRelLastStatusTV=findViewById(R.id.SmsRem12ChRelLastStatusTV);
        SmsRem12ChRelLastStatusTV.setTypeface(typeface);
        final ImageView SmsRem12ChRelAllOffIV=findViewById(R.id.SmsRem12ChRelAllOffIV);
        final TextView SmsRem12ChRelAllOffTV=findViewById(R.id.SmsRem12ChRelAllOffTV);
        SmsRem12ChRelAllOffTV.setTypeface(typeface);
        
        // The private preferences file has to be bound here, before the loading block below and
        // before the first timer tick, because both of them read newDB.sharedPrefs.
        newDB.sharedPrefs=getSharedPreferences("preferences",MODE_PRIVATE);

        try {
            // The contains check leaves currActiveDevice at the noDevDefined marker when no index
            // has been saved. getInt's default is the same marker, so the value never becomes
            // something else by accident.
            if (newDB.sharedPrefs.contains("currActDevKey")){
                currActiveDevice = newDB.sharedPrefs.getInt
                        ("currActDevKey",DataBase.noDevDefined);
            }
            //if a device was selected before, everything related to this device
            //will be shown here
            if (currActiveDevice!=DataBase.noDevDefined){
                
                // Every key array is indexed by the device, so each device keeps its own SIM
                // number, password, labels and confirmation setting. A missing key leaves the
                // matching field null.
                if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                
                // The password read here is inserted verbatim after *P in every command this
                // screen sends.
                if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }

                // Column k of outTextKey holds the label of output k+1, so index 0 feeds output 1
                // and index 11 feeds output 12. An absent key keeps the text from the layout.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    SmsRem12ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    SmsRem12ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    SmsRem12ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    SmsRem12ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    SmsRem12ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    SmsRem12ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    SmsRem12ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    SmsRem12ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {
                    SmsRem12ChRel9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {
                    SmsRem12ChRel10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {
                    SmsRem12ChRel11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {
                    SmsRem12ChRel12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                // If this key is missing, askQuestionToSendData stays null. Every handler then
                // throws on its equals call and falls into its catch, which shows the
                // device-selection message instead of sending.
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }

        }catch (Exception e){
            // Any exception while loading lands here, for example a stored value of another type
            // or an index outside the key arrays. Whatever was read before the failure stays set,
            // and the remaining fields keep their defaults.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // A total of 500000 ms with a tick every 1000 ms gives about 500 polls per run. onFinish
        // then starts the timer again, so polling goes on until onDestroy cancels it.
        timer=new CountDownTimer(500000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Refreshes currSMSMessageString from preferences. If nothing new was stored, the
                // same message is parsed again; this repeats the same result, because parsing only
                // sets colours and flags to the values it reads.
                getSMSDetails();//call for sms details

                // The field stays null until a message is found for this device, so nothing on
                // screen changes before then.
                if (currSMSMessageString != null) {

                    if (!currSMSMessageString.contains("{{")) {//skip messages that are still in ciphered form

                        // getBytes uses the platform charset, UTF-8 on Android, so ASCII
                        // characters become one byte each and Persian letters become several.
                        // Formatter prints a negative Byte as its unsigned value, so every byte
                        // gives exactly two uppercase hex digits, and byte i starts at hex index
                        // 2i.
                        byte[] szBytes = currSMSMessageString.getBytes();
                        Formatter hexFormatter = new Formatter();
                        // convert bytes to HexString
                        for (byte b : szBytes) {
                            hexFormatter.format("%02X", b);
                        }
                        String szHex = hexFormatter.toString();

                        //output states follow the ':' (hex 3A), two hex digits per output:
                        //outPut1Read = szHex[n+2], outPut2Read = szHex[n+4], ...
                        int startChannels = szHex.indexOf("3A");
                        // A match at an odd index straddles two bytes; for example, bytes 13 A0
                        // give 13A0, where 3A starts at index 1. The search therefore moves on
                        // until it reaches an even index, which is a real ':' byte. Example: the
                        // text S:10 gives 533A3130, 3A is found at 2, output 1 reads 31 at index 4
                        // and output 2 reads 30 at index 6.
                        while (startChannels > 0 && startChannels % 2 != 0) {
                            startChannels = szHex.indexOf("3A", startChannels + 1);
                        }

                        // Decoding the same bytes gives back the text, which the all-off phrase
                        // search below uses.
                        String smsText=new String(szBytes);

                        // Offsets step by two because each output state is one byte. When the
                        // message carries fewer than twelve states, hexPair returns an empty
                        // string for the missing ones, neither 30 nor 31 matches, and those
                        // outputs keep their previous colour and flag. For S:10, outputs 3 to 12
                        // stay as they were.
                        String outPut1ReadHex = hexPair(szHex, startChannels + 2);
                        String outPut2ReadHex = hexPair(szHex, startChannels + 4);
                        String outPut3ReadHex = hexPair(szHex, startChannels + 6);
                        String outPut4ReadHex = hexPair(szHex, startChannels + 8);
                        String outPut5ReadHex = hexPair(szHex, startChannels + 10);
                        String outPut6ReadHex = hexPair(szHex, startChannels + 12);
                        String outPut7ReadHex = hexPair(szHex, startChannels + 14);
                        String outPut8ReadHex = hexPair(szHex, startChannels + 16);
                        String outPut9ReadHex = hexPair(szHex, startChannels + 18);
                        String outPut10ReadHex = hexPair(szHex, startChannels + 20);
                        String outPut11ReadHex = hexPair(szHex, startChannels + 22);
                        String outPut12ReadHex = hexPair(szHex, startChannels + 24);

                        //30 in hex is ASCII '0' (output off) and 31 is ASCII '1' (output on)

                        if(smsText.contains("تمام خروجی ها غیر فعال گردید.")) {
                            // The all-off phrase first sets every output to white and false. The
                            // per-output checks run afterwards, so any 30 or 31 pairs after a ':'
                            // in the same message still override this reset.
                            SmsRem12ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            SmsRem12ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus=false;
                            SmsRem12ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus=false;
                            SmsRem12ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus=false;
                            SmsRem12ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus=false;
                            SmsRem12ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus=false;
                            SmsRem12ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus=false;
                            SmsRem12ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus=false;
                            SmsRem12ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus=false;
                            SmsRem12ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus=false;
                            SmsRem12ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus=false;
                            SmsRem12ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus=false;
                            SmsRem12ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus=false;
                        }else {
                            // Without the phrase, the all-off button goes back to white on every
                            // parsed tick. Its green therefore lasts only while the stored message
                            // contains the phrase.
                            SmsRem12ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        //------------------------------------------------------------------------
                        if (outPut1ReadHex.equals("31")) {
                            // 31 is ASCII 1, so output 1 turns green and is marked on. Because of
                            // the else-if, any other byte or an empty pair changes neither the
                            // colour nor the flag.
                            SmsRem12ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;

                        } else if (outPut1ReadHex.equals("30")) {
                            // 30 is ASCII 0, so output 1 turns white and is marked off. The next
                            // press, with confirmation off, will therefore send the on command.
                            SmsRem12ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut2ReadHex.equals("31")) {
                            // Output 2 follows the same rule using the pair four hex digits after
                            // the colon. Outputs 3 to 12 repeat it with offsets 6 to 24, one byte
                            // further each time.
                            SmsRem12ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;

                        } else if (outPut2ReadHex.equals("30")) {
                            SmsRem12ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut3ReadHex.equals("31")) {
                            SmsRem12ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;

                        } else if (outPut3ReadHex.equals("30")) {
                            SmsRem12ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut4ReadHex.equals("31")) {
                            SmsRem12ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;

                        } else if (outPut4ReadHex.equals("30")) {
                            SmsRem12ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut5ReadHex.equals("31")) {
                            // For output 5, a message holding fewer than five states after the
                            // colon yields an empty pair, so this output keeps its earlier state.
                            SmsRem12ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus = true;

                        } else if (outPut5ReadHex.equals("30")) {
                            SmsRem12ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut6ReadHex.equals("31")) {
                            SmsRem12ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus = true;

                        } else if (outPut6ReadHex.equals("30")) {
                            SmsRem12ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut7ReadHex.equals("31")) {
                            SmsRem12ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus = true;

                        } else if (outPut7ReadHex.equals("30")) {
                            SmsRem12ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut8ReadHex.equals("31")) {
                            SmsRem12ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus = true;

                        } else if (outPut8ReadHex.equals("30")) {
                            SmsRem12ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut9ReadHex.equals("31")) {
                            SmsRem12ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus = true;

                        } else if (outPut9ReadHex.equals("30")) {
                            SmsRem12ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut10ReadHex.equals("31")) {
                            SmsRem12ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus = true;

                        } else if (outPut10ReadHex.equals("30")) {
                            SmsRem12ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut11ReadHex.equals("31")) {
                            SmsRem12ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus = true;

                        } else if (outPut11ReadHex.equals("30")) {
                            SmsRem12ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus = false;
                        }
                        //------------------------------------------------------------------------
                        if (outPut12ReadHex.equals("31")) {
                            // Output 12 reads the pair 24 hex digits past the colon, so its state
                            // updates only when the message carries all twelve state bytes.
                            SmsRem12ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus = true;

                        } else if (outPut12ReadHex.equals("30")) {
                            SmsRem12ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                        }
                        //---------------------------------------
                        SmsRem12ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        //---------------------------------------
                        SmsRem12ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        // Every parsed tick resets all fourteen button backgrounds to gray, which
                        // removes the green pressed background that a handler sets. A press
                        // highlight therefore lasts only until the next tick that finds a plain,
                        // non-null stored message.
                        SmsRem12ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem12ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                }
            }
            // Restarting from onFinish keeps the poller alive indefinitely; the cancel() in
            // onDestroy is the only place it stops.
            public void onFinish() {
                start();
            }
        }.start();

        // enable or disable outputs 1-12 with their buttons
        SmsRem12ChRel1IV.setOnTouchListener((v, event) -> {
            // Acting on ACTION_DOWN sends on press rather than on release. Returning true claims
            // the gesture, so the later events of that gesture reach this listener and return
            // false, and one press sends at most one command.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    // The sound and the green background are applied before the mode check, so
                    // they appear even when the send path throws and the catch message is shown.
                    buttonSound.start();
                    SmsRem12ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // With confirmation off, the handler toggles: it sends the opposite of output
                    // 1's last parsed state. A null askQuestionToSendData throws here and is
                    // reported by the catch below.
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Example: the last message carried 31 for output 1, so outPut1ReadStatus
                        // is true and the off command ending in RA0# is sent. The flag is not
                        // changed here; it flips only when the timer parses a later message.
                        if (outPut1ReadStatus) {
                            // The permission check is called before every send; what it does lives
                            // in SendSMSMessage.
                            SendSMSMessage.checkForSmsPermission(this);
                            // Commands have the form *P, the password, *R, the output letter, 0 or
                            // 1, then #. Outputs 1 to 12 use the letters A to L. getCipherString
                            // scrambles the command from its first * through the #.
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RA0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            // With the flag false, which includes the state before any status has
                            // been parsed, the on command ending in RA1# is sent.
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RA1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        // With confirmation on, the current state is ignored: the positive button
                        // sends on (RA1#) and the negative button sends off (RA0#), whatever
                        // outPut1ReadStatus holds.
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    // which identifies the button that was pressed in the dialog.
                                    // Any value other than positive or negative only cancels the
                                    // dialog, without sending anything.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RA1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RA0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        // The negative branch cancels the dialog explicitly after
                                        // its send.
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Any exception in the press path, from a null setting to a failure while
                    // sending, ends here with the message asking the user to pick a device in
                    // settings. Nothing is retried.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                // true is returned even when sending failed, so every press is consumed.
                return true;
            } else {
                return false;
            }
        });

        // Output 2 handler: the same flow as output 1, with letter B and outPut2ReadStatus.
        // Because the flag changes only when the timer parses a new message, two quick presses
        // before a new status is stored and polled both send the same command instead of toggling
        // twice.
        SmsRem12ChRel2IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // askQuestionToSendData is assigned only in onCreate, so the mode chosen here
                    // stays the same for as long as this screen is open.
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut2ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RB0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RB1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RB1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RB0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();

                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            } else {
                return false;
            }
        });

        // Output 3 handler, with letter C and outPut3ReadStatus.
        SmsRem12ChRel3IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut3ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RC0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RC1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RC1#");
                                        // In the dialog path, the state flag plays no part; the
                                        // chosen button alone fixes whether RC1# or RC0# is sent.
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum, cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RC0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;

            } else {
                return false;
            }
        });
        // Output 4 handler, with letter D. It never writes outPut4ReadStatus, so the screen shows
        // a new state only after the device's message reports it, not when the command leaves.
        SmsRem12ChRel4IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut4ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RD0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RD1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RD1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RD0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;

            } else {
                return false;
            }
        });

        // Output 5 handler, with letter E and outPut5ReadStatus.
        SmsRem12ChRel5IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut5ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RE0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RE1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RE1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RE0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;

            } else {
                return false;
            }
        });

        // Output 6 handler, with letter F. Its green press background is cleared by the timer, not
        // by this handler.
        SmsRem12ChRel6IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut6ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RF0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RF1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RF1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RF0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;

            } else {
                return false;
            }

        });

        // Output 7 handler, with letter G and outPut7ReadStatus.
        SmsRem12ChRel7IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut7ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RG0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RG1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RG1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RG0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;

            } else {
                return false;
            }

        });

        // Output 8 handler, with letter H and outPut8ReadStatus.
        SmsRem12ChRel8IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut8ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RH0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RH1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RH1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RH0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;

            } else {
                return false;
            }
        });

        // Output 9 handler, with letter I. cipheredMessageString is overwritten by every send, so
        // after a press it holds this command's scrambled text until the next press of any button.
        SmsRem12ChRel9IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut9ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RI0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RI1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RI1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RI0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;


            } else {
                return false;
            }
        });

        // Output 10 handler, with letter J and outPut10ReadStatus.
        SmsRem12ChRel10IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut10ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RJ0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RJ1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RJ1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RJ0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;


            } else {
                return false;
            }
        });

        // Output 11 handler, with letter K. getCipherString draws a fresh random number on each
        // call, so two presses that send the same command usually produce different SMS texts.
        SmsRem12ChRel11IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut11ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RK0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RK1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RK1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RK0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;

            } else {
                return false;
            }
        });

        // Output 12 handler, with letter L. The letter is the only part of the command that tells
        // the outputs apart.
        SmsRem12ChRel12IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED")){
                        if (outPut12ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RL0#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                        } else {
                            SendSMSMessage.checkForSmsPermission(this);
                            cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RL1#");
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else{
                        showAlert.ShowDialog(this
                                ,"دستور ارسال پیامک را تعئین کنید؟"
                                ,"فعال سازی خروجی"
                                ,"غیر فعال سازی خروجی"
                                , (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RL1#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);

                                    } else if(which == DialogInterface.BUTTON_NEGATIVE){
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString = getCipherString(this,"*P"+ currActiveDeviceSimPass +"*RL0#");
                                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            } else {
                return false;
            }
        });


        // Status request: sends *P, the password, *ST#. It changes no flag itself; the colours
        // change only once a new message for the device has been stored and the timer polls it.
        SmsRem12ChRelLastStatusIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // There is no state to toggle here, so the DISABLED path sends its single
                    // fixed command.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(this);
                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*ST#");
                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                    }
                    else {

                        showAlert.ShowDialog(this
                                ,"آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟"
                                ,"بله"
                                ,"خیر"
                                , (dialog, which) -> {
                            // Only the positive button sends; every other button just cancels the
                            // dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(this);
                                cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*ST#");
                                SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                            }
                            else{
                                dialog.cancel();
                            }
                        });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            else {
                return false;
            }
        });

        // All-off request: sends *P, the password, *Z0#. The outputs turn white only when the
        // timer later finds the all-off phrase or 30 pairs in a stored message.
        SmsRem12ChRelAllOffIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SmsRem12ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(this);
                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*Z0#");
                        SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                    }
                    else {
                        showAlert.ShowDialog(this
                                ,"آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟"
                                ,"بله"
                                ,"خیر"
                                , (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(this);
                                cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*Z0#");
                                SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                            }
                            else{
                                dialog.cancel();
                            }
                        });
                    }

                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Returns the two hex digits that start at from, or an empty string when from is negative or
     * the pair would run past the end, so short messages never make substring throw. Example: for
     * 533A3130, whose length is 8, from 6 gives 30 and from 8 gives an empty string.
     */
    private static String hexPair(String hex, int from) {
        if (from < 0 || from + 2 > hex.length()) {
            return "";
        }
        return hex.substring(from, from + 2);
    }

    /**
     * Copies the message stored under this device's smsReceivedString key into
     * currSMSMessageString. A missing key leaves the previous value in place, so the timer parses
     * it again.
     */
    private void getSMSDetails() {
        try {
            // Any exception, for example when currActiveDevice is not a valid index into the
            // array, is swallowed, and the timer then finds nothing new.
            if (newDB.sharedPrefs.contains(DataBase.smsReceivedString[currActiveDevice])) {
                currSMSMessageString = newDB.sharedPrefs.getString(DataBase.smsReceivedString[currActiveDevice], null);

            }
        }catch(Exception e){
            //ignore read errors and keep the last message
        }
    }

    //cipher algorithm for sending commands by sms
    public static String getCipherString(Context context, String data){
        // Wraps data as {{data}{n}}, where n is random, derives a shift from the hex digits of n,
        // and adds it to every byte from index 2 through the first #. The leading {{ and the
        // trailing number therefore stay readable, and the timer relies on that {{ to skip
        // scrambled messages. The whole process repeats with a new n until no shifted byte equals
        // the backtick.
        Random random=new Random();
        long randomNumber;

        // The additive and divisor constants are defined in DataBase and enter only the shift
        // formula below.
        int addedNumber= DataBase.systemCipherAddedNumber;
        int dividedNumber=DataBase.systemCipherDividedNumber;
        long cipheredValue;
        long dived1, dived2, dived3, dived4, dived5;
        // cipherEnd is declared outside the loop and is not reset. Because the command part is the
        // same on every pass, the # it marks sits at the same index on each pass.
        int cipherEnd=0;

        // The text between {{ and }{ is the command. Each attempt appends its random number and
        // the closing }}.
        String messagePrefix="{{"+ data +"}{", currentSMSString;

        byte[] messageBytes=new byte[500];

        // The loop sets this flag to true at the start of each pass, and only a backtick produced
        // by the shift clears it again.
        boolean rightCipher=false;

        while (!rightCipher){
            rightCipher=true;

            // nextInt(10) selects one of ten cases. Values 0 to 5 choose bounds from 0xFFFFFF down
            // to 0xF, and values 6 to 9 fall through to 0xFFFFF, so five of the ten cases,
            // counting case 1, use that bound and small numbers come up less often.
            int randomGenerator= random.nextInt(10);

            if (randomGenerator==0){
                randomNumber =  random.nextInt(0xFFFFFF);
            }else if(randomGenerator==1){
                randomNumber =  random.nextInt(0xFFFFF);
            }else if(randomGenerator==2){
                randomNumber =  random.nextInt(0xFFFF);
            }else if(randomGenerator==3){
                randomNumber =  random.nextInt(0xFFF);
            }else if(randomGenerator==4){
                randomNumber =  random.nextInt(0xFF);
            }else if(randomGenerator==5){
                randomNumber =  random.nextInt(0xF);
            }else {
                randomNumber =  random.nextInt(0xFFFFF);
            }

            // Adding 10 keeps n at least 10, so even the smallest bound, 0xF, gives a value from
            // 10 to 24.
            randomNumber=randomNumber+10;


            // The divisions by 16 and masks with 0x0F split n into its six lowest hex digits,
            // reminder1 being the lowest. Example: n = 4660 = 0x1234 gives 4, 3, 2, 1, 0, 0. A
            // seventh digit, possible only when n reaches 0x1000000, is dropped.
            dived1 = randomNumber / 16;
            int reminder1 = (int) (randomNumber & 0x0F);

            dived2 = dived1 / 16;
            int reminder2 = (int) (dived1 & 0x0F);

            dived3 = dived2 / 16;
            int reminder3 = (int) (dived2 & 0x0F);

            dived4 = dived3 / 16;
            int reminder4 = (int) (dived3 & 0x0F);

            dived5 = dived4 / 16;
            int reminder5 = (int) (dived4 & 0x0F);

            // reminder6 is the low digit of dived5, which is the sixth hex digit of n.
            int reminder6 = (int) (dived5 & 0x0F);

            // The weights 2, 3, 5, 4, 3, 2 apply to the digits from lowest to highest. For 0x1234
            // the sum is 4*2 + 3*3 + 2*5 + 1*4 = 31; the largest possible sum, with every digit
            // 15, is 285.
            cipheredValue = (reminder1 * 2 + reminder2 * 3 + reminder3 * 5
                    + reminder4 * 4 + reminder5 * 3 + reminder6 * 2);

            // A sum of 0, which occurs only when all six low digits are zero, skips the formula
            // and leaves a shift of 0, so the bytes go out unchanged.
            if (cipheredValue != 0) {
                // Integer division truncates, so several different digit sums map to the same
                // shift.
                cipheredValue = (cipheredValue + addedNumber) / dividedNumber;
            }

            // n is appended in decimal, not hex: n = 4660 with data *Ppw*ST# gives
            // {{*Ppw*ST#}{4660}}.
            currentSMSString =messagePrefix+ randomNumber +"}}";

            // The platform charset is used again, so a multi-byte character in the password is
            // shifted one byte at a time.
            messageBytes=currentSMSString.getBytes();

            // Finds the first # in the whole message and sets cipherEnd just past it. In the
            // example above, # is at index 9, so cipherEnd is 10. If the password itself contains
            // a #, scrambling stops there; if the data holds no # at all, cipherEnd stays 0 and
            // nothing is shifted.
            for(int i=0;i<messageBytes.length;i++){
                if(messageBytes[i]=='#'){
                    cipherEnd=i+1;
                    break;
                }
            }
            // In the example, bytes 2 to 9, from the first * to the #, receive the shift. The byte
            // cast wraps sums above 127 around modulo 256. With a shift of 3, * (42) becomes -
            // (45) and # (35) becomes & (38).
            for(int i=2;i<cipherEnd;i++){
                messageBytes[i]=(byte)(messageBytes[i]+cipheredValue);
                if(messageBytes[i]=='`'){//a shifted byte must not become '`' (96), so try another random number
                    // Stopping early is enough, because the next pass rebuilds the array from a
                    // new string and a new n, so the partly shifted bytes are discarded.
                    rightCipher=false;
                    break;

                }
            }
        }

        //convert array to string to send
        return new String(messageBytes);
    }

    /**
     * Cancelling the timer stops ticks from reaching views and preferences after the activity is
     * gone, and releasing the player frees its resources. Both fields are null-checked first.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonSound != null) {
            buttonSound.release();
        }
        super.onDestroy();
    }

    /**
     * Only defers to the superclass. The timer is not stopped here, so polling goes on while the
     * screen is hidden, until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Also just the superclass call; polling continues while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * By default, super.onBackPressed finishes this activity. The intent then opens OutputsControl
     * with FLAG_ACTIVITY_CLEAR_TOP, which, when OutputsControl is already in the task, closes the
     * activities above it. finish makes sure this screen closes as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this,OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Does nothing: this screen learns of new device messages only by polling preferences in the
     * timer.
     */
    @Override
    public void messageReceived(String message) {

    }
}
