/*
 * Lets the user enter up to five contact phone numbers, checks them when the send button is
 * pressed, asks for confirmation, and then sends them enciphered by SMS to the active device's SIM
 * number. onCreate loads the active device index and its SIM number and password from
 * SharedPreferences into fields, which the send button's touch listener later reads. The
 * MediaPlayer made in onCreate is shared by both buttons and released in onDestroy. The return
 * button and the back key each start HardwareSettings and finish this activity.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sends the device the list of contact phone numbers it is to accept, as one SMS:
 * "*P" + password + "*SCL*" + numbers joined by '*' + "#". Nothing is stored here.
 */
public class SetDevContactList extends AppCompatActivity {

    //****************************************************************
    ShowAlert showAlert = new ShowAlert();//Create new Object for Shown Buffered Alert
    //****************************************************************
    DataBase newDB = new DataBase();//Non-Volatile Memory of device
    /**
     * Used as an index into DataBase's key arrays. If no current device is stored, the lookups in
     * onCreate use DataBase.noDevDefined as that index.
     */
    int currActiveDevice = DataBase.noDevDefined;//current Active device
    /**
     * Stays null unless the matching key exists; read once in onCreate and used only when a send
     * is confirmed.
     */
    String currActiveDeviceSimNum = null;//The SimCard Number of Current Active Device
    /**
     * Like the number, it is null when no password key is stored. It is concatenated into the
     * message text after "*P".
     */
    String currActiveDeviceSimPass = null;//The SimCard Password of Current Active Device
    /**
     * Written only in the dialog's positive branch, right before sending.
     */
    String cipheredMessageString = null;
    /**
     * Created in onCreate and set back to null in onDestroy after release, so the null check in
     * the return button's handler matters.
     */
    MediaPlayer mp = null;//Button click sound player

    //****************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_set_dev_contact_list);
        //****************************************************************
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");//Set App Font
        //****************************************************************
        //Create Audio Objects
        mp = MediaPlayer.create(getApplicationContext(),R.raw.buttonmedia);
        //****************************************************************
        final TextView SetDevContactListTitleTV = findViewById(R.id.SetDevContactListTitleTV);
        SetDevContactListTitleTV.setTypeface(font);
        final TextView SetDevContactListCommentTV = findViewById(R.id.SetDevContactListCommentTV);
        SetDevContactListCommentTV.setTypeface(font);
        //****************************************************************
        //Contact Phone Numbers; five fit in the one SMS that SendSMSMessage.sendSMS sends
        final EditText SetDevContactList1TxtET = findViewById(R.id.SetDevContactList1TxtET);
        SetDevContactList1TxtET.setTypeface(font);
        // bringToFront raises each field above its siblings in its parent's drawing order.
        SetDevContactList1TxtET.bringToFront();
        final EditText SetDevContactList2TxtET = findViewById(R.id.SetDevContactList2TxtET);
        SetDevContactList2TxtET.setTypeface(font);
        SetDevContactList2TxtET.bringToFront();
        final EditText SetDevContactList3TxtET = findViewById(R.id.SetDevContactList3TxtET);
        SetDevContactList3TxtET.setTypeface(font);
        SetDevContactList3TxtET.bringToFront();
        final EditText SetDevContactList4TxtET = findViewById(R.id.SetDevContactList4TxtET);
        SetDevContactList4TxtET.setTypeface(font);
        SetDevContactList4TxtET.bringToFront();
        final EditText SetDevContactList5TxtET = findViewById(R.id.SetDevContactList5TxtET);
        SetDevContactList5TxtET.setTypeface(font);
        SetDevContactList5TxtET.bringToFront();
        // This array fixes the order in which numbers appear in the message: field 1 first, field
        // 5 last.
        final EditText[] SetDevContactListTxtETs = {SetDevContactList1TxtET, SetDevContactList2TxtET,
                SetDevContactList3TxtET, SetDevContactList4TxtET, SetDevContactList5TxtET};
        //****************************************************************
        final Button SetDevContactListSendSmsB = findViewById(R.id.SetDevContactListSendSmsB);
        SetDevContactListSendSmsB.setTypeface(font);
        //****************************************************************
        final Button SetDevContactListReturnB = findViewById(R.id.SetDevContactListReturnB);
        SetDevContactListReturnB.setTypeface(font);
        //****************************************************************
        //Initialize Non-Volatile Memory of device
        newDB.sharedPrefs = getSharedPreferences(DataBase.preferences, Context.MODE_PRIVATE);//get handle of shared preferences from device memory
        //****************************************************************
        //Read the values from device memory
        try{
            //Update currActiveDevice
            if(newDB.sharedPrefs.contains(DataBase.currActDevKey))currActiveDevice = newDB.sharedPrefs.getInt(DataBase.currActDevKey, DataBase.noDevDefined);
            //Update SimCard Number
            if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
            //Update SimCard Password
            if(newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
        }catch(Exception e){
            // Any exception here, such as an index outside the key arrays, skips the remaining
            // reads. The fields keep their earlier values and the activity stays open.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }
        //****************************************************************
        //****************************************************************
        //****************************************************************
        SetDevContactListSendSmsB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Validation, the dialog and the send all start on press rather than release.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    try{
                        // If create returned null, this throws, and the catch below shows its
                        // message without validating anything.
                        mp.start();  // no need to call prepare(); create() does that for you
                        SetDevContactListSendSmsB.setTextColor(Color.GREEN);
                        SetDevContactListSendSmsB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        //Gather the filled numbers, each checked like the SimCard Number: 11 digits starting with 09
                        String contactNumbersStr = "";
                        // Cleared by the first number that fails the check; the partly built list
                        // is then ignored.
                        boolean contactNumbersCorrect = true;
                        // Empty fields are skipped, so the filled ones need not be adjacent. With
                        // fields 1 and 3 filled as a and b, the result is "a*b".
                        for(EditText contactNumberET : SetDevContactListTxtETs){
                            String contactNumber = contactNumberET.getText().toString();
                            if(contactNumber.isEmpty())continue;
                            // Counts digit characters so that length and digit count can both be
                            // required to equal 11.
                            int checkContactNum = 0;
                            for(char cNum : contactNumber.toCharArray()){
                                if(Character.isDigit(cNum))checkContactNum++;
                            }
                            // "09123456789" passes all three tests. "0912345678" fails on length,
                            // and "091234567a9" has length 11 but only 10 digits.
                            if((contactNumber.length() != 11) || (checkContactNum != 11) || (!contactNumber.startsWith("09"))){
                                contactNumbersCorrect = false;
                                break;
                            }
                            // A separator is added only before a second or later number: after a
                            // it is "a", and after b it becomes "a*b".
                            contactNumbersStr += (contactNumbersStr.isEmpty() ? "" : "*") + contactNumber;
                        }
                        // The format error is tested first, so one bad entry reports bad format
                        // even when the other fields are empty.
                        if(!contactNumbersCorrect){
                            Message.message(getApplicationContext(), "شماره تلفن مخاطبین دستگاه را صحیح وارد نمایید...");
                        } else if(contactNumbersStr.isEmpty()){
                            Message.message(getApplicationContext(), "لطفا شماره تلفن مخاطبین دستگاه را وارد نمایید...");
                        } else {
                            // The lambda needs an effectively final variable, and
                            // contactNumbersStr is reassigned in the loop, so it is copied here.
                            final String finalContactNumbersStr = contactNumbersStr;
                            //Show Alert Dialog
                            showAlert.ShowDialog(SetDevContactList.this,"آیا برای ارسال پیامک مطمئن هستید؟","بله","خیر", (dialog, which) -> {
                                // The positive button sends the SMS; any other button cancels the
                                // dialog and restores the gray styling.
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //Send Message to Device To Set Its Contacts List
                                        //From Here
                                        SendSMSMessage.checkForSmsPermission(SetDevContactList.this);//Check if Permission for sending sms is enable and ready to send sms
                                        //****************************************************************
                                        cipheredMessageString = SetDeviceReport.getCipherString(SetDevContactList.this, "*P"+currActiveDeviceSimPass+"*SCL*"+finalContactNumbersStr+"#");
                                        // Uses the SIM number and password loaded in onCreate; no
                                        // other step in this path updates them.
                                        SendSMSMessage.sendSMS(SetDevContactList.this, currActiveDeviceSimNum, cipheredMessageString);
                                        //To Here
                                        break;
                                    default:
                                        // Closes the dialog, then undoes the green styling set on
                                        // press.
                                        dialog.cancel();
                                        SetDevContactListSendSmsB.setTextColor(Color.WHITE);
                                        SetDevContactListSendSmsB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                        break;
                                }
                            });
                        }
                    }catch(Exception e){
                        // Catches every failure in the press path, including a null player and
                        // errors from building the dialog, and shows this one message.
                        Message.message(getApplicationContext(), "لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
                    }
                    // Consuming the down event keeps the matching up event coming to this
                    // listener, where the styling is reset.
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    // Resets the button on release, even while the confirmation dialog is still
                    // open.
                    SetDevContactListSendSmsB.setTextColor(Color.WHITE);
                    SetDevContactListSendSmsB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    return true;
                }
                // Other actions, such as a move, are not consumed here.
                return false;
            }
        });
        //****************************************************************
        SetDevContactListReturnB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                try {
                    // Clicks still work after onDestroy has nulled the player; only the sound is
                    // skipped.
                    if (mp != null) mp.start();  // no need to call prepare(); create() does that for you
                    SetDevContactListReturnB.setTextColor(Color.RED);
                    SetDevContactListReturnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    //Return to Hardware Settings Activity
                    Intent SetDevContactListReturnBIntent = new Intent(SetDevContactList.this, HardwareSettings.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing HardwareSettings in the task is
                    // brought forward and the activities above it are removed, rather than a
                    // second copy being stacked.
                    SetDevContactListReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(SetDevContactListReturnBIntent);
                    // Finishes this activity so it does not stay in the back stack.
                    finish();
                } catch (Exception e) {
                }
            }
        });
        //****************************************************************
    }

    //****************************************************************
    @Override
    public void onBackPressed(){
        // The default back handling finishes this activity. The explicit start and finish below
        // still return the user to HardwareSettings in the same way the return button does.
        super.onBackPressed();
        Intent SetDevContactListReturnBIntent = new Intent(SetDevContactList.this, HardwareSettings.class);
        SetDevContactListReturnBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(SetDevContactListReturnBIntent);
        finish();
    }
    //****************************************************************
    @Override
    protected void onDestroy(){
        // Releases the player's native resources; nulling the field lets the return button's
        // handler skip playback.
        if(mp != null){
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }
    //****************************************************************
}
