/*
 * Runs a 24-output remote-control screen: it sends text-message commands to the selected device
 * and colours each output from the last stored reply. onCreate reads from shared preferences the
 * active device index and, when a device is set, its SIM number, password, output labels and
 * ask-before-send setting. It then starts a one-second polling timer that rereads the stored reply
 * and decodes 24 status bytes after a ':' marker. Each button builds a command such as
 * "*P<password>*R<letter><0 or 1>#", passes it through getCipherString (which shifts it by a key
 * derived from a random number and appends that number) and hands the result to
 * SendSMSMessage.sendSMS. The outPutNReadStatus flags set by the timer decide whether a tap
 * without confirmation turns an output off or on; they start false, so before any reply is decoded
 * a tap always asks for "on". onDestroy cancels the timer, which otherwise restarts itself when it
 * finishes.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;
import java.util.Random;

/**
 * The activity keeps all of its working state in instance fields shared by the timer callback and
 * the touch handlers, and does all of its wiring in onCreate. The MessageListener callback is
 * empty, so output states reach this screen only through the shared-preference polling done by the
 * timer.
 */
public class SmsRemote24Channel extends AppCompatActivity implements MessageListener {
    /**
     * Holder whose sharedPrefs field is assigned in onCreate before the timer starts, so the first
     * getSMSDetails call already sees the same "preferences" store that onCreate used.
     */
    DataBase newDB = new DataBase();
    /**
     * Confirmation helper used by every button when askQuestionToSendData is not exactly
     * "DISABLED"; ShowDialog is given the activity, a question, a positive label, a negative label
     * and a click listener that decides which command is sent.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Kept as a field rather than a local because onDestroy must cancel it; the timer's onFinish
     * calls start() again, so nothing else ever stops the polling.
     */
    CountDownTimer timer;
    /**
     * Click sound started at the beginning of every ACTION_DOWN handler; onDestroy releases it and
     * sets it to null.
     */
    MediaPlayer player;
    /**
     * Index into DataBase's per-device key arrays; it stays noDevDefined when "currActDevKey" is
     * absent, and onCreate then skips loading the SIM number, password, labels and ask setting.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Destination number passed to every sendSMS call; it stays null if the device has no stored
     * SIM number.
     */
    String currActiveDeviceSimNum = null;
    /**
     * Inserted by string concatenation between "*P" and the command code of every outgoing
     * message, e.g. "*P" + "1234" + "*RA1#" gives "*P1234*RA1#".
     */
    String currActiveDeviceSimPass = null;
    /**
     * Exact value "DISABLED" makes taps send at once; any other value shows a dialog first. If it
     * was never loaded it stays null, equals throws inside each handler's try, and the catch shows
     * the message asking the user to choose a device in settings.
     */
    String askQuestionToSendData = null;
    /**
     * Last reply text read by getSMSDetails. It is replaced only when the preference key exists,
     * so the same text is decoded again on every tick until a new value is stored.
     */
    String currSMSMessageString = null;
    /**
     * Result of the most recent getCipherString call; all handlers share it and overwrite it just
     * before each send.
     */
    String cipheredMessageString = null;
    boolean readSMSPermission = false;
    int showMessageCounter = 0;
    /**
     * Last decoded state of output 1. The timer sets it true for status byte '1' and false for '0'
     * or for the all-off phrase. When confirmation is disabled the output 1 button reads it to
     * choose "RA0" (turn off) when true or "RA1" when false. Its status is the hex pair at
     * startIndex+2 to startIndex+4.
     */
    boolean outPut1ReadStatus = false;
    /**
     * State of output 2, driving the choice between "RB0" and "RB1"; its status pair sits at
     * startIndex+4 to startIndex+6 in the hex dump.
     */
    boolean outPut2ReadStatus = false;
    /**
     * State of output 3, driving "RC0" or "RC1"; decoded from hex characters startIndex+6 to
     * startIndex+8.
     */
    boolean outPut3ReadStatus = false;
    /**
     * State of output 4, driving "RD0" or "RD1"; decoded from hex characters startIndex+8 to
     * startIndex+10.
     */
    boolean outPut4ReadStatus = false;
    /**
     * State of output 5, driving "RE0" or "RE1"; decoded from hex characters startIndex+10 to
     * startIndex+12.
     */
    boolean outPut5ReadStatus = false;
    /**
     * State of output 6, driving "RF0" or "RF1"; decoded from hex characters startIndex+12 to
     * startIndex+14.
     */
    boolean outPut6ReadStatus = false;
    /**
     * State of output 7, driving "RG0" or "RG1"; decoded from hex characters startIndex+14 to
     * startIndex+16.
     */
    boolean outPut7ReadStatus = false;
    /**
     * State of output 8, driving "RH0" or "RH1"; decoded from hex characters startIndex+16 to
     * startIndex+18.
     */
    boolean outPut8ReadStatus = false;
    /**
     * State of output 9, driving "RI0" or "RI1"; decoded from hex characters startIndex+18 to
     * startIndex+20.
     */
    boolean outPut9ReadStatus = false;
    /**
     * State of output 10, driving "RJ0" or "RJ1"; decoded from hex characters startIndex+20 to
     * startIndex+22.
     */
    boolean outPut10ReadStatus = false;
    /**
     * State of output 11, driving "RK0" or "RK1"; decoded from hex characters startIndex+22 to
     * startIndex+24.
     */
    boolean outPut11ReadStatus = false;
    /**
     * State of output 12, driving "RL0" or "RL1"; decoded from hex characters startIndex+24 to
     * startIndex+26.
     */
    boolean outPut12ReadStatus = false;
    /**
     * State of output 13, driving "RM0" or "RM1"; decoded from hex characters startIndex+26 to
     * startIndex+28.
     */
    boolean outPut13ReadStatus = false;
    /**
     * State of output 14, driving "RN0" or "RN1"; decoded from hex characters startIndex+28 to
     * startIndex+30.
     */
    boolean outPut14ReadStatus = false;
    /**
     * State of output 15, driving "RO0" or "RO1"; decoded from hex characters startIndex+30 to
     * startIndex+32.
     */
    boolean outPut15ReadStatus = false;
    /**
     * State of output 16, driving "RP0" or "RP1"; decoded from hex characters startIndex+32 to
     * startIndex+34.
     */
    boolean outPut16ReadStatus = false;
    /**
     * State of output 17, driving "RQ0" or "RQ1"; decoded from hex characters startIndex+34 to
     * startIndex+36.
     */
    boolean outPut17ReadStatus = false;
    /**
     * State of output 18, driving "RR0" or "RR1"; decoded from hex characters startIndex+36 to
     * startIndex+38.
     */
    boolean outPut18ReadStatus = false;
    /**
     * State of output 19, driving "RS0" or "RS1"; decoded from hex characters startIndex+38 to
     * startIndex+40.
     */
    boolean outPut19ReadStatus = false;
    /**
     * State of output 20, driving "RT0" or "RT1"; decoded from hex characters startIndex+40 to
     * startIndex+42.
     */
    boolean outPut20ReadStatus = false;
    /**
     * State of output 21, driving "RU0" or "RU1"; decoded from hex characters startIndex+42 to
     * startIndex+44.
     */
    boolean outPut21ReadStatus = false;
    /**
     * State of output 22, driving "RV0" or "RV1"; decoded from hex characters startIndex+44 to
     * startIndex+46.
     */
    boolean outPut22ReadStatus = false;
    /**
     * State of output 23, driving "RW0" or "RW1"; decoded from hex characters startIndex+46 to
     * startIndex+48.
     */
    boolean outPut23ReadStatus = false;
    /**
     * State of output 24, driving "RX0" or "RX1"; decoded from the last pair the length check
     * guarantees, startIndex+48 to startIndex+50.
     */
    boolean outPut24ReadStatus = false;

    /**
     * Wraps smsString as "{{" + smsString + "}{" + number + "}}", where the number is random, and
     * derives a key from that number's hex digits and the two DataBase constants. The key is added
     * to each byte from index 2 through the first '#'. If any shifted byte equals 0x60, the
     * attempt is discarded and a new number is drawn, so a returned string never has that byte
     * inside the shifted span. The appended number stays in plain decimal digits, so anyone
     * holding the two constants can recompute the key from the message. It is static and needs the
     * Context only for Message.message.
     */
    public static String getCipherString(Context context, String smsString) {
        // Loop guard: set true before each shifting pass and cleared when a shifted byte hits
        // 0x60, which forces another attempt with a fresh random number.
        boolean canBeStrSend = false;
        // Replaced by getBytes on every attempt, so the returned text always has exactly the
        // wrapped string's byte length, not 500.
        byte[] smsByteArray = new byte[500];

        // Both constants are used only in the key step below as (sum + addedNumber) /
        // dividedNumber with integer division; dividedNumber must not be zero, or that division
        // throws ArithmeticException.
        int addedNumber = DataBase.systemCipherAddedNumber;
        int dividedNumber = DataBase.systemCipherDividedNumber;

        // Repeats until one full pass finishes without producing 0x60; each pass draws a fresh
        // number, so the key usually changes between attempts.
        while (!canBeStrSend) {
            // Value 0 to 9 that picks the size range of the random number. Values 6 to 9 fall
            // through to the final else, so the 1048575 bound is used for five of the ten outcomes
            // (1 and 6 to 9).
            int lenRandom = new Random().nextInt(10);

            // Declared long because the digit extraction below uses long arithmetic, although
            // every branch fills it from an int-returning nextInt.
            long lHex;

            // Range 0 to 16777214, up to six hex digits, so all six weighted digits below can be
            // nonzero.
            if (lenRandom == 0) {
                lHex = new Random().nextInt(16777215);
            } else if (lenRandom == 1) {
                // Range 0 to 1048574, up to five hex digits; the sixth weighted digit can become
                // nonzero only through the +10 offset near the top of the range.
                lHex = new Random().nextInt(1048575);
            } else if (lenRandom == 2) {
                // Range 0 to 65534, at most four significant hex digits before the +10 offset.
                lHex = new Random().nextInt(65535);
            } else if (lenRandom == 3) {
                // Range 0 to 4094, at most three significant hex digits before the offset.
                lHex = new Random().nextInt(4095);
            } else if (lenRandom == 4) {
                // Range 0 to 254, at most two hex digits before the offset.
                lHex = new Random().nextInt(255);
            } else if (lenRandom == 5) {
                // Range 0 to 14, so lRandom below ends up between 10 and 24, one or two hex
                // digits.
                lHex = new Random().nextInt(15);
            } else {
                // Shared fallback for draws 6 to 9; it uses the same bound as draw 1.
                lHex = new Random().nextInt(1048575);
            }

            // Adding 10 keeps the number at least 10, so at least one hex digit is nonzero. The
            // largest value, 16777224, is 0x1000008; its seventh hex digit is not part of the
            // weighted sum.
            long lRandom = 10 + lHex;


            // Each division by 16 drops one hex digit, so lRandom, lHex2, lHex3, lHex4, lHex5 and
            // lHex5/16 expose digits 0 to 5 in their low nibble; the & 0xf below keeps that nibble
            // only.
            long lHex2 = lRandom / 16;
            long lHex3 = lHex2 / 16;
            long lHex4 = lHex3 / 16;
            long lHex5 = lHex4 / 16;

            // Weighted sum of the random number's hex digits gives the shift key
            int cipherKey = 0;

            // Worked example with lRandom = 419 = 0x1A3: digit 0 is 3 and has weight 2, giving 6.
            cipherKey = (int) (cipherKey + ((lRandom & 0xf) * 2));
            // Digit 1 has weight 3; for 0x1A3 it is 0xA = 10, so the sum becomes 6 + 30 = 36.
            cipherKey = (int) (cipherKey + ((lHex2 & 0xf) * 3));
            // Digit 2 has weight 5; for 0x1A3 it is 1, so the sum becomes 41.
            cipherKey = (int) (cipherKey + ((lHex3 & 0xf) * 5));
            // Digit 3 has weight 4; it is 0 for 0x1A3, so 41 stands.
            cipherKey = (int) (cipherKey + ((lHex4 & 0xf) * 4));
            // Digit 4 has weight 3; it is 0 in the example.
            cipherKey = (int) (cipherKey + ((lHex5 & 0xf) * 3));
            // Digit 5 is taken from lHex5 / 16 with weight 2. The weights add to 19, so the sum is
            // at most 15 × 19 = 285.
            cipherKey = (int) (cipherKey + ((lHex5 / 16) & 0xf) * 2);

            // Applies the DataBase adjustment to the weighted sum; in the example the key becomes
            // (41 + addedNumber) / dividedNumber, rounded toward zero.
            if (cipherKey != 0)
                cipherKey = ((cipherKey + addedNumber) / dividedNumber);

            // Example: smsString "*P1234*RA1#" with lRandom 419 gives "{{*P1234*RA1#}{419}}"; the
            // number is written in decimal, not hex.
            String smsCipherStr = "{{" + smsString + "}{" + lRandom + "}}";
            // Encodes with the platform default charset; the command text built by the handlers is
            // plain ASCII apart from the password.
            smsByteArray = smsCipherStr.getBytes();
            // Stays 0 when the text has no '#', and then the shifting loop below does not run, so
            // the string is returned unshifted on the first attempt.
            int endIndex = 0;
            // Finds the first '#' only. If the password itself contained '#', the shifted span
            // would end there and the command code would stay plain.
            for (int i = 0; i < smsByteArray.length; i++) {
                if (smsByteArray[i] == '#') {
                    // Stores one past the '#' so that the '#' byte itself is shifted too; in the
                    // example '#' is at index 12 and endIndex is 13.
                    endIndex = i + 1;
                    break;
                }
            }

            // Shift every byte after "{{" up to and including '#'; retry when a byte turns into '`'
            canBeStrSend = true;
            // Starts at 2 to leave the leading "{{" untouched; in the example indices 2 to 12
            // ("*P1234*RA1#") are shifted and "}{419}}" stays readable.
            for (int i = 2; i < endIndex; i++) {
                // Casting back to byte wraps the sum modulo 256, so a byte near 0x7F plus the key
                // can become negative.
                smsByteArray[i] = (byte) (smsByteArray[i] + cipherKey);
                // A hit stops the pass with the array only partly shifted; that is harmless
                // because the next attempt rebuilds smsByteArray from a new string.
                if (smsByteArray[i] == 0x60) {
                    canBeStrSend = false;
                    break;
                }
            }
        }
        // Turns the shifted bytes back into text with the default charset; this is the exact
        // string that the handlers pass to sendSMS.
        String smsCipherStringToSend = new String(smsByteArray);
        // Each produced string is passed to Message.message with a " , SMSCipherStr: " prefix
        // every time a command is built.
        Message.message(context, " , SMSCipherStr: "+smsCipherStringToSend);
        return smsCipherStringToSend;
    }



    /**
     * Sets up the screen in a fixed order: find views and apply the font, load preferences, start
     * the polling timer, then attach one touch listener per button. The timer and listeners
     * capture the local view variables, which Java allows because those locals are never
     * reassigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise return null and
        // fail on the first setTypeface.
        setContentView(R.layout.activity_sms_remote24_channel);

        // One font instance read from the assets "fonts" folder and shared by every label on the
        // screen.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // Loaded once and reused for every tap; each ACTION_DOWN handler calls start on this same
        // instance.
        player = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Each output has an ImageView that acts as the button and is recoloured by the timer,
        // plus a TextView label whose text can come from preferences.
        ImageView SmsRem24ChRel1IV = (ImageView)findViewById(R.id.SmsRem24ChRel1IV);
        TextView SmsRem24ChRel1TV = (TextView)findViewById(R.id.SmsRem24ChRel1TV);
        SmsRem24ChRel1TV.setTypeface(typeface);
        ImageView SmsRem24ChRel2IV = (ImageView)findViewById(R.id.SmsRem24ChRel2IV);
        TextView SmsRem24ChRel2TV = (TextView)findViewById(R.id.SmsRem24ChRel2TV);
        SmsRem24ChRel2TV.setTypeface(typeface);
        ImageView SmsRem24ChRel3IV = (ImageView)findViewById(R.id.SmsRem24ChRel3IV);
        TextView SmsRem24ChRel3TV = (TextView)findViewById(R.id.SmsRem24ChRel3TV);
        SmsRem24ChRel3TV.setTypeface(typeface);
        ImageView SmsRem24ChRel4IV = (ImageView)findViewById(R.id.SmsRem24ChRel4IV);
        TextView SmsRem24ChRel4TV = (TextView)findViewById(R.id.SmsRem24ChRel4TV);
        SmsRem24ChRel4TV.setTypeface(typeface);
        ImageView SmsRem24ChRel5IV = (ImageView)findViewById(R.id.SmsRem24ChRel5IV);
        TextView SmsRem24ChRel5TV = (TextView)findViewById(R.id.SmsRem24ChRel5TV);
        SmsRem24ChRel5TV.setTypeface(typeface);
        ImageView SmsRem24ChRel6IV = (ImageView)findViewById(R.id.SmsRem24ChRel6IV);
        TextView SmsRem24ChRel6TV = (TextView)findViewById(R.id.SmsRem24ChRel6TV);
        SmsRem24ChRel6TV.setTypeface(typeface);
        ImageView SmsRem24ChRel7IV = (ImageView)findViewById(R.id.SmsRem24ChRel7IV);
        TextView SmsRem24ChRel7TV = (TextView)findViewById(R.id.SmsRem24ChRel7TV);
        SmsRem24ChRel7TV.setTypeface(typeface);
        ImageView SmsRem24ChRel8IV = (ImageView)findViewById(R.id.SmsRem24ChRel8IV);
        TextView SmsRem24ChRel8TV = (TextView)findViewById(R.id.SmsRem24ChRel8TV);
        SmsRem24ChRel8TV.setTypeface(typeface);
        ImageView SmsRem24ChRel9IV = (ImageView)findViewById(R.id.SmsRem24ChRel9IV);
        TextView SmsRem24ChRel9TV = (TextView)findViewById(R.id.SmsRem24ChRel9TV);
        SmsRem24ChRel9TV.setTypeface(typeface);
        ImageView SmsRem24ChRel10IV = (ImageView)findViewById(R.id.SmsRem24ChRel10IV);
        TextView SmsRem24ChRel10TV = (TextView)findViewById(R.id.SmsRem24ChRel10TV);
        SmsRem24ChRel10TV.setTypeface(typeface);
        ImageView SmsRem24ChRel11IV = (ImageView)findViewById(R.id.SmsRem24ChRel11IV);
        TextView SmsRem24ChRel11TV = (TextView)findViewById(R.id.SmsRem24ChRel11TV);
        SmsRem24ChRel11TV.setTypeface(typeface);
        ImageView SmsRem24ChRel12IV = (ImageView)findViewById(R.id.SmsRem24ChRel12IV);
        TextView SmsRem24ChRel12TV = (TextView)findViewById(R.id.SmsRem24ChRel12TV);
        SmsRem24ChRel12TV.setTypeface(typeface);
        ImageView SmsRem24ChRel13IV = (ImageView)findViewById(R.id.SmsRem24ChRel13IV);
        TextView SmsRem24ChRel13TV = (TextView)findViewById(R.id.SmsRem24ChRel13TV);
        SmsRem24ChRel13TV.setTypeface(typeface);
        ImageView SmsRem24ChRel14IV = (ImageView)findViewById(R.id.SmsRem24ChRel14IV);
        TextView SmsRem24ChRel14TV = (TextView)findViewById(R.id.SmsRem24ChRel14TV);
        SmsRem24ChRel14TV.setTypeface(typeface);
        ImageView SmsRem24ChRel15IV = (ImageView)findViewById(R.id.SmsRem24ChRel15IV);
        TextView SmsRem24ChRel15TV = (TextView)findViewById(R.id.SmsRem24ChRel15TV);
        SmsRem24ChRel15TV.setTypeface(typeface);
        ImageView SmsRem24ChRel16IV = (ImageView)findViewById(R.id.SmsRem24ChRel16IV);
        TextView SmsRem24ChRel16TV = (TextView)findViewById(R.id.SmsRem24ChRel16TV);
        SmsRem24ChRel16TV.setTypeface(typeface);
        ImageView SmsRem24ChRel17IV = (ImageView)findViewById(R.id.SmsRem24ChRel17IV);
        TextView SmsRem24ChRel17TV = (TextView)findViewById(R.id.SmsRem24ChRel17TV);
        SmsRem24ChRel17TV.setTypeface(typeface);
        ImageView SmsRem24ChRel18IV = (ImageView)findViewById(R.id.SmsRem24ChRel18IV);
        TextView SmsRem24ChRel18TV = (TextView)findViewById(R.id.SmsRem24ChRel18TV);
        SmsRem24ChRel18TV.setTypeface(typeface);
        // The last-status pair is looked up between outputs 18 and 19; the order only matters for
        // reading, since every view is fetched before use.
        ImageView SmsRem24ChRelLastStatusIV = (ImageView)findViewById(R.id.SmsRem24ChRelLastStatusIV);
        TextView SmsRem24ChRelLastStatusTV = (TextView)findViewById(R.id.SmsRem24ChRelLastStatusTV);
        SmsRem24ChRelLastStatusTV.setTypeface(typeface);
        ImageView SmsRem24ChRel19IV = (ImageView)findViewById(R.id.SmsRem24ChRel19IV);
        TextView SmsRem24ChRel19TV = (TextView)findViewById(R.id.SmsRem24ChRel19TV);
        SmsRem24ChRel19TV.setTypeface(typeface);
        ImageView SmsRem24ChRel20IV = (ImageView)findViewById(R.id.SmsRem24ChRel20IV);
        TextView SmsRem24ChRel20TV = (TextView)findViewById(R.id.SmsRem24ChRel20TV);
        SmsRem24ChRel20TV.setTypeface(typeface);
        ImageView SmsRem24ChRel21IV = (ImageView)findViewById(R.id.SmsRem24ChRel21IV);
        TextView SmsRem24ChRel21TV = (TextView)findViewById(R.id.SmsRem24ChRel21TV);
        SmsRem24ChRel21TV.setTypeface(typeface);
        ImageView SmsRem24ChRel22IV = (ImageView)findViewById(R.id.SmsRem24ChRel22IV);
        TextView SmsRem24ChRel22TV = (TextView)findViewById(R.id.SmsRem24ChRel22TV);
        SmsRem24ChRel22TV.setTypeface(typeface);
        ImageView SmsRem24ChRel23IV = (ImageView)findViewById(R.id.SmsRem24ChRel23IV);
        TextView SmsRem24ChRel23TV = (TextView)findViewById(R.id.SmsRem24ChRel23TV);
        SmsRem24ChRel23TV.setTypeface(typeface);
        ImageView SmsRem24ChRel24IV = (ImageView)findViewById(R.id.SmsRem24ChRel24IV);
        TextView SmsRem24ChRel24TV = (TextView)findViewById(R.id.SmsRem24ChRel24TV);
        SmsRem24ChRel24TV.setTypeface(typeface);
        // All-off pair: the icon turns green when the reply contains the all-outputs-disabled
        // phrase and also acts as the button that sends "*Z0#".
        ImageView SmsRem24ChRelAllOffIV = (ImageView)findViewById(R.id.SmsRem24ChRelAllOffIV);
        TextView SmsRem24ChRelAllOffTV = (TextView)findViewById(R.id.SmsRem24ChRelAllOffTV);
        SmsRem24ChRelAllOffTV.setTypeface(typeface);




        // Private store named "preferences", held in newDB so that getSMSDetails, called from the
        // timer, reads the same store.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A single try covers all loads, so an exception at any step (for example a stored value
        // of the wrong type) stops the remaining loads, leaves those fields at their defaults and
        // shows the load-failure message.
        try {
            // Checks the key first so that a missing key leaves currActiveDevice at noDevDefined
            // rather than relying on getInt's default.
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            // With no device selected, the SIM number, password, labels and ask setting all stay
            // unset; taps then reach equals on a null askQuestionToSendData and show the
            // choose-device message.
            if (currActiveDevice != DataBase.noDevDefined) {
                // Per-device keys come from arrays indexed by device, so currActiveDevice must be
                // a valid index into simcardNumberKey.
                if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                // Password key for the same device; without it currActiveDeviceSimPass stays null.
                if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }

                // Label keys are indexed [device][output − 1]: index 0 labels output 1 and index
                // 23 labels output 24. A missing key leaves the layout's text in place.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    SmsRem24ChRel1TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    SmsRem24ChRel2TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) {
                    SmsRem24ChRel3TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) {
                    SmsRem24ChRel4TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) {
                    SmsRem24ChRel5TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) {
                    SmsRem24ChRel6TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) {
                    SmsRem24ChRel7TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) {
                    SmsRem24ChRel8TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null)));
                }
                // Index 8 labels button 9; the offset by one holds for every label in this block.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8])) {
                    SmsRem24ChRel9TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9])) {
                    SmsRem24ChRel10TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10])) {
                    SmsRem24ChRel11TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11])) {
                    SmsRem24ChRel12TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12])) {
                    SmsRem24ChRel13TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13])) {
                    SmsRem24ChRel14TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14])) {
                    SmsRem24ChRel15TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15])) {
                    SmsRem24ChRel16TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][16])) {
                    SmsRem24ChRel17TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][16], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][17])) {
                    SmsRem24ChRel18TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][17], null)));
                }
                // Index 18 labels output 19, which sits after the last-status pair in the view
                // lookups but keeps its sequential key index.
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][18])) {
                    SmsRem24ChRel19TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][18], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][19])) {
                    SmsRem24ChRel20TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][19], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][20])) {
                    SmsRem24ChRel21TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][20], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][21])) {
                    SmsRem24ChRel22TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][21], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][22])) {
                    SmsRem24ChRel23TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][22], null)));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][23])) {
                    // Last label, index 23 for output 24; the key arrays must hold at least 24
                    // entries per device.
                    SmsRem24ChRel24TV.setText((newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][23], null)));
                }

                // Loaded last; if any earlier load threw, this stays null and the catch path shown
                // on taps is taken.
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        } catch (Exception e) {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }


        // 500000 ms total with 1000 ms ticks gives about 500 polls per cycle; onFinish starts the
        // timer again, so polling runs for the activity's whole life.
        timer = new CountDownTimer(500000, 1000) {
            // CountDownTimer delivers ticks on the thread that created it, here the main thread,
            // so the view updates below run on the UI thread.
            public void onTick(long millisUntilFinished) {
                // Refreshes currSMSMessageString from preferences; if the key is missing the
                // previous text is decoded again.
                getSMSDetails();
                // Nothing is decoded until a reply has been stored at least once for this device.
                if (currSMSMessageString != null) {
                    // Text containing "{{" has the wrapped form that getCipherString produces and
                    // is skipped, so only other stored text is decoded as status.
                    if (!currSMSMessageString.contains("{{")) {
                        // Default-charset bytes; under UTF-8 every non-ASCII character encodes
                        // only to bytes of 0x80 or above, so a 0x3A byte can only be an ASCII ':'.
                        byte[] rcvByte = currSMSMessageString.getBytes();

                        // Formatter with no arguments writes into its own StringBuilder, which
                        // toString returns below.
                        Formatter formatterHex = new Formatter();
                        // For a Byte argument, %02X prints the unsigned value, so every byte
                        // becomes exactly two characters and byte k occupies characters 2k and
                        // 2k+1.
                        for (byte bByte : rcvByte)
                            formatterHex.format("%02X", bByte);

                        // Example: ":10" becomes "3A3130".
                        String rcvHexStr = formatterHex.toString();
                        // Output states follow the ':' (0x3A) marker, one hex-encoded byte each
                        int startIndex = rcvHexStr.indexOf("3A");
                        // An odd position means the "3A" match straddles two bytes, e.g. bytes
                        // 0x13 0xA0 give "13A0" with "3A" at 1; those matches are skipped. A match
                        // at 0 is accepted, and -1 (not found) ends the loop.
                        while (startIndex > 0 && startIndex % 2 != 0)
                            startIndex = rcvHexStr.indexOf("3A", startIndex + 1);

                        // Decoded copy used only for the all-off phrase check; the status bytes
                        // are read from the hex string.
                        String rcvStr = new String(rcvByte);

                        // Needs the marker (2 characters) plus 24 status bytes (48 characters): 50
                        // characters from startIndex. Example: a marker at 10 needs a dump of at
                        // least 60 characters, i.e. 30 bytes.
                        if (rcvHexStr.length() >= (startIndex + 50)) {
                            // First byte after ':'. Reply ":1" gives "31" here, which turns output
                            // 1 green below.
                            String outRel1Status = rcvHexStr.substring(startIndex + 2, startIndex + 4);
                            String outRel2Status = rcvHexStr.substring(startIndex + 4, startIndex + 6);
                            String outRel3Status = rcvHexStr.substring(startIndex + 6, startIndex + 8);
                            String outRel4Status = rcvHexStr.substring(startIndex + 8, startIndex + 10);
                            String outRel5Status = rcvHexStr.substring(startIndex + 10, startIndex + 12);
                            String outRel6Status = rcvHexStr.substring(startIndex + 12, startIndex + 14);
                            String outRel7Status = rcvHexStr.substring(startIndex + 14, startIndex + 16);
                            String outRel8Status = rcvHexStr.substring(startIndex + 16, startIndex + 18);
                            String outRel9Status = rcvHexStr.substring(startIndex + 18, startIndex + 20);
                            String outRel10Status = rcvHexStr.substring(startIndex + 20, startIndex + 22);
                            String outRel11Status = rcvHexStr.substring(startIndex + 22, startIndex + 24);
                            String outRel12Status = rcvHexStr.substring(startIndex + 24, startIndex + 26);
                            String outRel13Status = rcvHexStr.substring(startIndex + 26, startIndex + 28);
                            String outRel14Status = rcvHexStr.substring(startIndex + 28, startIndex + 30);
                            String outRel15Status = rcvHexStr.substring(startIndex + 30, startIndex + 32);
                            String outRel16Status = rcvHexStr.substring(startIndex + 32, startIndex + 34);
                            String outRel17Status = rcvHexStr.substring(startIndex + 34, startIndex + 36);
                            String outRel18Status = rcvHexStr.substring(startIndex + 36, startIndex + 38);
                            String outRel19Status = rcvHexStr.substring(startIndex + 38, startIndex + 40);
                            String outRel20Status = rcvHexStr.substring(startIndex + 40, startIndex + 42);
                            String outRel21Status = rcvHexStr.substring(startIndex + 42, startIndex + 44);
                            String outRel22Status = rcvHexStr.substring(startIndex + 44, startIndex + 46);
                            String outRel23Status = rcvHexStr.substring(startIndex + 46, startIndex + 48);
                            // Twenty-fourth byte after ':'; the length check above guarantees this
                            // substring exists.
                            String outRel24Status = rcvHexStr.substring(startIndex + 48, startIndex + 50);

                            // The phrase says that all outputs were disabled. When it is found,
                            // every icon is reset to white and every flag to false first; the
                            // per-output checks below still run afterwards, so a '1' byte in the
                            // same reply turns that output green again.
                            if(rcvStr.contains("تمام خروجی ها غیر فعال گردید.")){
                                // Marks the all-off control as the last confirmed action.
                                SmsRem24ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                                // Each line pairs the icon colour with its flag so that the next
                                // tap on the button sends "on" ("RA1" here).
                                SmsRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut1ReadStatus = false;
                                SmsRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut2ReadStatus = false;
                                SmsRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut3ReadStatus = false;
                                SmsRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut4ReadStatus = false;
                                SmsRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut5ReadStatus = false;
                                SmsRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut6ReadStatus = false;
                                SmsRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut7ReadStatus = false;
                                SmsRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut8ReadStatus = false;
                                SmsRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut9ReadStatus = false;
                                SmsRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut10ReadStatus = false;
                                SmsRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut11ReadStatus = false;
                                SmsRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut12ReadStatus = false;
                                SmsRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut13ReadStatus = false;
                                SmsRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut14ReadStatus = false;
                                SmsRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut15ReadStatus = false;
                                SmsRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut16ReadStatus = false;
                                SmsRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut17ReadStatus = false;
                                SmsRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut18ReadStatus = false;
                                SmsRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut19ReadStatus = false;
                                SmsRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut20ReadStatus = false;
                                SmsRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut21ReadStatus = false;
                                SmsRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut22ReadStatus = false;
                                SmsRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut23ReadStatus = false;
                                SmsRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut24ReadStatus = false;
                            }else{
                                // Any other reply clears the all-off highlight, so green appears
                                // only while the stored reply carries the phrase.
                                SmsRem24ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            }

                            // "31" is ASCII '1' and "30" is ASCII '0'. Any other pair, e.g. "2A"
                            // for '*', leaves both the icon and the flag as they were. Example
                            // ":10…" makes output 1 green with its flag true.
                            if (outRel1Status.equals("31")){SmsRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut1ReadStatus = true;}
                            else if(outRel1Status.equals("30")){SmsRem24ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut1ReadStatus = false;}
                            // Same rule for output 2 at offset 4; with ":10…" this pair is "30",
                            // so output 2 turns white and a tap will send "RB1".
                            if (outRel2Status.equals("31")){SmsRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut2ReadStatus = true;}
                            else if(outRel2Status.equals("30")){SmsRem24ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut2ReadStatus = false;}
                            if (outRel3Status.equals("31")){SmsRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut3ReadStatus = true;}
                            else if(outRel3Status.equals("30")){SmsRem24ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut3ReadStatus = false;}
                            if (outRel4Status.equals("31")){SmsRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut4ReadStatus = true;}
                            else if(outRel4Status.equals("30")){SmsRem24ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut4ReadStatus = false;}
                            if (outRel5Status.equals("31")){SmsRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut5ReadStatus = true;}
                            else if(outRel5Status.equals("30")){SmsRem24ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut5ReadStatus = false;}
                            if (outRel6Status.equals("31")){SmsRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut6ReadStatus = true;}
                            else if(outRel6Status.equals("30")){SmsRem24ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut6ReadStatus = false;}
                            if (outRel7Status.equals("31")){SmsRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut7ReadStatus = true;}
                            else if(outRel7Status.equals("30")){SmsRem24ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut7ReadStatus = false;}
                            if (outRel8Status.equals("31")){SmsRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut8ReadStatus = true;}
                            else if(outRel8Status.equals("30")){SmsRem24ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut8ReadStatus = false;}
                            if (outRel9Status.equals("31")){SmsRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut9ReadStatus = true;}
                            else if(outRel9Status.equals("30")){SmsRem24ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut9ReadStatus = false;}
                            if (outRel10Status.equals("31")){SmsRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut10ReadStatus = true;}
                            else if(outRel10Status.equals("30")){SmsRem24ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut10ReadStatus = false;}
                            if (outRel11Status.equals("31")){SmsRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut11ReadStatus = true;}
                            else if(outRel11Status.equals("30")){SmsRem24ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut11ReadStatus = false;}
                            // Output 12 reads the eleventh pair after output 1's pair; a wrong
                            // marker position shifts every output by the same amount.
                            if (outRel12Status.equals("31")){SmsRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut12ReadStatus = true;}
                            else if(outRel12Status.equals("30")){SmsRem24ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut12ReadStatus = false;}
                            if (outRel13Status.equals("31")){SmsRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut13ReadStatus = true;}
                            else if(outRel13Status.equals("30")){SmsRem24ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut13ReadStatus = false;}
                            if (outRel14Status.equals("31")){SmsRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut14ReadStatus = true;}
                            else if(outRel14Status.equals("30")){SmsRem24ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut14ReadStatus = false;}
                            if (outRel15Status.equals("31")){SmsRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut15ReadStatus = true;}
                            else if(outRel15Status.equals("30")){SmsRem24ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut15ReadStatus = false;}
                            if (outRel16Status.equals("31")){SmsRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut16ReadStatus = true;}
                            else if(outRel16Status.equals("30")){SmsRem24ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut16ReadStatus = false;}
                            if (outRel17Status.equals("31")){SmsRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut17ReadStatus = true;}
                            else if(outRel17Status.equals("30")){SmsRem24ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut17ReadStatus = false;}
                            if (outRel18Status.equals("31")){SmsRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut18ReadStatus = true;}
                            else if(outRel18Status.equals("30")){SmsRem24ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut18ReadStatus = false;}
                            if (outRel19Status.equals("31")){SmsRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut19ReadStatus = true;}
                            else if(outRel19Status.equals("30")){SmsRem24ChRel19IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut19ReadStatus = false;}
                            if (outRel20Status.equals("31")){SmsRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut20ReadStatus = true;}
                            else if(outRel20Status.equals("30")){SmsRem24ChRel20IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut20ReadStatus = false;}
                            if (outRel21Status.equals("31")){SmsRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut21ReadStatus = true;}
                            else if(outRel21Status.equals("30")){SmsRem24ChRel21IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut21ReadStatus = false;}
                            if (outRel22Status.equals("31")){SmsRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut22ReadStatus = true;}
                            else if(outRel22Status.equals("30")){SmsRem24ChRel22IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut22ReadStatus = false;}
                            if (outRel23Status.equals("31")){SmsRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut23ReadStatus = true;}
                            else if(outRel23Status.equals("30")){SmsRem24ChRel23IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut23ReadStatus = false;}
                            // Output 24 uses the final guaranteed pair; after this line every
                            // output has been updated or left unchanged.
                            if (outRel24Status.equals("31")){SmsRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));outPut24ReadStatus = true;}
                            else if(outRel24Status.equals("30")){SmsRem24ChRel24IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));outPut24ReadStatus = false;}
                            // Turns green whenever a reply passes the length check, whatever its
                            // contents, so it marks that a status reply has been decoded.
                            SmsRem24ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            // Gray backgrounds undo the green pressed look set in the touch
                            // handlers. Because the same stored reply is decoded on every tick, a
                            // pressed button goes back to gray within about a second whenever a
                            // decodable reply is stored, not only after a new one arrives.
                            SmsRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            // The last-status and all-off buttons are reset with the same drawable
                            // as the outputs.
                            SmsRem24ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            SmsRem24ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                    }
                }

            }

            // Restarting here is what makes the polling continuous; it is stopped only by the
            // cancel in onDestroy.
            public void onFinish() {
                start();
            }

        }.start();


        // Output 1 button. A tap sends an "RA" command whose final digit comes from
        // outPut1ReadStatus, or from the dialog answer when confirmation is on.
        SmsRem24ChRel1IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, so the command is sent as soon as the finger
                // touches the button, not when it lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            // Sound first, so feedback happens even when the code below throws and
                            // the catch message is shown.
                            player.start();
                            // Green background marks the press; it stays until the timer next
                            // decodes a reply and resets it to gray.
                            SmsRem24ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Exact comparison: only "DISABLED" skips the dialog. A null value
                            // throws NullPointerException here, which the catch below turns into
                            // the choose-device message.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Toggle logic: if the last decoded state is on, send "0";
                                // otherwise send "1". Before any reply the flag is false, so the
                                // first tap asks for on.
                                if (outPut1ReadStatus == true) {
                                    // Called before building and sending on every send path in
                                    // this class.
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    // Example with password 1234: "*P1234*RA0#" is wrapped as
                                    // "{{*P1234*RA0#}{n}}" and shifted up to and including the
                                    // '#'.
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RA0#");
                                    // The flag is not changed here; it changes only when a reply
                                    // is decoded, so two quick taps both send "RA0".
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    // Turn-on path for output 1, "RA1", taken whenever the flag is
                                    // false.
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RA1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // With confirmation on, the current flag is ignored: the user
                                // picks the action, with positive meaning turn the output on and
                                // negative meaning turn it off.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Positive button sends "RA1"; the dialog is not cancelled
                                        // explicitly on this path.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RA1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RA0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception in this handler, including a null ask setting,
                            // password or number, shows the message asking the user to choose a
                            // device in settings.
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        // Consuming ACTION_DOWN keeps the rest of the gesture on this view; each
                        // later event of the gesture falls through to return false.
                        return true;
                    }
                }
                // Non-down events are reported as not handled.
                return false;
            }
        });


        // Output 2 button, command letter B, state from outPut2ReadStatus, label from key index 1.
        SmsRem24ChRel2IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Same gate as every output button: exactly "DISABLED" means send
                            // without asking.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 2 is on in the last decoded reply, so a tap sends "RB0"
                                // to switch it off.
                                if (outPut2ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RB0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    // Flag false (including before any reply), so "RB1" is sent.
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RB1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog path for output 2; the flag plays no part here.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            // Positive answer means turn on: "RB1".
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RB1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            // Negative answer means turn off: "RB0", followed by
                                            // cancel.
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RB0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Same catch message as every button; it covers any failure from the
                            // sound, the background, the setting check, encoding or sending.
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 3 button, letter C. Example with the flag true and confirmation disabled:
        // "*P1234*RC0#" is built, wrapped, shifted and sent.
        SmsRem24ChRel3IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Confirmation check for output 3; any value other than "DISABLED"
                            // opens the dialog at the else branch.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // True only if the latest decodable reply had '1' in the third
                                // status byte.
                                if (outPut3ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RC0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RC1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // For output 3 the dialog's positive button maps to "RC1" and the
                                // negative one to "RC0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RC1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RC0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Catch for output 3, showing the same choose-device message.
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 4 button, letter D, flag outPut4ReadStatus, label index 3.
        SmsRem24ChRel4IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Turns output 4 off with "RD0" when the last decoded byte was
                                // '1', on with "RD1" otherwise.
                                if (outPut4ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RD0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RD1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Confirmation dialog for output 4; the cipher runs only after the
                                // user answers.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            // Each send calls getCipherString again, so a repeated
                                            // command gets a fresh random number and usually a
                                            // different shift.
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RD1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RD0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 5 button, letter E, flag outPut5ReadStatus, label index 4.
        SmsRem24ChRel5IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // The setting is read from the field at tap time, so it reflects what
                            // onCreate loaded and does not change while this activity lives.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 5 toggles from its flag: true gives "RE0", false gives
                                // "RE1".
                                if (outPut5ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RE0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RE1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 5: positive sends "RE1", negative sends "RE0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RE1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RE0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 6 button, letter F, flag outPut6ReadStatus, label index 5.
        SmsRem24ChRel6IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // A stale flag makes the toggle act on old data, because the flag
                                // only changes when a reply is decoded.
                                if (outPut6ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RF0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RF1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Output 6 dialog; a cancel by any other means sends nothing.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RF1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RF0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 7 button, letter G, flag outPut7ReadStatus, label index 6.
        SmsRem24ChRel7IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // "RG0" when output 7 was last seen on, "RG1" otherwise.
                                if (outPut7ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RG0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RG1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Output 7 dialog path: positive sends "RG1", negative sends
                                // "RG0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RG1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RG0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 8 button, letter H, flag outPut8ReadStatus, label index 7.
        SmsRem24ChRel8IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 8 toggle: the flag set from the eighth byte after ':'
                                // selects "RH0" or "RH1".
                                if (outPut8ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RH0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RH1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 8.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RH1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RH0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 9 button, letter I, flag outPut9ReadStatus, label index 8.
        SmsRem24ChRel9IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 9 toggle between "RI0" (currently on) and "RI1"
                                // (currently off or unknown).
                                if (outPut9ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RI0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RI1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 9: positive sends "RI1", negative sends "RI0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RI1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RI0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 10 button, letter J, flag outPut10ReadStatus, label index 9.
        SmsRem24ChRel10IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 10 toggle: "RJ0" or "RJ1".
                                if (outPut10ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RJ0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RJ1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 10.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RJ1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RJ0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 11 button, letter K, flag outPut11ReadStatus, label index 10.
        SmsRem24ChRel11IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 11 toggle: "RK0" if on, "RK1" if off.
                                if (outPut11ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RK0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RK1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 11.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RK1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RK0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 12 button, letter L, flag outPut12ReadStatus, label index 11.
        SmsRem24ChRel12IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 12 toggle: "RL0" or "RL1".
                                if (outPut12ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RL0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RL1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 12: positive sends "RL1", negative sends
                                // "RL0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RL1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RL0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 13 button, letter M, flag outPut13ReadStatus, label index 12.
        SmsRem24ChRel13IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 13 toggle: "RM0" or "RM1".
                                if (outPut13ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RM0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RM1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 13.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RM1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RM0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 14 button, letter N, flag outPut14ReadStatus, label index 13.
        SmsRem24ChRel14IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 14 toggle: "RN0" or "RN1".
                                if (outPut14ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RN0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RN1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 14.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RN1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RN0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 15 button, letter O, flag outPut15ReadStatus, label index 14.
        SmsRem24ChRel15IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 15 toggle: "RO0" or "RO1".
                                if (outPut15ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RO0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RO1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 15.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RO1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RO0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 16 button, letter P, flag outPut16ReadStatus, label index 15; this "P" follows
        // "*R", unlike the "*P" that precedes the password.
        SmsRem24ChRel16IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 16 toggle: "RP0" or "RP1".
                                if (outPut16ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RP0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RP1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 16.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RP1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RP0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 17 button, letter Q, flag outPut17ReadStatus, label index 16.
        SmsRem24ChRel17IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 17 toggle: "RQ0" or "RQ1".
                                if (outPut17ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RQ0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RQ1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 17.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RQ1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RQ0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 18 button, letter R, flag outPut18ReadStatus, label index 17; the command reads
        // "*RR1#" or "*RR0#".
        SmsRem24ChRel18IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 18 toggle: "RR0" or "RR1".
                                if (outPut18ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RR0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RR1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 18.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RR1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RR0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 19 button, letter S, flag outPut19ReadStatus, label index 18.
        SmsRem24ChRel19IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel19IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 19 toggle: "RS0" or "RS1".
                                if (outPut19ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RS0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RS1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 19.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RS1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RS0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Output 20 button, letter T, flag outPut20ReadStatus, label index 19.
        SmsRem24ChRel20IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel20IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 20 toggle: "RT0" or "RT1".
                                if (outPut20ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RT0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RT1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 20.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RT1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RT0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 21 button, letter U, flag outPut21ReadStatus, label index 20.
        SmsRem24ChRel21IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel21IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 21 toggle: "RU0" or "RU1".
                                if (outPut21ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RU0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RU1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 21.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RU1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RU0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 22 button, letter V, flag outPut22ReadStatus, label index 21.
        SmsRem24ChRel22IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel22IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 22 toggle: "RV0" or "RV1".
                                if (outPut22ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RV0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RV1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 22.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RV1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RV0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 23 button, letter W, flag outPut23ReadStatus, label index 22.
        SmsRem24ChRel23IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel23IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 23 toggle: "RW0" or "RW1".
                                if (outPut23ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RW0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RW1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 23.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RW1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RW0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Output 24 button, letter X, the last of the letter sequence A to X that maps outputs 1
        // to 24.
        SmsRem24ChRel24IV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRel24IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            if (askQuestionToSendData.equals("DISABLED")) {
                                // Output 24 toggle: "RX0" or "RX1", decided by the 24th status
                                // byte.
                                if (outPut24ReadStatus == true) {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RX0#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                } else {
                                    SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                    cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RX1#");
                                    SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                }
                            } else {
                                // Dialog for output 24: positive sends "RX1", negative sends
                                // "RX0".
                                showAlert.ShowDialog(SmsRemote24Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RX1#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*RX0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                            dialog.cancel();
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Last-status button: sends "*P<password>*ST#", which carries no output letter or digit,
        // so no flag is read.
        SmsRem24ChRelLastStatusIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Without confirmation the status request is sent at once on each tap.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*ST#");
                                SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            } else {
                                // Yes/no dialog: positive sends the status request, and any other
                                // button only cancels.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟", "بله", "خیر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*ST#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // All-off button: sends "*P<password>*Z0#" and reads no flag; its icon turns green only
        // when a decoded reply contains the all-off phrase.
        SmsRem24ChRelAllOffIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        try {
                            player.start();
                            SmsRem24ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            // Immediate send when confirmation is disabled.
                            if (askQuestionToSendData.equals("DISABLED")) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*Z0#");
                                SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                            } else {
                                // Yes/no dialog before the all-off command; declining sends
                                // nothing.
                                showAlert.ShowDialog(SmsRemote24Channel.this, "آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SendSMSMessage.checkForSmsPermission(SmsRemote24Channel.this);
                                            cipheredMessageString = getCipherString(SmsRemote24Channel.this, "*P" + currActiveDeviceSimPass + "*Z0#");
                                            SendSMSMessage.sendSMS(SmsRemote24Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                        }
                        return true;
                    }
                }
                return false;
            }
        });


    }


    /**
     * Copies the stored reply for the active device into currSMSMessageString; called once per
     * timer tick.
     */
    private void getSMSDetails() {
        // Any exception, such as an index outside smsReceivedString when no device is selected, is
        // swallowed on every tick and leaves the previous text in place.
        try {
            // The value is only replaced, never cleared, so a reply that was removed from the
            // store stays in memory and keeps being decoded.
            if (newDB.sharedPrefs.contains(DataBase.smsReceivedString[currActiveDevice])) {
                currSMSMessageString = newDB.sharedPrefs.getString(DataBase.smsReceivedString[currActiveDevice], null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases what onCreate acquired; cancelling the timer matters most, because its onFinish
     * would otherwise keep restarting it and touching this activity's views.
     */
    @Override
    protected void onDestroy() {
        // Null check covers the case where onCreate failed before the timer was created.
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            // Releases the native player resources; setting the field to null afterwards prevents
            // a second release.
            player.release();
            player = null;
        }
        // Called last, after this class's own cleanup.
        super.onDestroy();
    }


    /**
     * Only calls super; the timer keeps polling and updating views while the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only calls super; nothing is paused here, so polling continues in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns to OutputsControl instead of whatever screen is below this one in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newIntent = new Intent(this, OutputsControl.class);
        // CLEAR_TOP removes any activities above an existing OutputsControl in the task, so it is
        // brought forward instead of stacking a new copy on top.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        // super.onBackPressed already finishes the activity by default; this call makes that
        // explicit after the new intent is started.
        finish();
    }


    /**
     * Required by MessageListener; the body is empty, so replies arrive only through the timer
     * reading shared preferences.
     */
    @Override
    public void messageReceived(String message) {

    }
}
