/*
 * Screen that sends enable, disable and status commands for the selected device's security system
 * by SMS. onCreate reads the active device index from the "preferences" store, then loads that
 * device's SIM number, password and ask-before-sending value. It wires the three tile layouts to
 * SecurityControlClickListener objects and the return button to its own handler. onSecurityClick
 * picks the command from the clicked view's id, confirms it in a dialog, builds a
 * "*P<password>*<code>#" text, scrambles it with getCipherString and hands it to SendSMSMessage.
 * One click MediaPlayer is created in onCreate and released in onDestroy.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Keeps the loaded SIM number and password in fields so the dialog callbacks, which run after
 * onCreate returns, can build commands from them.
 */
public class SecurityControl extends AppCompatActivity {

    //Make an instance of DataBase Class
    DataBase newDB = new DataBase();

    //Make an instance of ShowAlert Class
    ShowAlert showAlert = new ShowAlert();

    //Initial device is not defined
    int currActiveDevice = DataBase.noDevDefined;
    //Initial device number is null
    String currEditDeviceSimNum = null;
    //Initial device password is null
    String currEditDeviceSimPass = null;
    //Initial ask-before-sending setting
    String askQuestionToSendData = null;
    //Initial SMS Message String
    String currSMSMessageString = null;
    //Initial Cipher Message String
    String cipheredMessageString = null;
    //Button click sound player
    MediaPlayer buttonPlayer = null;

    /**
     * The steps run in a fixed order: set the layout, style the views with the BYekan font, read
     * the device data, then attach listeners, so the listeners are attached only after the fields
     * are loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, which otherwise find
        // nothing.
        setContentView(R.layout.activity_security_control);

        //BYekan font
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        /**
         * Connecting Java to Button Media
         */
        final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // Kept in a field only so onDestroy can release it; every click handler captures this same
        // instance, so none may play it after release.
        buttonPlayer = player;

        //Page title
        TextView Title = (TextView) findViewById(R.id.SecurityControlTitleTV);
        Title.setTypeface(tf);
        //Page title comment
        TextView TitleComment = (TextView) findViewById(R.id.SecurityControlTitleCommentTV);
        TitleComment.setTypeface(tf);

        //Enable system button
        final LinearLayout enableBtn = (LinearLayout) findViewById(R.id.SecurityControlEnableLayout);
        enableBtn.setClickable(true);
        final ImageView enableIV = (ImageView) findViewById(R.id.SecurityControlEnableIV);
        final TextView enableTV = (TextView) findViewById(R.id.SecurityControlEnableTV);
        enableTV.setTypeface(tf);

        //Disable system button
        final LinearLayout disableBtn = (LinearLayout) findViewById(R.id.SecurityControlDisableLayout);
        disableBtn.setClickable(true);
        final ImageView disableIV = (ImageView) findViewById(R.id.SecurityControlDisableIV);
        final TextView disableTV = (TextView) findViewById(R.id.SecurityControlDisableTV);
        disableTV.setTypeface(tf);

        //Show system status button
        final LinearLayout showSystemStatusBtn = (LinearLayout) findViewById(R.id.SecurityControlShowStatusLayout);
        showSystemStatusBtn.setClickable(true);
        final ImageView showSystemStatusIV = (ImageView) findViewById(R.id.SecurityControlShowStatusIV);
        final TextView showSystemStatusTV = (TextView) findViewById(R.id.SecurityControlShowStatusTV);
        showSystemStatusTV.setTypeface(tf);

        //Page Zone 1
        TextView Zone1 = (TextView) findViewById(R.id.SecurityControlZone1TV);
        Zone1.setTypeface(tf);
        //Page Zone 2
        TextView Zone2 = (TextView) findViewById(R.id.SecurityControlZone2TV);
        Zone2.setTypeface(tf);
        //Page Zone 3
        TextView Zone3 = (TextView) findViewById(R.id.SecurityControlZone3TV);
        Zone3.setTypeface(tf);
        //Page Zone 4
        TextView Zone4 = (TextView) findViewById(R.id.SecurityControlZone4TV);
        Zone4.setTypeface(tf);
        //Page Zone 5
        TextView Zone5 = (TextView) findViewById(R.id.SecurityControlZone5TV);
        Zone5.setTypeface(tf);
        //Page Zone 6
        TextView Zone6 = (TextView) findViewById(R.id.SecurityControlZone6TV);
        Zone6.setTypeface(tf);

        //Return to mainpage button
        final Button returnButton = (Button) findViewById(R.id.SecurityControlReturnButton);
        returnButton.setTypeface(tf);

        // The preferences handle must be set on newDB before any read below, since every lookup
        // goes through newDB.sharedPrefs.
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        /**
         * Read current device data from shared preferences
         */
        try {
            {
                if (newDB.sharedPrefs.contains("currActDevKey")) {
                    // Index of the selected device, used as the position in DataBase's per-device
                    // key arrays; for example, index 2 reads simcardNumberKey[2].
                    currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
                }
                // With no device saved, the SIM number and password stay null, and
                // SendSMSMessage.sendSMS then shows a warning toast instead of sending.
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
            }

        } catch (Exception ignored) {
            // Any failure while reading, such as an index outside the key arrays, lands here;
            // fields keep whatever was read before the failure and a toast is shown.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Each tile gets its own listener holding this activity, the shared player and that tile's
        // layout, text and icon.
        enableBtn.setOnClickListener(new SecurityControlClickListener(this, player, enableBtn, enableTV, enableIV));

        disableBtn.setOnClickListener(new SecurityControlClickListener(this, player, disableBtn, disableTV, disableIV));

        showSystemStatusBtn.setOnClickListener(new SecurityControlClickListener(this, player, showSystemStatusBtn, showSystemStatusTV, showSystemStatusIV));

        // Plays the click sound, turns the button red, then brings MainActivity forward.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) player.start();
                    returnButton.setTextColor(Color.RED);
                    returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    Intent intent = new Intent(SecurityControl.this, MainActivity.class);
                    // CLEAR_TOP reuses an existing MainActivity in the task and removes the
                    // activities above it, and finish() drops this screen, so repeated round trips
                    // do not grow the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * The view id picks the command: the enable tile sends code SSME, the disable tile SSMD and
     * the status tile SSMZ, and any other id does nothing. Each branch plays the sound, lights its
     * tile green, waits for the yes/no dialog and returns the tile to gray on either answer.
     */
    public void onSecurityClick(MediaPlayer player, LinearLayout layout, TextView textView, ImageView imageView, View view) {
        if (view.getId() == R.id.SecurityControlEnableLayout) {
            final LinearLayout enableBtn = layout;
            final TextView enableTV = textView;
            final ImageView enableIV = imageView;
            try {
                player.start();
                enableBtn.setBackgroundResource(R.drawable.rounded_corner_button_green);
                enableTV.setTextColor(Color.GREEN);
                enableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                showAlert.ShowDialog(SecurityControl.this,
                        "آیا دستور فعال سازی سیستم امنیتی دستگاه ارسال گردد؟",
                        "بله", "خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The permission request is asynchronous, so the send below
                                    // runs in the same click before the user answers; if
                                    // permission is still missing, sendSMS catches the error and
                                    // shows its failure toast.
                                    SendSMSMessage.checkForSmsPermission(SecurityControl.this);

                                    // With password 1234 this gives "*P1234*SSME#"; the trailing
                                    // '#' marks where getCipherString stops shifting bytes.
                                    currSMSMessageString = "*P" + currEditDeviceSimPass + "*SSME#";

                                    // These fields are shared by all three branches, and each
                                    // confirmation overwrites the previous command.
                                    cipheredMessageString = getCipherString(SecurityControl.this, currSMSMessageString);

                                    SendSMSMessage.sendSMS(SecurityControl.this,
                                            currEditDeviceSimNum,
                                            cipheredMessageString);

                                    // The tile goes back to gray after sending, just as the other
                                    // answer does below.
                                    enableBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    enableTV.setTextColor(Color.WHITE);
                                    enableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                } else {
                                    dialog.cancel();
                                    enableBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    enableTV.setTextColor(Color.WHITE);
                                    enableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                }
                            }
                        }
                );

            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.SecurityControlDisableLayout) {
            final LinearLayout disableBtn = layout;
            final TextView disableTV = textView;
            final ImageView disableIV = imageView;
            try {
                player.start();
                disableBtn.setBackgroundResource(R.drawable.rounded_corner_button_green);
                disableTV.setTextColor(Color.GREEN);
                disableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                showAlert.ShowDialog(SecurityControl.this,
                        "آیا دستور غیر فعال سازی سیستم امنیتی دستگاه ارسال گردد؟",
                        "بله", "خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    SendSMSMessage.checkForSmsPermission(SecurityControl.this);

                                    // Same format as the enable command, with code SSMD.
                                    currSMSMessageString = "*P" + currEditDeviceSimPass + "*SSMD#";

                                    cipheredMessageString = getCipherString(SecurityControl.this, currSMSMessageString);

                                    SendSMSMessage.sendSMS(SecurityControl.this,
                                            currEditDeviceSimNum,
                                            cipheredMessageString);

                                    disableBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    disableTV.setTextColor(Color.WHITE);
                                    disableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                } else {
                                    dialog.cancel();
                                    disableBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    disableTV.setTextColor(Color.WHITE);
                                    disableIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                }
                            }
                        }
                );
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.SecurityControlShowStatusLayout) {
            final LinearLayout showSystemStatusBtn = layout;
            final TextView showSystemStatusTV = textView;
            final ImageView showSystemStatusIV = imageView;
            try {
                player.start();
                showSystemStatusBtn.setBackgroundResource(R.drawable.rounded_corner_button_green);
                showSystemStatusTV.setTextColor(Color.GREEN);
                showSystemStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));

                showAlert.ShowDialog(SecurityControl.this,
                        "آیا دستور دریافت آخرین وضعیت سیستم امنیتی دستگاه ارسال گردد؟",
                        "بله", "خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    SendSMSMessage.checkForSmsPermission(SecurityControl.this);

                                    // Same format as the enable command, with code SSMZ.
                                    currSMSMessageString = "*P" + currEditDeviceSimPass + "*SSMZ#";

                                    cipheredMessageString = getCipherString(SecurityControl.this, currSMSMessageString);

                                    SendSMSMessage.sendSMS(SecurityControl.this,
                                            currEditDeviceSimNum,
                                            cipheredMessageString);

                                    showSystemStatusBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    showSystemStatusTV.setTextColor(Color.WHITE);
                                    showSystemStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                } else {
                                    dialog.cancel();
                                    showSystemStatusBtn.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                                    showSystemStatusTV.setTextColor(Color.WHITE);
                                    showSystemStatusIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                                }
                            }
                        }
                );
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Cipher Function
     */
    public static String getCipherString(Context context, String message){
        // Returns the message wrapped as "{{message}{random}}", with every byte from the message's
        // first character through its first '#' raised by a key derived from the random number;
        // the random number itself stays in plain digits.
        byte[] fromWhatToCipher;

        long firstNumber, firstNumberBy1, firstNumberBy2, firstNumberBy3, firstNumberBy4, firstNumberBy5;
        int cipherNumberUpdate = 0;
        boolean cipherCorrect = false;
        long cipherKey = 0;

        // Both constants come from DataBase and shape the key as (weighted digit sum + added) /
        // divided, where integer division truncates.
        int systemCipherAddedNumber = DataBase.systemCipherAddedNumber;
        int systemCipherDividedNumber = DataBase.systemCipherDividedNumber;

        fromWhatToCipher = new byte[500];
        // Retries with a fresh random number until no shifted byte equals '`'.
        while (!cipherCorrect) {
            cipherCorrect = true;
            cipherKey = 0;
            long randomNumber;
            // Values 0 to 5 each pick a width of one to six hex digits, and 6 to 9 fall back to
            // the five-digit bound, so five digits are chosen half the time (choices 1, 6, 7, 8
            // and 9).
            int digitChoice = new Random().nextInt(10);
            if (digitChoice == 0)
                randomNumber = new Random().nextInt(16777215);  //6 hex digits
            else if (digitChoice == 1)
                randomNumber = new Random().nextInt(1048575);  //5 hex digits
            else if (digitChoice == 2)
                randomNumber = new Random().nextInt(65535);  //4 hex digits
            else if (digitChoice == 3)
                randomNumber = new Random().nextInt(4095);  //3 hex digits
            else if (digitChoice == 4)
                randomNumber = new Random().nextInt(255);  //2 hex digits
            else if (digitChoice == 5)
                randomNumber = new Random().nextInt(15);  //1 hex digit
            else
                randomNumber = new Random().nextInt(1048575);  //5 hex digits

            // Adding 10 makes the number at least 10, so at least one weighted digit is nonzero
            // and the sum is positive; for example, 0 becomes 10, whose low digit 10 gives a sum
            // of 20.
            randomNumber = randomNumber + 10;
            // Splits the number into its six lowest hex digits, lowest first; for 300 these are
            // 12, 2, 1, 0, 0, 0.
            firstNumber = randomNumber % 16;
            firstNumberBy1 = (randomNumber / 16) % 16;
            firstNumberBy2 = ((randomNumber / 16) / 16) % 16;
            firstNumberBy3 = (((randomNumber / 16) / 16) / 16) % 16;
            firstNumberBy4 = ((((randomNumber / 16) / 16) / 16) / 16) % 16;
            firstNumberBy5 = (((((randomNumber / 16) / 16) / 16) / 16) / 16) % 16;

            // Weights the digits by 2, 3, 5, 4, 3, 2; for 300 the sum is 12*2 + 2*3 + 1*5 = 35.
            cipherKey += firstNumber * 2;
            cipherKey += firstNumberBy1 * 3;
            cipherKey += firstNumberBy2 * 5;
            cipherKey += firstNumberBy3 * 4;
            cipherKey += firstNumberBy4 * 3;
            cipherKey += firstNumberBy5 * 2;

            if (cipherKey != 0) {
                cipherKey = (cipherKey + systemCipherAddedNumber) / systemCipherDividedNumber;
            }

            // The key is narrowed to int, and the byte addition below wraps modulo 256 through the
            // (byte) cast.
            cipherNumberUpdate = (int) cipherKey;

            String OPEN_BRACE = "{";
            String CLOSE_BRACE = "}";

            // For message "*P1234*SSME#" and number 300, this builds "{{*P1234*SSME#}{300}}".
            String AddedStringUpdate = OPEN_BRACE + OPEN_BRACE + message + CLOSE_BRACE + OPEN_BRACE + randomNumber + CLOSE_BRACE + CLOSE_BRACE;
            // getBytes uses the platform default charset, and the search and shifting below work
            // on these bytes, not on characters.
            fromWhatToCipher = AddedStringUpdate.getBytes();

            int wordsLength2 = fromWhatToCipher.length;
            int correctStringPos = 0;
            int counter2 = 0;

            boolean foundHashtag = false;

            // Finds the first '#' and sets correctStringPos one past it, 14 in the example above;
            // with no '#' it stays 0, the loop below shifts nothing, and the wrapped text is
            // returned unchanged.
            while ((counter2 < wordsLength2) && (!foundHashtag)) {
                if (fromWhatToCipher[counter2] == '#') {
                    foundHashtag = true;
                    correctStringPos = counter2 + 1;
                } else
                    counter2++;
            }

            //Shift the message bytes after the leading "{{" up to and including '#'
            counter2 = 2;
            // Starting at index 2 skips the "{{" prefix; in the example, bytes 2 through 13 are
            // shifted while the braces and the random number stay plain.
            while (counter2 < correctStringPos) {
                fromWhatToCipher[counter2] = (byte) (fromWhatToCipher[counter2] + cipherNumberUpdate);
                // A shifted byte equal to '`' fails this attempt; the outer loop then draws a new
                // number and rebuilds from message, which is never modified.
                if (fromWhatToCipher[counter2] == '`') {
                    cipherCorrect = false;
                    break;
                }
                counter2++;
            }
        }
        // Decodes the shifted bytes back with the default charset.
        return new String(fromWhatToCipher);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared click player and nulls the field, so a second call skips the
        // release.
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

    @Override
    public void onBackPressed(){
        // super.onBackPressed finishes this activity, and MainActivity is then started with
        // CLEAR_TOP, as in the return button handler.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
