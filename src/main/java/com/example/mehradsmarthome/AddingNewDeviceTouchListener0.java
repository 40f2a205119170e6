package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Forwards every touch on its view to AddingNewDevice.onFirstDeviceTouch. The suffix counts from
 * zero, so 0 selects the first device handler and 4 the fifth.
 */
public final class AddingNewDeviceTouchListener0 implements View.OnTouchListener {
    public final AddingNewDevice activity;
    public final MediaPlayer mediaPlayer;
    public final LinearLayout layout1;
    public final ImageView image1;
    public final Button button1;
    public final TextView firstText1;
    public final TextView secondText1;
    public final Button button2;
    public final TextView firstText2;
    public final TextView secondText2;
    public final ImageView image2;
    public final LinearLayout layout2;
    public final Button button3;
    public final TextView firstText3;
    public final TextView secondText3;
    public final ImageView image3;
    public final LinearLayout layout3;
    public final Button button4;
    public final TextView firstText4;
    public final TextView secondText4;
    public final ImageView image4;
    public final LinearLayout layout4;
    public final Button button5;
    public final TextView firstText5;
    public final TextView secondText5;
    public final ImageView image5;
    public final LinearLayout layout5;
    /**
     * One editor instance serves every event. Nothing here applies or commits it.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Each reference is kept unchecked for the listener's lifetime. A null argument reaches the
     * handler as null.
     */
    public AddingNewDeviceTouchListener0(AddingNewDevice activity, MediaPlayer mediaPlayer, LinearLayout layout1, ImageView image1, Button button1, TextView firstText1, TextView secondText1, Button button2, TextView firstText2, TextView secondText2, ImageView image2, LinearLayout layout2, Button button3, TextView firstText3, TextView secondText3, ImageView image3, LinearLayout layout3, Button button4, TextView firstText4, TextView secondText4, ImageView image4, LinearLayout layout4, Button button5, TextView firstText5, TextView secondText5, ImageView image5, LinearLayout layout5, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.layout1 = layout1;
        this.image1 = image1;
        this.button1 = button1;
        this.firstText1 = firstText1;
        this.secondText1 = secondText1;
        this.button2 = button2;
        this.firstText2 = firstText2;
        this.secondText2 = secondText2;
        this.image2 = image2;
        this.layout2 = layout2;
        this.button3 = button3;
        this.firstText3 = firstText3;
        this.secondText3 = secondText3;
        this.image3 = image3;
        this.layout3 = layout3;
        this.button4 = button4;
        this.firstText4 = firstText4;
        this.secondText4 = secondText4;
        this.image4 = image4;
        this.layout4 = layout4;
        this.button5 = button5;
        this.firstText5 = firstText5;
        this.secondText5 = secondText5;
        this.image5 = image5;
        this.layout5 = layout5;
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Arguments are positional and many share a type, so a swapped pair compiles silently.
        // Keep this order in step with onFirstDeviceTouch. Returning true keeps the gesture's
        // later events on this view; false after a down event stops them.
        return this.activity.onFirstDeviceTouch(this.mediaPlayer, this.layout1, this.image1, this.button1, this.firstText1, this.secondText1, this.button2, this.firstText2, this.secondText2, this.image2, this.layout2, this.button3, this.firstText3, this.secondText3, this.image3, this.layout3, this.button4, this.firstText4, this.secondText4, this.image4, this.layout4, this.button5, this.firstText5, this.secondText5, this.image5, this.layout5, this.editor, view, motionEvent);
    }
}
