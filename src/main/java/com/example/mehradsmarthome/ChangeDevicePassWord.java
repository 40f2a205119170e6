/*
 * Lets the user change the four-digit password of the currently selected device by sending it a
 * ciphered SMS command and waiting for its reply. onCreate loads the active device index, its SIM
 * number and its stored password from SharedPreferences, then starts a repeating timer that polls
 * the SMS inbox through getSMSDetails. Pressing the save button validates the inputs, asks for
 * confirmation, records the send time and the pending password, and sends the command built by
 * getCipherString. When a reply from the device's number, no older than the send time, contains
 * the confirmation phrase, the pending password is saved and polling stops.
 */
package com.example.mehradsmarthome;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * The save handler sets the pending password and send time, and the timer ticks read them; these
 * fields are how the two exchange state.
 */
public class ChangeDevicePassWord extends AppCompatActivity {

    ShowAlert showAlert = new ShowAlert();
    DataBase newDB = new DataBase();
    /**
     * Starts at the noDevDefined sentinel and is replaced only when the current-device key exists
     * in preferences.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currActiveDeviceSimNum = null;
    String currActiveDeviceSimPass = null;
    String userConfirmPassStr = null;
    String userNewPassStr = null;
    String userCurrPassStr = null;
    String cipheredMessageString = null;
    /**
     * Body of the first inbox message from the device's number that is at least as new as
     * smsSentTime; reset to null before each send so an earlier reply is not reused.
     */
    String currSMSMessageString = null;
    /**
     * Password sent in the latest command; it is stored only after the device confirms, and while
     * it is null the timer ignores any reply.
     */
    String temporaryNewPass = null;
    boolean readSMSPermission = false;
    CountDownTimer timer;
    MediaPlayer mp;
    /**
     * Send time in epoch milliseconds; getSMSDetails accepts only messages whose date is equal or
     * later, so at 0 every dated message passes.
     */
    long smsSentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_password);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf"); //Load the font type.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        TextView title = findViewById(R.id.ChDevPassTitleComentTV); title.setTypeface(typeFace);
        TextView smallTitle = findViewById(R.id.ChDevPassTitleComentTVx22); smallTitle.setTypeface(typeFace);
        ///////////////////////////////////////////////////////////////////////////////////////////
        EditText userCurrPass = findViewById(R.id.ChDevPassOldPassTxtET);
        userCurrPass.setTypeface(typeFace);
        userCurrPass.bringToFront();
        EditText userNewPass = findViewById(R.id.ChDevPassNewPassTxtET);
        userNewPass.setTypeface(typeFace);
        userNewPass.bringToFront();
        EditText userConfirmedPass = findViewById(R.id.ChDevPassAcptNewPassTxtET);
        userConfirmedPass.setTypeface(typeFace);
        userConfirmedPass.bringToFront();
        ///////////////////////////////////////////////////////////////////////////////////////////
        final Button change = findViewById(R.id.ChDevPassSaveB); change.setTypeface(typeFace);
        final Button returnBack = findViewById(R.id.ChDevPassReturnB); returnBack.setTypeface(typeFace);
        ///////////////////////////////////////////////////////////////////////////////////////////
        newDB.sharedPrefs = getSharedPreferences(DataBase.preferences, Context.MODE_PRIVATE);
        // The editor is created once here and captured by the timer, which writes the confirmed
        // password through it.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        //---------------------------------------------------------------------------------------//
        ////////////////////////Load information from Database//////////////////////////
        try {
            if (newDB.sharedPrefs.contains(DataBase.currActDevKey))
                currActiveDevice = newDB.sharedPrefs.getInt(DataBase.currActDevKey, DataBase.noDevDefined);

            if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))
                currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);

            // The password read here fills the current-password field and is the value that entry
            // must match before a change is allowed.
            if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))
                userCurrPass.setText(currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null));
        }
        catch (Exception e)
        {
            // A failure while reading stops loading at that point and shows a load error, leaving
            // the later fields null.
            Message.message( getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        timer = new CountDownTimer(500000, 500) {
            // Ticks every 500 ms for 500 s; onFinish restarts it, so polling runs until the
            // confirmation is handled or the activity is destroyed.
            @Override
            public void onTick(long l) {
                //////////Check the permission to read messages from the sim-card////////////////////////////////////////////////
                readSMSPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED; /////////////////
                // Permission is rechecked on every tick, so the prompt repeats every half second
                // until read access is granted, and polling begins on the first tick after that.
                if (!readSMSPermission)
                {
                    Message.message(getApplicationContext(), "لطفا دسترسی خواندن پیامک را به اپلیکیشن بدهید...");
                }
                else
                {
                    // getSMSDetails overwrites currSMSMessageString only when it finds a new
                    // enough reply, so the value checked below comes from after the latest send.
                    getSMSDetails();
                    // No message from the device has been found yet
                    if (currSMSMessageString == null) return;
                    byte[] temp = currSMSMessageString.getBytes();
                    String messDecodedStr =  new String(temp);
                    // Requiring temporaryNewPass keeps a reply read before any command was sent
                    // here from changing the stored password; the text must also contain a fixed
                    // confirmation phrase.
                    if (temporaryNewPass != null && messDecodedStr.contains("رمز عبور سیستم تغییر نمود.")){
                        try{
                            // The new password is stored under the active device's key only now,
                            // after confirmation; cancelling the timer ends polling so this
                            // happens once.
                            editor.putString(DataBase.simcardPasswordKey[currActiveDevice],temporaryNewPass);
                            editor.apply();
                            Message.message( getApplicationContext(),"رمز عبور دستگاه تغئیر نمود...");
                            timer.cancel();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                start();
            }
        }.start();
        //////////////Change Button//////////////////////
        change.setOnTouchListener((view, motionEvent) -> {
            // All work happens on ACTION_DOWN; returning true consumes the gesture so ACTION_UP is
            // also delivered here to restore the gray style.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                try{
                    mp.start();
                    change.setTextColor(Color.GREEN);
                    change.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    /////////////////////////////////////////
                    userConfirmPassStr = userConfirmedPass.getText().toString();
                    userNewPassStr = userNewPass.getText().toString();
                    userCurrPassStr = userCurrPass.getText().toString();
                    /////////////////////////////////////////
                    char[] myChar = userConfirmPassStr.toCharArray();
                    // Counts digits in the confirmation text. The checks then run in order: new
                    // and confirmation must match, the current entry must equal the stored
                    // password, then length and digit count must both be 4, e.g. "12a4" has length
                    // 4 but 3 digits and is rejected.
                    int temp = 0; for (char c : myChar) if (Character.isDigit(c)) temp++;
                    ///////////////Chek that user approved new password correctly///////////////////////////
                    if (!userConfirmPassStr.equals(userNewPassStr))
                        Message.message( getApplicationContext(),"رمز عبور جدید یا تایید آن را صحیح وارد نمائید...");
                    else if (!userCurrPassStr.equals(currActiveDeviceSimPass))
                        Message.message( getApplicationContext(),"رمز عبور فعلی را صحیح وارد نمائید...");
                    else if (userNewPassStr.length() != 4 || temp != 4)
                        Message.message( getApplicationContext(),"رمز عبور جدید یا تایید آن را صحیح وارد نمائید...");
                    else {
                        // Inside these lambdas this still refers to the activity, so it serves as
                        // the Context for the dialog, the permission check and sending.
                        showAlert.ShowDialog(this, "آبا برای ارسال پیامک مطمئن هستید؟", "بله", "خیر", (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Clearing the last reply and stamping the send time before
                                    // sending makes the timer wait for a reply newer than this
                                    // command.
                                    currSMSMessageString = null;
                                    smsSentTime = System.currentTimeMillis();
                                    temporaryNewPass = userNewPassStr;
                                    SendSMSMessage.checkForSmsPermission(this);
                                    // Current password 1234 and new 5678 give *P1234*PASS*5678#;
                                    // the # marks where getCipherString stops shifting bytes.
                                    String messToSendStr = "*P" + currActiveDeviceSimPass + "*PASS*" + userConfirmPassStr + "#";
                                    cipheredMessageString = getCipherString(this, messToSendStr);
                                    SendSMSMessage.sendSMS(this, currActiveDeviceSimNum, cipheredMessageString);
                                    break;

                                // Any other button dismisses the dialog and restores the gray
                                // style, because ACTION_UP already ran before the choice was made.
                                default:
                                    dialog.cancel();
                                    change.setTextColor(Color.WHITE);
                                    change.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    break;
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    // Any exception while handling the press shows a prompt to add the device from
                    // settings.
                    Message.message(getApplicationContext(),"لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                }
                return true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP ) {
                change.setTextColor(Color.WHITE);
                change.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            return false;
        });
        //////////////Return Button//////////////////////
        returnBack.setOnClickListener(view -> {
            {
                try{
                    if (mp != null) mp.start();
                    returnBack.setTextColor(Color.RED);
                    returnBack.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    Intent i = new Intent(ChangeDevicePassWord.this, HardwareSettings.class);
                    // Clearing the activities above HardwareSettings and finishing returns to that
                    // screen without leaving this one on the stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                catch (Exception e)
                {}
            }
        });
    }
    /**
     * Scans the SMS inbox through the content provider for a reply from the active device's SIM
     * number and stores its body in currSMSMessageString.
     */
    private void getSMSDetails() {
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            // Reads at most the first 10 rows in the provider's order and stops at the first whose
            // sender, with +98 replaced by 0, equals the device number.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < 10; i++) {
                    String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    String contact = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                    if (contact.replace("+98", "0").equals(currActiveDeviceSimNum)) {
                        // Only the first matching row is examined: if it is older than smsSentTime
                        // the loop still stops and the field keeps its value.
                        if (cursor.getLong(cursor.getColumnIndexOrThrow("date")) >= smsSentTime)
                            currSMSMessageString = body;
                        break;
                    }
                    if (!cursor.moveToNext()) break;
                }
            }
        } finally {
            // finally closes the cursor even when a column lookup throws.
            cursor.close();
        }
    }
    /**
     * Wraps the text as {{text}{N}}, where N is a random number, derives a shift key from N's hex
     * digits and adds it to each byte from index 2 through the first '#', so N itself stays
     * readable. If any shifted byte becomes 0x60 the whole attempt repeats with a new N.
     */
    public static String getCipherString (Context mainContext, String plainSMSText)
    {
        boolean cipheringCorrect = false;
        String messageString = null;
        String finalSMSString = null;
        byte[] messBytes = new byte[500];
        int cipAddedNum = DataBase.systemCipherAddedNumber;
        int cipDivNum = DataBase.systemCipherDividedNumber;
        long randomNumber = 1;
        int counter = 0;

        while (!cipheringCorrect)
        {
            /////////////////Make a random number and derive the cipher key from its hex digits////////////////////////////////////////////
            int temp = new Random().nextInt(10);
            // temp values 0 through 5 give bounds 0xFFFFFF, 0xFFFFF, 0xFFFF, 0xFFF, 0xFF and 0xF;
            // 6 through 9 reuse 0xFFFFF, so that range is chosen half the time.
            if (temp == 0) randomNumber = (new Random().nextInt(16777215));
            else if (temp == 1) randomNumber = (new Random().nextInt(1048575));
            else if (temp == 2) randomNumber = (new Random().nextInt(65535));
            else if (temp == 3) randomNumber = (new Random().nextInt(4095));
            else if (temp == 4) randomNumber = (new Random().nextInt(255));
            else if (temp == 5) randomNumber = (new Random().nextInt(15));
            else randomNumber = new Random().nextInt(1048575);

            // Adding 10 keeps N at least 10, so its six low hex digits are all zero only at
            // exactly 16777216, which is 0x1000000.
            randomNumber += 10;
            long remainingHexDigits = randomNumber;
            // The lowest hex digit counts twice; the loop then puts hex digits 1 to 5 into rr1 to
            // rr5 and ignores any digit above the sixth.
            int cipherKey = (int) ((remainingHexDigits & 0x0F) * 2);
            char revRandomNumberChar;
            char rr1 = 0, rr2 = 0, rr3 = 0, rr4 = 0, rr5 = 0;
            for (int ctr1 = 0; ctr1 < 6; ctr1++) {
                revRandomNumberChar = (char) (remainingHexDigits & 0x0F);
                remainingHexDigits /= 16;
                if (ctr1 == 1) rr1 = revRandomNumberChar;
                else if (ctr1 == 2) rr2 = revRandomNumberChar;
                else if (ctr1 == 3) rr3 = revRandomNumberChar;
                else if (ctr1 == 4) rr4 = revRandomNumberChar;
                else if (ctr1 == 5) rr5 = revRandomNumberChar;
            }
            // Weights 3, 5, 4, 3, 2 apply to hex digits 1 to 5. For N = 300 (0x12C): 12*2 = 24,
            // plus 2*3 gives 30, plus 1*5 gives 35, then (35 + 33) / 9 = 7, so each covered byte
            // rises by 7.
            cipherKey += rr1 * 3;
            cipherKey += rr2 * 5;
            cipherKey += rr3 * 4;
            cipherKey += rr4 * 3;
            cipherKey += rr5 * 2;
            // A sum of 0 skips the offset and division, leaving a key of 0 that shifts nothing.
            if (cipherKey != 0) {
                cipherKey += cipAddedNum;
                cipherKey /= cipDivNum;
            }
            ////////////////////Concatenate the middle message ////////////////////////////////////////////////////
            String s1 = "{{";
            String s2 = plainSMSText;
            String s3 = "}{";
            String s4 = String.valueOf(randomNumber);
            String s5 = "}}";
            finalSMSString = s1.concat(s2.concat(s3.concat(s4.concat(s5))));
            ///////////////////Encrypt the message finalSMSString/////////////////////////////////////////////
            messBytes = finalSMSString.getBytes();
            int counterTempMess = 0;
            for (int i = 0; i < messBytes.length; i++) {
                // 0x23 is '#'; counterTempMess ends one past it, and stays 0 when there is no '#',
                // in which case no byte is shifted.
                if (messBytes[i] == 0x23) {
                    counterTempMess = i;  // Cipher up to and including the first '#'
                    counterTempMess++;
                    break;
                }
            }
            cipheringCorrect = true;
            // Starting at 2 leaves the leading {{ unshifted; the byte addition wraps within -128
            // to 127.
            for (counter = 2; counter < counterTempMess; counter++) {
                messBytes[counter] = (byte) (messBytes[counter] + cipherKey);
                // 0x60 is '`'; one such byte rejects the attempt and the outer loop builds a new
                // message with a new number.
                if (messBytes[counter] == 0x60) {
                    cipheringCorrect = false;
                    break;
                }
            }
        }
        messageString = new String(messBytes);
        Message.message(mainContext, " , SMSCipherStr: " + messageString);
        return messageString;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep reading the inbox and restarting after
        // the activity is gone.
        timer.cancel();
        if (mp != null) mp.release();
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
        // Returns to HardwareSettings the same way as the return button, clearing the activities
        // above it.
        Intent i = new Intent(ChangeDevicePassWord.this, HardwareSettings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
