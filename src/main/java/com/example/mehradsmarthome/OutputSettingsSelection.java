/*
 * Lets the user switch eighteen remote outputs of the active device by SMS and shows the states
 * the device last reported. onCreate reads the active device index, its SIM number and password,
 * the eighteen output labels and the confirmation setting from the shared preferences named
 * "preferences". It then wires one touch handler for each output, plus a status-request button and
 * an all-off button. Each handler builds a command of the form *P<password>*<code>#, passes it
 * through getCipherString and hands it to SendSMSMessage, either toggling from the stored state or
 * after asking in a dialog. The activity sets itself as MessageReceiver.listener; messageReceived
 * stores the text and starts a 100 ms timer whose onFinish parses the state bytes, recolours the
 * lamps and updates the outPutNReadStatus flags that the next toggle reads.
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
 * Receives device replies through the MessageListener callback messageReceived; all other work is
 * wired up in onCreate, so the fields below are only meaningful after onCreate has run.
 */
public class OutputSettingsSelection extends AppCompatActivity implements MessageListener {
    
    /**
     * Only its sharedPrefs member is used here; onCreate assigns it before the first read, so
     * nothing may touch newDB.sharedPrefs before that point.
     */
    DataBase newDB = new DataBase();
    /**
     * Shared by every press handler that asks for confirmation; each call passes its own title,
     * two button labels and a click lambda.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Built in onCreate with a 100 ms span and restarted by messageReceived; it stays null until
     * onCreate has run.
     */
    CountDownTimer timer;
    /**
     * Click sound shared by all twenty buttons; created in onCreate and released and nulled in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * Index into every per-device key array in DataBase; DataBase.noDevDefined means no device is
     * chosen, and then no device setting is loaded.
     */
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Destination number for every command; stays null when no device is chosen or its key is
     * missing.
     */
    String currActiveDeviceSimNum = null;
    /**
     * Concatenated into every command after *P; string concatenation turns a null value into the
     * letters null inside the command.
     */
    String currActiveDeviceSimPass = null;
    /**
     * Press mode: exactly "DISABLED" sends at once, any other stored text opens a dialog first,
     * and null makes every press fail into the select-a-device toast.
     */
    String askQuestionToSendData = null;

    /**
     * Last reply text handed over by messageReceived; the timer's onFinish reads it when it fires,
     * not when the message arrived.
     */
    String currSMSMessageString = null;
    /**
     * Scratch field overwritten by each send; it holds the ciphered text of the most recent
     * command only.
     */
    String cipheredMessageString = null;

    /**
     * Last state parsed from a reply for each output, true when its lamp was made green. They
     * start false, so before any reply a plain press sends the switch-on command for that output.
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
    /**
     * Output 18 pairs with command letter R and the eighteenth byte after the ':' in a reply.
     */
    boolean outPut18ReadStatus = false;

    // getCipherString(Context, originalString)
    //***************************************************************************
    public static String getCipherString(Context context, String originStr )
    {
        // Wraps originStr as {{originStr}{number}} with a fresh random number and adds one offset,
        // derived from that number, to each byte from index 2 up to and including the first '#'.
        // The braces and the decimal number stay unchanged, so the same command comes out
        // differently on each call. The draw repeats until no shifted byte equals '`'. If
        // originStr has no '#', no byte is shifted and the result is the plain wrapped text.
        String cipheredStr = null;

        // Both constants come from DataBase and turn the digit sum into the shift;
        // cipherDividedNum is a divisor, so a zero value would throw ArithmeticException whenever
        // hashNum is nonzero.
        int cipherAddedNum = DataBase.systemCipherAddedNumber;
        int cipherDividedNum = DataBase.systemCipherDividedNumber;

        // One Random per call supplies both the choice of range and the number itself.
        Random rnd = new Random();
        // The array is replaced by the encoded wrapped string on each pass, so the returned length
        // follows the input.
        byte buf[] = new byte[500];
        // Loop flag: true after a shifted byte lands on '`', which forces another pass with a new
        // number and therefore a new shift.
        boolean stillHavePrivateChar = false;

        // Each pass starts from scratch with a new number and rebuilds buf from originStr, so a
        // rejected shift never accumulates into the next attempt.
        do
        {
            // Values 0 to 5 select widths of six down to one hex digit; 6 to 9 fall through to the
            // same five-digit range as 1, so that range is picked half the time. Value 5 gives
            // only 10 to 24.
            int randNum = rnd.nextInt(10);
            long randomNumBig=0;

            //Produce a number between 10 and 16777224 randomly
            if(randNum==0)  randomNumBig = 10 + rnd.nextInt(16777215);
            else if(randNum==1)  randomNumBig = 10 + rnd.nextInt(1048575);
            else if(randNum==2)  randomNumBig = 10 + rnd.nextInt(65535);
            else if(randNum==3)  randomNumBig = 10 + rnd.nextInt(4095);
            else if(randNum==4)  randomNumBig = 10 + rnd.nextInt(255);
            else if(randNum==5)  randomNumBig = 10 + rnd.nextInt(15);
            else randomNumBig = 10 + rnd.nextInt(1048575);

            // Weighted sum of the six lowest hex digits, weights 2, 3, 5, 4, 3, 2 from the lowest
            // digit up; anything above the sixth digit is ignored. Example: 300 is 0x12C, so 12*2
            // + 2*3 + 1*5 = 35. The sum lies between 0 and 15*19 = 285.
            int hashNum = 0;
            hashNum += (randomNumBig & 0x0f) * 2;
            // Division binds tighter than &, so each step first shifts right by whole hex digits,
            // then masks one digit; for 300, 300/16 = 18 = 0x12 and 18 & 0x0f = 2.
            hashNum += (randomNumBig/16 & 0x0f) * 3;
            hashNum += (randomNumBig/16/16 & 0x0f) * 5;
            hashNum += (randomNumBig/16/16/16 & 0x0f) * 4;
            // The fifth and sixth digits are nonzero only for numbers from 0x10000 and 0x100000
            // up, which only the wider ranges reach; in the 10 to 24 range every digit above the
            // second is zero.
            hashNum += (randomNumBig/16/16/16/16 & 0x0f) * 3;
            hashNum += (randomNumBig/16/16/16/16/16 & 0x0f) * 2;

            // A zero sum skips the adjustment and gives a zero shift; otherwise the shift is (sum
            // + cipherAddedNum) / cipherDividedNum with integer division, so the sum 35 becomes
            // (35 + added) / divided, truncated toward zero.
            if( hashNum != 0 )
                hashNum = (hashNum + cipherAddedNum) / cipherDividedNum ;

            // The number travels in plain decimal inside its own braces. With "*P99*ST#" and 300
            // the text is {{*P99*ST#}{300}}; the number alone determines the shift.
            String stringOrigin = "{{" + originStr + "}" + "{" + randomNumBig + "}" + "}" ;
            // getBytes uses the platform default charset, and every later position counts bytes,
            // not characters, so a non-ASCII password occupies several positions.
            buf = stringOrigin.getBytes();

            //find end of the command (position just after '#'), 0 if there is no '#'
            int loc = 0;
            // Only the first '#' counts. In the example above the '#' sits at index 9, so loc is
            // 10 and indices 2 to 9, the text *P99*ST#, are shifted.
            for( int pos = 0 ; pos < buf.length ; pos++)
                if( buf[pos] == '#') { loc = pos + 1; break; }

            //shift the command bytes (after "{{" up to and including '#'); retry if a '`' appears
            for( int i = 2; i < loc ; i++ )
            {
                // Compound assignment narrows the sum back to a byte, so it wraps modulo 256.
                // Example: '*' (42) with a shift of 20 becomes 62, which is '>'.
                buf[i] += hashNum;

                // Checked right after each shift; the first '`' ends the pass with the flag true,
                // and later bytes of that pass stay unshifted because buf is rebuilt anyway.
                if(buf[i] == '`')
                {
                    stillHavePrivateChar = true;
                    break;
                }
                else
                {
                    // The flag reflects the last byte examined, so it is false at the end of the
                    // pass only when every shifted byte passed the check.
                    stillHavePrivateChar = false;
                }
            }
        }
        while(stillHavePrivateChar);

        // Decodes with the same default charset that getBytes used, giving the SMS body the press
        // handlers send.
        cipheredStr = new String(buf);

        return cipheredStr;
    }
    //****************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before the layout is set and any view is looked up.
        super.onCreate(savedInstanceState);
        // Every image and label id looked up below belongs to this layout; an id missing from it
        // makes findViewById return null and the following setTypeface throw.
        setContentView(R.layout.activity_output_settings_selection);

        // A single Typeface loaded from the app assets is shared by all twenty labels.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        // Created once with the application context and reused for every press. MediaPlayer.create
        // returns null on failure, and the start() in each handler would then throw inside its try
        // block.
        mediaPlayer = MediaPlayer.create(
                getApplicationContext(), R.raw.buttonmedia );

        // Each output has an image that serves as both button and status lamp, and a label whose
        // text may be replaced from preferences. Output N uses command letter A + N - 1, so output
        // 1 sends RA codes.
        ImageView SmsRem18ChRel1IV = findViewById(R.id.SmsRem18ChRel1IV);
        TextView SmsRem18ChRel1TV = findViewById(R.id.SmsRem18ChRel1TV);
        SmsRem18ChRel1TV.setTypeface(myFont);

        // Output 2: letter B, label index 1, second state byte after the ':'.
        ImageView SmsRem18ChRel2IV = findViewById(R.id.SmsRem18ChRel2IV);
        TextView SmsRem18ChRel2TV = findViewById(R.id.SmsRem18ChRel2TV);
        SmsRem18ChRel2TV.setTypeface(myFont);

        ImageView SmsRem18ChRel3IV = findViewById(R.id.SmsRem18ChRel3IV);
        TextView SmsRem18ChRel3TV = findViewById(R.id.SmsRem18ChRel3TV);
        SmsRem18ChRel3TV.setTypeface(myFont);

        // Output 4: letter D, label index 3, fourth state byte.
        ImageView SmsRem18ChRel4IV = findViewById(R.id.SmsRem18ChRel4IV);
        TextView SmsRem18ChRel4TV = findViewById(R.id.SmsRem18ChRel4TV);
        SmsRem18ChRel4TV.setTypeface(myFont);

        ImageView SmsRem18ChRel5IV = findViewById(R.id.SmsRem18ChRel5IV);
        TextView SmsRem18ChRel5TV = findViewById(R.id.SmsRem18ChRel5TV);
        SmsRem18ChRel5TV.setTypeface(myFont);

        ImageView SmsRem18ChRel6IV = findViewById(R.id.SmsRem18ChRel6IV);
        TextView SmsRem18ChRel6TV = findViewById(R.id.SmsRem18ChRel6TV);
        SmsRem18ChRel6TV.setTypeface(myFont);

        ImageView SmsRem18ChRel7IV = findViewById(R.id.SmsRem18ChRel7IV);
        TextView SmsRem18ChRel7TV = findViewById(R.id.SmsRem18ChRel7TV);
        SmsRem18ChRel7TV.setTypeface(myFont);

        ImageView SmsRem18ChRel8IV = findViewById(R.id.SmsRem18ChRel8IV);
        TextView SmsRem18ChRel8TV = findViewById(R.id.SmsRem18ChRel8TV);
        SmsRem18ChRel8TV.setTypeface(myFont);

        // Output 9: letter I, label index 8, ninth state byte.
        ImageView SmsRem18ChRel9IV = findViewById(R.id.SmsRem18ChRel9IV);
        TextView SmsRem18ChRel9TV = findViewById(R.id.SmsRem18ChRel9TV);
        SmsRem18ChRel9TV.setTypeface(myFont);

        ImageView SmsRem18ChRel10IV = findViewById(R.id.SmsRem18ChRel10IV);
        TextView SmsRem18ChRel10TV = findViewById(R.id.SmsRem18ChRel10TV);
        SmsRem18ChRel10TV.setTypeface(myFont);

        ImageView SmsRem18ChRel11IV = findViewById(R.id.SmsRem18ChRel11IV);
        TextView SmsRem18ChRel11TV = findViewById(R.id.SmsRem18ChRel11TV);
        SmsRem18ChRel11TV.setTypeface(myFont);

        ImageView SmsRem18ChRel12IV = findViewById(R.id.SmsRem18ChRel12IV);
        TextView SmsRem18ChRel12TV = findViewById(R.id.SmsRem18ChRel12TV);
        SmsRem18ChRel12TV.setTypeface(myFont);

        // Output 13: letter M, label index 12, thirteenth state byte.
        ImageView SmsRem18ChRel13IV = findViewById(R.id.SmsRem18ChRel13IV);
        TextView SmsRem18ChRel13TV = findViewById(R.id.SmsRem18ChRel13TV);
        SmsRem18ChRel13TV.setTypeface(myFont);

        ImageView SmsRem18ChRel14IV = findViewById(R.id.SmsRem18ChRel14IV);
        TextView SmsRem18ChRel14TV = findViewById(R.id.SmsRem18ChRel14TV);
        SmsRem18ChRel14TV.setTypeface(myFont);

        ImageView SmsRem18ChRel15IV = findViewById(R.id.SmsRem18ChRel15IV);
        TextView SmsRem18ChRel15TV = findViewById(R.id.SmsRem18ChRel15TV);
        SmsRem18ChRel15TV.setTypeface(myFont);

        ImageView SmsRem18ChRel16IV = findViewById(R.id.SmsRem18ChRel16IV);
        TextView SmsRem18ChRel16TV = findViewById(R.id.SmsRem18ChRel16TV);
        SmsRem18ChRel16TV.setTypeface(myFont);

        ImageView SmsRem18ChRel17IV = findViewById(R.id.SmsRem18ChRel17IV);
        TextView SmsRem18ChRel17TV = findViewById(R.id.SmsRem18ChRel17TV);
        SmsRem18ChRel17TV.setTypeface(myFont);

        // Output 18: letter R, label index 17, eighteenth state byte.
        ImageView SmsRem18ChRel18IV = findViewById(R.id.SmsRem18ChRel18IV);
        TextView SmsRem18ChRel18TV = findViewById(R.id.SmsRem18ChRel18TV);
        SmsRem18ChRel18TV.setTypeface(myFont);

        // Status button: sends the *ST# request, and its lamp turns green once a reply has been
        // parsed.
        ImageView SmsRem18ChRelLastStatusIV = findViewById(R.id.SmsRem18ChRelLastStatusIV);
        TextView SmsRem18ChRelLastStatusTV = findViewById(R.id.SmsRem18ChRelLastStatusTV);
        SmsRem18ChRelLastStatusTV.setTypeface(myFont);

        // All-off button: sends *Z0#; its lamp turns green only for a reply containing the all-off
        // sentence.
        ImageView SmsRem18ChRelAllOffIV = findViewById(R.id.SmsRem18ChRelAllOffIV);
        TextView SmsRem18ChRelAllOffTV = findViewById(R.id.SmsRem18ChRelAllOffTV);
        SmsRem18ChRelAllOffTV.setTypeface(myFont);

        //****************************************************************************
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // The preferences were opened just above into newDB.sharedPrefs. This try covers every
        // read, so an exception, such as an index outside DataBase's key arrays, stops the
        // remaining reads, shows the toast saying the data was not loaded correctly and leaves the
        // later fields at null.
        try{

            // Without a stored index currActiveDevice stays DataBase.noDevDefined, and none of the
            // device settings below are read.
            if(newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);

            // Every read below is guarded by contains, so a missing key leaves the field null or
            // the label with its layout text instead of overwriting it.
            if(currActiveDevice != DataBase.noDevDefined)
            {
                // A missing number leaves null as the destination passed to every send.
                if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))
                    currActiveDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);

                // A missing password leaves null, and the commands then carry the letters null
                // after *P.
                if(newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))
                    currActiveDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice], null);

                // outTextKey is indexed by device, then by output 0 to 17, so index 0 is the label
                // of output 1.
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                    SmsRem18ChRel1TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                    SmsRem18ChRel2TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][2]))
                    SmsRem18ChRel3TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][2], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][3]))
                    SmsRem18ChRel4TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][3], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][4]))
                    SmsRem18ChRel5TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][4], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][5]))
                    SmsRem18ChRel6TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][5], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][6]))
                    SmsRem18ChRel7TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][6], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][7]))
                    SmsRem18ChRel8TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][7], null));


                // Outputs 9 to 18 follow the same pattern with indices 8 to 17.
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][8]))
                    SmsRem18ChRel9TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][8], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][9]))
                    SmsRem18ChRel10TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][9], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][10]))
                    SmsRem18ChRel11TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][10], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][11]))
                    SmsRem18ChRel12TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][11], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][12]))
                    SmsRem18ChRel13TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][12], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][13]))
                    SmsRem18ChRel14TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][13], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][14]))
                    SmsRem18ChRel15TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][14], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][15]))
                    SmsRem18ChRel16TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][15], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][16]))
                    SmsRem18ChRel17TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][16], null));

                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][17]))
                    SmsRem18ChRel18TV.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][17], null));

                // Decides the press mode for the whole screen; it is read once here, so a change
                // made elsewhere takes effect only when this activity is created again.
                if(newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice], null);

            }
        }catch(Exception ex){Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");}

        //****************************************************************************
        // when the timer finishes, the received status SMS is parsed and the output indicators are updated
        timer = new CountDownTimer(100, 100) {
            // Ticks are ignored; only the finish, about 100 ms after start(), does work. The timer
            // is created on the main thread, so its callbacks run there and may touch the views.
            public void onTick(long millisUntilFinished) {}
            // Reads currSMSMessageString at the moment it fires and works on whatever text is
            // stored then.
            public void onFinish() {

                // Every substring is taken before any lamp changes, so a null message, or one with
                // fewer than eighteen bytes after its ':', throws into the catch without altering
                // the display.
                try{

                    // Shown before any validation, so an invalid message produces both this toast
                    // and the invalid-message toast.
                    Message.message(getApplicationContext(),"پیام جدید دریافت گردید...");

                    // Working on bytes keeps positions consistent: the ':' index and the hex
                    // string below both count bytes, even when the message contains multi-byte
                    // Persian text.
                    byte buf[]=currSMSMessageString.getBytes();

                    // A Formatter with no target collects its output internally; toString()
                    // returns everything written so far.
                    Formatter fr=new Formatter();

                    // %02X writes each byte as two uppercase hex digits, and a negative byte is
                    // printed as its unsigned value, for example -40 as D8, so every byte takes
                    // exactly two characters.
                    for(byte b:buf)
                        fr.format("%02X", b);

                    // استخراج وضعیت خروجی ها از متن پیام

                    int loc=0;
                    // result is twice as long as buf, and byte k occupies characters 2k and 2k +
                    // 1.
                    String result =fr.toString();
                    loc = -1;
                    // Only the first ':' counts and its hex position is pos * 2; a ':' at byte 5
                    // gives loc 10. Without a ':' loc stays -1.
                    for( int pos = 0 ; pos < buf.length ; pos++)
                        if( buf[pos] == ':') { loc = pos * 2; break; }   //find start point in read SMS message String

                    // Decoded copy used only for the all-off sentence check below.
                    String messageStr = new String(buf);

                    // process relay states (firstState to eighteenthState)

                    String firstState = result.substring(loc+2,loc+4);
                    // Each state is the hex of one byte after the ':'. With loc 10 the first state
                    // is characters 12 to 13, byte 6, and this one characters 14 to 15, byte 7.
                    String secondState = result.substring(loc+4,loc+6);
                    String thirdState = result.substring(loc+6,loc+8);
                    String fourthState = result.substring(loc+8,loc+10);
                    String fifthState = result.substring(loc+10,loc+12);
                    String sixthState = result.substring(loc+12,loc+14);
                    String seventhState = result.substring(loc+14,loc+16);
                    String eighthState = result.substring(loc+16,loc+18);
                    String ninethState = result.substring(loc+18,loc+20);
                    String tenthState= result.substring(loc+20,loc+22);
                    String eleventhState = result.substring(loc+22,loc+24);
                    String twelfthState = result.substring(loc+24,loc+26);
                    String thirteenthState = result.substring(loc+26,loc+28);
                    String fourteenthState = result.substring(loc+28,loc+30);
                    String fifteenthState = result.substring(loc+30,loc+32);
                    String sixteenthState = result.substring(loc+32,loc+34);
                    String seventeenthState = result.substring(loc+34,loc+36);
                    // The last substring ends at loc + 38, so a reply needs eighteen bytes after
                    // its ':'; with loc 10 this is byte 23.
                    String eighteenthState = result.substring(loc+36,loc+38);

                    //****************************************************************************

                    if(messageStr.contains("تمام خروجی ها غیر فعال گردید."))
                    {
                        // The sentence "all outputs were deactivated." forces every lamp white and
                        // every flag false and lights the all-off lamp. The per-output checks
                        // below still run afterwards, so any '1' byte turns its lamp back on.
                        SmsRem18ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        // colorWhite is the off lamp and colorGreen the on lamp throughout; each
                        // flag is set together with its colour so the next toggle sends the
                        // opposite command.
                        SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut1ReadStatus = false;
                        SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut2ReadStatus = false;
                        SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut3ReadStatus = false;
                        SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut4ReadStatus = false;
                        SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut5ReadStatus = false;
                        SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut6ReadStatus = false;
                        SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut7ReadStatus = false;
                        SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut8ReadStatus = false;
                        SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut9ReadStatus = false;
                        SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut10ReadStatus = false;
                        SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut11ReadStatus = false;
                        SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut12ReadStatus = false;
                        SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut13ReadStatus = false;
                        SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut14ReadStatus = false;
                        SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut15ReadStatus = false;
                        SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut16ReadStatus = false;
                        SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut17ReadStatus = false;
                        SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut18ReadStatus = false;
                    }
                    else
                    {
                        // Any other reply only clears the all-off lamp; the output flags are then
                        // set from the state bytes alone.
                        SmsRem18ChRelAllOffIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                    }

                    //****************************************************************************

                    if(firstState.equals("31"))
                    {
                        // Hex 31 is ASCII '1': lamp green and flag true, so the next plain press
                        // on output 1 sends RA0. Hex 30 is '0'. Any other byte leaves lamp and
                        // flag as they were.
                        SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut1ReadStatus = true;
                    }
                    else if(firstState.equals("30"))
                    {
                        // Off, so the next plain press on output 1 sends RA1.
                        SmsRem18ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut1ReadStatus = false;
                    }

                    //////////
                    if(secondState.equals("31"))
                    {
                        // A '1' in the second state byte means the next plain press on output 2
                        // sends RB0.
                        SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut2ReadStatus = true;
                    }
                    else if(secondState.equals("30"))
                    {
                        SmsRem18ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut2ReadStatus = false;
                    }

                    //////////
                    if(thirdState.equals("31"))
                    {
                        // Third byte after the ':'; on means the next plain press sends RC0.
                        SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut3ReadStatus = true;
                    }
                    else if(thirdState.equals("30"))
                    {
                        SmsRem18ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut3ReadStatus = false;
                    }

                    //////////
                    if(fourthState.equals("31"))
                    {
                        // Fourth byte; on means the next plain press sends RD0.
                        SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut4ReadStatus = true;
                    }
                    else if(fourthState.equals("30"))
                    {
                        SmsRem18ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut4ReadStatus = false;
                    }

                    //////////
                    if(fifthState.equals("31"))
                    {
                        // Fifth byte; on means the next plain press sends RE0.
                        SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut5ReadStatus = true;
                    }
                    else if(fifthState.equals("30"))
                    {
                        SmsRem18ChRel5IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut5ReadStatus = false;
                    }

                    //////////
                    if(sixthState.equals("31"))
                    {
                        // Sixth byte; on means the next plain press sends RF0.
                        SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut6ReadStatus = true;
                    }
                    else if(sixthState.equals("30"))
                    {
                        SmsRem18ChRel6IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut6ReadStatus = false;
                    }

                    //////////
                    if(seventhState.equals("31"))
                    {
                        // Seventh byte; on means the next plain press sends RG0.
                        SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut7ReadStatus = true;
                    }
                    else if(seventhState.equals("30"))
                    {
                        SmsRem18ChRel7IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut7ReadStatus = false;
                    }

                    //////////
                    if(eighthState.equals("31"))
                    {
                        // Eighth byte; on means the next plain press sends RH0.
                        SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut8ReadStatus = true;
                    }
                    else if(eighthState.equals("30"))
                    {
                        SmsRem18ChRel8IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut8ReadStatus = false;
                    }

                    //////////
                    if(ninethState.equals("31"))
                    {
                        // Ninth byte; on means the next plain press sends RI0.
                        SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut9ReadStatus = true;
                    }
                    else if(ninethState.equals("30"))
                    {
                        SmsRem18ChRel9IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut9ReadStatus = false;
                    }

                    //////////
                    if(tenthState.equals("31"))
                    {
                        // Tenth byte, hex characters loc + 20 to loc + 21; on means the next plain
                        // press sends RJ0.
                        SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut10ReadStatus = true;
                    }
                    else if(tenthState.equals("30"))
                    {
                        SmsRem18ChRel10IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut10ReadStatus = false;
                    }

                    //////////
                    if(eleventhState.equals("31"))
                    {
                        // Eleventh byte; on means the next plain press sends RK0.
                        SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut11ReadStatus = true;
                    }
                    else if(eleventhState.equals("30"))
                    {
                        SmsRem18ChRel11IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut11ReadStatus = false;
                    }

                    //////////
                    if(twelfthState.equals("31"))
                    {
                        // Twelfth byte; on means the next plain press sends RL0.
                        SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut12ReadStatus = true;
                    }
                    else if(twelfthState.equals("30"))
                    {
                        SmsRem18ChRel12IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut12ReadStatus = false;
                    }

                    //////////
                    if(thirteenthState.equals("31"))
                    {
                        // Thirteenth byte; on means the next plain press sends RM0.
                        SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut13ReadStatus = true;
                    }
                    else if(thirteenthState.equals("30"))
                    {
                        SmsRem18ChRel13IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut13ReadStatus = false;
                    }

                    //////////
                    if(fourteenthState.equals("31"))
                    {
                        // Fourteenth byte; on means the next plain press sends RN0.
                        SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut14ReadStatus = true;
                    }
                    else if(fourteenthState.equals("30"))
                    {
                        SmsRem18ChRel14IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut14ReadStatus = false;
                    }

                    //////////
                    if(fifteenthState.equals("31"))
                    {
                        // Fifteenth byte; on means the next plain press sends RO0.
                        SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut15ReadStatus = true;
                    }
                    else if(fifteenthState.equals("30"))
                    {
                        SmsRem18ChRel15IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut15ReadStatus = false;
                    }

                    //////////
                    if(sixteenthState.equals("31"))
                    {
                        // Sixteenth byte; on means the next plain press sends RP0.
                        SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut16ReadStatus = true;
                    }
                    else if(sixteenthState.equals("30"))
                    {
                        SmsRem18ChRel16IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut16ReadStatus = false;
                    }

                    //////////
                    if(seventeenthState.equals("31"))
                    {
                        // Seventeenth byte; on means the next plain press sends RQ0.
                        SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut17ReadStatus = true;
                    }
                    else if(seventeenthState.equals("30"))
                    {
                        SmsRem18ChRel17IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut17ReadStatus = false;
                    }

                    //////////
                    if(eighteenthState.equals("31"))
                    {
                        // Eighteenth and last byte; on means the next plain press sends RR0.
                        SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED
                        outPut18ReadStatus = true;
                    }
                    else if(eighteenthState.equals("30"))
                    {
                        SmsRem18ChRel18IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite)); //turn OFF LED
                        outPut18ReadStatus = false;
                    }

                    // Marks that a reply was parsed; no code in this class turns this lamp off
                    // again.
                    SmsRem18ChRelLastStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen)); //turn ON LED

                    // reset all buttons to gray
                    SmsRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    // A press paints its button green and only a parsed reply restores gray, so a
                    // pressed button stays green until the device answers.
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
                    // The two command buttons are reset as well, whichever button was pressed.
                    SmsRem18ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    SmsRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);

                }catch(Exception e){

                    // Reached for a null message, a reply too short after its ':' or any other
                    // exception during parsing; lamps and flags keep their earlier values.
                    Message.message(getApplicationContext(),"پیام دریافتی معتبر نمی باشد...");
                    e.printStackTrace();
                }
            }
        };
        // the active device's replies reach this screen through messageReceived
        MessageReceiver.listener = this;

        //****************************************************************************

        SmsRem18ChRel1IV.setOnTouchListener((view, event) -> {

            // Only the press-down event acts. Returning true claims the gesture, so the remaining
            // events of this touch also come here, where they return false and do nothing.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    // The green background stays until the next parsed reply resets it to gray.
                    SmsRem18ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // A null setting throws here, before anything is sent, and the catch shows the
                    // toast asking the user to choose a device in settings.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle mode: the command follows the last parsed state, not the lamp.
                        // Before any reply the flag is false, so the first press sends RA1.
                        if( outPut1ReadStatus)
                        {
                            // The permission check runs before each send; the send that follows
                            // does not depend on its result in this code.
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // With the password 99 the plain command is *P99*RA0#; getCipherString
                            // shifts its bytes before sending.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RA0#");
                            // The flag is not changed by sending; only a later reply updates it.
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RA1#");
                            // '1' is the digit a reply carries for an on output, so a press while
                            // off asks for on.
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        // Dialog labels, "activate output" and "deactivate output"; the title asks
                        // which SMS command to send.
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        // In this mode the user chooses the command, and outPut1ReadStatus is
                        // ignored.
                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // The positive answer sends RA1, the negative RA0, and any
                                    // other button value only cancels.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        // this inside the nested lambdas still refers to the
                                        // activity, which serves as the Context argument.
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RA1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RA0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        // Only the negative branch calls cancel after sending; the
                                        // positive branch sends without calling it.
                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    // Any exception in the press path ends here, for example the null confirmation
                    // setting left when no device has been chosen.
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel2IV.setOnTouchListener((view, event) -> {

            // Same press handling as output 1, with command letter B and flag outPut2ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // A null setting throws here and the catch shows the select-a-device toast;
                    // "DISABLED" means send at once.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Uses the state from the last reply; a true flag sends off, false sends
                        // on.
                        if( outPut2ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // With password 99: *P99*RB0# asks output 2 to switch off.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RB0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RB1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";
                        showAlert.ShowDialog(OutputSettingsSelection.this,"دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive sends RB1, negative RB0; any other value just
                                    // cancels the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RB1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RB0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel3IV.setOnTouchListener((view, event) -> {

            // Output 3 uses letter C and outPut3ReadStatus, with otherwise identical handling.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Exact, case-sensitive comparison: only the text "DISABLED" skips the dialog.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        if( outPut3ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RC0# switches output 3 off; the flag changes only when
                            // a reply comes back.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RC0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RC1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // The user's choice wins over the stored state: positive RC1,
                                    // negative RC0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RC1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RC0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel4IV.setOnTouchListener((view, event) -> {

            // Output 4: letter D, flag outPut4ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // A null setting sends control to the catch before any SMS.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        if( outPut4ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RD0#, ciphered and sent to the stored SIM number.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RD0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Off or unknown state asks for on with RD1.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RD1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RD1, negative RD0; other values only cancel.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RD1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);


                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RD0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel5IV.setOnTouchListener((view, event) -> {

            // Output 5: letter E, flag outPut5ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel5IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Plain mode sends immediately; any other stored value opens the dialog.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        if( outPut5ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RE0# switches output 5 off.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RE0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RE1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RE1, negative RE0; any other value just cancels.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RE1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RE0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel6IV.setOnTouchListener((view, event) -> {

            // Output 6: letter F, flag outPut6ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel6IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the last parsed state of output 6.
                        if( outPut6ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RF0#; a new random number makes each send of it
                            // differ.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RF0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RF1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RF1, negative RF0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RF1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);


                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RF0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel7IV.setOnTouchListener((view, event) -> {

            // Output 7: letter G, flag outPut7ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel7IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // A true flag, set by the seventh state byte, leads to the off command.
                        if( outPut7ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RG0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RG0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RG1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RG1, negative RG0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RG1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);


                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RG0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel8IV.setOnTouchListener((view, event) -> {

            // Output 8: letter H, flag outPut8ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel8IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the eighth state byte of the last reply.
                        if( outPut8ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RH0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RH0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RH1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RH1, negative RH0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RH1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RH0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel9IV.setOnTouchListener((view, event) -> {

            // Output 9: letter I, flag outPut9ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel9IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the ninth state byte of the last reply.
                        if( outPut9ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RI0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RI0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RI1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RI1, negative RI0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RI1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);


                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RI0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel10IV.setOnTouchListener((view, event) -> {

            // Output 10: letter J, flag outPut10ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel10IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the tenth state byte.
                        if( outPut10ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RJ0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RJ0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RJ1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RJ1, negative RJ0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RJ1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RJ0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel11IV.setOnTouchListener((view, event) -> {

            // Output 11: letter K, flag outPut11ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel11IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the eleventh state byte.
                        if( outPut11ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RK0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RK0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RK1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RK1, negative RK0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RK1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RK0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel12IV.setOnTouchListener((view, event) -> {

            // Output 12: letter L, flag outPut12ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel12IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the twelfth state byte.
                        if( outPut12ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RL0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RL0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RL1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RL1, negative RL0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RL1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RL0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel13IV.setOnTouchListener((view, event) -> {

            // Output 13: letter M, flag outPut13ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel13IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the thirteenth state byte.
                        if( outPut13ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RM0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RM0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RM1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RM1, negative RM0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RM1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RM0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel14IV.setOnTouchListener((view, event) -> {

            // Output 14: letter N, flag outPut14ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel14IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the fourteenth state byte.
                        if( outPut14ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RN0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RN0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RN1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RN1, negative RN0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RN1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RN0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel15IV.setOnTouchListener((view, event) -> {

            // Output 15: letter O, flag outPut15ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel15IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the fifteenth state byte.
                        if( outPut15ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RO0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RO0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RO1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RO1, negative RO0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked

                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RO1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RO0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel16IV.setOnTouchListener((view, event) -> {

            // Output 16: letter P, flag outPut16ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel16IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the sixteenth state byte.
                        if( outPut16ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RP0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RP0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RP1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RP1, negative RP0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RP1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RP0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel17IV.setOnTouchListener((view, event) -> {

            // Output 17: letter Q, flag outPut17ReadStatus.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel17IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the seventeenth state byte.
                        if( outPut17ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RQ0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RQ0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RQ1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RQ1, negative RQ0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RQ1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RQ0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRel18IV.setOnTouchListener((view, event) -> {

            // Output 18: letter R, flag outPut18ReadStatus, the last of the eighteen.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRel18IV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        // Toggle from the eighteenth state byte, the one at hex offset loc + 36.
                        if( outPut18ReadStatus)
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            // Example: *P99*RR0#.
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RR0#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                        else
                        {
                            SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                            cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RR1#");
                            SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                        }
                    }
                    else
                    {
                        String myStr1 = "فعال سازی خروجی";
                        String myStr2 = "غیر فعال سازی خروجی";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "دستور ارسال پیامک را تعئین کنید؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Positive RR1, negative RR0.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RR1#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                        // No button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*RR0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                        dialog.cancel();

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRelLastStatusIV.setOnTouchListener((view, event) -> {

            // Status request: no toggle state is involved, and the command is always *ST#.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRelLastStatusIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // With confirmation disabled the request goes out at once; otherwise a yes/no
                    // dialog asks whether the output-status SMS should be sent.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {

                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                        // With password 99 this becomes {{*P99*ST#}{n}} with the command part
                        // shifted. The lamps change only when the reply is parsed.
                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*ST#");
                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                    }
                    else
                    {
                        // Labels are "yes" and "no".
                        String myStr1 = "بله";
                        String myStr2 = "خیر";

                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "آیا پیامک تعئین وضعیت خروجی ها ارسال گردد؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Only the positive answer sends; every other button value
                                    // just cancels.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*ST#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    // Any exception here, such as a null setting, shows the same select-a-device
                    // toast as the output buttons.
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************

        SmsRem18ChRelAllOffIV.setOnTouchListener((view, event) -> {

            // Sends *Z0#. No lamp or flag changes until a reply arrives, and only a reply
            // containing the all-off sentence turns every lamp white.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {

                    //play click sound and highlight the pressed button
                    mediaPlayer.start();
                    SmsRem18ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Same mode switch as the other buttons; a null setting goes to the catch.
                    if( askQuestionToSendData.equals("DISABLED") )
                    {
                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                        // Example: *P99*Z0#, ciphered like every other command.
                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*Z0#");
                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);
                    }
                    else
                    {
                        String myStr1 = "بله";
                        String myStr2 = "خیر";

                        // The dialog asks whether the SMS deactivating all outputs should be sent.
                        showAlert.ShowDialog(OutputSettingsSelection.this,
                                "آیا پیامک غیر فعال سازی تمامی خروجی ها ارسال گردد؟",
                                myStr1,myStr2,
                                (dialog, which) -> {

                                    // Only the positive answer sends; anything else cancels.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // Yes button clicked
                                        SendSMSMessage.checkForSmsPermission(OutputSettingsSelection.this);
                                        cipheredMessageString = getCipherString(this,"*P" + currActiveDeviceSimPass + "*Z0#");
                                        SendSMSMessage.sendSMS(OutputSettingsSelection.this,currActiveDeviceSimNum,cipheredMessageString);

                                    } else {
                                        dialog.cancel(); // just cancel alert dialog
                                    }
                                });
                    }

                } catch (Exception e) {

                    // Same select-a-device toast as the other buttons.
                    Message.message(getApplicationContext(),"لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }

            return false;
        });

        //****************************************************************************
    }

    // a reply from the active device: parse it and show the outputs' states
    @Override
    public void messageReceived(String message) {
        // Only stores the text; the parse runs in the timer's onFinish about 100 ms later.
        currSMSMessageString = message;
        // timer is built in onCreate before this activity becomes the listener, so it is set
        // whenever a message reaches this method through that registration.
        timer.start();
    }

    /**
     * Undoes the listener registration made in onCreate and frees the click sound.
     */
    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a screen that registered itself later keeps
        // receiving.
        if( MessageReceiver.listener == this )
            MessageReceiver.listener = null;
        if( mediaPlayer != null )
        {
            // Frees the player; nulling the field afterwards stops any later call from reaching
            // the released instance through the null check.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The parent class is called last, after this class's own cleanup.
        super.onDestroy();
    }

    /**
     * Only delegates; the receiver registration stays in place while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only delegates; pausing neither cancels the timer nor clears the listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After the default back handling, OutputsControl is started with CLEAR_TOP, which removes
     * activities stacked above an existing OutputsControl instance, and this screen is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent homeIntent = new Intent(OutputSettingsSelection.this, OutputsControl.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

}
