/*
 * Binds one save control's touch events to the title-saving handler of ChangeOutputTitle by
 * holding every argument that handler needs except the event itself. The constructor stores the
 * player, button, 24 inputs and editor in final fields. Each onTouch call forwards them unchanged,
 * in declaration order, followed by the touched view and the event. The listener keeps no other
 * state, so every touch in a gesture reaches the handler with the same objects.
 */
package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Routes touches on the save control to ChangeOutputTitle.onSaveTitlesTouch. It passes the button,
 * all 24 title inputs and the preferences editor captured at construction.
 */
public final class ChangeOutputTitleTouchListener implements View.OnTouchListener {
    /**
     * The activity whose handler does all the work; every touch is delegated to it, so this
     * listener adds no behaviour of its own.
     */
    public final ChangeOutputTitle activity;
    /**
     * Passed through untouched; the listener neither plays nor releases it, so its lifetime stays
     * with whoever created it.
     */
    public final MediaPlayer mediaPlayer;
    public final Button button;
    /**
     * Unlike the other 23 inputs, the first slot is declared TextView, so the handler's first
     * input parameter must accept a TextView; an EditText still fits here because it extends
     * TextView.
     */
    public final TextView titleInput1;
    /**
     * titleInput2 through titleInput24 are all EditText and are handed over by position. Their
     * order in the constructor call and in the forwarded call is the only thing tying each input
     * to its slot, and a swap still compiles.
     */
    public final EditText titleInput2;
    public final EditText titleInput3;
    public final EditText titleInput4;
    public final EditText titleInput5;
    public final EditText titleInput6;
    public final EditText titleInput7;
    public final EditText titleInput8;
    public final EditText titleInput9;
    public final EditText titleInput10;
    public final EditText titleInput11;
    public final EditText titleInput12;
    public final EditText titleInput13;
    public final EditText titleInput14;
    public final EditText titleInput15;
    public final EditText titleInput16;
    public final EditText titleInput17;
    public final EditText titleInput18;
    public final EditText titleInput19;
    public final EditText titleInput20;
    public final EditText titleInput21;
    public final EditText titleInput22;
    public final EditText titleInput23;
    public final EditText titleInput24;
    /**
     * The same editor instance goes to the handler on every touch; nothing in this class commits
     * or applies it.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Every argument is stored as given and none is checked here, so a null input only surfaces
     * when the handler uses it.
     */
    public ChangeOutputTitleTouchListener(ChangeOutputTitle activity, MediaPlayer mediaPlayer, Button button, TextView titleInput1, EditText titleInput2, EditText titleInput3, EditText titleInput4, EditText titleInput5, EditText titleInput6, EditText titleInput7, EditText titleInput8, EditText titleInput9, EditText titleInput10, EditText titleInput11, EditText titleInput12, EditText titleInput13, EditText titleInput14, EditText titleInput15, EditText titleInput16, EditText titleInput17, EditText titleInput18, EditText titleInput19, EditText titleInput20, EditText titleInput21, EditText titleInput22, EditText titleInput23, EditText titleInput24, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.button = button;
        this.titleInput1 = titleInput1;
        this.titleInput2 = titleInput2;
        this.titleInput3 = titleInput3;
        this.titleInput4 = titleInput4;
        this.titleInput5 = titleInput5;
        this.titleInput6 = titleInput6;
        this.titleInput7 = titleInput7;
        this.titleInput8 = titleInput8;
        this.titleInput9 = titleInput9;
        this.titleInput10 = titleInput10;
        this.titleInput11 = titleInput11;
        this.titleInput12 = titleInput12;
        this.titleInput13 = titleInput13;
        this.titleInput14 = titleInput14;
        this.titleInput15 = titleInput15;
        this.titleInput16 = titleInput16;
        this.titleInput17 = titleInput17;
        this.titleInput18 = titleInput18;
        this.titleInput19 = titleInput19;
        this.titleInput20 = titleInput20;
        this.titleInput21 = titleInput21;
        this.titleInput22 = titleInput22;
        this.titleInput23 = titleInput23;
        this.titleInput24 = titleInput24;
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's value is returned unchanged, so it decides consumption: true marks the
        // event consumed and the view's own onTouchEvent is skipped, while false lets the view
        // handle it as usual.
        return this.activity.onSaveTitlesTouch(this.mediaPlayer, this.button, this.titleInput1, this.titleInput2, this.titleInput3, this.titleInput4, this.titleInput5, this.titleInput6, this.titleInput7, this.titleInput8, this.titleInput9, this.titleInput10, this.titleInput11, this.titleInput12, this.titleInput13, this.titleInput14, this.titleInput15, this.titleInput16, this.titleInput17, this.titleInput18, this.titleInput19, this.titleInput20, this.titleInput21, this.titleInput22, this.titleInput23, this.titleInput24, this.editor, view, motionEvent);
    }
}
