/*
 * Adapts a View.OnTouchListener to AddingNewDevice.onFirstDeviceTouch, so that handler can reach
 * twenty-five widgets, a MediaPlayer and a SharedPreferences editor that a plain touch callback
 * does not carry. The constructor captures every reference once. Each later touch forwards them
 * unchanged, with the touched view and the event appended last, and returns whatever the handler
 * returns. The listener keeps no mutable state, so each event arrives at the activity as a fresh
 * call, and any tracking across a gesture has to live in the activity.
 */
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
 * Forwards every touch on its view to AddingNewDevice.onFirstDeviceTouch.
 */
public final class FirstDeviceTouchListener implements View.OnTouchListener {
    /**
     * Receiver of every forwarded call. The listener holds this activity reference for as long as
     * a view keeps the listener registered.
     */
    public final AddingNewDevice activity;
    /**
     * Passed through untouched; starting or stopping playback is left entirely to the handler.
     */
    public final MediaPlayer mediaPlayer;
    /**
     * The group whose names end in 1 leads the argument list, ordered active1LL, activeIcon1IV,
     * addDevice1B, activeText1TV, activeName1TV. The groups after it use a different member order,
     * which is easy to miss when editing.
     */
    public final LinearLayout active1LL;
    public final ImageView activeIcon1IV;
    public final Button addDevice1B;
    public final TextView activeText1TV;
    public final TextView activeName1TV;
    /**
     * Groups 2, 3, 4 and 5 follow in ascending order, each laid out as addDeviceNB, activeTextNTV,
     * activeNameNTV, activeIconNIV, activeNLL.
     */
    public final Button addDevice2B;
    public final TextView activeText2TV;
    public final TextView activeName2TV;
    public final ImageView activeIcon2IV;
    public final LinearLayout active2LL;
    public final Button addDevice3B;
    public final TextView activeText3TV;
    public final TextView activeName3TV;
    public final ImageView activeIcon3IV;
    public final LinearLayout active3LL;
    public final Button addDevice4B;
    public final TextView activeText4TV;
    public final TextView activeName4TV;
    public final ImageView activeIcon4IV;
    public final LinearLayout active4LL;
    public final Button addDevice5B;
    public final TextView activeText5TV;
    public final TextView activeName5TV;
    public final ImageView activeIcon5IV;
    public final LinearLayout active5LL;
    /**
     * One editor instance serves every event. Nothing here applies or commits it.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Each reference is kept unchecked for the listener's lifetime. A null argument reaches the
     * handler as null.
     */
    public FirstDeviceTouchListener(AddingNewDevice activity, MediaPlayer mediaPlayer, LinearLayout active1LL, ImageView activeIcon1IV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, ImageView activeIcon2IV, LinearLayout active2LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editor) {
        // The constructor's parameters run in the same order as the handler's arguments, minus the
        // activity, so a call site can be checked against onFirstDeviceTouch side by side. The
        // order of these assignments has no effect.
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.active1LL = active1LL;
        this.activeIcon1IV = activeIcon1IV;
        this.addDevice1B = addDevice1B;
        this.activeText1TV = activeText1TV;
        this.activeName1TV = activeName1TV;
        this.addDevice2B = addDevice2B;
        this.activeText2TV = activeText2TV;
        this.activeName2TV = activeName2TV;
        this.activeIcon2IV = activeIcon2IV;
        this.active2LL = active2LL;
        this.addDevice3B = addDevice3B;
        this.activeText3TV = activeText3TV;
        this.activeName3TV = activeName3TV;
        this.activeIcon3IV = activeIcon3IV;
        this.active3LL = active3LL;
        this.addDevice4B = addDevice4B;
        this.activeText4TV = activeText4TV;
        this.activeName4TV = activeName4TV;
        this.activeIcon4IV = activeIcon4IV;
        this.active4LL = active4LL;
        this.addDevice5B = addDevice5B;
        this.activeText5TV = activeText5TV;
        this.activeName5TV = activeName5TV;
        this.activeIcon5IV = activeIcon5IV;
        this.active5LL = active5LL;
        this.editor = editor;
    }

    /**
     * Android calls this for each event on any view this listener is set on. The view argument is
     * that view, so one instance could serve several views and the handler would see which one was
     * touched.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Arguments are positional and many share a type, so a swapped pair compiles silently.
        // Keep this order in step with onFirstDeviceTouch. Returning true keeps the gesture's
        // later events on this view; false after a down event stops them.
        return this.activity.onFirstDeviceTouch(this.mediaPlayer, this.active1LL, this.activeIcon1IV, this.addDevice1B, this.activeText1TV, this.activeName1TV, this.addDevice2B, this.activeText2TV, this.activeName2TV, this.activeIcon2IV, this.active2LL, this.addDevice3B, this.activeText3TV, this.activeName3TV, this.activeIcon3IV, this.active3LL, this.addDevice4B, this.activeText4TV, this.activeName4TV, this.activeIcon4IV, this.active4LL, this.addDevice5B, this.activeText5TV, this.activeName5TV, this.activeIcon5IV, this.active5LL, this.editor, view, motionEvent);
    }
}
