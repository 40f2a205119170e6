/*
 * Drives a four-output remote that is controlled by SMS. onCreate loads the selected device's SIM
 * number, password, output labels and confirmation setting from shared preferences, then starts a
 * timer that polls once per second. Each tick reads the latest stored reply through getSMSDetails,
 * looks for a colon followed by four '0'/'1' bytes, recolours the four output buttons and records
 * each output's on/off state in the outPutNReadStatus flags. Touching a button builds a command
 * such as "*P<password>*RA1#", passes it through getCipherString, which shifts its bytes by a key
 * derived from a random code, and sends it by SMS. With confirmation off, the output buttons
 * toggle against the last state read from a reply; otherwise a dialog lets the user pick on or
 * off.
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

public class SmsRemote4Channel extends AppCompatActivity implements MessageListener {

    /**
     * Holds the per-device preference key tables; its sharedPrefs field is assigned in onCreate
     * before any read, and getSMSDetails relies on that order.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();

    /**
     * Index of the selected device into the DataBase key arrays; it stays at DataBase.noDevDefined
     * when none is stored, and then none of the per-device values below are loaded.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Destination number for every outgoing command; it stays null when no device is selected or
     * no number is stored.
     */
    String currEditDeviceSimNum = null;
    /**
     * Inserted after "*P" in each command string before ciphering.
     */
    String currEditDeviceSimPass = null;
    /**
     * Only the exact value "DISABLED" makes the buttons send directly; any other stored value
     * shows a confirmation dialog first, and null makes the equals call in each touch handler
     * throw into its catch.
     */
    String askQuestionToSendData = null;

    /**
     * Last reply read from preferences by getSMSDetails; it keeps its old value when the key is
     * absent, so the same reply is parsed again on every tick.
     */
    String currSMSMessageString = null;
    /**
     * Receives the latest result of getCipherString; all touch handlers share it and overwrite it
     * on each send.
     */
    String cipheredMessageString = null;

    /**
     * Per-output state as last decoded from a reply, true when the byte after the colon was '1';
     * sending a command does not change these, so two taps before a reply arrives send the same
     * command twice.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;
    boolean outPut3ReadStatus = false;
    boolean outPut4ReadStatus = false;

    /**
     * Polls for replies once per second; onDestroy cancels it, otherwise onFinish would keep
     * restarting it.
     */
    CountDownTimer timer;
    /**
     * Click sound created once in onCreate and released in onDestroy; each touch handler starts
     * it.
     */
    MediaPlayer buttonPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote4_channel);
        Typeface NaziFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        buttonPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // Each output has an image, which is the touch target and shows the state colour, and a
        // label whose text can be replaced by a stored per-device name.
        final ImageView SmsRem4ChRel1IV = (ImageView) findViewById(R.id.SmsRem4ChRel1IV);
        final TextView SmsRem4ChRel1TV = (TextView) findViewById(R.id.SmsRem4ChRel1TV);SmsRem4ChRel1TV.setTypeface(NaziFont);

        final ImageView SmsRem4ChRel2IV = (ImageView) findViewById(R.id.SmsRem4ChRel2IV);
        final TextView SmsRem4ChRel2TV = (TextView) findViewById(R.id.SmsRem4ChRel2TV);SmsRem4ChRel2TV.setTypeface(NaziFont);

        final ImageView SmsRem4ChRel3IV = (ImageView) findViewById(R.id.SmsRem4ChRel3IV);
        final TextView SmsRem4ChRel3TV = (TextView) findViewById(R.id.SmsRem4ChRel3TV);SmsRem4ChRel3TV.setTypeface(NaziFont);

        final ImageView SmsRem4ChRel4IV = (ImageView) findViewById(R.id.SmsRem4ChRel4IV);
        final TextView SmsRem4ChRel4TV = (TextView) findViewById(R.id.SmsRem4ChRel4TV);SmsRem4ChRel4TV.setTypeface(NaziFont);

        final ImageView SmsRem4ChRelLastStatusIV = (ImageView) findViewById(R.id.SmsRem4ChRelLastStatusIV);
        final TextView SmsRem4ChRelLastStatusTV = (TextView) findViewById(R.id.SmsRem4ChRelLastStatusTV);SmsRem4ChRelLastStatusTV.setTypeface(NaziFont);

        final ImageView SmsRem4ChRelAllOffIV = (ImageView) findViewById(R.id.SmsRem4ChRelAllOffIV);
        final TextView SmsRem4ChRelAllOffTV = (TextView) findViewById(R.id.SmsRem4ChRelAllOffTV);SmsRem4ChRelAllOffTV.setTypeface(NaziFont);

        /////////////////////////////// دریافت اطلاعات ذخیره شده ////////////////////////////////////////////////////////////

        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // An exception while loading, for example from an index outside the key arrays, shows a
        // load-failure message and leaves the remaining fields at their defaults.
        try {
            if (newDB.sharedPrefs.contains("currActDevKey"))
            {
                //ایندکس دستگاه منتخب خوانده میشود
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", newDB.noDevDefined);
            }
            // Without a selected device, the SIM number, password and confirmation setting all
            // stay null.
            if (currActiveDevice != newDB.noDevDefined)
            {
                // Each value is read only if its key exists, so a missing key keeps the field null
                // or the label's layout text.
                if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currActiveDevice]))
                {
                    currEditDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(newDB.simcardPasswordKey[currActiveDevice]))
                {
                    currEditDeviceSimPass = newDB.sharedPrefs.getString(newDB.simcardPasswordKey[currActiveDevice], null);
                }
                //////////////////////////////////////////////////
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0]))
                {
                    // Stored names for outputs 1 to 4 sit at indices 0 to 3 of the device's row in
                    // outTextKey.
                    SmsRem4ChRel1TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1]))
                {
                    SmsRem4ChRel2TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2]))
                {
                    SmsRem4ChRel3TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2], null));
                }
                if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3]))
                {
                    SmsRem4ChRel4TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3], null));
                }
                //////////////////////////////////////////////////
                if (newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice]))
                {
                    askQuestionToSendData = newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currActiveDevice], null);
                }
                ////////////////////////////////////////
            }
        }
        catch (Exception e)
        { Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید..."); }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        timer = new CountDownTimer(500000,1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Refreshes currSMSMessageString from preferences before parsing.
                getSMSDetails();

                if (currSMSMessageString != null)
                {
                    // Text containing "{{", the same unshifted prefix getCipherString puts on
                    // outgoing commands, is ignored entirely and leaves all indicators as they
                    // are.
                    if (currSMSMessageString.contains("{{") == false)
                    {
                        // The reply is turned into bytes with the platform default charset and
                        // written as two uppercase hex digits per byte, so byte n starts at offset
                        // 2n in TxtBytes.
                        byte[] byteArray = currSMSMessageString.getBytes();
                        Formatter stringFormat = new Formatter();
                        for (byte Bt : byteArray) {stringFormat.format("%02X", Bt);}
                        String TxtBytes = stringFormat.toString();
                        // Finds the first ':' byte (0x3A) that starts at an even offset; an odd
                        // match, as in "13A0" from bytes 0x13 and 0xA0, straddles two bytes and is
                        // skipped, while -1 ends the search.
                        int StartIndex = TxtBytes.indexOf("3A");
                        while (StartIndex > 0 && StartIndex % 2 != 0) StartIndex = TxtBytes.indexOf("3A", StartIndex + 1);

                        // Rebuilt from the same bytes for the text match below.
                        String statusString = new String(byteArray);

                        // Empty strings match neither "31" nor "30", so a reply without a usable
                        // colon leaves all four outputs unchanged.
                        String Chan1Byte = "", Chan2Byte = "", Chan3Byte = "", Chan4Byte = "";
                        // Needs four whole bytes after the colon: the colon's two hex digits plus
                        // eight more.
                        if (StartIndex >= 0 && TxtBytes.length() >= StartIndex + 10)
                        {
                            // Trace: "ST:1010" gives hex "53543A31303130" with the colon at offset
                            // 4, so the channels read "31","30","31","30", which are ASCII '1'
                            // (on, green) and '0' (off, white); any other byte leaves that output
                            // unchanged.
                            Chan1Byte = TxtBytes.substring(StartIndex+2, StartIndex+4);
                            Chan2Byte = TxtBytes.substring(StartIndex+4, StartIndex+6);
                            Chan3Byte = TxtBytes.substring(StartIndex+6, StartIndex+8);
                            Chan4Byte = TxtBytes.substring(StartIndex+8, StartIndex+10);
                        }

                        //تمام خروجی ها تنظیم به صفر شدن:
                        if (statusString.contains("تمام خروجی ها غیر فعال گردید."))
                        {
                            // The all-off confirmation text turns the all-off button green and
                            // clears every output to white and false; any other reply turns the
                            // all-off button white.
                            SmsRem4ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                            // These resets run before the per-channel checks below, so channel
                            // bytes in the same reply still override them.
                            SmsRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut1ReadStatus = false;
                            SmsRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut2ReadStatus = false;
                            SmsRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut3ReadStatus = false;
                            SmsRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut4ReadStatus = false;
                        }
                        else
                        {SmsRem4ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));}

                        //////////////////////////////////////////////////////////////////////////////////////////////////////////

                        //کانال خروجی اول
                        if      (Chan1Byte.equals("31")){SmsRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); outPut1ReadStatus = true;}
                        else if (Chan1Byte.equals("30")){SmsRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut1ReadStatus = false;}

                        //کانال خروجی دوم
                        if      (Chan2Byte.equals("31")){SmsRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); outPut2ReadStatus = true;}
                        else if (Chan2Byte.equals("30")){SmsRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut2ReadStatus = false;}

                        //کانال خروجی سوم
                        if      (Chan3Byte.equals("31")){SmsRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); outPut3ReadStatus = true;}
                        else if (Chan3Byte.equals("30")){SmsRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut3ReadStatus = false;}

                        //کانال خروجی چهارم
                        if      (Chan4Byte.equals("31")){SmsRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); outPut4ReadStatus = true;}
                        else if (Chan4Byte.equals("30")){SmsRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); outPut4ReadStatus = false;}

                        //////////////////////////////////////////////////////////////////////////////////////////////////////
                        //طرح تاریکی نمادها
                        SmsRem4ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                        // Every parsed tick returns all buttons to the gray background, so the
                        // green pressed background set by a touch handler lasts only until the
                        // next tick, about one second.
                        SmsRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                        SmsRem4ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        SmsRem4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                }
            }
            // Restarting on finish makes the 500-second countdown repeat, so polling continues for
            // the activity's whole life.
            public void onFinish()
            {
                start();
            }
        }.start();

        // Acts only on ACTION_DOWN and returns true to consume it; other actions return false.
        // Outputs 1 to 4 use command letters A to D, followed by 1 for on and 0 for off.
        SmsRem4ChRel1IV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        // Toggle: if the last reply showed this output on, send off ("*RA0#"),
                        // otherwise send on.
                        if(outPut1ReadStatus== true)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            // Example: with password 1234 the plain command is "*P1234*RA0#",
                            // which getCipherString wraps and shifts before it is sent to
                            // currEditDeviceSimNum.
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RA0#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                        else if(outPut1ReadStatus == false)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RA1#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                    }
                    else
                    {
                        // Confirmation mode ignores the stored state: the positive button sends on
                        // (RA1), the negative button sends off (RA0), and any other choice only
                        // cancels.
                        showAlert.ShowDialog(SmsRemote4Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی","غیر فعال سازی خروجی", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)// YES button Clicked
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RA1#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else if(which == DialogInterface.BUTTON_NEGATIVE) // NO button Clicked
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RA0#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else
                            {
                                dialog.cancel(); //هیچکدام
                            }
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                // Any exception in the block, including the null setting when no device is loaded,
                // ends in the select-a-device message, and the touch is still consumed.
                return true;
            }
            return false;
        });

        // Same flow as output 1 with command letter B and flag outPut2ReadStatus.
        SmsRem4ChRel2IV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        if(outPut2ReadStatus== true)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RB0#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                        else if(outPut2ReadStatus == false)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RB1#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                    }
                    else
                    {
                        showAlert.ShowDialog(SmsRemote4Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی","غیر فعال سازی خروجی", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)//Yes
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RB1#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else if(which == DialogInterface.BUTTON_NEGATIVE) //No
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RB0#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else
                            { dialog.cancel();}
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                return true;
            }
            return false;
        });

        // Same flow as output 1 with command letter C and flag outPut3ReadStatus.
        SmsRem4ChRel3IV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        if(outPut3ReadStatus== true)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RC0#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                        else if(outPut3ReadStatus == false)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RC1#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                    }
                    else
                    {
                        showAlert.ShowDialog(SmsRemote4Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی","غیر فعال سازی خروجی", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)//Yes
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RC1#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else if(which == DialogInterface.BUTTON_NEGATIVE) //No
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RC0#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else
                            {dialog.cancel();}
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                return true;
            }
            return false;
        });

        // Same flow as output 1 with command letter D and flag outPut4ReadStatus.
        SmsRem4ChRel4IV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        if(outPut4ReadStatus== true)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RD0#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                        else if(outPut4ReadStatus == false)
                        {
                            SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                            cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RD1#");
                            SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                        }
                    }
                    else
                    {
                        showAlert.ShowDialog(SmsRemote4Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی","غیر فعال سازی خروجی", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)//Yes
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RD1#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else if(which == DialogInterface.BUTTON_NEGATIVE) //No
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*RD0#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                                dialog.cancel();
                            }
                            else
                            {dialog.cancel();}
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                return true;
            }
            return false;
        });

        // Requests a status reply with "*ST#"; the polling timer picks up the answer later, not
        // this handler.
        SmsRem4ChRelLastStatusIV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                        cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*ST#");
                        SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                    }
                    else
                    {
                        // Only the positive button sends; every other choice cancels.
                        showAlert.ShowDialog(SmsRemote4Channel.this, "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟", "بله","خیر", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)//Yes
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*ST#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else
                            {dialog.cancel();}
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                return true;
            }
            return false;
        });

        // Sends "*Z0#" to switch all outputs off; the indicators change only when a reply with the
        // all-off text or channel bytes is parsed.
        SmsRem4ChRelAllOffIV.setOnTouchListener((view,event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    buttonPlayer.start();
                    SmsRem4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if(askQuestionToSendData.equals("DISABLED"))
                    {
                        SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                        cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*Z0#");
                        SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                    }
                    else
                    {
                        showAlert.ShowDialog(SmsRemote4Channel.this, "آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله","خیر", (dialog, which) ->
                        {
                            if(which == DialogInterface.BUTTON_POSITIVE)//Yes
                            {
                                SendSMSMessage.checkForSmsPermission(SmsRemote4Channel.this);
                                cipheredMessageString = getCipherString(SmsRemote4Channel.this, "*P"+ currEditDeviceSimPass + "*Z0#");
                                SendSMSMessage.sendSMS(SmsRemote4Channel.this, currEditDeviceSimNum, cipheredMessageString);
                            }
                            else
                            { dialog.cancel();}
                        });
                    }
                }
                catch (Exception e)
                {Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");}
                return true;
            }
            return false;
        });
    }

    /////////////////////////////// دریافت اطلاعات ذخیره شده ////////////////////////////////////////////////////////////

    private void getSMSDetails()
    {
        // Any exception, such as an invalid device index, is swallowed, so the timer keeps ticking
        // with the previous reply.
        try
        {
            if (newDB.sharedPrefs.contains(newDB.smsReceivedString[currActiveDevice]))
            {
                currSMSMessageString = newDB.sharedPrefs.getString(newDB.smsReceivedString[currActiveDevice], null);
            }
        }
        catch (Exception e)
        {  }
    }

    /**
     * Wraps str as "{{" + str + "}{" + code + "}}" and adds a key derived from a random code to
     * every byte from index 2 through the first '#'. Whenever a shifted byte equals 0x60, it
     * retries with a new code. Each send in this activity uses it.
     */
    public static String getCipherString(Context context, String str)
    {
        String cipheredString = null;
        String smsMessageStr = null;
        int i=0, cipherKey=0, cipherEnd=0;
        boolean OK = false;
        // System constants that turn the weighted digit sum into the key; their values come from
        // DataBase.
        int SysCipAddedNumber = DataBase.systemCipherAddedNumber;
        int SysCipDivedNumber = DataBase.systemCipherDividedNumber;
        // getBytes replaces this buffer on the first pass, so its size does not limit the message.
        byte[] bytes = new byte[500];

        while(OK == false)
        {
            // Picks 0 to 9; values 0 to 5 choose bounds from six hex digits down to one, and 6 to
            // 9 all fall to the five-digit bound.
            int nRandClustBytes = new Random().nextInt(10);
            long nRandCode;
            if (nRandClustBytes == 0){nRandCode = new Random().nextInt(0x00FFFFFF);}
            else if (nRandClustBytes == 1){nRandCode = new Random().nextInt(0x000FFFFF);}
            else if (nRandClustBytes == 2){nRandCode = new Random().nextInt(0x0000FFFF);}
            else if (nRandClustBytes == 3){nRandCode = new Random().nextInt(0x00000FFF);}
            else if (nRandClustBytes == 4){nRandCode = new Random().nextInt(0x000000FF);}
            else if (nRandClustBytes == 5){nRandCode = new Random().nextInt(0x0000000F);}
            else{nRandCode = new Random().nextInt(0x000fffff);}
            // Makes the code at least 10, so its decimal text always has two or more digits.
            nRandCode += 10;
            // weighted sum of the six low hex digits of the random code
            long Code = (nRandCode & 0xf)*2 + ((nRandCode >> 4) & 0xf)*3 + ((nRandCode >> 8) & 0xf)*5 + ((nRandCode >> 12) & 0xf)*4 + ((nRandCode >> 16) & 0xf)*3 + ((nRandCode >> 20) & 0xf)*2;
            // Example: nRandCode 0x1A (26) has digits A and 1, giving 10*2 + 1*3 = 23 before the
            // system constants are applied.
            cipherKey=(int)Code;
            // A zero sum, which happens when the low six hex digits are all zero (0xFFFFF6 + 10 =
            // 0x1000000), leaves the key at 0, so no byte is shifted.
            if (cipherKey!=0) {cipherKey = (cipherKey + SysCipAddedNumber) / SysCipDivedNumber;}//  مقدار کلید رمزنگاری در نهایت تعیین گردد

            // The code is appended in decimal, e.g. "{{*P1234*RA1#}{26}}"; getBytes uses the
            // platform default charset.
            smsMessageStr = "{{" + str + "}{" + nRandCode + "}}"; bytes = smsMessageStr.getBytes();
            cipherEnd = 0;
            // cipherEnd is one past the first '#', so the '#' itself is shifted but the "}{code}}"
            // tail is not; with no '#' it stays 0 and nothing is shifted.
            for(i = 0; i< bytes.length; i++){if (bytes[i] == '#'){cipherEnd = i + 1; break;}}
            // Starting at 2 leaves the leading "{{" unshifted.
            i=2;
            while(i < cipherEnd)
            {
                // Compound assignment on a byte wraps modulo 256, e.g. 0xF0 + 0x20 becomes 0x10.
                bytes[i] += cipherKey;
                // Stopping early leaves i below cipherEnd, which fails the check below and
                // discards this attempt; the next pass rebuilds bytes from scratch.
                if(bytes[i] == 0x60) break;
                i++;
            }

            // a shifted byte equal to '`' forces a retry with a new random code
            if(i>=cipherEnd) {OK=true;}
        }

        // Decodes the shifted bytes with the default charset; byte sequences that are invalid in
        // it are replaced during decoding.
        cipheredString = new String(bytes);
        // Shows the ciphered text to the user through Message.message on every call.
        Message.message(context, " , SMSCipherStr: " + cipheredString);
        return cipheredString;
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops onFinish from restarting the timer after the activity is gone.
        if (timer != null) timer.cancel();
        if (buttonPlayer != null) buttonPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
        // which clears activities above an existing MainActivity instance, and this activity is
        // finished.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void messageReceived(String messageText) {

    }
}
