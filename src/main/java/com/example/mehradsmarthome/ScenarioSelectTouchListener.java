/*
 * Forwards touch events to ScenarioSelect.onScenarioTouch with a player, layout, image view and
 * text view fixed at construction, plus the touched view and event.
 */
package com.example.mehradsmarthome;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScenarioSelectTouchListener implements View.OnTouchListener {
    public final ScenarioSelect activity;
    public final MediaPlayer mediaPlayer;
    public final LinearLayout layout;
    public final ImageView imageView;
    public final TextView textView;

    public ScenarioSelectTouchListener(ScenarioSelect activity, MediaPlayer mediaPlayer, LinearLayout layout, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The image view precedes the text view here, the reverse of the output and security click
        // listeners; the two types differ, so a swapped order fails to compile. The boolean
        // decides whether the touch is consumed.
        return this.activity.onScenarioTouch(this.mediaPlayer, this.layout, this.imageView, this.textView, view, motionEvent);
    }
}
