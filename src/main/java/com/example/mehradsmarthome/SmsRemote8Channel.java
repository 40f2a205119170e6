package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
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

import java.security.SecureRandom;
import java.util.Formatter;

public class SmsRemote8Channel extends AppCompatActivity implements MessageListener {

    CountDownTimer timer; //periodic check for received SMS
    MediaPlayer buttonPlayer; //button sound player
    DataBase newDB = new DataBase(); //create new object of database
    ShowAlert showAlert = new ShowAlert(); //create new object of alert dialog message

    int currActiveDevice = DataBase.noDevDefined; //to store the current active device user selected over DataBase screen
    String currActiveDeviceSimNum = null; //to store current device phone number
    String currActiveDeviceSimPass = null;//to store current device phone password
    String askQuestionToSendData = null; //to store the answer to the question is it state ask for send SMS or not
    String currSMSMessageString = null; //stores any received SMS via listener
    String cipheredMessageString = null; //ciphered string to send it to sms module
    boolean readSMSPermission = false;
    int showMessageCounter=0;
    boolean outPut1ReadStatus=false;
    boolean outPut2ReadStatus=false;
    boolean outPut3ReadStatus=false;
    boolean outPut4ReadStatus=false;
    boolean outPut5ReadStatus=false;
    boolean outPut6ReadStatus=false;
    boolean outPut7ReadStatus=false;
    boolean outPut8ReadStatus=false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote8_channel);

        // make fonts from asset font  to use it ofr textviews
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        //make objects of media
        buttonPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);//load media to media player object
        //mapping variables with image views
        final ImageView SmsRem8ChRel1IV = findViewById(R.id.SmsRem8ChRel1IV);
        TextView SmsRem8ChRel1TV = (TextView) findViewById(R.id.SmsRem8ChRel1TV);
        SmsRem8ChRel1TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel2IV = findViewById(R.id.SmsRem8ChRel2IV);
        TextView SmsRem8ChRel2TV = (TextView) findViewById(R.id.SmsRem8ChRel2TV);
        SmsRem8ChRel2TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel3IV = findViewById(R.id.SmsRem8ChRel3IV);
        TextView SmsRem8ChRel3TV = (TextView) findViewById(R.id.SmsRem8ChRel3TV);
        SmsRem8ChRel3TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel4IV = findViewById(R.id.SmsRem8ChRel4IV);
        TextView SmsRem8ChRel4TV = (TextView) findViewById(R.id.SmsRem8ChRel4TV);
        SmsRem8ChRel4TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel5IV = findViewById(R.id.SmsRem8ChRel5IV);
        TextView SmsRem8ChRel5TV = (TextView) findViewById(R.id.SmsRem8ChRel5TV);
        SmsRem8ChRel5TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel6IV = findViewById(R.id.SmsRem8ChRel6IV);
        TextView SmsRem8ChRel6TV = (TextView) findViewById(R.id.SmsRem8ChRel6TV);
        SmsRem8ChRel6TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel7IV = findViewById(R.id.SmsRem8ChRel7IV);
        TextView SmsRem8ChRel7TV = (TextView) findViewById(R.id.SmsRem8ChRel7TV);
        SmsRem8ChRel7TV.setTypeface(myFont);
        final ImageView SmsRem8ChRel8IV = findViewById(R.id.SmsRem8ChRel8IV);
        TextView SmsRem8ChRel8TV = (TextView) findViewById(R.id.SmsRem8ChRel8TV);
        SmsRem8ChRel8TV.setTypeface(myFont);
        final ImageView SmsRem8ChRelLastStatusIV = findViewById(R.id.SmsRem8ChRelLastStatusIV);
        TextView SmsRem8ChRelLastStatusTV = (TextView) findViewById(R.id.SmsRem8ChRelLastStatusTV);
        SmsRem8ChRelLastStatusTV.setTypeface(myFont);
        final ImageView SmsRem8ChRelAllOffIV = findViewById(R.id.SmsRem8ChRelAllOffIV);
        TextView SmsRem8ChRelAllOffTV = (TextView) findViewById(R.id.SmsRem8ChRelAllOffTV);
        SmsRem8ChRelAllOffTV.setTypeface(myFont);
        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE); // get all data from previous configs
        //read current device from preferences
        try {
            if (newDB.sharedPrefs.contains("currActDevKey")) { //check if preference is initialized or not
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            if (currActiveDevice != DataBase.noDevDefined) {//if a device is selected by user ,
                //read selected device simcard number
                if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) { //check if preference is initialized or not

                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                //read selected device simacard password
                if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) { //check if preference is initialized or not
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }
                //read outputs texts (names)
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) { //check if preference is initialized or not
                    SmsRem8ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) { //check if preference is initialized or not
                    SmsRem8ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2])) { //check if preference is initialized or not
                    SmsRem8ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3])) { //check if preference is initialized or not
                    SmsRem8ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4])) { //check if preference is initialized or not
                    SmsRem8ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5])) { //check if preference is initialized or not
                    SmsRem8ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6])) { //check if preference is initialized or not
                    SmsRem8ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7])) { //check if preference is initialized or not
                    SmsRem8ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));
                }
                //read question to send data to selected device
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) { //check if preference is initialized or not
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        } catch (Exception e) {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        timer = new CountDownTimer(500000, 1000) {
            @Override
            public void onTick(long l) {
                try {
                    //get previously received SMS String if it is available
                    getSMSDetails();
                    if((currSMSMessageString != null )&&(!currSMSMessageString.contains("{{"))) {
                        byte buf[];
                        buf = currSMSMessageString.getBytes();
                        Formatter formatter = new Formatter();
                        for (byte b : buf) {
                            formatter.format("%02X", b);
                        }
                        String hexString=formatter.toString();
                        int place3A=hexString.indexOf("3A");
                        while(place3A>0 && place3A%2!=0) place3A=hexString.indexOf("3A",place3A+1);
                        String smsText = new String(buf);
                        String ch8txt=hexString.substring(place3A+16,place3A+18);
                        String ch7txt=hexString.substring(place3A+14,place3A+16);
                        String ch6txt=hexString.substring(place3A+12,place3A+14);
                        String ch5txt=hexString.substring(place3A+10,place3A+12);
                        String ch4txt=hexString.substring(place3A+8,place3A+10);
                        String ch3txt=hexString.substring(place3A+6,place3A+8);
                        String ch2txt=hexString.substring(place3A+4,place3A+6);
                        String ch1txt=hexString.substring(place3A+2,place3A+4);
                        //check all off msg
                        if(smsText.contains("تمام خروجی ها غیر فعال گردید.")){
                            SmsRem8ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            SmsRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus=false;
                            SmsRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus=false;
                            SmsRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus=false;
                            SmsRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus=false;
                            SmsRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus=false;
                            SmsRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus=false;
                            SmsRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus=false;
                            SmsRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus=false;
                        }else{
                            SmsRem8ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        }

                        //relay 1 read process
                        if(ch1txt.equals("31")){
                            SmsRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut1ReadStatus=true;
                        }else if(ch1txt.equals("30")){
                            SmsRem8ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut1ReadStatus=false;
                        }
                        //relaay2 read process
                        if(ch2txt.equals("31")){
                            SmsRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut2ReadStatus=true;
                        }else if(ch2txt.equals("30")){
                            SmsRem8ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut2ReadStatus=false;
                        }
                        //realay3 read process
                        if(ch3txt.equals("31")){
                            SmsRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut3ReadStatus=true;
                        }else if(ch3txt.equals("30")){
                            SmsRem8ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut3ReadStatus=false;
                        }
                        //relay4 read proccess
                        if(ch4txt.equals("31")){
                            SmsRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut4ReadStatus=true;
                        }else if(ch4txt.equals("30")){
                            SmsRem8ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut4ReadStatus=false;
                        }
                        //relay 5 read process
                        if(ch5txt.equals("31")){
                            SmsRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut5ReadStatus=true;
                        }else if(ch5txt.equals("30")){
                            SmsRem8ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut5ReadStatus=false;
                        }
                        //relay 6 read proccess
                        if(ch6txt.equals("31")){
                            SmsRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut6ReadStatus=true;
                        }else if(ch6txt.equals("30")){
                            SmsRem8ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut6ReadStatus=false;
                        }
                        //realy 7 read process
                        if(ch7txt.equals("31")){
                            SmsRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut7ReadStatus=true;
                        }else if(ch7txt.equals("30")){
                            SmsRem8ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut7ReadStatus=false;
                        }
                        //relay 8 read process
                        if(ch8txt.equals("31")){
                            SmsRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            outPut8ReadStatus=true;
                        }else if(ch8txt.equals("30")){
                            SmsRem8ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            outPut8ReadStatus=false;
                        }


                        //read status text process
                        SmsRem8ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        //set all relays images to grey once and again
                        SmsRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem8ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        };
        timer.start();

        SmsRem8ChRel1IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut1ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RA0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RA1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RA1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RA0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        // listener for button 2 in outputs screen
        SmsRem8ChRel2IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut2ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RB0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RB1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RB1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RB0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        // listener for button 3 in outputs screen
        SmsRem8ChRel3IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut3ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RC0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RC1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RC1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RC0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        // listener for button 4 in outputs screen
        SmsRem8ChRel4IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut4ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RD0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RD1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RD1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RD0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        // listener for button 5 in outputs screen
        SmsRem8ChRel5IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut5ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RE0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RE1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RE1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RE0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        //listener for button 6 in outputs screen
        SmsRem8ChRel6IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut6ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RF0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RF1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RF1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RF0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        //listener for button 7 in output screen
        SmsRem8ChRel7IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut7ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RG0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RG1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RG1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RG0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        //listener for button 8 in output screen
        SmsRem8ChRel8IV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        //also here use state of outputs from last sms
                        if (outPut8ReadStatus){ //store last output state in this global parameter
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RH0#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }else{
                            SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                            cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RH1#");
                            SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                        }
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RH1#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else if (id == DialogInterface.BUTTON_NEGATIVE){
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*RH0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else {
                                dialog.cancel();
                            }
                        });
                    }

                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
        //listener for askstatus control button in output screen
        SmsRem8ChRelLastStatusIV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                        cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*ST#");
                        SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟", "بله",  "خیر",(dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*ST#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else {
                                dialog.cancel();
                            }
                        });
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });

        //listener for button all off in output
        SmsRem8ChRelAllOffIV.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //check if button is down
                try{
                    buttonPlayer.start(); //play button sound
                    SmsRem8ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green); //set image of button when pressed
                    if(askQuestionToSendData.equals("DISABLED")){ //if user inform not to ask question to set output
                        SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                        cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*Z0#");
                        SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                    }else { //show question to set data to this device on/off state
                        showAlert.ShowDialog(SmsRemote8Channel.this, "آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله",  "خیر",(dialog, id) -> {
                            if (id == DialogInterface.BUTTON_POSITIVE) {
                                SendSMSMessage.checkForSmsPermission(SmsRemote8Channel.this); //chck permission for send SMS
                                cipheredMessageString=getCipherString(this,"*P"+currActiveDeviceSimPass+"*Z0#");
                                SendSMSMessage.sendSMS(SmsRemote8Channel.this,currActiveDeviceSimNum, cipheredMessageString);
                            } else {
                                dialog.cancel();
                            }
                        });
                    }
                }catch (Exception e){
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }
                return true; //consume event
            }
            return false;
        });
    }

    //read the last received SMS of the current device from preferences
    private void getSMSDetails() {
        try {
            if (newDB.sharedPrefs.contains(DataBase.smsReceivedString[currActiveDevice])) { //check if preference is initialized or not
                currSMSMessageString = newDB.sharedPrefs.getString(DataBase.smsReceivedString[currActiveDevice], null); //read all value for shared preference
            }
        } catch (Exception e) {

        }
    }
    //make string to sent to sms module
    public static String getCipherString(Context context, String text) {
        int random;
        int keyAdding = DataBase.systemCipherAddedNumber;
        int keyDivide = DataBase.systemCipherDividedNumber;
        byte[] byteText = new byte[500];
        SecureRandom secureRandom = new SecureRandom();
        boolean thereIsNoSpecialChar = false;
        while (!thereIsNoSpecialChar) {
            thereIsNoSpecialChar = true;
            random = secureRandom.nextInt(10);
            long randomCode = (random == 0)? (secureRandom.nextInt(16777215) + 10):
                             (random == 1)? (secureRandom.nextInt(1048575) + 10):
                             (random == 2)? (secureRandom.nextInt(65535) + 10):
                             (random == 3)? (secureRandom.nextInt(4095) + 10):
                             (random == 4)? (secureRandom.nextInt(255) + 10):
                             (random == 5)? (secureRandom.nextInt(15) + 10) : (secureRandom.nextInt(1048575) + 10);
            // weighted sum of the lowest six hex digits of the random code
            int cipherNumber = (int) ((randomCode & 0x0f) * 2
                    + ((randomCode / 16) & 0x0f) * 3
                    + ((randomCode / 256) & 0x0f) * 5
                    + ((randomCode / 4096) & 0x0f) * 4
                    + ((randomCode / 65536) & 0x0f) * 3
                    + ((randomCode / 1048576) & 0x0f) * 2);
            if (cipherNumber != 0) {
                cipherNumber = (cipherNumber + keyAdding) / keyDivide;
            }
            String textToCipher = "{{" + text + "}{" + randomCode + "}}";
            byteText = textToCipher.getBytes();
            int indexOfArresh = 0;
            for (int i = 0; i < byteText.length; i++) {
                if (byteText[i] == '#') {
                    indexOfArresh = i + 1;
                    break;
                }
            }
            // shift everything up to and including '#', retry if a '`' appears
            for (int i = 2; i < indexOfArresh; i++) {
                byteText[i] = (byte) (byteText[i] + cipherNumber);
                if (byteText[i] == '`') {
                    thereIsNoSpecialChar = false;
                    break;
                }
            }

        }
        return new String(byteText);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonPlayer != null) {
            buttonPlayer.release();
            buttonPlayer = null;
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

    //override on back button click event to load previous activity
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SmsRemote8Channel.this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void messageReceived(String message) {

    }
}
