/*
 * Sends one of two commands by SMS to the selected device's SIM number: "*P" plus the password
 * followed by "*SRSE#" or "*SRSD#", each ciphered by getCipherString. onCreate loads the SIM
 * number and password from shared preferences. Each command button turns green while pressed, asks
 * for confirmation in a dialog and sends only on the positive answer. Release or a declined dialog
 * turns the button gray again, and the return button and back key both go to HardwareSettings.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class SaveLastRelayStatus extends AppCompatActivity {
    ShowAlert showAlert= new ShowAlert();
    /**
     * Used only as the holder of sharedPrefs, assigned in onCreate before any read.
     */
    DataBase newDB= new DataBase();


    //Current Device Informations...
    int currActiveDevice= DataBase.noDevDefined;
    /**
     * Both stay null until loaded; the number becomes the SMS destination and the password goes
     * inside the command.
     */
    String currActiveDeviceSimNum = null;
    String currActiveDeviceSimPass=null;
    /**
     * Holds the last ciphered command built by either button.
     */
    String cipheredMessageString=null;
    /**
     * Released and cleared in onDestroy; the return button checks it for null, while a failure in
     * the command buttons ends in their catch block.
     */
    MediaPlayer buttonMedia=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_last_relay_status);
        Typeface persianTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        buttonMedia = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        TextView SaveLastRelStatTitleTV =(TextView)findViewById(R.id.SaveLastRelStatTitleTV);
        SaveLastRelStatTitleTV.setTypeface(persianTypeFace);
        ImageView  SaveLastRelStatIconIV =(ImageView) findViewById(R.id.SaveLastRelStatIconIV);
        TextView SaveLastRelStatCommentTV=(TextView)findViewById(R.id.SaveLastRelStatCommentTV);
        SaveLastRelStatCommentTV.setTypeface(persianTypeFace);
        Button SaveLastRelStatEnableB =(Button) findViewById(R.id.SaveLastRelStatEnableB);
        SaveLastRelStatEnableB.setTypeface(persianTypeFace);
        Button SaveLastRelStatDisableB=(Button) findViewById(R.id.SaveLastRelStatDisableB);
        SaveLastRelStatDisableB.setTypeface(persianTypeFace);
        Button SaveLastRelStatReturnB=(Button) findViewById(R.id.SaveLastRelStatReturnB);
        SaveLastRelStatReturnB.setTypeface(persianTypeFace);

        //Loading current device data of hardware here
        newDB.sharedPrefs = getSharedPreferences("preferences",MODE_PRIVATE);
        // Any exception while reading, including one from indexing the key arrays with
        // currActiveDevice, is caught and reported, and fields not yet read stay null.
        try {
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
            }
            if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
            }
        }catch (Exception e){
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Returning true for ACTION_DOWN lets this listener receive the matching ACTION_UP, which
        // restores the gray look; every other action returns false.
        SaveLastRelStatEnableB.setOnTouchListener((v, motionEvent) -> {
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
            {
                try {
                    buttonMedia.start();
                    SaveLastRelStatEnableB.setTextColor(Color.GREEN);
                    SaveLastRelStatEnableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    // The dialog only opens here; the sending happens later in its callback, after
                    // this touch event has already returned.
                    showAlert.ShowDialog(this, "آبا برای ارسال پیامک مطمئن هستید؟", "بله", "خیر", (dialog, which) -> {
                        // Only the positive button sends; any other result cancels the dialog and
                        // resets the button to gray.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //*PASSWORD*SRSE#
                            SendSMSMessage.checkForSmsPermission(this);
                            // Built as "*P" + password + "*SRSE#"; getCipherString shifts the
                            // bytes up to and including the '#'.
                            cipheredMessageString=getCipherString(this,("*P"+currActiveDeviceSimPass+"*SRSE#"));
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        } else {

                            dialog.cancel();
                            SaveLastRelStatEnableB.setTextColor(Color.WHITE);
                            SaveLastRelStatEnableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                    });
                }catch (Exception e){
                    Message.message(getApplicationContext(),"لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                }
                return true;
            }
            else if(motionEvent.getAction()==MotionEvent.ACTION_UP)
            {
                SaveLastRelStatEnableB.setTextColor(Color.WHITE);
                SaveLastRelStatEnableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
           return false;
        });
        // Mirrors the enable button, differing only in the command it sends.
        SaveLastRelStatDisableB.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
            {
                try {
                    buttonMedia.start();
                    SaveLastRelStatDisableB.setTextColor(Color.GREEN);
                    SaveLastRelStatDisableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    showAlert.ShowDialog(this, "آبا برای ارسال پیامک مطمئن هستید؟", "بله", "خیر", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //*PASSWORD*SRSD#
                            SendSMSMessage.checkForSmsPermission(this);
                            // Ends in "*SRSD#", where the enable button sends "*SRSE#".
                            cipheredMessageString=getCipherString(this,("*P"+currActiveDeviceSimPass+"*SRSD#"));
                            SendSMSMessage.sendSMS(this, currActiveDeviceSimNum,cipheredMessageString);
                        } else {

                            dialog.cancel();
                            SaveLastRelStatDisableB.setTextColor(Color.WHITE);
                            SaveLastRelStatDisableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                    });
                }catch (Exception e){
                    Message.message(getApplicationContext(),"لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                }
                return true;
            }
            else if(motionEvent.getAction()==MotionEvent.ACTION_UP)
            {
                SaveLastRelStatDisableB.setTextColor(Color.WHITE);
                SaveLastRelStatDisableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            return false;
        });

        // A click listener acts once per tap, unlike the touch handlers above. CLEAR_TOP removes
        // the activities above an existing HardwareSettings before this screen finishes.
        SaveLastRelStatReturnB.setOnClickListener(view -> {
            try {
                if (buttonMedia != null) buttonMedia.start();
                SaveLastRelStatReturnB.setTextColor(Color.RED);
                SaveLastRelStatReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                //change Activity...
                Intent it= new Intent(this,HardwareSettings.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }catch (Exception e){}
        });

    }

    //Function for Ciphering the String...
    public static String getCipherString(Context cont,String inputMessage){
        // Frames the message as "{{message}{number}}" and shifts bytes 2 through the first '#' by
        // a value derived from the random number. With the message "*Pab*SRSE#", the frame is
        // "{{*Pab*SRSE#}{n}}", and the '#' sits at index 11. Indexes 2 to 11 are shifted, while
        // "{{" and the closing part with n stay readable.
        final int systemCipherAddedNumber= DataBase.systemCipherAddedNumber;
        final int systemCipherDividedNumber= DataBase.systemCipherDividedNumber;
        boolean isValidSign=false;
        byte[] encryptByteM = new byte[500];
        String SMSStr = null;
        String SMSCipherStr = null;
        // Repeats until a full pass produces no '`' among the shifted bytes.
        while(!isValidSign) {
            isValidSign=true;
            //Random Number for the last part of Str..
            long randNumbInt;
            // The first draw selects the bound; outcomes 6 to 9 share the 0xFFFFF bound with
            // outcome 1.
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
            // After adding 10, the number ranges from 10 to 0xFFFFFE + 10.
            randNumbInt = randNumbInt + 10;

            // Worked example: for randNumbInt 419 (0x1A3), the digits 3, 10 and 1 give 3*2 + 10*3
            // + 1*5 = 41 before the system constants are applied.
            final int incNumberByteOne = (int) ((randNumbInt & 0x0F) * 2);
            final int incNumberByteTwo = (int) ((randNumbInt / 16 & 0x0F) * 3);
            final int incNumberByteThr = (int) ((randNumbInt / 256 & 0x0F) * 5);
            final int incNumberByteFour = (int) ((randNumbInt / 4096 & 0x0F) * 4);
            final int incNumberByteFive = (int) ((randNumbInt / 65536 & 0x0F) * 3);
            final int incNumberByteSix = (int) ((randNumbInt / 1048576 & 0x0F) * 2);

            int incNumberByteAll = incNumberByteOne + incNumberByteTwo + incNumberByteThr + incNumberByteFour + incNumberByteFive + incNumberByteSix;
            if (incNumberByteAll != 0) {
                // Integer division; the result is added to each byte, and the sum wraps within the
                // byte range.
                incNumberByteAll = (incNumberByteAll + systemCipherAddedNumber) / systemCipherDividedNumber;
            }


            SMSStr = "{{" + inputMessage + "}{" + randNumbInt + "}}";//string change
            encryptByteM = SMSStr.getBytes();//Ai
            int encrypt_len = encryptByteM.length;//lenAi
            //find the first '#' sign and shift every byte from the third one up to and including it
            for (int i = 0; i < encrypt_len; i++) {
                if (encryptByteM[i] == '#') {
                    for (int k = 2; k <= i; k++) {
                        encryptByteM[k] +=incNumberByteAll;
                        if (encryptByteM[k] == '`') {
                            // A byte equal to '`' triggers a fresh random number; the next pass
                            // rebuilds the array from a new SMSStr.
                            isValidSign = false;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        SMSCipherStr = new String(encryptByteM);
        // The ciphered text is passed to Message.message before being returned.
        Message.message(cont," , SMSCipherStr: "+SMSCipherStr);
        return SMSCipherStr;
    }

    @Override
    protected void onDestroy() {
        if (buttonMedia != null) {
            // Frees the player's resources; nulling the field makes the return button's null check
            // skip the sound.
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
        // After the default back handling, HardwareSettings is brought up with CLEAR_TOP and this
        // screen finishes, as with the return button.
        super.onBackPressed();
        //go to the main page of the application...
        Intent it = new Intent(this, HardwareSettings.class);
        //clear the last activity...
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        this.finish();
    }
}
