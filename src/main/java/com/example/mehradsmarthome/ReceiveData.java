/*
 * Shows up to four sensor readings that a device reports by SMS, and lets the user ask the device
 * for fresh readings. onCreate loads the selected device's SIM number, password and
 * ask-before-sending setting from shared preferences. It then starts a timer that every half
 * second calls getSMSDetails, which stores the matching inbox body in currSMSMessageString for the
 * tick to parse into the four fields. The update image sends a request built by getCipherString to
 * that SIM number, either at once or after a dialog, and onDestroy stops the timer and frees the
 * sound player.
 */
package com.example.mehradsmarthome;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class ReceiveData extends AppCompatActivity {
    /**
     * Used only as the holder of sharedPrefs, which onCreate assigns before any read.
     */
    DataBase newDB= new DataBase();
     CountDownTimer timer;
    MediaPlayer buttonMedia;
    ShowAlert showAlert= new ShowAlert();

    /**
     * Index into the DataBase key arrays; it stays DataBase.noDevDefined when no device is stored,
     * and then all per-device loading below is skipped.
     */
    int currActiveDevice= DataBase.noDevDefined;
    /**
     * Serves both as the SMS destination and as the sender to look for in the inbox, compared
     * exactly after "+98" is turned into "0".
     */
    String currEditDeviceSimNum = null;
    String currEditDeviceSimPass=null;
    /**
     * Only the exact value "DISABLED" sends without a dialog; when it is null, the equals call in
     * the touch handler throws and its catch block reports it.
     */
    String askQuestionToSendData=null;
    /**
     * Written by getSMSDetails and read on each timer tick; it keeps the previous match when a
     * later scan finds none.
     */
    String currSMSMessageString= null;
    String cipheredMessageString=null;
    /**
     * Rechecked on every tick, so a permission granted while this screen is open takes effect
     * within half a second.
     */
    boolean readSMSPermission= false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_data);
        Typeface persianTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        TextView ReceiveDataTitleTV =(TextView) findViewById(R.id.ReceiveDataTitleTV);
        ReceiveDataTitleTV.setTypeface(persianTypeFace);
        TextView ReceiveDataCommentTV =(TextView) findViewById(R.id.ReceiveDataCommentTV);
        ReceiveDataCommentTV.setTypeface(persianTypeFace);

        TextView ReceiveDataSensor1TitleTV =(TextView) findViewById(R.id.ReceiveDataSensor1TitleTV);
        ReceiveDataSensor1TitleTV.setTypeface(persianTypeFace);
        EditText ReceiveDataSensor1ValueET =(EditText) findViewById(R.id.ReceiveDataSensor1ValueET);
        ReceiveDataSensor1ValueET.setTypeface(persianTypeFace);
        TextView ReceiveDataSensor1ParamTV =(TextView) findViewById(R.id.ReceiveDataSensor1ParamTV);
        ReceiveDataSensor1ParamTV.setTypeface(persianTypeFace);

        TextView ReceiveDataSensor2TitleTV =(TextView) findViewById(R.id.ReceiveDataSensor2TitleTV);
        ReceiveDataSensor2TitleTV.setTypeface(persianTypeFace);
        EditText ReceiveDataSensor2ValueET =(EditText) findViewById(R.id.ReceiveDataSensor2ValueET);
        ReceiveDataSensor2ValueET.setTypeface(persianTypeFace);
        TextView ReceiveDataSensor2ParamTV =(TextView) findViewById(R.id.ReceiveDataSensor2ParamTV);
        ReceiveDataSensor2ParamTV.setTypeface(persianTypeFace);

        TextView ReceiveDataSensor3TitleTV =(TextView) findViewById(R.id.ReceiveDataSensor3TitleTV);
        ReceiveDataSensor3TitleTV.setTypeface(persianTypeFace);
        EditText ReceiveDataSensor3ValueET =(EditText) findViewById(R.id.ReceiveDataSensor3ValueET);
        ReceiveDataSensor3ValueET.setTypeface(persianTypeFace);
        TextView ReceiveDataSensor3ParamTV =(TextView) findViewById(R.id.ReceiveDataSensor3ParamTV);
        ReceiveDataSensor3ParamTV.setTypeface(persianTypeFace);

        TextView ReceiveDataSensor4TitleTV =(TextView) findViewById(R.id.ReceiveDataSensor4TitleTV);
        ReceiveDataSensor4TitleTV.setTypeface(persianTypeFace);
        EditText ReceiveDataSensor4ValueET =(EditText) findViewById(R.id.ReceiveDataSensor4ValueET);
        ReceiveDataSensor4ValueET.setTypeface(persianTypeFace);
        TextView ReceiveDataSensor4ParamTV =(TextView) findViewById(R.id.ReceiveDataSensor4ParamTV);
        ReceiveDataSensor4ParamTV.setTypeface(persianTypeFace);

        ImageView ReceiveDataUpdateIV= (ImageView)findViewById(R.id.ReceiveDataUpdateIV);
        
        Button ReceiveDataReturnB =(Button)findViewById(R.id.ReceiveDataReturnB);
        ReceiveDataReturnB.setTypeface(persianTypeFace);

        //Load Data about Current Selected Device Here...
        newDB.sharedPrefs = getSharedPreferences("preferences",MODE_PRIVATE);
        // Any exception while loading is caught and reported; fields not yet read stay null.
        try {
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            if (currActiveDevice != DataBase.noDevDefined) {
                if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                    currEditDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                    currEditDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        }catch (Exception e){
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        //Configure the Timer to write SMS Data..
        timer= new CountDownTimer(500000,500) {
            @Override
            public void onTick(long l) {
                readSMSPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
                if(!readSMSPermission)
                {
                    // Shown on every tick while the permission is missing, which means twice a
                    // second.
                    Message.message(getApplicationContext(),"لطفا دسترسی خواندن پیامک را به اپلیکیشن بدهید...");
                }
                else {
                    //get the last SMS Message..
                    getSMSDetails();
                    // Bodies containing "{{" have the framing that getCipherString produces and
                    // are skipped; the inner check further requires the sensor marker word.
                    if (currSMSMessageString != null && !currSMSMessageString.contains("{{")) {
                        if (currSMSMessageString.contains("سنسور")){
                            // Each value starts four characters after its label and is at most 7
                            // characters long. For example, with " 1:" at index 5, reading begins
                            // at index 9, so the space, digit, colon and one following character
                            // are skipped. A missing label leaves that field empty.
                            int sensor1Index= currSMSMessageString.indexOf(" 1:");
                            int sensor2Index= currSMSMessageString.indexOf(" 2:");
                            int sensor3Index= currSMSMessageString.indexOf(" 3:");
                            int sensor4Index= currSMSMessageString.indexOf(" 4:");
                            String sensor1Value= sensor1Index<0 ? "" : mySubString(currSMSMessageString,(sensor1Index+4),7);
                            String sensor2Value= sensor2Index<0 ? "" : mySubString(currSMSMessageString,sensor2Index+4,7);
                            String sensor3Value= sensor3Index<0 ? "" : mySubString(currSMSMessageString,sensor3Index+4,7);
                            String sensor4Value= sensor4Index<0 ? "" : mySubString(currSMSMessageString,sensor4Index+4,7);
                            ReceiveDataSensor1ValueET.setText(sensor1Value);
                            ReceiveDataSensor2ValueET.setText(sensor2Value);
                            ReceiveDataSensor3ValueET.setText(sensor3Value);
                            ReceiveDataSensor4ValueET.setText(sensor4Value);
                        }
                        }
                    }
            }
            public void onFinish() {
                start();
            }
        }.start();
        // Only ACTION_DOWN is handled and consumed; every other action returns false.
        ReceiveDataUpdateIV.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
            {
                try {
                    buttonMedia.start();
                    ReceiveDataUpdateIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // Throws NullPointerException when askQuestionToSendData was never loaded; the
                    // catch below then asks the user to choose a device.
                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        //Check SMS Permission Here...
                        SendSMSMessage.checkForSmsPermission(this);
                        // The request is "*P" plus the password plus "*GCSV#"; its '#' marks the
                        // end of the part getCipherString shifts.
                        cipheredMessageString=getCipherString(this,("*P"+currEditDeviceSimPass+"*GCSV#"));
                        SendSMSMessage.sendSMS(this, currEditDeviceSimNum,cipheredMessageString);
                    }
                    else{
                        // Positive and negative both send the same request, and negative also
                        // cancels the dialog; any other result only cancels it.
                        showAlert.ShowDialog(this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی",
                                "غیر فعال سازی خروجی", (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        //Check SMS Permission Here...
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString=getCipherString(this,("*P"+currEditDeviceSimPass+"*GCSV#"));
                                        SendSMSMessage.sendSMS(this, currEditDeviceSimNum,cipheredMessageString);
                                    }
                                    else if(which == DialogInterface.BUTTON_NEGATIVE)
                                    {
                                        //Check SMS Permission Here...
                                        SendSMSMessage.checkForSmsPermission(this);
                                        cipheredMessageString=getCipherString(this,("*P"+currEditDeviceSimPass+"*GCSV#"));
                                        SendSMSMessage.sendSMS(this, currEditDeviceSimNum,cipheredMessageString);
                                        dialog.cancel();
                                    }
                                    else{
                                        dialog.cancel();
                                    }
                                });
                    }

                }
                catch (Exception e){
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }
            return false;
        });
        
        ReceiveDataReturnB.setOnClickListener(view -> {
            try {
                if (buttonMedia != null) buttonMedia.start();
                ReceiveDataReturnB.setTextColor(Color.RED);
                ReceiveDataReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                //change Activity...
                Intent it= new Intent(this,MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity;
                // finish() then closes this screen, which stops its timer through onDestroy.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }catch (Exception e){}
        });
        


    }

    //To replace substring with address out of range of main String exception problem...
    String mySubString(String mainStr,int index,int lengthNum){
        // Returns "" when index is past the end, and otherwise clamps the end to the string
        // length. With a 10-character string and length 7, index 9 gives substring(9,10), one
        // character, and index 10 gives substring(10,10), which is "".
        return index > mainStr.length() ? "" : mainStr.substring(index,Math.min(lengthNum+index,mainStr.length()));
    }

    //Get the last SMS received Message...
    private void getSMSDetails() {
        //Uri to get information from a content provider
        Uri uri = Uri.parse("content://sms/inbox");
        // No projection, filter or sort order is given, so rows come in the provider's default
        // order and the loop takes the first match among them.
        Cursor c =  getContentResolver().query(uri, null, null, null, null);
        try {
            // An empty inbox leaves currSMSMessageString unchanged.
            if (c.moveToFirst()) {
                //Show only 10 last messages...
                for(int count=0;count<10;count++) {
                    String body = c.getString(c.getColumnIndexOrThrow("body"));
                    // replace changes every "+98" in the address, not only a leading one, before
                    // the exact comparison with the stored number.
                    String number= c.getString(c.getColumnIndexOrThrow("address")).replace("+98","0");
                    if(number.equals(currEditDeviceSimNum)){
                        currSMSMessageString=body;
                        break;
                    }
                    if (!c.moveToNext()) {
                        break;
                    }
                }
            }
        } finally {
            // Closing in finally frees the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            c.close();
        }
    }

    //Function for Ciphering the String...
    public static String getCipherString(Context cont,String inputMessage){
        // Wraps inputMessage as "{{message}{number}}" with a random number, then adds one shift
        // value to every byte from index 2 through the first '#'. Whenever a shifted byte equals
        // '`', it starts over with a new number. A message without '#' is returned framed but
        // unshifted.
        final int systemCipherAddedNumber= DataBase.systemCipherAddedNumber;
        final int systemCipherDividedNumber= DataBase.systemCipherDividedNumber;
        boolean isValidSign=false;
        byte[] encryptByteM = new byte[500];
        String SMSStr = null;
        String SMSCipherStr = null;
        while(!isValidSign) {
            isValidSign=true;
            //Random Number for the last part of Str..
            long randNumbInt;
            // A first draw picks the bound: outcomes 0 to 5 pick 0xFFFFFF down to 0xF, and
            // outcomes 6 to 9 fall back to 0xFFFFF, so that bound is used 5 times in 10.
            int rand=new Random().nextInt(10);
            if (rand == 0) {
                randNumbInt = new Random().nextInt(0xFFFFFF);
            } else if (rand == 1) {
                randNumbInt = new Random().nextInt(0xFFFFF);
            } else if (rand == 2) {
                randNumbInt = new Random().nextInt(0xFFFF);
            } else if (rand == 3) {
                randNumbInt = new Random().nextInt(0xFFF);
            } else if (rand == 4) {
                randNumbInt = new Random().nextInt(0xFF);
            } else if (rand == 5) {
                randNumbInt = new Random().nextInt(0xF);
            } else {
                randNumbInt = new Random().nextInt(0xFFFFF);
            }
            // Adding 10 makes the number at least 10; the bound 0xF, for example, yields 10 to 24.
            randNumbInt = randNumbInt + 10;

            // The six lowest hex digits are weighted 2, 3, 5, 4, 3, 2 and summed. For randNumbInt
            // 300 (0x12C) this gives 12*2 + 2*3 + 1*5 = 35, which becomes (35 +
            // systemCipherAddedNumber) / systemCipherDividedNumber with integer division.
            final int incNumberByteOne = (int) ((randNumbInt & 0x0F) * 2);
            final int incNumberByteTwo = (int) ((randNumbInt / 16 & 0x0F) * 3);
            final int incNumberByteThr = (int) ((randNumbInt / 256 & 0x0F) * 5);
            final int incNumberByteFour = (int) ((randNumbInt / 4096 & 0x0F) * 4);
            final int incNumberByteFive = (int) ((randNumbInt / 65536 & 0x0F) * 3);
            final int incNumberByteSix = (int) ((randNumbInt / 1048576 & 0x0F) * 2);

            int incNumberByteAll = incNumberByteOne + incNumberByteTwo + incNumberByteThr + incNumberByteFour + incNumberByteFive + incNumberByteSix;
            // The sum is zero only when the six low hex digits are all zero, as in 0x1000000; then
            // the constants are not applied and the shift is 0.
            if (incNumberByteAll != 0) {
                incNumberByteAll = (incNumberByteAll + systemCipherAddedNumber) / systemCipherDividedNumber;
            }


            SMSStr = "{{" + inputMessage + "}{" + randNumbInt + "}}";//string change
            // getBytes uses the platform default charset, so a non-ASCII character before the '#'
            // becomes several bytes, and each of them is shifted on its own.
            encryptByteM = SMSStr.getBytes();//Ai
            int encrypt_len = encryptByteM.length;//lenAi
            //find the first '#' sign and shift every byte from the third one up to and including it
            for (int i = 0; i < encrypt_len; i++) {
                if (encryptByteM[i] == '#') {
                    // Index 2 starts right after the leading "{{", which stays unshifted; the
                    // compound addition wraps within the signed byte range.
                    for (int k = 2; k <= i; k++) {
                        encryptByteM[k] +=incNumberByteAll;
                        if (encryptByteM[k] == '`') {
                            // Hitting '`' stops the shifting, and the outer loop rebuilds SMSStr
                            // with a new random number, discarding this partly shifted array.
                            isValidSign = false;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Decoded with the platform default charset, where byte sequences that are not valid in
        // that charset become replacement characters.
        SMSCipherStr = new String(encryptByteM);
        // The ciphered text is also passed to Message.message with the given context before being
        // returned.
        Message.message(cont," , SMSCipherStr: "+SMSCipherStr);
        return SMSCipherStr;
    }

    @Override
    protected void onDestroy() {
        // Cancelling is required because onFinish restarts the timer; without it, ticks would keep
        // reading the inbox after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (buttonMedia != null) {
            // Nulling the field after release makes the return button's null check skip the sound.
            buttonMedia.release();
            buttonMedia = null;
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
        // Navigates the same way as the return button: after the default back handling,
        // MainActivity is brought up with CLEAR_TOP and this screen finishes.
        super.onBackPressed();
        //go to the main page of the application...
        Intent it = new Intent(this, MainActivity.class);
        //clear the last activity...
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        this.finish();
    }
}
