/*
 * Drives an eighteen-output SMS remote screen. onCreate loads the selected device's SIM number,
 * password, output labels and confirmation setting from shared preferences. Each of twenty buttons
 * sends a command built by getCipherString through SendSMSMessage. A CountDownTimer polls the
 * stored last reply every second through getSMSDetails, reads eighteen '1'/'0' bytes after the
 * first ':' byte, and recolors the icons and the per-output status flags. Those flags decide
 * whether a direct press sends the 1 or the 0 variant of an output's command. The timer restarts
 * itself when it finishes and is cancelled only in onDestroy.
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
 * Activity whose state sits in the fields below. It is shared between the timer's onTick, which
 * writes the status flags, and the touch handlers, which read them. Both run on the main thread,
 * so the flags are read and written without synchronization. The MessageListener callback is
 * implemented but empty.
 */
public class SmsRemote18Channel extends AppCompatActivity implements MessageListener {

    /**
     * Holds the shared-preferences handle, which onCreate assigns, and the per-device key arrays.
     * Every lookup indexes those arrays with currActiveDevice, so that value must be a valid
     * device index before any key is read.
     */
    DataBase newDB = new DataBase();
    /**
     * Used by every button handler to show a confirmation dialog whenever askQuestionToSendData is
     * anything other than "DISABLED".
     */
    ShowAlert showAlert = new ShowAlert();

    /**
     * Index of the selected device. It stays DataBase.noDevDefined when no currActDevKey is
     * stored, and then onCreate reads no other setting, so the SIM fields stay null.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Destination number for every command; null until onCreate loads it.
     */
    String currActiveDeviceSimNum = null;
    /**
     * Spliced after "*P" in every command. Java string concatenation turns a null value into the
     * text "null".
     */
    String currActiveDeviceSimPass = null;
    /**
     * Confirmation mode. Only the exact value "DISABLED" sends on press; any other stored string
     * shows a dialog first. Null makes every button fall into its catch block.
     */
    String askQuestionToSendData = null;
    /**
     * Latest reply text copied from preferences by getSMSDetails. It is kept across ticks, so the
     * same reply is parsed again every second until a newer one is stored.
     */
    String currSMSMessageString = null;
    /**
     * Output of the most recent getCipherString call, overwritten by each send.
     */
    String cipheredMessageString = null;
    boolean readSMSPermission = false;
    int showMessageCounter = 0;
    /**
     * Per-output state from the last parsed reply: true after a '1' byte, false after a '0' byte
     * or the all-off sentence. All start false, so the first direct press of any output sends its
     * 1 command.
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


    /**
     * Polling timer created in onCreate. It is kept as a field so onDestroy can cancel it and stop
     * the self-restart in onFinish.
     */
    CountDownTimer timer;
    /**
     * Click sound shared by all twenty buttons; onDestroy releases it and sets it to null.
     */
    MediaPlayer buttonMedia;


    /**
     * Builds the screen in one pass: it binds views, loads the stored settings for the selected
     * device, starts the polling timer, then attaches the touch handlers. The timer's anonymous
     * class and the handler lambdas capture the local view variables declared here, so these must
     * stay effectively final locals.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote18_channel);

        // Loaded once from assets and applied to each of the twenty labels below.
        Typeface mFont=Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        // Created from a raw resource with the application context. Every button press calls
        // start() on this single player.
        buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Each output has two views. The ImageView is both the press target and the status icon,
        // and the TextView is its label. Output n uses the ids SmsRem18ChRelnIV and
        // SmsRem18ChRelnTV.
        ImageView SmsRem18ChRel1IV = findViewById(R.id.SmsRem18ChRel1IV);
        TextView SmsRem18ChRel1TV = findViewById(R.id.SmsRem18ChRel1TV);
        SmsRem18ChRel1TV.setTypeface(mFont);

        ImageView SmsRem18ChRel2IV = findViewById(R.id.SmsRem18ChRel2IV);
        TextView SmsRem18ChRel2TV = findViewById(R.id.SmsRem18ChRel2TV);
        SmsRem18ChRel2TV.setTypeface(mFont);

        ImageView SmsRem18ChRel3IV = findViewById(R.id.SmsRem18ChRel3IV);
        TextView SmsRem18ChRel3TV = findViewById(R.id.SmsRem18ChRel3TV);
        SmsRem18ChRel3TV.setTypeface(mFont);

        ImageView SmsRem18ChRel4IV = findViewById(R.id.SmsRem18ChRel4IV);
        TextView SmsRem18ChRel4TV = findViewById(R.id.SmsRem18ChRel4TV);
        SmsRem18ChRel4TV.setTypeface(mFont);

        ImageView SmsRem18ChRel5IV = findViewById(R.id.SmsRem18ChRel5IV);
        TextView SmsRem18ChRel5TV = findViewById(R.id.SmsRem18ChRel5TV);
        SmsRem18ChRel5TV.setTypeface(mFont);

        ImageView SmsRem18ChRel6IV = findViewById(R.id.SmsRem18ChRel6IV);
        TextView SmsRem18ChRel6TV = findViewById(R.id.SmsRem18ChRel6TV);
        SmsRem18ChRel6TV.setTypeface(mFont);

        ImageView SmsRem18ChRel7IV = findViewById(R.id.SmsRem18ChRel7IV);
        TextView SmsRem18ChRel7TV = findViewById(R.id.SmsRem18ChRel7TV);
        SmsRem18ChRel7TV.setTypeface(mFont);

        ImageView SmsRem18ChRel8IV = findViewById(R.id.SmsRem18ChRel8IV);
        TextView SmsRem18ChRel8TV = findViewById(R.id.SmsRem18ChRel8TV);
        SmsRem18ChRel8TV.setTypeface(mFont);

        ImageView SmsRem18ChRel9IV = findViewById(R.id.SmsRem18ChRel9IV);
        TextView SmsRem18ChRel9TV = findViewById(R.id.SmsRem18ChRel9TV);
        SmsRem18ChRel9TV.setTypeface(mFont);

        ImageView SmsRem18ChRel10IV = findViewById(R.id.SmsRem18ChRel10IV);
        TextView SmsRem18ChRel10TV = findViewById(R.id.SmsRem18ChRel10TV);
        SmsRem18ChRel10TV.setTypeface(mFont);

        ImageView SmsRem18ChRel11IV = findViewById(R.id.SmsRem18ChRel11IV);
        TextView SmsRem18ChRel11TV = findViewById(R.id.SmsRem18ChRel11TV);
        SmsRem18ChRel11TV.setTypeface(mFont);

        ImageView SmsRem18ChRel12IV = findViewById(R.id.SmsRem18ChRel12IV);
        TextView SmsRem18ChRel12TV = findViewById(R.id.SmsRem18ChRel12TV);
        SmsRem18ChRel12TV.setTypeface(mFont);

        ImageView SmsRem18ChRel13IV = findViewById(R.id.SmsRem18ChRel13IV);
        TextView SmsRem18ChRel13TV = findViewById(R.id.SmsRem18ChRel13TV);
        SmsRem18ChRel13TV.setTypeface(mFont);

        ImageView SmsRem18ChRel14IV = findViewById(R.id.SmsRem18ChRel14IV);
        TextView SmsRem18ChRel14TV = findViewById(R.id.SmsRem18ChRel14TV);
        SmsRem18ChRel14TV.setTypeface(mFont);

        ImageView SmsRem18ChRel15IV = findViewById(R.id.SmsRem18ChRel15IV);
        TextView SmsRem18ChRel15TV = findViewById(R.id.SmsRem18ChRel15TV);
        SmsRem18ChRel15TV.setTypeface(mFont);

        ImageView SmsRem18ChRel16IV = findViewById(R.id.SmsRem18ChRel16IV);
        TextView SmsRem18ChRel16TV = findViewById(R.id.SmsRem18ChRel16TV);
        SmsRem18ChRel16TV.setTypeface(mFont);

        ImageView SmsRem18ChRel17IV = findViewById(R.id.SmsRem18ChRel17IV);
        TextView SmsRem18ChRel17TV = findViewById(R.id.SmsRem18ChRel17TV);
        SmsRem18ChRel17TV.setTypeface(mFont);

        ImageView SmsRem18ChRel18IV = findViewById(R.id.SmsRem18ChRel18IV);
        TextView SmsRem18ChRel18TV = findViewById(R.id.SmsRem18ChRel18TV);
        SmsRem18ChRel18TV.setTypeface(mFont);

        // Status-request button and its label. Each parsed reply turns its icon green.
        ImageView SmsRem18ChRelLastStatusIV = findViewById(R.id.SmsRem18ChRelLastStatusIV);
        TextView SmsRem18ChRelLastStatusTV = findViewById(R.id.SmsRem18ChRelLastStatusTV);
        SmsRem18ChRelLastStatusTV.setTypeface(mFont);

        // All-off button and its label. Its icon is green only while the stored reply contains the
        // all-off sentence.
        ImageView SmsRem18ChRelAllOffIV = findViewById(R.id.SmsRem18ChRelAllOffIV);
        TextView SmsRem18ChRelAllOffTV = findViewById(R.id.SmsRem18ChRelAllOffTV);
        SmsRem18ChRelAllOffTV.setTypeface(mFont);






        //****************************** ShardPreference Instance *********************** //
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);


        // Any exception while reading settings, such as an index outside a key array, shows a
        // Persian notice. Whatever was read before the failure stays in place.
        try{

            // currActDevKey holds the selected device index. Without it, no device-specific key is
            // read.
            if ( newDB.sharedPrefs.contains( "currActDevKey" ) ) {
                currActiveDevice =  newDB.sharedPrefs.getInt( "currActDevKey" , DataBase.noDevDefined);
            }

            // All the keys below are indexed by currActiveDevice, so they are read only when a
            // device is selected.
            if(currActiveDevice != DataBase.noDevDefined){
                // The contains checks keep the null defaults when a key was never saved.
                if(newDB.sharedPrefs.contains(newDB.simcardNumberKey[currActiveDevice])){
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currActiveDevice], null);
                }
                if(newDB.sharedPrefs.contains(newDB.simcardPasswordKey[currActiveDevice])){
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(newDB.simcardPasswordKey[currActiveDevice], null);
                }
                // Labels come from outTextKey[device][n-1] for output n: index 0 feeds output 1
                // and index 17 feeds output 18. A missing key keeps the text from the layout.
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0])){
                    SmsRem18ChRel1TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1])){
                    SmsRem18ChRel2TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2])){
                    SmsRem18ChRel3TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3])){
                    SmsRem18ChRel4TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][4])){
                    SmsRem18ChRel5TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][4], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][5])){
                    SmsRem18ChRel6TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][5], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][6])){
                    SmsRem18ChRel7TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][6], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][7])){
                    SmsRem18ChRel8TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][7], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][8])){
                    SmsRem18ChRel9TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][8], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][9])){
                    SmsRem18ChRel10TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][9], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][10])){
                    SmsRem18ChRel11TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][10], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][11])){
                    SmsRem18ChRel12TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][11], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][12])){
                    SmsRem18ChRel13TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][12], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][13])){
                    SmsRem18ChRel14TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][13], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][14])){
                    SmsRem18ChRel15TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][14], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][15])){
                    SmsRem18ChRel16TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][15], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][16])){
                    SmsRem18ChRel17TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][16], null)); }
                if(newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][17])){
                    SmsRem18ChRel18TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][17], null)); }


                // If this key is absent, the field stays null and every later button press ends in
                // its catch block.
                if(newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice]) ){
                    askQuestionToSendData = newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currActiveDevice], null);
                }

            }



        } catch (Exception e) {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }



        // Ticks every 1000 ms over a 500000 ms run, which is about 500 ticks, and onFinish
        // restarts it. Polling therefore continues for the activity's whole life. Callbacks arrive
        // on the main thread that created the timer, so onTick can touch views directly.
        timer = new CountDownTimer(500000, 1000) {  // 500sec

            // Re-reads the stored reply and, unless it is null or contains "{{", turns it into
            // icon colors and status flags. Any exception is swallowed and leaves the screen
            // unchanged for this tick, including a reply too short for eighteen status bytes.
            public void onTick(long millisUntilFinished) {
                try {
                    // Refreshes currSMSMessageString from preferences. It keeps its old value when
                    // the key is missing.
                    getSMSDetails();
                    if(currSMSMessageString != null) {
                        // Text containing "{{" is skipped. That is the same framing
                        // getCipherString puts around outgoing commands, so such text is never
                        // parsed as a status reply.
                        if (!currSMSMessageString.contains("{{")) {
                            // Encodes with the platform default charset, which is UTF-8 on
                            // Android. Each Persian character becomes several bytes, while ASCII
                            // digits and ':' stay one byte each.
                            byte[] messageBytes = currSMSMessageString.getBytes();
                            // Builds an uppercase hex string with exactly two characters per byte,
                            // so byte i starts at character 2*i. For example, bytes 53 3A 31 30
                            // give "533A3130".
                            Formatter formatter = new Formatter();
                            for (byte b : messageBytes) {
                                formatter.format("%02X", b);
                            }
                            String hexMessageStr = formatter.toString();
                            String colonHex = "3A"; // hex code of the ':' byte
                            // First occurrence of "3A" anywhere in the hex text. This match may
                            // straddle two bytes.
                            int indexColon = hexMessageStr.indexOf(colonHex);
                            // An odd offset means the match spans the end of one byte and the
                            // start of the next. For example, bytes A3 A0 give "A3A0" with "3A" at
                            // offset 1. The search then continues from the next character until it
                            // finds an even, byte-aligned match or indexOf returns -1.
                            while (indexColon > 0 && indexColon % 2 != 0) {
                                indexColon = hexMessageStr.indexOf(colonHex, indexColon + 1);
                            }
                            // With the colon at offset 2, as in "533A...", the first status byte
                            // starts at 4. If no colon was found, indexColon is -1 and this value
                            // becomes 1.
                            int noByteSTART = indexColon + 2; // skip the two hex digits of ':'
                            // Each boundary adds two hex characters, which is one byte, so no18 =
                            // noByteSTART + 36. The reply therefore needs eighteen bytes after the
                            // colon, or the substring calls below throw.
                            int no1 = noByteSTART + 2;
                            int no2 = no1 + 2;
                            int no3 = no2 + 2;
                            int no4 = no3 + 2;
                            int no5 = no4 + 2;
                            int no6 = no5 + 2;
                            int no7 = no6 + 2;
                            int no8 = no7 + 2;
                            int no9 = no8 + 2;
                            int no10 = no9 + 2;
                            int no11 = no10 + 2;
                            int no12 = no11 + 2;
                            int no13 = no12 + 2;
                            int no14 = no13 + 2;
                            int no15 = no14 + 2;
                            int no16 = no15 + 2;
                            int no17 = no16 + 2;
                            int no18 = no17 + 2;

                            // tempStringN is the hex of the Nth byte after the colon, such as "31"
                            // for '1' or "30" for '0'. All eighteen are cut before any view
                            // changes, so a short reply aborts the tick with no partial update.
                            String tempString1 = hexMessageStr.substring(noByteSTART, no1);
                            String tempString2 = hexMessageStr.substring(no1, no2);
                            String tempString3 = hexMessageStr.substring(no2, no3);
                            String tempString4 = hexMessageStr.substring(no3, no4);
                            String tempString5 = hexMessageStr.substring(no4, no5);
                            String tempString6 = hexMessageStr.substring(no5, no6);
                            String tempString7 = hexMessageStr.substring(no6, no7);
                            String tempString8 = hexMessageStr.substring(no7, no8);
                            String tempString9 = hexMessageStr.substring(no8, no9);
                            String tempString10 = hexMessageStr.substring(no9, no10);
                            String tempString11 = hexMessageStr.substring(no10, no11);
                            String tempString12 = hexMessageStr.substring(no11, no12);
                            String tempString13 = hexMessageStr.substring(no12, no13);
                            String tempString14 = hexMessageStr.substring(no13, no14);
                            String tempString15 = hexMessageStr.substring(no14, no15);
                            String tempString16 = hexMessageStr.substring(no15, no16);
                            String tempString17 = hexMessageStr.substring(no16, no17);
                            String tempString18 = hexMessageStr.substring(no17, no18);

                            // Decodes the same bytes back with the default charset, so the all-off
                            // check compares text rather than hex.
                            String receivedSMSString = new String(messageBytes);

                            // A reply containing this fixed Persian sentence turns the all-off
                            // icon green and clears all eighteen icons and flags. The per-byte
                            // checks below run afterwards and can still set individual outputs
                            // from the status bytes.
                            if (receivedSMSString.contains("تمام خروجی ها غیر فعال گردید.")) {
                                SmsRem18ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut1ReadStatus = false;
                                SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut2ReadStatus = false;
                                SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut3ReadStatus = false;
                                SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut4ReadStatus = false;
                                SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut5ReadStatus = false;
                                SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut6ReadStatus = false;
                                SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut7ReadStatus = false;
                                SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut8ReadStatus = false;
                                SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut9ReadStatus = false;
                                SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut10ReadStatus = false;
                                SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut11ReadStatus = false;
                                SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut12ReadStatus = false;
                                SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut13ReadStatus = false;
                                SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut14ReadStatus = false;
                                SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut15ReadStatus = false;
                                SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut16ReadStatus = false;
                                SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut17ReadStatus = false;
                                SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut18ReadStatus = false;
                            } else
                            {
                                // Any other parsed reply resets the all-off icon to white.
                                SmsRem18ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            }

                            // A '1' byte (hex 31) marks output 1 as set, with a green icon and a
                            // true flag. A '0' byte (hex 30) turns it white and false. Any other
                            // byte leaves both unchanged. Outputs 2 to 18 below repeat this with
                            // their own byte and flag.
                            if (tempString1.equals("31")) {
                                SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut1ReadStatus = true;
                            } else if (tempString1.equals("30")) {
                                SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut1ReadStatus = false;
                            }

                            // Second byte after the colon, hex characters noByteSTART+2 up to +4.
                            // With the colon at offset 2, that is characters 6 and 7.
                            if (tempString2.equals("31")) {
                                SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut2ReadStatus = true;
                            } else if (tempString2.equals("30")) {
                                SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut2ReadStatus = false;
                            }

                            // Third byte, characters noByteSTART+4 to +6; with the colon at offset
                            // 2, that is characters 8 and 9.
                            if (tempString3.equals("31")) {
                                SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut3ReadStatus = true;
                            } else if (tempString3.equals("30")) {
                                SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut3ReadStatus = false;
                            }

                            // Fourth byte, characters noByteSTART+6 to +8; with the colon at
                            // offset 2, that is 10 and 11.
                            if (tempString4.equals("31")) {
                                SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut4ReadStatus = true;
                            } else if (tempString4.equals("30")) {
                                SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut4ReadStatus = false;
                            }

                            // Fifth byte, characters noByteSTART+8 to +10; with the colon at
                            // offset 2, that is 12 and 13.
                            if (tempString5.equals("31")) {
                                SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut5ReadStatus = true;
                            } else if (tempString5.equals("30")) {
                                SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut5ReadStatus = false;
                            }

                            // Sixth byte, characters noByteSTART+10 to +12; with the colon at
                            // offset 2, that is 14 and 15.
                            if (tempString6.equals("31")) {
                                SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut6ReadStatus = true;
                            } else if (tempString6.equals("30")) {
                                SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut6ReadStatus = false;
                            }

                            // Seventh byte, characters noByteSTART+12 to +14; with the colon at
                            // offset 2, that is 16 and 17.
                            if (tempString7.equals("31")) {
                                SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut7ReadStatus = true;
                            } else if (tempString7.equals("30")) {
                                SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut7ReadStatus = false;
                            }

                            // Eighth byte, characters noByteSTART+14 to +16; with the colon at
                            // offset 2, that is 18 and 19.
                            if (tempString8.equals("31")) {
                                SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut8ReadStatus = true;
                            } else if (tempString8.equals("30")) {
                                SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut8ReadStatus = false;
                            }

                            // Ninth byte, characters noByteSTART+16 to +18; with the colon at
                            // offset 2, that is 20 and 21.
                            if (tempString9.equals("31")) {
                                SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut9ReadStatus = true;
                            } else if (tempString9.equals("30")) {
                                SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut9ReadStatus = false;
                            }

                            // Tenth byte, characters noByteSTART+18 to +20; with the colon at
                            // offset 2, that is 22 and 23.
                            if (tempString10.equals("31")) {
                                SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut10ReadStatus = true;
                            } else if (tempString10.equals("30")) {
                                SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut10ReadStatus = false;
                            }

                            // Eleventh byte, characters noByteSTART+20 to +22; with the colon at
                            // offset 2, that is 24 and 25.
                            if (tempString11.equals("31")) {
                                SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut11ReadStatus = true;
                            } else if (tempString11.equals("30")) {
                                SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut11ReadStatus = false;
                            }

                            // Twelfth byte, characters noByteSTART+22 to +24; with the colon at
                            // offset 2, that is 26 and 27.
                            if (tempString12.equals("31")) {
                                SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut12ReadStatus = true;
                            } else if (tempString12.equals("30")) {
                                SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut12ReadStatus = false;
                            }

                            // Thirteenth byte, characters noByteSTART+24 to +26; with the colon at
                            // offset 2, that is 28 and 29.
                            if (tempString13.equals("31")) {
                                SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut13ReadStatus = true;
                            } else if (tempString13.equals("30")) {
                                SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut13ReadStatus = false;
                            }

                            // Fourteenth byte, characters noByteSTART+26 to +28; with the colon at
                            // offset 2, that is 30 and 31.
                            if (tempString14.equals("31")) {
                                SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut14ReadStatus = true;
                            } else if (tempString14.equals("30")) {
                                SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut14ReadStatus = false;
                            }

                            // Fifteenth byte, characters noByteSTART+28 to +30; with the colon at
                            // offset 2, that is 32 and 33.
                            if (tempString15.equals("31")) {
                                SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut15ReadStatus = true;
                            } else if (tempString15.equals("30")) {
                                SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut15ReadStatus = false;
                            }

                            // Sixteenth byte, characters noByteSTART+30 to +32; with the colon at
                            // offset 2, that is 34 and 35.
                            if (tempString16.equals("31")) {
                                SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut16ReadStatus = true;
                            } else if (tempString16.equals("30")) {
                                SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut16ReadStatus = false;
                            }

                            // Seventeenth byte, characters noByteSTART+32 to +34; with the colon
                            // at offset 2, that is 36 and 37.
                            if (tempString17.equals("31")) {
                                SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut17ReadStatus = true;
                            } else if (tempString17.equals("30")) {
                                SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut17ReadStatus = false;
                            }

                            // Eighteenth and last byte, characters noByteSTART+34 to +36, which is
                            // why the reply needs 18 bytes after the colon.
                            if (tempString18.equals("31")) {
                                SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                outPut18ReadStatus = true;
                            } else if (tempString18.equals("30")) {
                                SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                outPut18ReadStatus = false;
                            }

                            // Reaching this line means the reply was fully parsed, so the status
                            // button turns green.
                            SmsRem18ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                            // Clears the green press highlight that the touch handlers set. A
                            // pressed button therefore stays green until the next tick that parses
                            // a reply. While the stored text is null or contains "{{", the
                            // highlight is not cleared.
                            SmsRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                        }
                    }
                }catch (Exception e){}
            }
            // Restarting from onFinish keeps the timer running until onDestroy cancels it.
            public void onFinish() {
                start();
            }
        }.start();



        // Output 1 button, which acts only on ACTION_DOWN. It plays the click, highlights itself
        // green until the next parsed reply, then sends either directly or after a dialog. Its
        // command letter is A, giving "*RA1#" and "*RA0#". Outputs 2 to 18 repeat this handler
        // with letters B to R.
        SmsRem18ChRel1IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Only the exact value "DISABLED" skips the dialog. If the field is null, this
                    // call throws and the catch shows a Persian notice instead of sending.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // Direct mode decides from the last parsed state: a true flag sends the 0
                        // command, a false flag sends the 1 command. The flag is not changed here,
                        // so repeated presses before a new reply is parsed send the same command
                        // again.
                        if (outPut1ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            // The command text is "*P" + password + "*RA0#"; a password of 1234
                            // gives "*P1234*RA0#". getCipherString then wraps and shifts it, and
                            // the result is also kept in cipheredMessageString.
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RA0#");
                            // Sends the wrapped text to the stored SIM number of the selected
                            // device.
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut1ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RA1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog mode ignores the stored flag. The user chooses the 1 or the 0
                        // command with the positive or negative button.
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    // The listener's id is compared with DialogInterface
                                    // constants. The positive button sends the "*RA1#" command.
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RA1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        // The negative button sends the "*RA0#" command and then
                                        // cancels the dialog.
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RA0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        // Any other button id only cancels, so nothing is sent.
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Catches exceptions thrown anywhere in the press handling, whether from the
                    // null setting, the player, the dialog or the send helpers. A failed press
                    // shows this notice instead of propagating.
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                // Returning true consumes the down event, so this view keeps receiving the
                // gesture's later events. Those events fall through to return false.
                return true;
            }
            return false;
        });

        // Output 2 button: same flow as output 1, using letter B and outPut2ReadStatus.
        SmsRem18ChRel2IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RB0#", a false one sends "*RB1#".
                        if (outPut2ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RB0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut2ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RB1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 2: positive sends "*RB1#", negative sends
                        // "*RB0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RB1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RB0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 3 button: same flow, using letter C and outPut3ReadStatus.
        SmsRem18ChRel3IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RC0#", otherwise "*RC1#".
                        if (outPut3ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RC0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut3ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RC1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 3: positive sends "*RC1#", negative sends
                        // "*RC0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RC1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RC0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 4 button: same flow, using letter D and outPut4ReadStatus.
        SmsRem18ChRel4IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RD0#", otherwise "*RD1#".
                        if (outPut4ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RD0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut4ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RD1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 4: positive sends "*RD1#", negative sends
                        // "*RD0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RD1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RD0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 5 button: same flow, using letter E and outPut5ReadStatus.
        SmsRem18ChRel5IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RE0#", otherwise "*RE1#".
                        if (outPut5ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RE0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut5ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RE1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 5: positive sends "*RE1#", negative sends
                        // "*RE0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RE1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RE0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 6 button: same flow, using letter F and outPut6ReadStatus.
        SmsRem18ChRel6IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RF0#", otherwise "*RF1#".
                        if (outPut6ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RF0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut6ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RF1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 6: positive sends "*RF1#", negative sends
                        // "*RF0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RF1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RF0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 7 button: same flow, using letter G and outPut7ReadStatus.
        SmsRem18ChRel7IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RG0#", otherwise "*RG1#".
                        if (outPut7ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RG0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut7ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RG1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 7: positive sends "*RG1#", negative sends
                        // "*RG0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RG1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RG0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 8 button: same flow, using letter H and outPut8ReadStatus.
        SmsRem18ChRel8IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RH0#", otherwise "*RH1#".
                        if (outPut8ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RH0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut8ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RH1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 8: positive sends "*RH1#", negative sends
                        // "*RH0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RH1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RH0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        SmsRem18ChRel9IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RI0#", otherwise "*RI1#".
                        if (outPut9ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RI0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut9ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RI1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 9: positive sends "*RI1#", negative sends
                        // "*RI0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RI1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RI0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 10 button: same flow, using letter J and outPut10ReadStatus.
        SmsRem18ChRel10IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RJ0#", otherwise "*RJ1#".
                        if (outPut10ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RJ0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut10ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RJ1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 10: positive sends "*RJ1#", negative sends
                        // "*RJ0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RJ1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RJ0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 11 button: same flow, using letter K and outPut11ReadStatus.
        SmsRem18ChRel11IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RK0#", otherwise "*RK1#".
                        if (outPut11ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RK0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut11ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RK1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 11: positive sends "*RK1#", negative sends
                        // "*RK0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RK1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RK0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 12 button: same flow, using letter L and outPut12ReadStatus.
        SmsRem18ChRel12IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RL0#", otherwise "*RL1#".
                        if (outPut12ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RL0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut12ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RL1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 12: positive sends "*RL1#", negative sends
                        // "*RL0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RL1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RL0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 13 button: same flow, using letter M and outPut13ReadStatus.
        SmsRem18ChRel13IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RM0#", otherwise "*RM1#".
                        if (outPut13ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RM0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut13ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RM1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 13: positive sends "*RM1#", negative sends
                        // "*RM0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RM1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RM0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 14 button: same flow, using letter N and outPut14ReadStatus.
        SmsRem18ChRel14IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RN0#", otherwise "*RN1#".
                        if (outPut14ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RN0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut14ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RN1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 14: positive sends "*RN1#", negative sends
                        // "*RN0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RN1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RN0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 15 button: same flow, using letter O and outPut15ReadStatus.
        SmsRem18ChRel15IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RO0#", otherwise "*RO1#".
                        if (outPut15ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RO0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut15ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RO1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 15: positive sends "*RO1#", negative sends
                        // "*RO0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RO1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RO0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 16 button: same flow, using letter P and outPut16ReadStatus.
        SmsRem18ChRel16IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RP0#", otherwise "*RP1#".
                        if (outPut16ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RP0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut16ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RP1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 16: positive sends "*RP1#", negative sends
                        // "*RP0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RP1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RP0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 17 button: same flow, using letter Q and outPut17ReadStatus.
        SmsRem18ChRel17IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RQ0#", otherwise "*RQ1#".
                        if (outPut17ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RQ0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut17ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RQ1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 17: positive sends "*RQ1#", negative sends
                        // "*RQ0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RQ1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RQ0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Output 18 button, the last output, using letter R and outPut18ReadStatus.
        SmsRem18ChRel18IV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        // A true flag sends "*RR0#", otherwise "*RR1#".
                        if (outPut18ReadStatus == true) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RR0#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else if (outPut18ReadStatus == false) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                            cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RR1#");
                            SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                        }
                    } else {
                        // Dialog path for output 18: positive sends "*RR1#", negative sends
                        // "*RR0#".
                        showAlert.ShowDialog(SmsRemote18Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RR1#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else if (id == DialogInterface.BUTTON_NEGATIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*RR0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        dialog.cancel();
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // Status-request button. It sends "*ST#" directly or after a yes/no dialog, and its
        // command never depends on a status flag. A reply stored under the device's
        // smsReceivedString key is what the timer then parses.
        SmsRem18ChRelLastStatusIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Same confirmation rule as the output buttons: exactly "DISABLED" sends at
                    // once, and null falls into the catch.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                        // With password 1234 the text before wrapping is "*P1234*ST#".
                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*ST#");
                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                    } else {
                        // Only the positive button sends; any other id cancels the dialog.
                        showAlert.ShowDialog(SmsRemote18Channel.this, "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟", "بله", "خیر",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*ST#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

        // All-off button, which sends "*Z0#". It does not recolor any icon itself. The icons clear
        // only when a stored reply containing the all-off sentence is parsed by the timer.
        SmsRem18ChRelAllOffIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    buttonMedia.start();
                    SmsRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Same "DISABLED" rule as the other buttons.
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                        // With password 1234 the text before wrapping is "*P1234*Z0#".
                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*Z0#");
                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                    } else {
                        // Only the positive button sends; any other id cancels the dialog.
                        showAlert.ShowDialog(SmsRemote18Channel.this, "آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر",
                                (dialog, id) -> {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        SendSMSMessage.checkForSmsPermission(SmsRemote18Channel.this); // check SMS permission is done or not?
                                        cipheredMessageString = getCipherString(SmsRemote18Channel.this, "*P" + currActiveDeviceSimPass + "*Z0#");
                                        SendSMSMessage.sendSMS(SmsRemote18Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true;
            }
            return false;
        });

    } // end of onCreate



    // **********************************     get SMS Details Function ***************************

    private void getSMSDetails() {

        // Copies the reply stored for the selected device into currSMSMessageString. contains and
        // getString use the same static key array, once through the instance and once through the
        // class. Any exception, such as an index outside that array, is swallowed and the previous
        // text is kept.
        try{
            if ( newDB.sharedPrefs.contains( newDB.smsReceivedString[currActiveDevice] ) ) {
                currSMSMessageString =  newDB.sharedPrefs.getString( DataBase.smsReceivedString[currActiveDevice] , null);
            }
        } catch (Exception e){}

    }

    // ********************************  Cipher String Function ***************************
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                           getCipherString Function                                                                       //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String getCipherString(Context context, String cipherStr)   {

        // Wraps cipherStr as "{{" + cipherStr + "}{" + number + "}}", where number is random. It
        // then adds a shift derived from that number to every byte from index 2 through the first
        // '#'. It retries with a new number until no shifted byte equals 0x60, then shows the
        // result through Message.message and returns it. Being static, it depends only on its
        // arguments, the DataBase constants and Random.
        final int systemCipherAddedNumber = DataBase.systemCipherAddedNumber; //add no amount for non zero cipher no
        // Used as a divisor below, so it must not be zero.
        final int systemCipherDividedNumber = DataBase.systemCipherDividedNumber;  //divided no amount for non zero cipher no
        // Exclusive upper bound passed to nextInt, so it must stay positive.
        int cipherDigAmountMax = 0; //max no for cipher digs amount for chose random
        int cipherDigAmountNumber = 0; // number of leading bytes to cipher, up to and including '#'
        int cipherDigAmountNo = 0; // get random cipher digs amount
        // Random value placed in clear decimal after "}{". Its weighted nibble sum becomes the
        // shift added to each byte.
        long cipherNumber = 0;
        // Successive 4-bit right shifts, so Temp1 to Temp4 hold nibbles 1 to 4 in their low bits.
        long cipherNumberTemp1 = 0;
        long cipherNumberTemp2 = 0;
        long cipherNumberTemp3 = 0;
        long cipherNumberTemp4 = 0;
        // The shift amount is at most 285 before the add-and-divide step, since 15 times the
        // weights 2+3+5+4+3+2 (which sum to 19) is 285.
        int cipherNumberSum = 0;
        int idxCounter = 0;
        boolean cryptResult = false;
        String commandServerStringTemp = "";
        byte[] data = new byte[500]; // for cipher text   wanted


        //start crypt string data
        cryptResult = false;
        // Each pass draws a new number. The loop ends only when no shifted byte hit 0x60.
        while(cryptResult == false)     {
            //select cipher digs for generating cipher number
            cipherDigAmountNo = new Random().nextInt(10);
            // nextInt(10) gives 0 to 9. Values 0 to 5 pick masks from 0xFFFFFF down to 0xF, while
            // 1 and 6 to 9 all pick 0xFFFFF, so that range is chosen half the time.
            if(cipherDigAmountNo == 0)
                cipherDigAmountMax = 0xFFFFFF;
            else if(cipherDigAmountNo == 1)
                cipherDigAmountMax = 0xFFFFF;
            else if(cipherDigAmountNo == 2)
                cipherDigAmountMax = 0xFFFF;
            else if(cipherDigAmountNo == 3)
                cipherDigAmountMax = 0xFFF;
            else if(cipherDigAmountNo == 4)
                cipherDigAmountMax = 0xFF;
            else if(cipherDigAmountNo == 5)
                cipherDigAmountMax = 0xF;
            else
                cipherDigAmountMax = 0xFFFFF;
            // nextInt(max) returns 0 to max-1; with the 0xF mask the result is 0 to 14.
            cipherNumber = new Random().nextInt(cipherDigAmountMax);
            // Adding 10 keeps the number at least 10; the 0xF mask therefore yields 10 to 24.
            cipherNumber += 10;

            cipherNumberTemp1 = cipherNumber >> 4;
            cipherNumberTemp2 = cipherNumberTemp1 >> 4;
            cipherNumberTemp3 = cipherNumberTemp2 >> 4;
            cipherNumberTemp4 = cipherNumberTemp3 >> 4;

            cipherNumberSum = 0;

            // Weights 2, 3, 5, 4, 3 and 2 apply to nibbles 0 to 5 (bits 0 to 23). Bit 24 is
            // ignored; it is set only when the number reaches 0x1000000. For example, 24 = 0x18
            // gives 8*2 + 1*3 = 19.
            cipherNumberSum += ((cipherNumber & 0xF) * 2);
            cipherNumberSum +=  ((cipherNumberTemp1 & 0xF) * 3);
            cipherNumberSum +=  ((cipherNumberTemp2 & 0xF) * 5);
            cipherNumberSum +=  ((cipherNumberTemp3 & 0xF) * 4);
            cipherNumberSum +=  ((cipherNumberTemp4 & 0xF) * 3);
            // (Temp4 >> 4) exposes the sixth nibble, bits 20 to 23.
            cipherNumberSum +=  (((cipherNumberTemp4 >> 4) & 0xF) * 2);

            // The sum is zero only when all six low nibbles are zero, which within the range
            // happens only for 0x1000000 (0xFFFFF6 + 10). In that case no adjustment is applied
            // and the bytes are not shifted.
            if(cipherNumberSum != 0)
            {
                // Integer division truncates, so the shift is (sum + added) / divided, rounded
                // down for these non-negative values.
                cipherNumberSum += systemCipherAddedNumber;
                cipherNumberSum /= systemCipherDividedNumber;
            }

            // The number is appended in decimal, so 24 gives "}{24}}". When cipherStr contains
            // '#', this tail lies after it and stays unshifted.
            commandServerStringTemp = "{{" + cipherStr + "}{" + cipherNumber + "}}";
            // Uses the platform default charset; ASCII command text maps each character to one
            // byte.
            data = commandServerStringTemp.getBytes();
            // Reset on each attempt, so a string without '#' shifts nothing and is returned only
            // wrapped.
            cipherDigAmountNumber = 0;
            for (int idx = 0; idx < data.length; idx++) {
                // 0x23 is '#'. Only the first one counts, so a '#' inside the password would end
                // the shifted range early.
                if (data[idx] == 0x23) {
                    cipherDigAmountNumber = idx + 1;
                    break;
                }
            }
            // Assumes success until a shifted byte hits 0x60.
            cryptResult = true;
            // Starting at index 2 leaves the leading "{{" unshifted.
            idxCounter = 2;
            while(idxCounter < cipherDigAmountNumber) {
                // The compound += narrows back to byte, so values wrap modulo 256. With a shift of
                // 5, '*' (0x2A) becomes 0x2F and '#' (0x23) becomes 0x28.
                data[idxCounter] += cipherNumberSum;
                // A byte landing on 0x60 aborts this attempt. The partly shifted bytes are
                // discarded because the next pass rebuilds data from a new string.
                if(data[idxCounter] == 0x60) {
                    cryptResult = false;  // regenerate the cipher number when a byte becomes 0x60
                    break;
                }
                ++idxCounter;
            }
        }
        // Rebuilds the text from the shifted bytes with the default charset.
        commandServerStringTemp = new String(data);
        // Shows the wrapped text through Message.message on every call, before returning.
        Message.message(context, " , SMSCipherStr: " + commandServerStringTemp);

        return commandServerStringTemp;
    }


    /**
     * Cancelling first stops onTick and prevents onFinish from restarting the timer once the views
     * are gone. The player is then released and set to null, freeing its native resources before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonMedia != null) {
            buttonMedia.release();
            buttonMedia = null;
        }
        super.onDestroy();
    }

    /**
     * Adds nothing. The timer keeps polling while the activity is stopped, because only onDestroy
     * cancels it.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Also adds nothing; polling and the click player stay active while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * super.onBackPressed finishes this activity by default. The code then opens OutputsControl
     * with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing OutputsControl
     * in the task, and calls finish again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, OutputsControl.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    /**
     * Left empty. In this class, reply text arrives only through getSMSDetails polling shared
     * preferences.
     */
    @Override
    public void messageReceived(String messageText) {

    }
}
