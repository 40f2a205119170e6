/*
 * Routes touches on the timer save control to SetTimerRelay.onSaveTimersTouch, passing a player,
 * the button and 18 timer inputs stored at construction, then the touched view and event. Unlike
 * the title listener it carries no preferences editor, so the forwarded call ends right after
 * timerInput18. The listener keeps no state beyond these final references.
 */
package com.example.mehradsmarthome;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public final class SetTimerRelayTouchListener implements View.OnTouchListener {
    public final SetTimerRelay activity;
    /**
     * Handed through without being started or released here.
     */
    public final MediaPlayer mediaPlayer;
    public final Button button;
    /**
     * timerInput1 through timerInput18 are all EditText and are matched to the handler only by
     * position; the constructor, the fields and the forwarded call must keep the same order, since
     * a swap compiles.
     */
    public final EditText timerInput1;
    public final EditText timerInput2;
    public final EditText timerInput3;
    public final EditText timerInput4;
    public final EditText timerInput5;
    public final EditText timerInput6;
    public final EditText timerInput7;
    public final EditText timerInput8;
    public final EditText timerInput9;
    public final EditText timerInput10;
    public final EditText timerInput11;
    public final EditText timerInput12;
    public final EditText timerInput13;
    public final EditText timerInput14;
    public final EditText timerInput15;
    public final EditText timerInput16;
    public final EditText timerInput17;
    public final EditText timerInput18;

    /**
     * Each argument is stored as given without checks, so a null input goes unnoticed until the
     * handler uses it.
     */
    public SetTimerRelayTouchListener(SetTimerRelay activity, MediaPlayer mediaPlayer, Button button, EditText timerInput1, EditText timerInput2, EditText timerInput3, EditText timerInput4, EditText timerInput5, EditText timerInput6, EditText timerInput7, EditText timerInput8, EditText timerInput9, EditText timerInput10, EditText timerInput11, EditText timerInput12, EditText timerInput13, EditText timerInput14, EditText timerInput15, EditText timerInput16, EditText timerInput17, EditText timerInput18) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.button = button;
        this.timerInput1 = timerInput1;
        this.timerInput2 = timerInput2;
        this.timerInput3 = timerInput3;
        this.timerInput4 = timerInput4;
        this.timerInput5 = timerInput5;
        this.timerInput6 = timerInput6;
        this.timerInput7 = timerInput7;
        this.timerInput8 = timerInput8;
        this.timerInput9 = timerInput9;
        this.timerInput10 = timerInput10;
        this.timerInput11 = timerInput11;
        this.timerInput12 = timerInput12;
        this.timerInput13 = timerInput13;
        this.timerInput14 = timerInput14;
        this.timerInput15 = timerInput15;
        this.timerInput16 = timerInput16;
        this.timerInput17 = timerInput17;
        this.timerInput18 = timerInput18;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean goes straight back to Android: true consumes the event so the
        // button's own touch handling is skipped, and false lets it run.
        return this.activity.onSaveTimersTouch(this.mediaPlayer, this.button, this.timerInput1, this.timerInput2, this.timerInput3, this.timerInput4, this.timerInput5, this.timerInput6, this.timerInput7, this.timerInput8, this.timerInput9, this.timerInput10, this.timerInput11, this.timerInput12, this.timerInput13, this.timerInput14, this.timerInput15, this.timerInput16, this.timerInput17, this.timerInput18, view, motionEvent);
    }
}
