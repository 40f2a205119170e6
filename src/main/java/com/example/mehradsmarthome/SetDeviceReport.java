/*
 * Sends one of two commands to the active device by SMS after the user confirms in a dialog.
 * onCreate reads the active device index from currActDevKey, then that device's SIM number and
 * password from the shared preferences file named preferences. The enable and disable buttons act
 * on touch-down: they show the dialog, and on a positive answer build a command containing the
 * password, pass it through getCipherString and hand the result to SendSMSMessage. getCipherString
 * appends a random number, derives a shift from that number's hex digits and adds it to the
 * command bytes, retrying until no shifted byte is a backtick. The return button and the back key
 * both go to HardwareSettings.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class SetDeviceReport extends AppCompatActivity {

    //****************************************************************
    ShowAlert showAlert = new ShowAlert();//Create new Object for Shown Buffered Alert
    //****************************************************************
    DataBase newDB = new DataBase();//Non-Volatile Memory of device
    /**
     * Stays DataBase.noDevDefined unless currActDevKey is stored. It selects which entry of
     * simcardNumberKey and simcardPasswordKey is read.
     */
    int currActiveDevice = DataBase.noDevDefined;//current Active device
    /**
     * Read once in onCreate and used as the SMS destination on every send. It stays null if its
     * key is absent.
     */
    String currActiveDeviceSimNum = null;//The SimCard Number of Current Active Device
    String currActiveDeviceSimPass = null;//The SimCard Password of Current Active Device
    /**
     * Shared by both buttons' dialog callbacks and overwritten on each positive answer. It holds
     * the last string passed to sendSMS.
     */
    String cipheredMessageString = null;
    /**
     * Refers to the same player as the local mp in onCreate, which the listeners capture; this
     * field exists so onDestroy can release it.
     */
    private MediaPlayer buttonMediaPlayer = null;//Button sound player, released in onDestroy

    //****************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_report);
        //****************************************************************
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");//Set App Font
        //****************************************************************
        //Create Audio Objects
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);
        buttonMediaPlayer = mp;
        //****************************************************************
        final TextView SetDeviceReportTitleTV = findViewById(R.id.SetDeviceReportTitleTV);
        SetDeviceReportTitleTV.setTypeface(font);
        final TextView SetDeviceReportComentTV = findViewById(R.id.SetDeviceReportComentTV);
        SetDeviceReportComentTV.setTypeface(font);
        //****************************************************************
        final Button SetDeviceReportEnableB = findViewById(R.id.SetDeviceReportEnableB);
        SetDeviceReportEnableB.setTypeface(font);
        final Button SetDeviceReportDisableB = findViewById(R.id.SetDeviceReportDisableB);
        SetDeviceReportDisableB.setTypeface(font);
        //****************************************************************
        final Button SetDeviceReportReturnB = findViewById(R.id.SetDeviceReportReturnB);
        SetDeviceReportReturnB.setTypeface(font);
        //****************************************************************
        //Initialize Non-Volatile Memory of device
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);//get handle of shared preferences from device memory
        //****************************************************************
        //Read the values from device memory
        try{
            //Update currActiveDevice
            if(newDB.sharedPrefs.contains("currActDevKey"))currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            //Update SimCard Number
            if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
            //Update SimCard Password
            if(newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
        }catch(Exception e){
            // An exception while reading, such as an index outside the key arrays, keeps the
            // values read so far and leaves the rest null.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }
        //****************************************************************
        //****************************************************************
        //****************************************************************
        SetDeviceReportEnableB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on touch-down rather than on click. DOWN plays the sound, turns the button
                // green and opens the dialog, and UP restores white text and the gray background.
                // Both return true so the view consumes them, and every other action returns
                // false.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try{
                        mp.start();  // no need to call prepare(); create() does that for you
                        SetDeviceReportEnableB.setTextColor(Color.GREEN);
                        SetDeviceReportEnableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        //Show Alert Dialog
                        showAlert.ShowDialog(SetDeviceReport.this,"آیا برای ارسال پیامک مطمئن هستید؟","بله","خیر", (dialog, which) -> {
                            // which identifies the dialog button pressed. Only BUTTON_POSITIVE
                            // sends; any other value cancels the dialog and restores the gray
                            // look.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Send Message to Device To Activate Devices Report
                                    //From Here
                                    SendSMSMessage.checkForSmsPermission(SetDeviceReport.this);//Check if Permission for sending sms is enable and ready to send sms
                                    //****************************************************************
                                    cipheredMessageString = getCipherString(SetDeviceReport.this, "*P"+currActiveDeviceSimPass+"*SRE#");
                                    // The text is built at send time from the password read in
                                    // onCreate. For example, password 1234 gives the plain command
                                    // *P1234*SRE# before ciphering, and the result goes to
                                    // currActiveDeviceSimNum.
                                    SendSMSMessage.sendSMS(SetDeviceReport.this, currActiveDeviceSimNum, cipheredMessageString);
                                    //To Here
                                    break;
                                default:
                                    dialog.cancel();
                                    SetDeviceReportEnableB.setTextColor(Color.WHITE);
                                    SetDeviceReportEnableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    break;
                            }
                        });
                    }catch(Exception e){
                        // Any exception in the DOWN branch, whether from the player, the styling
                        // or the dialog, shows this same message, and the event is still consumed.
                        Message.message(getApplicationContext(), "لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                    }
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    SetDeviceReportEnableB.setTextColor(Color.WHITE);
                    SetDeviceReportEnableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                return false;
            }
        });
        //****************************************************************
        SetDeviceReportDisableB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirrors the enable button's touch handling. Only the command differs, ending in
                // SRD# instead of SRE#, so the '#' that getCipherString searches for is still
                // present.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try{
                        mp.start();  // no need to call prepare(); create() does that for you
                        SetDeviceReportDisableB.setTextColor(Color.GREEN);
                        SetDeviceReportDisableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        //Show Alert Dialog
                        showAlert.ShowDialog(SetDeviceReport.this,"آیا برای ارسال پیامک مطمئن هستید؟","بله","خیر", (dialog, which) -> {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Send Message to Device To DeActivate Devices Report
                                    //From Here
                                    SendSMSMessage.checkForSmsPermission(SetDeviceReport.this);//Check if Permission for sending sms is enable and ready to send sms
                                    //****************************************************************
                                    cipheredMessageString = getCipherString(SetDeviceReport.this, "*P"+currActiveDeviceSimPass+"*SRD#");
                                    SendSMSMessage.sendSMS(SetDeviceReport.this, currActiveDeviceSimNum, cipheredMessageString);
                                    //To Here
                                    break;
                                default:
                                    dialog.cancel();
                                    SetDeviceReportDisableB.setTextColor(Color.WHITE);
                                    SetDeviceReportDisableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    break;
                            }
                        });
                    }catch(Exception e){
                        Message.message(getApplicationContext(), "لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                    }
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    SetDeviceReportDisableB.setTextColor(Color.WHITE);
                    SetDeviceReportDisableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                return false;
            }
        });
        //****************************************************************
        SetDeviceReportReturnB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                try {
                    // Unlike the other two buttons this one uses a click listener, so navigation
                    // happens on release. It plays the sound if the player exists, turns red, and
                    // opens HardwareSettings with FLAG_ACTIVITY_CLEAR_TOP before finishing.
                    if (mp != null) mp.start();  // no need to call prepare(); create() does that for you
                    SetDeviceReportReturnB.setTextColor(Color.RED);
                    SetDeviceReportReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    //Return to Hardware Settings Activity
                    Intent SetDeviceReportReturnBIntent = new Intent(SetDeviceReport.this, HardwareSettings.class);
                    SetDeviceReportReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(SetDeviceReportReturnBIntent);
                    finish();
                } catch (Exception e) {
                }
            }
        });
        //****************************************************************
    }

    //****************************************************************
    public static String getCipherString(Context context, String mainStr){

        //Cipher Process Start....
        int systemCipherAddedNumber = DataBase.systemCipherAddedNumber;
        // Both DataBase values are used only on a nonzero sum, as shift = (sum + added) / divided
        // with integer division.
        int systemCipherDividedNumber = DataBase.systemCipherDividedNumber;

        String SMSStr = null;
        byte[] SMSBytes = new byte[500];
        String SMSCipherStr = null;
        // Stays 0 until a full pass finds no shifted byte equal to '`'. Otherwise the labelled
        // loop starts over with a fresh random number, with no limit on retries.
        int isAccepted = 0;

        randomNumbersLabel:
        while(isAccepted==0){//Infinity Loop For Find Appropriate Numbers
            long randomNumber;
            // digitChoice sets the bound of the random part. Choices 0 to 5 give 0xffffff,
            // 0xfffff, 0xffff, 0xfff, 0xff and 0xf, and choices 6 to 9 fall through to 0xfffff, so
            // half the draws use the five-hex-digit bound. The added 10 keeps the number at least
            // 10; for example, choice 5 yields 10 to 24.
            int digitChoice = new Random().nextInt(10);
            randomNumber = 10 +
                    ((digitChoice==0)?new Random().nextInt(0xffffff)://For 6 Disigit Number
                            (digitChoice==1)?new Random().nextInt(0xfffff)://For 5 Digit Number
                                    (digitChoice==2)?new Random().nextInt(0xffff)://For 4 Digit Number
                                            (digitChoice==3)?new Random().nextInt(0xfff):
                                                    (digitChoice==4)?new Random().nextInt(0xff):
                                                            (digitChoice==5)?new Random().nextInt(0xf):
                                                                    new Random().nextInt(0xfffff));


            //Translate the Hidden Value of Digits of the randomNumber To New Number
            int d0 = (int)(randomNumber&0xf);
            // d0 to d5 are the six lowest hex nibbles, not decimal digits, even though the number
            // is written in decimal in SMSStr. Example: 291 is 0x123, so d0=3, d1=2, d2=1 and the
            // rest are 0.
            int d1 = (int)((randomNumber/0x10)&0xf);
            int d2 = (int)((randomNumber/0x100)&0xf);
            int d3 = (int)((randomNumber/0x1000)&0xf);
            int d4 = (int)((randomNumber/0x10000)&0xf);
            int d5 = (int)((randomNumber/0x100000)&0xf);
            // The nibbles are weighted 2, 3, 5, 4, 3, 2. For 291 the sum is 3*2 + 2*3 + 1*5 = 17.
            int sum = d0*2+d1*3+d2*5+d3*4+d4*3+d5*2;
            // A zero sum stays zero, so no byte is shifted. Otherwise, in the example, the shift
            // becomes (17 + added) / divided, truncated.
            if(sum!=0)sum = (sum+systemCipherAddedNumber)/systemCipherDividedNumber;

            // The random number follows the command in decimal and lies after the first '#', so it
            // is never shifted. Command *P1234*SRE# with 291 gives {{*P1234*SRE#}{291}}.
            SMSStr = "{{"+mainStr+"}{"+randomNumber+"}}";
            // getBytes() uses the platform default charset. The bytes are rebuilt on every retry,
            // so shifts from a rejected pass never accumulate.
            SMSBytes = SMSStr.getBytes();

            //Find the '#' char and give Index of it to Index
            int index = 0;
            // index becomes one past the first '#'. In the example the '#' sits at position 12, so
            // index is 13. With no '#' in the string, index stays 0 and the shifting loop below
            // does nothing.
            for(int i=0; i<SMSBytes.length; i++){
                if(SMSBytes[i]=='#'){
                    index = i+1;
                    break;
                }
            }

            //Add Math Calculated Amount of sum to the Bytes From 2 up to and including the '#' char
            for(int i=2; i<index; i++){
                // Starting at 2 leaves the leading {{ untouched. In the example, bytes 2 through
                // 12 each get the shift, and byte addition wraps past 127 into negative values.
                SMSBytes[i] += sum;
                // A shifted byte equal to '`' rejects the whole attempt and draws a new random
                // number.
                if(SMSBytes[i]=='`'){//For Correct Transfer Conditions
                    isAccepted = 0;
                    continue randomNumbersLabel;
                }
            }
            isAccepted = 1;
        }

        // Reached only after a pass accepted every shifted byte. The bytes are decoded back with
        // the default charset.
        SMSCipherStr = new String(SMSBytes);

        // The ciphered text is passed to Message.message with the caller's context before being
        // returned.
        Message.message(context, " , SMSCipherStr: "+SMSCipherStr);

        return SMSCipherStr;
        //Cipher Process End....
    }
    //****************************************************************
    @Override
    protected void onDestroy() {
        // Releases the player captured by the listeners after super.onDestroy(). Setting the field
        // to null keeps the check from releasing it twice.
        super.onDestroy();
        if(buttonMediaPlayer != null){
            buttonMediaPlayer.release();
            buttonMediaPlayer = null;
        }

    }
    //****************************************************************
    @Override
    protected void onStop() {
        // Only forwards to the superclass. Nothing is saved, since every value here is read again
        // from preferences in onCreate.
        super.onStop();
    }
    //****************************************************************
    @Override
    protected void onPause() {
        super.onPause();
    }
    //****************************************************************
    @Override
    public void onBackPressed(){
        // The default back handling finishes this activity, and HardwareSettings is still started
        // with FLAG_ACTIVITY_CLEAR_TOP, matching the return button's destination.
        super.onBackPressed();
        Intent SetDeviceReportReturnBIntent = new Intent(SetDeviceReport.this, HardwareSettings.class);
        SetDeviceReportReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(SetDeviceReportReturnBIntent);
        finish();
    }
    //****************************************************************
}
