/*
 * Lets the user choose whether "ENABLED" or "DISABLED" is stored for the currently active device
 * under that device's askQuesToSendDataKey entry in the "preferences" SharedPreferences. onCreate
 * reads the active device index and its stored values, and highlights the button that matches the
 * stored choice. It then wires two touch handlers that each open a yes/no dialog through ShowAlert
 * and write the value only on the positive answer. The return button and the back key both open
 * SoftwareSettings with CLEAR_TOP and finish this screen, and onDestroy releases the click-sound
 * MediaPlayer kept in a field.
 */
package com.example.mehradsmarthome;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AskQuestionToSendData extends AppCompatActivity {
    ShowAlert showAlert=new ShowAlert();
    DataBase newDB=new DataBase();
    /**
     * Used as the index into every DataBase key array, so it must be set before any key is looked
     * up; it keeps the noDevDefined default when "currActDevKey" is absent.
     */
    int currentActiveDevice=newDB.noDevDefined;
    /**
     * These three stay null unless their per-device key exists in the preferences.
     */
    String currentActiveDeviceSimNum=null;
    String currentActiveDeviceSimPass=null;
    String currentActiveDeviceAQSD=null;
    MediaPlayer mediaPlayer=null;
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question_to_send_data);
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
        // The player is kept both in a final local, which the listener lambdas capture, and in the
        // field, which onDestroy releases.
        final MediaPlayer mp = MediaPlayer.create(this.getApplicationContext(), R.raw.buttonmedia);
        mediaPlayer=mp;
        TextView tvaskQtitle=findViewById(R.id.AQSDataTitleTV);
        tvaskQtitle.setTypeface(typeFace);
        TextView tvaskQcomment=findViewById(R.id.AQSDataCommentTV);
        tvaskQcomment.setTypeface(typeFace);
        final Button enableB=findViewById(R.id.AQSDataEnableB);
        enableB.setTypeface(typeFace);
        final Button disableB=findViewById(R.id.AQSDataDisableB);
        disableB.setTypeface(typeFace);
        final Button returnB=findViewById(R.id.AQSDataReturnB);
        returnB.setTypeface(typeFace);
        final SharedPreferences.Editor preferencesEditor;
        // sharedPrefs must be assigned before any lookup below; the single editor taken from it is
        // shared by both dialog callbacks.
        newDB.sharedPrefs=getSharedPreferences("preferences", MODE_PRIVATE);
        preferencesEditor = newDB.sharedPrefs.edit();
        try{
            if (newDB.sharedPrefs.contains("currActDevKey")) {
                currentActiveDevice=newDB.sharedPrefs.getInt("currActDevKey",newDB.noDevDefined);
            }
            // Each key is chosen per device by indexing the key array with currentActiveDevice.
            if (newDB.sharedPrefs.contains(newDB.simcardNumberKey[currentActiveDevice])) {
                currentActiveDeviceSimNum = newDB.sharedPrefs.getString(newDB.simcardNumberKey[currentActiveDevice], null);
            }
            if (newDB.sharedPrefs.contains(newDB.simcardPasswordKey[currentActiveDevice])) {
                currentActiveDeviceSimPass = newDB.sharedPrefs.getString(newDB.simcardPasswordKey[currentActiveDevice], null);
            }
            if (newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currentActiveDevice])){
                currentActiveDeviceAQSD= newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currentActiveDevice],null);
                // Only the exact strings "ENABLED" and "DISABLED" highlight a button; any other
                // stored value leaves both buttons in their layout style.
                if (currentActiveDeviceAQSD!=null){
                    if(currentActiveDeviceAQSD.equals("ENABLED")){
                        enableB.setTextColor(Color.GREEN);
                        enableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }
                    if(currentActiveDeviceAQSD.equals("DISABLED")){
                        disableB.setTextColor(Color.GREEN);
                        disableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception during the reads, such as an index outside a key array, stops loading
            // early and shows a toast through Message; the listeners below are still attached.
            Message.message(getApplicationContext(), "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u062f\u0631\u0633\u062a\u06cc \u0628\u0627\u0631\u06af\u0632\u0627\u0631\u06cc \u0646\u06af\u0631\u062f\u06cc\u062f...");
        }
        // On press this button turns green and a confirmation dialog opens; returning true
        // consumes the event, so no click is produced.
        enableB.setOnTouchListener((view, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {
                    mp.start();
                    enableB.setTextColor(Color.GREEN);
                    enableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    showAlert.ShowDialog(AskQuestionToSendData.this,"\u0622\u06cc\u0627 \u0646\u0645\u0627\u06cc\u0634 \u067e\u06cc\u063a\u0627\u0645 \u0627\u0631\u0633\u0627\u0644 \u062f\u0633\u062a\u0648\u0631 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f\u061f","\u0628\u0644\u0647","\u062e\u06cc\u0631",(dialog, which) -> {
                        // Only BUTTON_POSITIVE writes the value; any other answer cancels the
                        // dialog and greys this button again.
                        if (which==DialogInterface.BUTTON_POSITIVE)//button bale
                        {
                            preferencesEditor.putString(newDB.askQuesToSendDataKey[currentActiveDevice], "ENABLED");
                            // apply writes asynchronously, and the button keeps its green
                            // highlight after a yes.
                            preferencesEditor.apply();
                            Message.message(getApplicationContext(),"\u0646\u0645\u0627\u06cc\u0634 \u067e\u06cc\u063a\u0627\u0645 \u0627\u0631\u0633\u0627\u0644 \u062f\u0633\u062a\u0648\u0631 \u0641\u0639\u0627\u0644 \u06af\u0631\u062f\u06cc\u062f...");
                        }
                        else
                        {
                            dialog.cancel();
                            enableB.setTextColor(Color.WHITE);
                            enableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                    });
                }catch (Exception e) {}
                return true;
            }
            else
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // Releasing this button greys the other one, so after a press and release only the
                // pressed button can stay highlighted.
                disableB.setTextColor(Color.WHITE);
                disableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            else
            return false;
        });
        // Mirrors the enable handler but writes "DISABLED" under the same per-device key.
        disableB.setOnTouchListener((view, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try {
                    mp.start();
                    disableB.setTextColor(Color.GREEN);
                    disableB.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    showAlert.ShowDialog(AskQuestionToSendData.this,"\u0622\u06cc\u0627 \u0646\u0645\u0627\u06cc\u0634 \u067e\u06cc\u063a\u0627\u0645 \u0627\u0631\u0633\u0627\u0644 \u062f\u0633\u062a\u0648\u0631 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f\u061f","\u0628\u0644\u0647","\u062e\u06cc\u0631",(dialog, which) -> {
                        if (which==DialogInterface.BUTTON_POSITIVE)//button bale
                        {
                            preferencesEditor.putString(newDB.askQuesToSendDataKey[currentActiveDevice],"DISABLED");
                            preferencesEditor.apply();
                            Message.message(getApplicationContext(),"\u0646\u0645\u0627\u06cc\u0634 \u067e\u06cc\u063a\u0627\u0645 \u0627\u0631\u0633\u0627\u0644 \u062f\u0633\u062a\u0648\u0631 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u06af\u0631\u062f\u06cc\u062f...");
                        }
                        else
                        {
                            dialog.cancel();
                            disableB.setTextColor(Color.WHITE);
                            disableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        }
                    });
                }catch (Exception e) {}
                return true;
            }
            else
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // Releasing this button greys the enable button.
                enableB.setTextColor(Color.WHITE);
                enableB.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                return true;
            }
            else
            return false;
        });
        // Opens SoftwareSettings with CLEAR_TOP and finishes this screen, as the back button does.
        returnB.setOnClickListener(v -> {
            try {
                if (mp != null) mp.start();
                returnB.setTextColor(Color.RED);
                returnB.setBackgroundResource(R.drawable.rounded_corner_button_red);
                startActivity(new Intent(AskQuestionToSendData.this,SoftwareSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
            catch (Exception e) {}
        });
    }
    @Override
    protected void onDestroy(){
        if (mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }
    /**
     * onStop and onPause only delegate to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause(){
        super.onPause();
    }
    @Override
    public void onBackPressed(){
        // super.onBackPressed runs first; then SoftwareSettings is started with CLEAR_TOP, which
        // removes the activities above an existing SoftwareSettings in the task.
        super.onBackPressed();
        Intent intent=new Intent(AskQuestionToSendData.this, SoftwareSettings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
