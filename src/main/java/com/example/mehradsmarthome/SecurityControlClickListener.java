/*
 * Wires clicks to SecurityControl.onSecurityClick, passing a player, layout, text view and image
 * view captured once at construction, along with the clicked view.
 */
package com.example.mehradsmarthome;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SecurityControlClickListener implements View.OnClickListener {
    public final SecurityControl activity;
    public final MediaPlayer mediaPlayer;
    public final LinearLayout layout;
    public final TextView textView;
    public final ImageView imageView;

    public SecurityControlClickListener(SecurityControl activity, MediaPlayer mediaPlayer, LinearLayout layout, TextView textView, ImageView imageView) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // onClick returns nothing, so unlike the touch listeners this one cannot consume or pass
        // on events; the handler runs once per click rather than once per touch event.
        this.activity.onSecurityClick(this.mediaPlayer, this.layout, this.textView, this.imageView, view);
    }
}
