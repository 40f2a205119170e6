/*
 * Drives a 16-relay SMS remote screen for the device currently selected in shared preferences.
 * onCreate binds the relay, last-status and all-off image buttons and their labels, then loads the
 * device's SIM number, SIM password, label texts and confirmation setting from preferences. A
 * CountDownTimer polls the last stored received SMS every 100 ms and turns the sixteen status
 * bytes after its first ':' into green or white icons and matching outPutNReadStatus flags. Each
 * button's touch handler builds a "*P<password>*..." command, passes it through getCipherString
 * and sends it with SendSMSMessage. The flags written by the timer decide which command a tap
 * sends when confirmation is "DISABLED".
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
 * Activity for one selected device. Every piece of state below is filled in onCreate and then
 * shared between the polling timer and the touch handlers, all running on the main thread.
 */
public class SmsRemote16Channel extends AppCompatActivity implements MessageListener {
    /**
     * Holds the preferences handle. sharedPrefs is only assigned in onCreate, and getSMSDetails
     * reads through it on every timer tick, so the timer must not start before that assignment.
     */
    DataBase newDB = new DataBase();
    /**
     * One dialog helper for every button that asks for confirmation before an SMS is sent.
     */
    ShowAlert showAlert = new ShowAlert();

    /**
     * Index into the per-device key arrays in DataBase. It keeps the noDevDefined sentinel until a
     * stored "currActDevKey" replaces it; while it holds the sentinel, onCreate skips every
     * per-device lookup.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * SIM number the SMS goes to and password built into every command. Each stays null when its
     * preference key is missing.
     */
    String currActiveDeviceSimNum = null, currActiveDeviceSimPass = null;
    /**
     * askQuestionToSendData set to "DISABLED" makes taps send at once; any other non-null value
     * shows a dialog first. currSMSMessageString is the last stored incoming SMS, refreshed on
     * each tick. cipheredMessageString holds the most recent framed command.
     */
    String askQuestionToSendData = null, currSMSMessageString = null, cipheredMessageString = null;
    /**
     * Polling timer created in onCreate and cancelled in onDestroy. onFinish restarts it, so it
     * runs until the activity is destroyed.
     */
    CountDownTimer timer;
    /**
     * Click sound played on every ACTION_DOWN. It is released and nulled in onDestroy.
     */
    MediaPlayer buttonSound;
    boolean readSMSPermission=false;
    int showMessageCounter = 0;
    /**
     * Last known state of each relay, parsed from the incoming status SMS. true means the status
     * byte was '1'. These flags start false, so before any status has been parsed, a direct tap
     * always sends the "on" command.
     */
    boolean outPut1ReadStatus = false, outPut2ReadStatus = false, outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false, outPut5ReadStatus = false, outPut6ReadStatus = false;
    boolean outPut7ReadStatus = false, outPut8ReadStatus = false, outPut9ReadStatus = false;
    boolean outPut10ReadStatus = false, outPut11ReadStatus = false, outPut12ReadStatus = false;
    boolean outPut13ReadStatus = false, outPut14ReadStatus = false, outPut15ReadStatus = false;
    boolean outPut16ReadStatus = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote16_channel);

        // Loads the font once from assets and applies it to all eighteen labels.
        Typeface BYekan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        // Created against the application context. If creation fails the result is null, and the
        // first tap's start() then throws inside the handler's try, which shows the error toast.
        buttonSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Sixteen icon/label pairs, relay1 through relay16. Their order matches the outTextKey
        // column indices 0 to 15 and the status byte positions 1 to 16 used by the timer.
        ImageView SMS_Remote16Ch_relay1 =(ImageView)findViewById(R.id.SmsRem16ChRel1IV);
        TextView SMS_Remote16Ch_relay1_TV =(TextView) findViewById(R.id.SmsRem16ChRel1TV); SMS_Remote16Ch_relay1_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay2 =(ImageView)findViewById(R.id.SmsRem16ChRel2IV);
        TextView SMS_Remote16Ch_relay2_TV =(TextView) findViewById(R.id.SmsRem16ChRel2TV); SMS_Remote16Ch_relay2_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay3 =(ImageView)findViewById(R.id.SmsRem16ChRel3IV);
        TextView SMS_Remote16Ch_relay3_TV =(TextView) findViewById(R.id.SmsRem16ChRel3TV); SMS_Remote16Ch_relay3_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay4 =(ImageView)findViewById(R.id.SmsRem16ChRel4IV);
        TextView SMS_Remote16Ch_relay4_TV =(TextView) findViewById(R.id.SmsRem16ChRel4TV); SMS_Remote16Ch_relay4_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay5 =(ImageView)findViewById(R.id.SmsRem16ChRel5IV);
        TextView SMS_Remote16Ch_relay5_TV =(TextView) findViewById(R.id.SmsRem16ChRel5TV); SMS_Remote16Ch_relay5_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay6 =(ImageView)findViewById(R.id.SmsRem16ChRel6IV);
        TextView SMS_Remote16Ch_relay6_TV =(TextView) findViewById(R.id.SmsRem16ChRel6TV); SMS_Remote16Ch_relay6_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay7 =(ImageView)findViewById(R.id.SmsRem16ChRel7IV);
        TextView SMS_Remote16Ch_relay7_TV =(TextView) findViewById(R.id.SmsRem16ChRel7TV); SMS_Remote16Ch_relay7_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay8 =(ImageView)findViewById(R.id.SmsRem16ChRel8IV);
        TextView SMS_Remote16Ch_relay8_TV =(TextView) findViewById(R.id.SmsRem16ChRel8TV); SMS_Remote16Ch_relay8_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay9 =(ImageView)findViewById(R.id.SmsRem16ChRel9IV);
        TextView SMS_Remote16Ch_relay9_TV =(TextView) findViewById(R.id.SmsRem16ChRel9TV); SMS_Remote16Ch_relay9_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay10 =(ImageView)findViewById(R.id.SmsRem16ChRel10IV);
        TextView SMS_Remote16Ch_relay10_TV =(TextView) findViewById(R.id.SmsRem16ChRel10TV); SMS_Remote16Ch_relay10_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay11 =(ImageView)findViewById(R.id.SmsRem16ChRel11IV);
        TextView SMS_Remote16Ch_relay11_TV =(TextView) findViewById(R.id.SmsRem16ChRel11TV); SMS_Remote16Ch_relay11_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay12 =(ImageView)findViewById(R.id.SmsRem16ChRel12IV);
        TextView SMS_Remote16Ch_relay12_TV =(TextView) findViewById(R.id.SmsRem16ChRel12TV); SMS_Remote16Ch_relay12_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay13 =(ImageView)findViewById(R.id.SmsRem16ChRel13IV);
        TextView SMS_Remote16Ch_relay13_TV =(TextView) findViewById(R.id.SmsRem16ChRel13TV); SMS_Remote16Ch_relay13_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay14 =(ImageView)findViewById(R.id.SmsRem16ChRel14IV);
        TextView SMS_Remote16Ch_relay14_TV =(TextView) findViewById(R.id.SmsRem16ChRel14TV); SMS_Remote16Ch_relay14_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay15 =(ImageView)findViewById(R.id.SmsRem16ChRel15IV);
        TextView SMS_Remote16Ch_relay15_TV =(TextView) findViewById(R.id.SmsRem16ChRel15TV); SMS_Remote16Ch_relay15_TV.setTypeface(BYekan);
        ImageView SMS_Remote16Ch_relay16 =(ImageView)findViewById(R.id.SmsRem16ChRel16IV);
        TextView SMS_Remote16Ch_relay16_TV =(TextView) findViewById(R.id.SmsRem16ChRel16TV); SMS_Remote16Ch_relay16_TV.setTypeface(BYekan);
        // The last-status button. The timer turns it green each time it parses a message, and a
        // tap sends the "*ST#" request.
        ImageView SMS_Remote16Ch_LastStatus =(ImageView)findViewById(R.id.SmsRem16ChRelLastStatusIV);
        TextView SMS_Remote16Ch_LastStatus_TV =(TextView) findViewById(R.id.SmsRem16ChRelLastStatusTV); SMS_Remote16Ch_LastStatus_TV.setTypeface(BYekan);
        // The all-off button. It turns green when the stored SMS contains the fixed all-off
        // phrase, and a tap sends "*Z0#".
        ImageView SMS_Remote16Ch_AllOff =(ImageView)findViewById(R.id.SmsRem16ChRelAllOffIV);
        TextView SMS_Remote16Ch_AllOff_TV =(TextView) findViewById(R.id.SmsRem16ChRelAllOffTV); SMS_Remote16Ch_AllOff_TV.setTypeface(BYekan);
        // Private "preferences" file. It holds the active device index plus per-device SIM data,
        // labels, the confirmation setting and the last received SMS.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Any exception while reading, such as an index outside the DataBase key arrays, drops to
        // the catch. That shows one toast and leaves whatever was loaded so far.
        try {
            // The contains check keeps the sentinel when no device has been chosen, rather than
            // relying on the getInt default.
            if(newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // With no device defined, the SIM fields and askQuestionToSendData stay null and the
            // labels keep their layout text. Later taps then fail on askQuestionToSendData.equals
            // and show the catch toast.
            if(currActiveDevice != DataBase.noDevDefined){
                // Key arrays are indexed by device, so each device keeps its own SIM number and
                // password.
                if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                // The password is concatenated into every outgoing command after "*P".
                if(newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }
                // outTextKey[device][0] through [15] hold the user-defined names for relays 1
                // through 16. A missing key leaves that label as the layout set it.
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    SMS_Remote16Ch_relay1_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    SMS_Remote16Ch_relay2_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    SMS_Remote16Ch_relay3_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    SMS_Remote16Ch_relay4_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    SMS_Remote16Ch_relay5_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    SMS_Remote16Ch_relay6_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    SMS_Remote16Ch_relay7_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    SMS_Remote16Ch_relay8_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {
                    SMS_Remote16Ch_relay9_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {
                    SMS_Remote16Ch_relay10_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {
                    SMS_Remote16Ch_relay11_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {
                    SMS_Remote16Ch_relay12_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12])) {
                    SMS_Remote16Ch_relay13_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13])) {
                    SMS_Remote16Ch_relay14_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14])) {
                    SMS_Remote16Ch_relay15_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));
                }
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15])) {
                    SMS_Remote16Ch_relay16_TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));
                }
                // Decides whether taps toggle directly or show a confirm dialog. If this key is
                // absent the field stays null.
                if(newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        }catch (Exception e){
            // Shown once for the whole block. Values read before the failure stay applied.
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }
        // 500000 ms in 100 ms steps gives about 5000 ticks per run. onFinish restarts it, so
        // polling never stops by itself. Ticks are delivered on the main thread, so the view
        // updates below are made from the UI thread.
        timer = new CountDownTimer(500000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Refreshes currSMSMessageString from preferences. The same stored SMS is
                // re-parsed on every tick until a new one replaces it.
                getSMSDetails();
                // Nothing is parsed until some SMS text has been stored for this device.
                if(currSMSMessageString!=null){
                    // Text containing "{{", the framing that getCipherString wraps around
                    // commands, is skipped and not parsed as a status report.
                    if(!currSMSMessageString.contains("{{")) {
                        // getBytes uses the platform default charset. Hex-encoding each byte as
                        // two uppercase digits means byte k sits at string offset 2k, which the
                        // search below depends on.
                        byte[] bytes = currSMSMessageString.getBytes();
                        Formatter formatter = new Formatter();
                        for (byte b : bytes) {
                            formatter.format("%02X", b);
                        }
                        String hexOfMessage = formatter.toString();
                        // "3A" is the hex of ':' in ASCII. The status bytes are read from just
                        // after the first colon.
                        int start = hexOfMessage.indexOf("3A");
                        while (start > 0 && start % 2 != 0) start = hexOfMessage.indexOf("3A", start + 1);
                        // 34 hex characters are needed: 2 for the colon and 32 for the sixteen
                        // status bytes. For example, a colon at byte 5 gives start 10, so the hex
                        // string needs at least 44 characters, meaning 22 bytes. When there is no
                        // aligned colon or too few bytes, a 34-space string is used instead. Every
                        // pair then reads "  ", which matches neither "30" nor "31", so no relay
                        // changes.
                        if (start < 0 || hexOfMessage.length() < start + 34) {
                            start = 0;
                            hexOfMessage = String.format("%34s", "");
                        }
                        // Decoded text used only for the phrase check. It uses the same default
                        // charset as the hex conversion above.
                        String msgString = new String(bytes);
                        // RAB through RPB are bytes 1 to 16 after the colon, one per relay in
                        // order. For example, a report ":1000000000000001" yields "31" for relay 1
                        // and relay 16 and "30" for the others.
                        String RAB = hexOfMessage.substring(start + 2, start + 4);
                        String RBB = hexOfMessage.substring(start + 4, start + 6);
                        String RCB = hexOfMessage.substring(start + 6, start + 8);
                        String RDB = hexOfMessage.substring(start + 8, start + 10);
                        String REB = hexOfMessage.substring(start + 10, start + 12);
                        String RFB = hexOfMessage.substring(start + 12, start + 14);
                        String RGB = hexOfMessage.substring(start + 14, start + 16);
                        String RHB = hexOfMessage.substring(start + 16, start + 18);
                        String RIB = hexOfMessage.substring(start + 18, start + 20);
                        String RJB = hexOfMessage.substring(start + 20, start + 22);
                        String RKB = hexOfMessage.substring(start + 22, start + 24);
                        String RLB = hexOfMessage.substring(start + 24, start + 26);
                        String RMB = hexOfMessage.substring(start + 26, start + 28);
                        String RNB = hexOfMessage.substring(start + 28, start + 30);
                        String ROB = hexOfMessage.substring(start + 30, start + 32);
                        String RPB = hexOfMessage.substring(start + 32, start + 34);

                        // When the stored SMS contains this fixed phrase, the all-off icon turns
                        // green and every relay icon and flag is cleared. The per-byte checks
                        // below still run afterwards, so a message that also carries a valid
                        // status block overrides these values relay by relay.
                        if (msgString.contains("تمام خروجی ها غیر فعال گردید.")){
                            SMS_Remote16Ch_AllOff.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            SMS_Remote16Ch_relay1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                            SMS_Remote16Ch_relay2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                            SMS_Remote16Ch_relay3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                            SMS_Remote16Ch_relay4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus = false;
                            SMS_Remote16Ch_relay5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                            SMS_Remote16Ch_relay6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                            SMS_Remote16Ch_relay7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                            SMS_Remote16Ch_relay8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                            SMS_Remote16Ch_relay9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                            SMS_Remote16Ch_relay10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus = false;
                            SMS_Remote16Ch_relay11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus = false;
                            SMS_Remote16Ch_relay12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                            SMS_Remote16Ch_relay13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut13ReadStatus = false;
                            SMS_Remote16Ch_relay14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut14ReadStatus = false;
                            SMS_Remote16Ch_relay15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut15ReadStatus = false;
                            SMS_Remote16Ch_relay16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut16ReadStatus = false;

                        }else{
                            // Any parsed message without the phrase returns the all-off icon to
                            // white.
                            SMS_Remote16Ch_AllOff.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }
                        // "31" is ASCII '1': the relay is on, its icon turns green and its flag
                        // becomes true. "30" is '0': white and false. Any other byte leaves both
                        // the icon and the flag unchanged.
                        if(RAB.equals("31")){
                            SMS_Remote16Ch_relay1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus = true;
                        }else if(RAB.equals("30")){
                            SMS_Remote16Ch_relay1.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus = false;
                        }
                        // Relay 2 uses the same rule, reading byte 2 after the colon.
                        if(RBB.equals("31")){
                            SMS_Remote16Ch_relay2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus = true;
                        }else if(RBB.equals("30")){
                            SMS_Remote16Ch_relay2.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus = false;
                        }
                        // Relay 3, byte 3.
                        if(RCB.equals("31")){
                            SMS_Remote16Ch_relay3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus = true;
                        }else if(RCB.equals("30")){
                            SMS_Remote16Ch_relay3.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus = false;
                        }
                        // Relay 4, byte 4.
                        if(RDB.equals("31")){
                            SMS_Remote16Ch_relay4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus = true;
                        }else if(RDB.equals("30")){
                            SMS_Remote16Ch_relay4.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus = false;
                        }
                        // Relay 5, byte 5.
                        if(REB.equals("31")){
                            SMS_Remote16Ch_relay5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus = true;
                        }else if(REB.equals("30")){
                            SMS_Remote16Ch_relay5.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus = false;
                        }
                        // Relay 6, byte 6.
                        if(RFB.equals("31")){
                            SMS_Remote16Ch_relay6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus = true;
                        }else if(RFB.equals("30")){
                            SMS_Remote16Ch_relay6.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus = false;
                        }
                        // Relay 7, byte 7.
                        if(RGB.equals("31")){
                            SMS_Remote16Ch_relay7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus = true;
                        }else if(RGB.equals("30")){
                            SMS_Remote16Ch_relay7.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus = false;
                        }
                        // Relay 8, byte 8.
                        if(RHB.equals("31")){
                            SMS_Remote16Ch_relay8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus = true;
                        }else if(RHB.equals("30")){
                            SMS_Remote16Ch_relay8.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus = false;
                        }
                        // Relay 9, byte 9.
                        if(RIB.equals("31")){
                            SMS_Remote16Ch_relay9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut9ReadStatus = true;
                        }else if(RIB.equals("30")){
                            SMS_Remote16Ch_relay9.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut9ReadStatus = false;
                        }
                        // Relay 10, byte 10.
                        if(RJB.equals("31")){
                            SMS_Remote16Ch_relay10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut10ReadStatus = true;
                        }else if(RJB.equals("30")){
                            SMS_Remote16Ch_relay10.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut10ReadStatus = false;
                        }
                        // Relay 11, byte 11.
                        if(RKB.equals("31")){
                            SMS_Remote16Ch_relay11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut11ReadStatus = true;
                        }else if(RKB.equals("30")){
                            SMS_Remote16Ch_relay11.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut11ReadStatus = false;
                        }
                        // Relay 12, byte 12.
                        if(RLB.equals("31")){
                            SMS_Remote16Ch_relay12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut12ReadStatus = true;
                        }else if(RLB.equals("30")){
                            SMS_Remote16Ch_relay12.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut12ReadStatus = false;
                        }
                        // Relay 13, byte 13.
                        if(RMB.equals("31")){
                            SMS_Remote16Ch_relay13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut13ReadStatus = true;
                        }else if(RMB.equals("30")){
                            SMS_Remote16Ch_relay13.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut13ReadStatus = false;
                        }
                        // Relay 14, byte 14.
                        if(RNB.equals("31")){
                            SMS_Remote16Ch_relay14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut14ReadStatus = true;
                        }else if(RNB.equals("30")){
                            SMS_Remote16Ch_relay14.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut14ReadStatus = false;
                        }
                        // Relay 15, byte 15.
                        if(ROB.equals("31")){
                            SMS_Remote16Ch_relay15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut15ReadStatus = true;
                        }else if(ROB.equals("30")){
                            SMS_Remote16Ch_relay15.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut15ReadStatus = false;
                        }
                        // Relay 16 is the last byte, at hex offset start+32 to start+34, which the
                        // length check above guarantees exists.
                        if(RPB.equals("31")){
                            SMS_Remote16Ch_relay16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut16ReadStatus = true;
                        }else if(RPB.equals("30")){
                            SMS_Remote16Ch_relay16.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut16ReadStatus = false;
                        }
                        // Marks that a report was parsed. It is set even when the fallback spaces
                        // were used, because this runs for every stored message without "{{".
                        SMS_Remote16Ch_LastStatus.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        // Resets every button background to gray. A touch paints its button green,
                        // and this reset undoes that on the next tick that parses a message, which
                        // can be within about 100 ms.
                        SMS_Remote16Ch_relay1.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay2.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay3.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay4.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay5.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay6.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay7.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay8.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay9.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay10.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay11.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay12.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay13.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay14.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay15.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_relay16.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_LastStatus.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SMS_Remote16Ch_AllOff.setBackgroundResource(R.drawable.rounded_corner_button_gray);


                    }}
            }
            @Override
            public void onFinish() {
                // Restarting from onFinish keeps the poll running indefinitely. Only the cancel in
                // onDestroy stops it.
                start();
            }
        }.start();

        // Relay 1 handler, which sends commands with letter "RA". Only ACTION_DOWN acts and
        // returns true to consume the press. Other actions return false.
        SMS_Remote16Ch_relay1.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    // Plays the click on every press, before any check that could fail.
                    buttonSound.start();
                    // Green press feedback. The timer's next parsed tick restores the gray
                    // background.
                    SMS_Remote16Ch_relay1.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // A null setting makes equals throw, which lands in the catch toast.
                    // "DISABLED" toggles directly, using the flag parsed from the last status SMS.
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Currently on, so send the off command. For example, with password 1234
                        // the plain text is "*P1234*RA0#" before getCipherString frames and shifts
                        // it.
                        if(outPut1ReadStatus){
                            // Permission is checked before every send. Whether sendSMS proceeds
                            // without permission depends on SendSMSMessage.
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RA0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            // Currently off, or not yet reported, so send the on command ending in
                            // "1#".
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RA1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Confirmation mode. The positive button sends the on command and the
                        // negative button sends the off command. The relay flag is not consulted,
                        // so the user chooses the direction explicitly.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            // Any other button, such as neutral, only cancels the dialog.
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RA1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RA0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                // Closes the dialog after sending the off command. The positive
                                // branch sends without cancelling.
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    // Catches the null setting, a failed sound start and failures from the cipher
                    // or the send. One toast covers them all.
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                // true consumes the down event, so the following move and up events also reach
                // this listener.
                return true;
            }
            return false;
        });
        // Relay 2 handler, letter "RB", flag outPut2ReadStatus. Its flow matches relay 1.
        SMS_Remote16Ch_relay2.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay2.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Same null-check path as relay 1. When no device has been loaded,
                    // askQuestionToSendData is null and the press ends at the toast.
                    if(askQuestionToSendData.equals("DISABLED")){
                        // A true flag came from a "31" second status byte, so the tap sends "RB0"
                        // to switch the relay off.
                        if(outPut2ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RB0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else {
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RB1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Dialog branch for relay 2. The positive button means "RB1" and the
                        // negative button means "RB0".
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RB1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RB0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    // Also reached if getCipherString or sendSMS throws after the sound has
                    // played.
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 3 handler, letter "RC", tied to status byte 3 through outPut3ReadStatus.
        SMS_Remote16Ch_relay3.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay3.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // The choice depends on the last parsed report. If the device changed
                        // state since then, the command can repeat the current state.
                        if(outPut3ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RC0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RC1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 3 dialog. The direction comes from the user's choice, not from the
                        // flag.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RC1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RC0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }

                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 4 handler, letter "RD", flag outPut4ReadStatus.
        SMS_Remote16Ch_relay4.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay4.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RD0", otherwise "RD1".
                        if(outPut4ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RD0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RD1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 4 dialog branch, used whenever the setting is anything other than
                        // "DISABLED".
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RD1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RD0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 5 handler, letter "RE", flag outPut5ReadStatus.
        SMS_Remote16Ch_relay5.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay5.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // A toggle sends the opposite of the last reported state.
                        if(outPut5ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RE0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RE1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 5 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RE1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RE0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 6 handler, letter "RF", flag outPut6ReadStatus.
        SMS_Remote16Ch_relay6.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay6.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RF0", otherwise "RF1".
                        if(outPut6ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RF0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RF1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 6 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RF1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RF0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 7 handler, letter "RG", flag outPut7ReadStatus.
        SMS_Remote16Ch_relay7.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay7.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RG0", otherwise "RG1".
                        if(outPut7ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RG0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RG1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 7 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RG1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RG0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 8 handler, letter "RH", flag outPut8ReadStatus.
        SMS_Remote16Ch_relay8.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay8.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RH0", otherwise "RH1".
                        if(outPut8ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RH0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RH1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 8 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RH1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RH0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 9 handler, letter "RI", flag outPut9ReadStatus.
        SMS_Remote16Ch_relay9.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay9.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RI0", otherwise "RI1".
                        if(outPut9ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RI0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RI1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 9 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RI1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RI0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 10 handler, letter "RJ". From relay 1 on, each relay's letter is the next one in
        // the alphabet.
        SMS_Remote16Ch_relay10.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay10.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RJ0", otherwise "RJ1".
                        if(outPut10ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RJ0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RJ1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 10 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RJ1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RJ0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 11 handler, letter "RK", flag outPut11ReadStatus.
        SMS_Remote16Ch_relay11.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay11.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RK0", otherwise "RK1".
                        if(outPut11ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RK0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RK1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 11 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RK1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RK0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 12 handler, letter "RL", flag outPut12ReadStatus.
        SMS_Remote16Ch_relay12.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay12.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RL0", otherwise "RL1".
                        if(outPut12ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RL0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RL1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 12 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RL1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RL0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 13 handler, letter "RM", flag outPut13ReadStatus.
        SMS_Remote16Ch_relay13.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay13.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RM0", otherwise "RM1".
                        if(outPut13ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RM0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RM1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 13 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RM1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RM0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 14 handler, letter "RN", flag outPut14ReadStatus.
        SMS_Remote16Ch_relay14.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay14.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RN0", otherwise "RN1".
                        if(outPut14ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RN0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RN1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 14 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RN1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RN0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 15 handler, letter "RO", flag outPut15ReadStatus.
        SMS_Remote16Ch_relay15.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay15.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RO0", otherwise "RO1".
                        if(outPut15ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RO0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RO1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 15 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RO1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RO0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Relay 16 handler, letter "RP", the last relay. Its flag comes from the sixteenth status
        // byte.
        SMS_Remote16Ch_relay16.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_relay16.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if(askQuestionToSendData.equals("DISABLED")){
                        // Flag true sends "RP0", otherwise "RP1".
                        if(outPut16ReadStatus){
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RP0#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RP1#");
                            SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else {
                        // Relay 16 dialog branch.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"دستور ارسال پیامک را تعئین کنید؟","فعال سازی خروجی","غیر فعال سازی خروجی",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RP1#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*RP0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }else{
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // Last-status button. It sends "*P<password>*ST#" and does not read or change any relay
        // flag. The flags change only when the timer parses a later stored SMS.
        SMS_Remote16Ch_LastStatus.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_LastStatus.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // In direct mode, a single tap sends the status request immediately.
                    if(askQuestionToSendData.equals("DISABLED")){
                        SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                        cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*ST#");
                        SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                    }else {
                        // Yes/no dialog. Only the positive button sends, and every other button
                        // cancels.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟","بله","خیر",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*ST#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else {
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
        // All-off button. It sends "*P<password>*Z0#" without touching the flags. Relay icons
        // clear only when a stored SMS containing the all-off phrase is parsed.
        SMS_Remote16Ch_AllOff.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN) {
                try {
                    buttonSound.start();
                    SMS_Remote16Ch_AllOff.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Direct mode sends at once, so a single tap switches every output off.
                    if(askQuestionToSendData.equals("DISABLED")){
                        SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                        cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*Z0#");
                        SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                    }else {
                        // Confirm mode. Only the positive button sends the all-off command.
                        showAlert.ShowDialog(SmsRemote16Channel.this,"آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟","بله", "خیر",(dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote16Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote16Channel.this, "*P"+ currActiveDeviceSimPass +"*Z0#");
                                SendSMSMessage.sendSMS(SmsRemote16Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            }else {
                                dialog.cancel();
                            }
                        });
                    }
                }
                catch(Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");

                }
                return true;
            }
            return false;
        });
    }
    /**
     * Called on every tick. It copies the stored SMS for the active device into
     * currSMSMessageString. When the key is missing, the previous value stays. Any exception, such
     * as an index outside the key array while no device is set, is ignored, and the field keeps
     * its old value.
     */
    private void getSMSDetails() {
        try{
            // smsReceivedString is indexed per device, so only the active device's stored SMS is
            // polled.
            if(newDB.sharedPrefs.contains(DataBase.smsReceivedString[currActiveDevice])) {
                currSMSMessageString = newDB.sharedPrefs.getString(DataBase.smsReceivedString[currActiveDevice], null);
            }
        }catch (Exception ignored){}
    }
    /**
     * Wraps a plain command as "{{command}{random}}" and adds one key to each byte from after "{{"
     * through the first '#'. The key is derived from the random number carried in the same
     * message. It retries with a fresh random number until no shifted byte equals '`'. The context
     * parameter is not used by the shown code.
     */
    public static String getCipherString(Context context,String SMSString){
        // The two DataBase constants feed the key formula at the end of each attempt.
        int _addedNumber = DataBase.systemCipherAddedNumber;
        int _dividedNumber = DataBase.systemCipherDividedNumber;
        int _cipherKey;
        long _randomNumber;
        boolean _isValidSign;
        long mRadom6, mRadom5, mRadom4, mRadom3, mRadom2;
        String _MessageString;
        // This placeholder is replaced by getBytes on every attempt, so its size does not limit
        // the message length.
        byte[] _baseMessageBytes = new byte[500];
        int _cipheredMessageBytesCount;


        int _randomRange;

        _isValidSign = false;

        // Each attempt draws a new random number and rebuilds the message from scratch. The loop
        // ends only when an attempt produces no '`' byte in the shifted range.
        while(!_isValidSign) {
            // The key is reset every attempt, so sums from rejected numbers do not carry over.
            _cipherKey = 0;

            //generate random number
            _randomRange = new Random().nextInt(10);
            // nextInt(n) returns 0 to n-1. Selectors 0 to 5 pick the six listed bounds. Selectors
            // 6 to 9, four out of ten draws, fall to the final else and reuse the 1048575 bound.
            if(_randomRange==0) _randomNumber = new Random().nextInt(16777215);
            else if(_randomRange==1) _randomNumber = new Random().nextInt(1048575);
            else if(_randomRange==2) _randomNumber = new Random().nextInt(65535);
            else if(_randomRange==3) _randomNumber = new Random().nextInt(4095);
            else if(_randomRange==4) _randomNumber = new Random().nextInt(255);
            else if(_randomRange==5) _randomNumber = new Random().nextInt(15);
            else _randomNumber = new Random().nextInt(1048575);
            // Adding 10 makes the number at least 10. For example, a draw of 0 from nextInt(15)
            // becomes 10.
            _randomNumber += 10;

            // Each variable is the previous one divided by 16, so masking with 0xF below picks hex
            // digits 0 to 5 of the random number.
            mRadom2 = _randomNumber/16; mRadom3 = mRadom2/16; mRadom4 = mRadom3/16; mRadom5 = mRadom4/16; mRadom6 = mRadom5/16;

            // Weighted sum of those six hex digits with weights 2, 3, 5, 4, 3, 2. For example, 291
            // is 0x123, with digits 3, 2, 1, 0, 0, 0, giving 2*3 + 3*2 + 5*1 = 17.
            _cipherKey += (2*(_randomNumber & 0xF)) +
                    (3*(mRadom2 & 0xF)) +
                    (5*(mRadom3 & 0xF)) +
                    (4*(mRadom4 & 0xF)) +
                    (3*(mRadom5 & 0xF)) +
                    (2*(mRadom6 & 0xF));

            // A zero sum skips the adjustment and the key stays 0. Otherwise integer division
            // applies: with the example sum 17, the key is (17 + added) / divided, rounded down.
            if(_cipherKey != 0) _cipherKey = (_cipherKey+_addedNumber)/_dividedNumber;

            //Add to the message string
            _MessageString = "{{"+SMSString+"}{"+_randomNumber+"}}";

            //Convert string to bytes
            _baseMessageBytes = _MessageString.getBytes();

            // The shifted range ends at the first '#', the byte 0x23. The count is that index plus
            // one, so the '#' itself is shifted. Without a '#', the count stays 0, the loop below
            // never runs and the text is returned unshifted.
            _cipheredMessageBytesCount = 0;
            for(int i=0; i < _baseMessageBytes.length;i++){
                if(_baseMessageBytes[i]==0x23){
                    _cipheredMessageBytesCount = i+1;
                    break;
                }
            }

            // shift the bytes after "{{" up to and including '#'; retry with a new number if a '`' appears
            _isValidSign = true;
            // Starts at index 2, so the "{{" prefix stays plain. Bytes after the first '#',
            // including "}{", the random number and "}}", are never shifted.
            for (int l = 2; l < _cipheredMessageBytesCount; l++){
                // Byte addition wraps past 127. For example, a key of 100 added to '*' (42) gives
                // 142, which is stored as -114.
                _baseMessageBytes[l] += _cipherKey;
                // A '`' in the shifted range rejects the whole attempt. For example, with a key of
                // 54, '*' (42) becomes 96, which is '`', so a new random number is drawn.
                if(_baseMessageBytes[l]==(byte)'`'){
                    _isValidSign = false;
                    break;
                }
            }
        }
        // Rebuilt with the default charset. Shifted bytes above 127 are decoded by that charset,
        // not copied byte for byte.
        return new String (_baseMessageBytes);
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching views of a destroyed activity and ends the endless
        // onFinish restart.
        if (timer != null) timer.cancel();
        if (buttonSound != null) {
            // Frees the native player. The null assignment makes the null check in this method
            // skip a second release.
            buttonSound.release();
            buttonSound = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Nothing is paused here. The polling timer keeps ticking while the activity is in the
     * background and stops only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void messageReceived(String messageText) {
    }
    @Override
    public void onBackPressed() {
        // super runs first. The explicit intent and finish() then return to the OutputsControl
        // screen.
        super.onBackPressed();
        Intent intent = new Intent(SmsRemote16Channel.this, OutputsControl.class);
        // CLEAR_TOP reuses an existing OutputsControl instance in the back stack and removes the
        // activities above it, so this screen does not stay underneath.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
