/*
 * Drives a two-output remote screen that controls a device by SMS. onCreate loads the active
 * device's SIM number, password, output labels and confirm setting from the "preferences" store.
 * It then starts a repeating one-second timer that re-reads the last stored reply for that device,
 * parses the two output states out of it and recolours the buttons. Each button touch builds a
 * command such as "*P<pass>*RA1#", passes it through getCipherString and sends it by SMS to the
 * device's number. Toggling relies on the outPut1ReadStatus and outPut2ReadStatus flags that the
 * timer keeps current, and onDestroy must cancel the timer because it restarts itself when it
 * finishes.
 */
package com.example.mehradsmarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;
import java.util.Random;

/**
 * Every DataBase key array is indexed by currActiveDevice, so all stored values this screen reads
 * belong to the one active device.
 */
public class SmsRemote2Channel extends AppCompatActivity implements MessageListener {

    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();
    CountDownTimer timer;
    MediaPlayer buttonMediaPlayer;

    /**
     * Stays at noDevDefined when nothing was saved under currActDevKey, and the per-device loads
     * in onCreate are then skipped.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currActiveDeviceSimNum = null;
    String currActiveDeviceSimPass = null;
    /**
     * Holds the per-device confirm setting: the touch handlers send at once only when it equals
     * "DISABLED", and otherwise show a dialog first. When it was never loaded it is null, so the
     * equals call throws into the handler's catch, which shows the choose-a-device toast.
     */
    String askQuestionToSendData = null;
    /**
     * Last reply text read by getSMSDetails; it keeps its old value when the key is missing, so
     * the timer repaints from the same reply on every tick.
     */
    String currSMSMessageString = null;
    String cipheredMessageString = null;

    boolean readSMSPermission = false;

    int showMessageCounter = 0;
    /**
     * Last output states parsed from a reply, true meaning '1'. The touch handlers read them to
     * pick the opposite command, so a press before any reply has been parsed sends the turn-on
     * command.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;

    /**
     * Binds the views, loads the device settings, starts the polling timer and wires one touch
     * handler per button. The MediaPlayer is kept both in the local mediaPlay, which the handlers
     * capture, and in buttonMediaPlayer so onDestroy can release it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remote2_channel);

        Typeface bYekanBoldTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        MediaPlayer mediaPlay = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        buttonMediaPlayer = mediaPlay;

        ImageView SmsRemote2ChannelRelay1IV = findViewById(R.id.SmsRemote2ChannelRelay1IV);
        TextView SmsRemote2ChannelRelay1TV = findViewById(R.id.SmsRemote2ChannelRelay1TV);
        SmsRemote2ChannelRelay1TV.setTypeface(bYekanBoldTypeFace);

        ImageView SmsRemote2ChannelRelay2IV = findViewById(R.id.SmsRemote2ChannelRelay2IV);
        TextView SmsRemote2ChannelRelay2TV = findViewById(R.id.SmsRemote2ChannelRelay2TV);
        SmsRemote2ChannelRelay2TV.setTypeface(bYekanBoldTypeFace);

        ImageView SmsRemote2ChannelRelayLastStatusIV = findViewById(R.id.SmsRemote2ChannelRelayLastStatusIV);
        TextView SmsRemote2ChannelRelayLastStatusTV = findViewById(R.id.SmsRemote2ChannelRelayLastStatusTV);
        SmsRemote2ChannelRelayLastStatusTV.setTypeface(bYekanBoldTypeFace);

        ImageView SmsRemote2ChannelAllOffIV = findViewById(R.id.SmsRemote2ChannelAllOffIV);
        TextView SmsRemote2ChannelAllOffTV = findViewById(R.id.SmsRemote2ChannelAllOffTV);
        SmsRemote2ChannelAllOffTV.setTypeface(bYekanBoldTypeFace);

        LinearLayout SmsRemote2ChannelReturnLayout = findViewById(R.id.SmsRemote2ChannelReturnLayout);
        SmsRemote2ChannelReturnLayout.setClickable(false);
        ImageView SmsRemote2ChannelReturnIV = findViewById(R.id.SmsRemote2ChannelReturnIV);
        TextView SmsRemote2ChannelReturnTV = findViewById(R.id.SmsRemote2ChannelReturnTV);
        SmsRemote2ChannelReturnTV.setTypeface(bYekanBoldTypeFace);

        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);

        // Any failure in these lookups, such as a device index outside a key array, stops the
        // remaining loads and only shows a toast; fields not yet reached stay null.
        try {
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }
            if (currActiveDevice != DataBase.noDevDefined) {
                if (newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice])) {
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice])) {
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0])) {
                    SmsRemote2ChannelRelay1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1])) {
                    SmsRemote2ChannelRelay2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));
                }
                if (newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice])) {
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);
                }
            }
        } catch (Exception e) {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Counts down 500000 ms with a tick each 1000 ms, and onFinish restarts it, so polling
        // goes on until onDestroy cancels it.
        timer = new CountDownTimer(500000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                getSMSDetails();

                // Only a non-null reply that lacks "{{", the framing getCipherString puts on
                // outgoing commands, is parsed.
                if ((currSMSMessageString != null) && (!currSMSMessageString.contains("{{"))) {

                    // Bytes come from the platform default charset and each becomes two upper-case
                    // hex digits, so byte k of the reply starts at character 2k of hex.
                    byte[] bytes = currSMSMessageString.getBytes();
                    Formatter formatter = new Formatter();
                    for (byte b : bytes) {
                        formatter.format("%02X", b);
                    }
                    String hex = formatter.toString();

                    // the two output states follow the ':' (0x3A) in the reply
                    int index = hex.indexOf("3A");
                    // A match at an odd position straddles two bytes. For example, "43A1" contains
                    // "3A" at index 1, so the search moves on until it lands on a byte boundary or
                    // finds nothing (-1).
                    while (index > 0 && index % 2 != 0) {
                        index = hex.indexOf("3A", index + 1);
                    }
                    String checkStr = new String(bytes);

                    // Both stay empty unless two full bytes follow the colon, and empty strings
                    // match neither "31" nor "30", which leaves those buttons unchanged. Example:
                    // a reply ending ":10" gives hex "...3A3130", so o1 = "31" ('1') and o2 = "30"
                    // ('0').
                    String o1 = "";
                    String o2 = "";
                    if (index >= 0 && hex.length() >= index + 6) {
                        o1 = hex.substring(index + 2, index + 4);
                        o2 = hex.substring(index + 4, index + 6);
                    }

                    // A reply containing this fixed all-off phrase marks the all-off button green
                    // and clears both relays. The per-output checks below run afterwards, so they
                    // can override the relay colours if the reply also carries states after a
                    // colon.
                    if (checkStr.contains("تمام خروجی ها غیر فعال گردید.")) {
                        SmsRemote2ChannelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        SmsRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus = false;
                        SmsRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus = false;
                    } else {
                        SmsRemote2ChannelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                    }

                    if (o1.equals("31")) {
                        SmsRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut1ReadStatus = true;
                    } else if (o1.equals("30")) {
                        SmsRemote2ChannelRelay1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut1ReadStatus = false;
                    }
                    if (o2.equals("31")) {
                        SmsRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        outPut2ReadStatus = true;
                    } else if (o2.equals("30")) {
                        SmsRemote2ChannelRelay2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        outPut2ReadStatus = false;
                    }

                    // The status button turns green whenever a reply is parsed. All four
                    // backgrounds are reset to gray, which clears the green pressed background the
                    // touch handlers set.
                    SmsRemote2ChannelRelayLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                    SmsRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    SmsRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    SmsRemote2ChannelRelayLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    SmsRemote2ChannelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                }
            }

            // Restarting here keeps the poll running past the 500-second countdown.
            @Override
            public void onFinish() {
                start();
            }
        }.start();

        // Only ACTION_DOWN is handled and consumed; other touch actions return false. With
        // confirmation disabled, the press toggles output A: it sends RA0 when outPut1ReadStatus
        // is true and RA1 otherwise.
        SmsRemote2ChannelRelay1IV.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mediaPlay.start();
                    SmsRemote2ChannelRelay1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut1ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                            cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RA0#");
                            SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else {
                            SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                            cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RA1#");
                            SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                        return true;
                    } else {
                        // With confirmation on, the dialog's positive button sends the on command
                        // (RA1) and the negative button the off command (RA0); any other result
                        // just cancels.
                        showAlert.ShowDialog(SmsRemote2Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RA1#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RA0#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                                dialog.cancel();
                            } else {
                                dialog.cancel();
                            }
                        });
                        return true;
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    return true;
                }
            }
            return false;
        });

        // Same flow as the first relay, but for output B, using RB0/RB1 and outPut2ReadStatus.
        SmsRemote2ChannelRelay2IV.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mediaPlay.start();
                    SmsRemote2ChannelRelay2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        if (outPut2ReadStatus) {
                            SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                            cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RB0#");
                            SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        } else {
                            SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                            cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RB1#");
                            SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        }
                        return true;
                    } else {
                        showAlert.ShowDialog(SmsRemote2Channel.this, "دستور ارسال پیامک را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RB1#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*RB0#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                                dialog.cancel();
                            } else {
                                dialog.cancel();
                            }
                        });
                        return true;
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    return true;
                }
            }
            return false;
        });

        // Sends the status request "*ST#", either at once or after a yes/no dialog. The screen
        // updates only once a new reply appears in the preference the timer polls.
        SmsRemote2ChannelRelayLastStatusIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mediaPlay.start();
                    SmsRemote2ChannelRelayLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                        cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*ST#");
                        SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        return true;
                    } else {
                        showAlert.ShowDialog(SmsRemote2Channel.this, "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*ST#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                            } else {
                                dialog.cancel();
                            }
                        });
                        return true;
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    return true;
                }
            }
            return false;
        });

        // Sends "*Z0#" under the same confirm rule. A parsed reply carrying the all-off phrase is
        // what turns this button green.
        SmsRemote2ChannelAllOffIV.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    mediaPlay.start();
                    SmsRemote2ChannelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    if (askQuestionToSendData.equals("DISABLED")) {
                        SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                        cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*Z0#");
                        SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);
                        return true;
                    } else {
                        showAlert.ShowDialog(SmsRemote2Channel.this, "آیا پیامک دریافت اطلاعات سنسورها ارسال گردد؟", "بله", "خیر", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                SendSMSMessage.checkForSmsPermission(SmsRemote2Channel.this);
                                cipheredMessageString = getCipherString("*P" + currActiveDeviceSimPass + "*Z0#");
                                SendSMSMessage.sendSMS(SmsRemote2Channel.this, currActiveDeviceSimNum, cipheredMessageString);

                            } else {
                                dialog.cancel();
                            }
                        });
                        return true;
                    }
                } catch (Exception e) {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                    return true;
                }
            }
            return false;
        });

        // Returns to OutputsControl. FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
        // OutputsControl instance, and finish removes this screen. Exceptions here are ignored.
        SmsRemote2ChannelReturnIV.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    if (mediaPlay != null) mediaPlay.start();
                    SmsRemote2ChannelReturnIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    SmsRemote2ChannelReturnIV.setBackgroundResource(R.drawable.rounded_corner_button_red);

                    Intent intent = new Intent(SmsRemote2Channel.this, OutputsControl.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Copies the stored reply for the current device into currSMSMessageString, overwriting only
     * when the key exists. Any exception, such as an index with no device, is swallowed, so the
     * timer tick carries on with the old value.
     */
    private void getSMSDetails() {
        try {
            if (newDB.sharedPrefs.contains(DataBase.smsReceivedString[currActiveDevice])) {
                currSMSMessageString = newDB.sharedPrefs.getString(DataBase.smsReceivedString[currActiveDevice], null);
            }
        } catch (Exception e) {
        }
    }

    // Wraps the command as "{{cmd}{key}}" and shifts the bytes up to the first '#'
    // by a value derived from the random key; retries while a shifted byte becomes '`'.
    public static String getCipherString(String message) {

        // Worked key example: randomCode 26 is 0x1A, so the weighted digit sum below is 10*2 + 1*3
        // = 23. The key is then (23 + adder) / divider, using integer division.
        int systemCipherAdder = DataBase.systemCipherAddedNumber;
        int systemCipherDivider = DataBase.systemCipherDividedNumber;
        int cipherKey;
        long randomCode;
        int index;
        byte aByte[] = new byte[500];
        boolean flag = false;

        // Each pass draws a new key and rebuilds the frame. flag drops to false only when a
        // shifted byte equals '`', which forces another pass.
        while (!flag) {
            cipherKey = 0;
            flag = true;
            // digitNum picks the bound for the draw: 0 to 5 use bounds from 0xffffff down to 0xf,
            // and 6 to 9 all use 0xfffff. Adding 10 makes randomCode at least 10; for example,
            // digitNum 5 yields 10 to 24.
            int digitNum = new Random().nextInt(10);
            randomCode = (long) (digitNum == 0 ? new Random().nextInt(0xffffff) :
                    digitNum == 1 ? new Random().nextInt(0xfffff) :
                            digitNum == 2 ? new Random().nextInt(0xffff) :
                                    digitNum == 3 ? new Random().nextInt(0xfff) :
                                            digitNum == 4 ? new Random().nextInt(0xff) :
                                                    digitNum == 5 ? new Random().nextInt(0xf) : new Random().nextInt(0xfffff)) + 10;
            long tempHex;
            tempHex = randomCode;
            // Weights the hex digits from the lowest up by 2, 3, 5, 4, 3, 2, and any digits above
            // the sixth are ignored. Example: randomCode 0x3F2 gives 2*2 + 15*3 + 3*5 = 64.
            cipherKey += (tempHex & 0x0000000F) * 2;
            tempHex /= 16;
            cipherKey += (tempHex & 0x0000000F) * 3;
            tempHex /= 16;
            cipherKey += (tempHex & 0x0000000F) * 5;
            tempHex /= 16;
            cipherKey += (tempHex & 0x0000000F) * 4;
            tempHex /= 16;
            cipherKey += (tempHex & 0x0000000F) * 3;
            tempHex /= 16;
            cipherKey += (tempHex & 0x0000000F) * 2;
            // The sum is zero only when all six low digits are zero, e.g. randomCode 0x1000000.
            // The adder and divider are then skipped and the shift is zero, so the command bytes
            // stay unchanged.
            if (cipherKey != 0) {
                cipherKey += systemCipherAdder;
                cipherKey /= systemCipherDivider;
            }

            // randomCode is appended in decimal, so the frame for "*P1234*ST#" with key 26 is
            // "{{*P1234*ST#}{26}}", and the key text after '#' is never shifted.
            String framedMessage = "{{" + message + "}{" + randomCode + "}}";
            aByte = framedMessage.getBytes();

            // position just after the first '#', or 0 when there is none
            int endIndex = 0;
            for (index = 0; index < aByte.length; index++) {
                if (aByte[index] == '#') {
                    endIndex = index + 1;
                    break;
                }
            }

            // Starting at 2 leaves the leading "{{" unshifted; in the frame above, indexes 2 to 11
            // are shifted, ending at the '#'. The compound += narrows back to byte, so sums past
            // 127 wrap to negative values. With no '#', endIndex is 0, the loop does nothing and
            // the frame is returned as is.
            for (index = 2; index < endIndex; index++) {
                aByte[index] += cipherKey;
                if (aByte[index] == '`') {
                    flag = false;
                    break;
                }
            }
        }

        // Decodes the shifted bytes with the platform default charset.
        return new String(aByte);
    }

    /**
     * Cancelling the timer is needed because onFinish restarts it; otherwise the ticks would keep
     * reading preferences and touching views after the screen is gone. The MediaPlayer is released
     * and the field nulled so it is not released twice.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonMediaPlayer != null) {
            buttonMediaPlayer.release();
            buttonMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only delegates; the poll timer keeps ticking while the screen is stopped, until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After the default back handling, opens OutputsControl with FLAG_ACTIVITY_CLEAR_TOP and
     * finishes, matching the return button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SmsRemote2Channel.this, OutputsControl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty, so this MessageListener callback has no effect on the screen.
     */
    @Override
    public void messageReceived(String message) {

    }
}
