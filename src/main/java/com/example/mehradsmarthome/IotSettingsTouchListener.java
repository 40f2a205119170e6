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
    public final EditText ssid;
    public final EditText password;
    public final EditText apiKeyRead;
    public final EditText apiKeyWrite;
    public final EditText channelId;
    public final EditText fieldNumber;
    public final SharedPreferences.Editor editor;

    public IotSettingsTouchListener(IotSettings activity, MediaPlayer mediaPlayer, Button button, EditText ssid, EditText password, EditText apiKeyRead, EditText apiKeyWrite, EditText channelId, EditText fieldNumber, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.button = button;
        this.ssid = ssid;
        this.password = password;
        this.apiKeyRead = apiKeyRead;
        this.apiKeyWrite = apiKeyWrite;
        this.channelId = channelId;
        this.fieldNumber = fieldNumber;
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The inputs go in the handler's order. All of them are EditText, so a swapped pair
        // compiles but passes the wrong field. The handler's result decides whether the rest of
        // the gesture reaches this view.
        return this.activity.onSaveSettingsTouch(this.mediaPlayer, this.button, this.ssid, this.password, this.apiKeyRead, this.apiKeyWrite, this.channelId, this.fieldNumber, this.editor, view, motionEvent);
    }
}
