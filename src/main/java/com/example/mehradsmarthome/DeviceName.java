/*
 * Lets the user view and change the stored name of one device, held in the shared preferences file
 * "preferences". onCreate first points newDB.sharedPrefs at that file, reads the index of the
 * device being edited from "currEditDevKey", and fills the edit field with the name stored under
 * newDB.deviceNameKey at that index. A press on the save button writes the typed name back under
 * the same key. The return button and the back key both go back to DeviceConfigs with CLEAR_TOP.
 * One MediaPlayer serves every button sound and is released in onDestroy.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DeviceName extends AppCompatActivity
{
    /**
     * Supplies the preferences slot, the noDevDefined fallback index and the deviceNameKey array
     * that this screen reads and writes.
     */
    DataBase newDB=new DataBase();

    /**
     * Keeps noDevDefined unless the preferences hold "currEditDevKey"; the load and every save use
     * this index into deviceNameKey.
     */
    int currEditDevice=newDB.noDevDefined;
    String currEditDeviceName=null;
    /**
     * Holds the same player as the local mediaButton so that onDestroy, which cannot see the
     * onCreate locals, can release it.
     */
    private MediaPlayer buttonPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_name);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        final MediaPlayer mediaButton= MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        buttonPlayer=mediaButton;

        final TextView title=(TextView)findViewById(R.id.DevNameTitleTV);
        title.setTypeface(typeFont);

        final TextView comment1=(TextView)findViewById(R.id.DevNameCommentTV1);
        comment1.setTypeface(typeFont);

        final Button devNameSaveButton=(Button)findViewById(R.id.DevNameSaveB);
        devNameSaveButton.setTypeface(typeFont);

        final EditText devNameEditText=(EditText)findViewById(R.id.DevNameDevTxtET);
        devNameEditText.setTypeface(typeFont);
        devNameEditText.bringToFront();

        final Button returnButton=(Button)findViewById(R.id.DevNameReturnB);
        returnButton.setTypeface(typeFont);

        // Must be assigned before the try block and the editor below, because both read through
        // newDB.sharedPrefs.
        newDB.sharedPrefs= getSharedPreferences("preferences",MODE_PRIVATE);
        // Created once and reused by every save press.
        final SharedPreferences.Editor editor=newDB.sharedPrefs.edit();

        try
        {
            if (newDB.sharedPrefs.contains("currEditDevKey"))
                currEditDevice=newDB.sharedPrefs.getInt("currEditDevKey",newDB.noDevDefined);
            // If no name is stored, the field keeps its layout text. Any exception here, such as
            // an index outside deviceNameKey, is caught and reported as a load failure.
            if (newDB.sharedPrefs.contains(newDB.deviceNameKey[currEditDevice]))
            {
                currEditDeviceName=newDB.sharedPrefs.getString(newDB.deviceNameKey[currEditDevice],null);
                devNameEditText.setText(currEditDeviceName);
            }
        }
        catch (Exception error)
        {
            Message.message(getApplicationContext(),"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Saves the name on press; restores the button look on release
        devNameSaveButton.setOnTouchListener((view, motionEvent) ->
        {
            // Saving happens on ACTION_DOWN rather than on a click. Returning true consumes the
            // press so this listener also receives the ACTION_UP that restores the gray look.
            if (motionEvent.getAction()== MotionEvent.ACTION_DOWN)
            {
                try
                {
                    mediaButton.start();
                    devNameSaveButton.setTextColor(Color.GREEN);
                    devNameSaveButton.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    currEditDeviceName=devNameEditText.getText().toString();
                    // The length must be under 32, so 31 characters are saved and 32 are rejected.
                    // An empty string has length 0 and is saved.
                    if (currEditDeviceName.length()<32)
                    {
                        editor.putString(newDB.deviceNameKey[currEditDevice],currEditDeviceName);
                        // apply writes asynchronously; the success message shows before the write
                        // is done.
                        editor.apply();
                        Message.message(getApplicationContext(),"نام دستگاه ذخیره گردید...");
                    }
                    else
                        Message.message(getApplicationContext(),"نام دستگاه را صحیح وارد نمایید...");
                }
                catch (Exception error)
                {
                    // Any failure in the press branch shows the same invalid-name message as an
                    // over-long name.
                    Message.message(getApplicationContext(),"نام دستگاه را صحیح وارد نمایید...");
                }
                return true;
            }
            else if (motionEvent.getAction()==MotionEvent.ACTION_UP)
            {
                devNameSaveButton.setTextColor(Color.WHITE);
                devNameSaveButton.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed.
            return false;
        });

        returnButton.setOnClickListener(view ->
        {
            // Any exception here is dropped without a message.
            try
            {
                if (mediaButton != null) mediaButton.start();
                returnButton.setTextColor(Color.RED);
                returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                // CLEAR_TOP returns to DeviceConfigs, and this screen is finished.
                Intent intent=new Intent(DeviceName.this, DeviceConfigs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
            catch (Exception error)
            {

            }
        });


    }

    /**
     * onDestroy releases the button sound; the other lifecycle overrides only call the superclass.
     */
    @Override
    protected void onDestroy()
    {
        // Setting the field to null after release keeps a released player from being used or
        // released again.
        if (buttonPlayer!=null)
        {
            buttonPlayer.release();
            buttonPlayer=null;
        }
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
        // The default back handling runs first. DeviceConfigs is then brought forward with
        // CLEAR_TOP, and this screen is finished.
        super.onBackPressed();
        Intent intent=new Intent(DeviceName.this,DeviceConfigs.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
