package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Forwards touches on the save button to IotSettings.onSaveSettingsTouch, with the six inputs and
 * the editor captured here.
 */
public final class IotSettingsTouchListener implements View.OnTouchListener {
    public final IotSettings activity;
    public final MediaPlayer mediaPlayer;
    public final Button button;
    public final EditText input1;
    public final EditText input2;
    public final EditText input3;
    public final EditText input4;
    public final EditText input5;
    public final EditText input6;
    public final SharedPreferences.Editor editor;

    public IotSettingsTouchListener(IotSettings activity, MediaPlayer mediaPlayer, Button button, EditText input1, EditText input2, EditText input3, EditText input4, EditText input5, EditText input6, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.button = button;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The inputs go in numeric order. All of them are EditText, so a swapped pair compiles but
        // passes the wrong field. The handler's result decides whether the rest of the gesture
        // reaches this view.
        return this.activity.onSaveSettingsTouch(this.mediaPlayer, this.button, this.input1, this.input2, this.input3, this.input4, this.input5, this.input6, this.editor, view, motionEvent);
    }
}
