/*
 * Lets the user rename the 24 outputs of the device currently selected in settings. onCreate sets
 * the font on every label, field and button, reads the current device index from the "preferences"
 * SharedPreferences, and fills each field with any text already stored for that device under
 * DataBase.outTextKey. The save button gets a touch listener built from the fields and one shared
 * editor; onSaveTitlesTouch takes those same arguments plus the view and event, asks for
 * confirmation, checks every field, and stores the texts only if all of them pass. The return
 * button and the back key both end on SoftwareSettings and finish this screen.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * The fields below are shared state: onCreate sets currActiveDeice and buttonSound, and the dialog
 * callback inside onSaveTitlesTouch later reads currActiveDeice and rewrites allStringIsOk.
 */
public class ChangeOutputTitle extends AppCompatActivity {

    /**
     * One ShowAlert instance builds every confirmation dialog opened by the save button, so the
     * dialogs of repeated presses all come from it.
     */
    ShowAlert showAlert = new ShowAlert();
    /**
     * Its sharedPrefs is assigned in onCreate before any read; the save path writes through the
     * editor taken from it, not through this field directly.
     */
    DataBase newDB = new DataBase();
    /**
     * Row of DataBase.outTextKey used for both loading and saving. It keeps DataBase.noDevDefined
     * unless "currActDevKey" is stored, and it is read from storage only once, in onCreate, so a
     * device change made elsewhere while this screen is open is not seen here.
     */
    int currActiveDeice = DataBase.noDevDefined;
    /**
     * Set back to true on each save press and cleared by any failing field, so a single bad field
     * out of 24 blocks all of the writes for that press.
     */
    boolean allStringIsOk = true;
    /**
     * Created in onCreate, started on each save and return press, and released in onDestroy; it is
     * shared by both buttons rather than created per press.
     */
    MediaPlayer buttonSound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing id, and the setTypeface call that follows would then throw before any listener
        // is set.
        setContentView(R.layout.activity_change_outputs_title);

        //وضعیت اعمال فونت روی تمامی نماهای موجود در این کلاس
        //---------------------------------------------------------
        Typeface khFont2 = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create can return null, for example when the raw resource cannot be played;
        // the return button checks for that before calling start.
        buttonSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);

        // The title and comment labels only receive the font; they are not read or changed
        // anywhere else in this class.
        TextView ChangeOutputTitleTV = findViewById(R.id.ChangeOutputTitleTV);
        ChangeOutputTitleTV.setTypeface(khFont2);
        TextView ChangeOutputCommentTV = findViewById(R.id.ChangeOutputCommentTV);
        ChangeOutputCommentTV.setTypeface(khFont2);

        // Each of the 24 blocks pairs a label with its text field. Field N holds the name of
        // output N and maps to index N-1 of the current device's row in DataBase.outTextKey.
        TextView ChangeOutputText1TV = findViewById(R.id.ChangeOutputText1TV);
        ChangeOutputText1TV.setTypeface(khFont2);
        TextView ChangeOutput1TxtET = findViewById(R.id.ChangeOutput1TxtET);
        ChangeOutput1TxtET.setTypeface(khFont2);
        // bringToFront moves the field to the end of its parent's child order, so it is drawn
        // above any sibling it overlaps and receives touches first.
        ChangeOutput1TxtET.bringToFront();

        TextView ChangeOutputText2TV = findViewById(R.id.ChangeOutputText2TV);
        ChangeOutputText2TV.setTypeface(khFont2);
        EditText ChangeOutput2TxtET = findViewById(R.id.ChangeOutput2TxtET);
        ChangeOutput2TxtET.setTypeface(khFont2);
        ChangeOutput2TxtET.bringToFront();

        TextView ChangeOutputText3TV = findViewById(R.id.ChangeOutputText3TV);
        ChangeOutputText3TV.setTypeface(khFont2);
        EditText ChangeOutput3TxtET = findViewById(R.id.ChangeOutput3TxtET);
        ChangeOutput3TxtET.setTypeface(khFont2);
        ChangeOutput3TxtET.bringToFront();

        TextView ChangeOutputText4TV = findViewById(R.id.ChangeOutputText4TV);
        ChangeOutputText4TV.setTypeface(khFont2);
        EditText ChangeOutput4TxtET = findViewById(R.id.ChangeOutput4TxtET);
        ChangeOutput4TxtET.setTypeface(khFont2);
        ChangeOutput4TxtET.bringToFront();

        TextView ChangeOutputText5TV = findViewById(R.id.ChangeOutputText5TV);
        ChangeOutputText5TV.setTypeface(khFont2);
        EditText ChangeOutput5TxtET = findViewById(R.id.ChangeOutput5TxtET);
        ChangeOutput5TxtET.setTypeface(khFont2);
        ChangeOutput5TxtET.bringToFront();

        TextView ChangeOutputText6TV = findViewById(R.id.ChangeOutputText6TV);
        ChangeOutputText6TV.setTypeface(khFont2);
        EditText ChangeOutput6TxtET = findViewById(R.id.ChangeOutput6TxtET);
        ChangeOutput6TxtET.setTypeface(khFont2);
        ChangeOutput6TxtET.bringToFront();

        TextView ChangeOutputText7TV = findViewById(R.id.ChangeOutputText7TV);
        ChangeOutputText7TV.setTypeface(khFont2);
        EditText ChangeOutput7TxtET = findViewById(R.id.ChangeOutput7TxtET);
        ChangeOutput7TxtET.setTypeface(khFont2);
        ChangeOutput7TxtET.bringToFront();

        TextView ChangeOutputText8TV = findViewById(R.id.ChangeOutputText8TV);
        ChangeOutputText8TV.setTypeface(khFont2);
        EditText ChangeOutput8TxtET = findViewById(R.id.ChangeOutput8TxtET);
        ChangeOutput8TxtET.setTypeface(khFont2);
        ChangeOutput8TxtET.bringToFront();

        TextView ChangeOutputText9TV = findViewById(R.id.ChangeOutputText9TV);
        ChangeOutputText9TV.setTypeface(khFont2);
        EditText ChangeOutput9TxtET = findViewById(R.id.ChangeOutput9TxtET);
        ChangeOutput9TxtET.setTypeface(khFont2);
        ChangeOutput9TxtET.bringToFront();

        // Blocks 10 onward repeat the same pattern. Adding an output means a new id pair here, a
        // new load line in the try below, a new check in the dialog callback, a new putString, and
        // a new argument in both the listener call and onSaveTitlesTouch, all kept in the same
        // order.
        TextView ChangeOutputText10TV = findViewById(R.id.ChangeOutputText10TV);
        ChangeOutputText10TV.setTypeface(khFont2);
        EditText ChangeOutput10TxtET = findViewById(R.id.ChangeOutput10TxtET);
        ChangeOutput10TxtET.setTypeface(khFont2);
        ChangeOutput10TxtET.bringToFront();

        TextView ChangeOutputText11TV = findViewById(R.id.ChangeOutputText11TV);
        ChangeOutputText11TV.setTypeface(khFont2);
        EditText ChangeOutput11TxtET = findViewById(R.id.ChangeOutput11TxtET);
        ChangeOutput11TxtET.setTypeface(khFont2);
        ChangeOutput11TxtET.bringToFront();

        TextView ChangeOutputText12TV = findViewById(R.id.ChangeOutputText12TV);
        ChangeOutputText12TV.setTypeface(khFont2);
        EditText ChangeOutput12TxtET = findViewById(R.id.ChangeOutput12TxtET);
        ChangeOutput12TxtET.setTypeface(khFont2);
        ChangeOutput12TxtET.bringToFront();

        TextView ChangeOutputText13TV = findViewById(R.id.ChangeOutputText13TV);
        ChangeOutputText13TV.setTypeface(khFont2);
        EditText ChangeOutput13TxtET = findViewById(R.id.ChangeOutput13TxtET);
        ChangeOutput13TxtET.setTypeface(khFont2);
        ChangeOutput13TxtET.bringToFront();

        TextView ChangeOutputText14TV = findViewById(R.id.ChangeOutputText14TV);
        ChangeOutputText14TV.setTypeface(khFont2);
        EditText ChangeOutput14TxtET = findViewById(R.id.ChangeOutput14TxtET);
        ChangeOutput14TxtET.setTypeface(khFont2);
        ChangeOutput14TxtET.bringToFront();

        TextView ChangeOutputText15TV = findViewById(R.id.ChangeOutputText15TV);
        ChangeOutputText15TV.setTypeface(khFont2);
        EditText ChangeOutput15TxtET = findViewById(R.id.ChangeOutput15TxtET);
        ChangeOutput15TxtET.setTypeface(khFont2);
        ChangeOutput15TxtET.bringToFront();

        TextView ChangeOutputText16TV = findViewById(R.id.ChangeOutputText16TV);
        ChangeOutputText16TV.setTypeface(khFont2);
        EditText ChangeOutput16TxtET = findViewById(R.id.ChangeOutput16TxtET);
        ChangeOutput16TxtET.setTypeface(khFont2);
        ChangeOutput16TxtET.bringToFront();

        TextView ChangeOutputText17TV = findViewById(R.id.ChangeOutputText17TV);
        ChangeOutputText17TV.setTypeface(khFont2);
        EditText ChangeOutput17TxtET = findViewById(R.id.ChangeOutput17TxtET);
        ChangeOutput17TxtET.setTypeface(khFont2);
        ChangeOutput17TxtET.bringToFront();

        TextView ChangeOutputText18TV = findViewById(R.id.ChangeOutputText18TV);
        ChangeOutputText18TV.setTypeface(khFont2);
        EditText ChangeOutput18TxtET = findViewById(R.id.ChangeOutput18TxtET);
        ChangeOutput18TxtET.setTypeface(khFont2);
        ChangeOutput18TxtET.bringToFront();

        TextView ChangeOutputText19TV = findViewById(R.id.ChangeOutputText19TV);
        ChangeOutputText19TV.setTypeface(khFont2);
        EditText ChangeOutput19TxtET = findViewById(R.id.ChangeOutput19TxtET);
        ChangeOutput19TxtET.setTypeface(khFont2);
        ChangeOutput19TxtET.bringToFront();

        TextView ChangeOutputText20TV = findViewById(R.id.ChangeOutputText20TV);
        ChangeOutputText20TV.setTypeface(khFont2);
        EditText ChangeOutput20TxtET = findViewById(R.id.ChangeOutput20TxtET);
        ChangeOutput20TxtET.setTypeface(khFont2);
        ChangeOutput20TxtET.bringToFront();

        TextView ChangeOutputText21TV = findViewById(R.id.ChangeOutputText21TV);
        ChangeOutputText21TV.setTypeface(khFont2);
        EditText ChangeOutput21TxtET = findViewById(R.id.ChangeOutput21TxtET);
        ChangeOutput21TxtET.setTypeface(khFont2);
        ChangeOutput21TxtET.bringToFront();

        TextView ChangeOutputText22TV = findViewById(R.id.ChangeOutputText22TV);
        ChangeOutputText22TV.setTypeface(khFont2);
        EditText ChangeOutput22TxtET = findViewById(R.id.ChangeOutput22TxtET);
        ChangeOutput22TxtET.setTypeface(khFont2);
        ChangeOutput22TxtET.bringToFront();

        TextView ChangeOutputText23TV = findViewById(R.id.ChangeOutputText23TV);
        ChangeOutputText23TV.setTypeface(khFont2);
        EditText ChangeOutput23TxtET = findViewById(R.id.ChangeOutput23TxtET);
        ChangeOutput23TxtET.setTypeface(khFont2);
        ChangeOutput23TxtET.bringToFront();

        TextView ChangeOutputText24TV = findViewById(R.id.ChangeOutputText24TV);
        ChangeOutputText24TV.setTypeface(khFont2);
        EditText ChangeOutput24TxtET = findViewById(R.id.ChangeOutput24TxtET);
        ChangeOutput24TxtET.setTypeface(khFont2);
        ChangeOutput24TxtET.bringToFront();

        // Both buttons are captured by the listeners set further down; the save button is passed
        // on so its look can be restyled during the touch and again inside the dialog callback.
        final Button saveButton = findViewById(R.id.ChangeOutPutTitleSaveButton);
        saveButton.setTypeface(khFont2);
        final Button returnButton = findViewById(R.id.ChangeOutPutTitleReturnButton);
        returnButton.setTypeface(khFont2);
        //---------------------------------------------------------

        //دسترسی به حافظه گوشی جهت بازکردن دسترسی و اعمال تغییرات اعمالی کاربر از طریق حافظه گوشی
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A single editor is created here and handed to the save listener, so every save press
        // during this screen stages its writes on the same Editor object and commits them with
        // apply.
        final SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        // One try covers the device lookup and all 24 loads. Any exception, such as an index that
        // does not fit DataBase.outTextKey, stops loading at that point, shows one message, and
        // leaves the remaining fields with whatever text the layout gave them.
        try {
            // Without the stored key the index stays at DataBase.noDevDefined, and the loads below
            // then use that row.
            if (newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDeice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            // Each field is filled only when its key exists, so a missing key keeps the layout's
            // text and the null default is never passed to setText. Example: with device index 2,
            // field 5 is filled from outTextKey[2][4].
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][0]))
                ChangeOutput1TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][0], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][1]))
                ChangeOutput2TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][1], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][2]))
                ChangeOutput3TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][2], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][3]))
                ChangeOutput4TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][3], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][4]))
                ChangeOutput5TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][4], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][5]))
                ChangeOutput6TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][5], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][6]))
                ChangeOutput7TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][6], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][7]))
                ChangeOutput8TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][7], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][8]))
                ChangeOutput9TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][8], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][9]))
                ChangeOutput10TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][9], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][10]))
                ChangeOutput11TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][10], null));
            // The loads are independent of one another; a key missing for output 12 does not stop
            // outputs 13 to 24 from being filled.
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][11]))
                ChangeOutput12TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][11], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][12]))
                ChangeOutput13TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][12], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][13]))
                ChangeOutput14TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][13], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][14]))
                ChangeOutput15TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][14], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][15]))
                ChangeOutput16TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][15], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][16]))
                ChangeOutput17TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][16], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][17]))
                ChangeOutput18TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][17], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][18]))
                ChangeOutput19TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][18], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][19]))
                ChangeOutput20TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][19], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][20]))
                ChangeOutput21TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][20], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][21]))
                ChangeOutput22TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][21], null));
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][22]))
                ChangeOutput23TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][22], null));
            // Last load: index 23 fills field 24, the same key that field 24 is later saved under.
            if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDeice][23]))
                ChangeOutput24TxtET.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDeice][23], null));

        } catch(Exception e){
            // The message is built with the application context, so it does not depend on this
            // activity staying alive.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        //Action of save button -------------------
        saveButton.setOnTouchListener(new ChangeOutputTitleTouchListener(this, buttonSound, saveButton, ChangeOutput1TxtET, ChangeOutput2TxtET, ChangeOutput3TxtET, ChangeOutput4TxtET, ChangeOutput5TxtET, ChangeOutput6TxtET, ChangeOutput7TxtET, ChangeOutput8TxtET, ChangeOutput9TxtET, ChangeOutput10TxtET, ChangeOutput11TxtET, ChangeOutput12TxtET, ChangeOutput13TxtET, ChangeOutput14TxtET, ChangeOutput15TxtET, ChangeOutput16TxtET, ChangeOutput17TxtET, ChangeOutput18TxtET, ChangeOutput19TxtET, ChangeOutput20TxtET, ChangeOutput21TxtET, ChangeOutput22TxtET, ChangeOutput23TxtET, ChangeOutput24TxtET, editor));//--------------------------------------

        //Action of return to settings activity-----
        returnButton.setOnClickListener((v) -> {
            // Any exception from the sound, the restyling or the navigation is caught and ignored,
            // so the tap then simply has no further effect.
            try{
                // MediaPlayer.create returns null when the player cannot be created; the return
                // then goes without the sound.
                if (buttonSound != null) buttonSound.start();
                // The red text marks the press; nothing here sets it back, because the screen is
                // finished right after.
                returnButton.setTextColor(Color.RED);
                // The red look stays while the settings screen opens.
                returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                // Like the back key, FLAG_ACTIVITY_CLEAR_TOP returns to the settings screen and this
                // one is finished.
                startActivity(new Intent(ChangeOutputTitle.this, SoftwareSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
            catch (Exception e){
            }
        });
        //-----------------------------------------


    }

    /**
     * Handles touches on the save button. ACTION_DOWN plays the sound, turns the button green,
     * resets allStringIsOk and opens a yes/no dialog; the checks and the save run later, inside
     * the dialog callback, not during the touch itself. ACTION_UP turns the button gray again and
     * returns true, and any other action returns false.
     */
    public boolean onSaveTitlesTouch(MediaPlayer buttonSound, Button saveButton, TextView ChangeOutput1TxtET, EditText ChangeOutput2TxtET, EditText ChangeOutput3TxtET, EditText ChangeOutput4TxtET, EditText ChangeOutput5TxtET, EditText ChangeOutput6TxtET, EditText ChangeOutput7TxtET, EditText ChangeOutput8TxtET, EditText ChangeOutput9TxtET, EditText ChangeOutput10TxtET, EditText ChangeOutput11TxtET, EditText ChangeOutput12TxtET, EditText ChangeOutput13TxtET, EditText ChangeOutput14TxtET, EditText ChangeOutput15TxtET, EditText ChangeOutput16TxtET, EditText ChangeOutput17TxtET, EditText ChangeOutput18TxtET, EditText ChangeOutput19TxtET, EditText ChangeOutput20TxtET, EditText ChangeOutput21TxtET, EditText ChangeOutput22TxtET, EditText ChangeOutput23TxtET, EditText ChangeOutput24TxtET, SharedPreferences.Editor editor, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The try covers only the work done during the touch, up to opening the dialog. Code
            // inside the dialog callback runs later, after this method has returned, so its
            // exceptions are outside this try. A failure here shows the message in the catch
            // below.
            try {
                buttonSound.start();
                saveButton.setTextColor(Color.GREEN);
                saveButton.setBackgroundResource(R.drawable.rounded_corner_button_green);

                // Reset before each dialog opens, so a failed check from an earlier press does not
                // block this one.
                allStringIsOk = true;

                // The callback runs when a dialog button is pressed, long after this method has
                // returned true; which tells the positive button apart from the others.
                showAlert.ShowDialog(ChangeOutputTitle.this, "آبا برای ذخیره سازی مطمئن هستید؟", "بله","خیر",(dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE){
                        // A field fails when it is empty or longer than DataBase.maxOutStrLen
                        // characters, where length counts UTF-16 chars. Example: if the limit were
                        // 20, a 21-character name would fail while one of exactly 20 characters
                        // would pass.
                        if ( (ChangeOutput1TxtET.getText().toString().isEmpty()) || ((ChangeOutput1TxtET.getText().toString().length() > DataBase.maxOutStrLen ) ))  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 1 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        // Every field is checked with no early exit, so each failing field shows
                        // its own message and allStringIsOk only ever goes from true to false.
                        if ( ChangeOutput2TxtET.getText().toString().isEmpty() | (ChangeOutput2TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 2 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput3TxtET.getText().toString().isEmpty() | (ChangeOutput3TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 3 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput4TxtET.getText().toString().isEmpty() | (ChangeOutput4TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 4 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput5TxtET.getText().toString().isEmpty() | (ChangeOutput5TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 5 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput6TxtET.getText().toString().isEmpty() | (ChangeOutput6TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 6 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput7TxtET.getText().toString().isEmpty() | (ChangeOutput7TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 7 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput8TxtET.getText().toString().isEmpty() | (ChangeOutput8TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 8 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput9TxtET.getText().toString().isEmpty() | (ChangeOutput9TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 9 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput10TxtET.getText().toString().isEmpty() | (ChangeOutput10TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 10 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput11TxtET.getText().toString().isEmpty() | (ChangeOutput11TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 11 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput12TxtET.getText().toString().isEmpty() | (ChangeOutput12TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 12 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput13TxtET.getText().toString().isEmpty() | (ChangeOutput13TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 13 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        // Output 14 follows the same rule as all the others; the outputs differ
                        // only in which field is read and which message is shown.
                        if ( ChangeOutput14TxtET.getText().toString().isEmpty() | (ChangeOutput14TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 14 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput15TxtET.getText().toString().isEmpty() | (ChangeOutput15TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 15 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput16TxtET.getText().toString().isEmpty() | (ChangeOutput16TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 16 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput17TxtET.getText().toString().isEmpty() | (ChangeOutput17TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 17 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput18TxtET.getText().toString().isEmpty() | (ChangeOutput18TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 18 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput19TxtET.getText().toString().isEmpty() | (ChangeOutput19TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 19 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput20TxtET.getText().toString().isEmpty() | (ChangeOutput20TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 20 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput21TxtET.getText().toString().isEmpty() | (ChangeOutput21TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 21 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput22TxtET.getText().toString().isEmpty() | (ChangeOutput22TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 22 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        if ( ChangeOutput23TxtET.getText().toString().isEmpty() | (ChangeOutput23TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 23 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }
                        // The last check; once it runs, allStringIsOk is false if any of the 24
                        // fields failed.
                        if ( ChangeOutput24TxtET.getText().toString().isEmpty() | (ChangeOutput24TxtET.getText().toString().length() > DataBase.maxOutStrLen ) )  {
                            allStringIsOk = false;
                            Message.message(getApplicationContext(), "متن جایگزین خروجی 24 را صحیح وارد نمائید...\r\nتعداد حروف متن جایگزین نباید بیشتر از 20 کلمه باشد...");
                        }

                        // Writes happen only when every field passed; otherwise nothing is staged,
                        // the stored names stay as they were, and the typed texts remain in the
                        // fields for correction.
                        if(allStringIsOk){
                            // Field N is stored under outTextKey[currActiveDeice][N-1], the same
                            // keys onCreate loads from, so the next time this screen opens it
                            // shows these texts.
                            editor.putString(DataBase.outTextKey[currActiveDeice][0], ChangeOutput1TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][1], ChangeOutput2TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][2], ChangeOutput3TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][3], ChangeOutput4TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][4], ChangeOutput5TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][5], ChangeOutput6TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][6], ChangeOutput7TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][7], ChangeOutput8TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][8], ChangeOutput9TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][9], ChangeOutput10TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][10], ChangeOutput11TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][11], ChangeOutput12TxtET.getText().toString());
                            // The key row comes from currActiveDeice as it was read in onCreate,
                            // not from storage at the moment of saving.
                            editor.putString(DataBase.outTextKey[currActiveDeice][12], ChangeOutput13TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][13], ChangeOutput14TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][14], ChangeOutput15TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][15], ChangeOutput16TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][16], ChangeOutput17TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][17], ChangeOutput18TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][18], ChangeOutput19TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][19], ChangeOutput20TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][20], ChangeOutput21TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][21], ChangeOutput22TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][22], ChangeOutput23TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][23], ChangeOutput24TxtET.getText().toString());
                            editor.putString(DataBase.outTextKey[currActiveDeice][24], ChangeOutput24TxtET.getText().toString());
                            // apply updates the in-memory preferences at once and writes them to
                            // disk in the background, so the dialog callback does not wait on
                            // storage.
                            editor.apply();
                            // Confirmation is shown only after apply, and only when all the checks
                            // passed.
                            Message.message(getApplicationContext(), "متن جایگزین خروجی ها ذخیره گردید...");
                        }

                        // After a positive answer the button returns to gray whether or not
                        // anything was saved.
                        saveButton.setTextColor(Color.WHITE);
                        saveButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                    else {
                        // Any other answer cancels the dialog, stores nothing, and restores the
                        // gray look.
                        dialog.cancel();
                        saveButton.setTextColor(Color.WHITE);
                        saveButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                });

            } catch (Exception e) {
                // This message covers every exception thrown while handling the down event, not
                // only the case that its text names.
                Message.message(getApplicationContext(), "لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
            }
            // For a View touch listener, returning true on ACTION_DOWN is what keeps the rest of
            // the gesture, including ACTION_UP, coming to that listener.
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            // Release restores the gray look right away, while the dialog opened on the down event
            // stays up until it is answered.
            saveButton.setTextColor(Color.WHITE);
            saveButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
            return true;
        }
        // Other actions, such as moves, leave the button's look unchanged.
        return false;
    }

    //------------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // The player is null when create failed. After release it must not be started again, which
        // holds because the activity is being destroyed.
        if (buttonSound != null) {
            buttonSound.release();
        }
        // The player is released before the framework's own teardown runs.
        super.onDestroy();
    }

    //تابعی که زمانی یک اکتیویتی متوقف می شود.
    @Override
    protected void onStop() {
        super.onStop();
    }

    //تابعی که زمانی اکتیویتی ما به pause میرود
    @Override
    protected void onPause() {
        super.onPause();
    }

    //Back press returns to the settings activity, clearing the activities above it
    @Override
    public void onBackPressed() {
        // The default back handling runs first; the settings screen is then started explicitly,
        // with the same flag the return button uses, so both ways out of this screen lead to the
        // same place.
        super.onBackPressed();

        Intent i = new Intent(ChangeOutputTitle.this, SoftwareSettings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent is sent after the default handling, so SoftwareSettings is reached even when
        // the back stack holds no entry beneath this screen.
        startActivity(i);
        finish();
    }//------------------------------------------------------------------------------

}
