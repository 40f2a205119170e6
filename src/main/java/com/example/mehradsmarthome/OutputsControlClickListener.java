/*
 * Adapts OutputsControl.onOutputClick to a click listener by storing a player, a layout, a text
 * view and an image view at construction and forwarding them with the clicked view on each click.
 */
package com.example.mehradsmarthome;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OutputsControlClickListener implements View.OnClickListener {
    public final OutputsControl activity;
    public final MediaPlayer mediaPlayer;
    public final LinearLayout layout;
    public final TextView textView;
    public final ImageView imageView;

    public OutputsControlClickListener(OutputsControl activity, MediaPlayer mediaPlayer, LinearLayout layout, TextView textView, ImageView imageView) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Because the clicked view comes last, the handler can compare it with the stored views;
        // the text view precedes the image view here.
        this.activity.onOutputClick(this.mediaPlayer, this.layout, this.textView, this.imageView, view);
    }
}
