/*
 * Connects a View.OnTouchListener to AddingNewDevice.onSecondDeviceTouch, so that handler gets
 * twenty-five widgets, a MediaPlayer and a SharedPreferences editor in addition to the view and
 * event. All of these are fixed at construction. Each touch passes them on in one set order, with
 * the view and event appended, and returns the handler's answer unchanged. With no mutable fields,
 * the listener treats every event alike, leaving all state across a gesture to the activity.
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
 * Forwards every touch on its view to AddingNewDevice.onSecondDeviceTouch.
 */
public final class SecondDeviceTouchListener implements View.OnTouchListener {
    /**
     * Every event is forwarded to this activity's onSecondDeviceTouch. The activity stays
     * reachable while any view holds the listener.
     */
    public final AddingNewDevice activity;
    /**
     * Handed to the handler as is; this class does not use it.
     */
    public final MediaPlayer mediaPlayer;
    /**
     * The group ending in 2 leads, ordered active2LL, activeIcon2IV, addDevice2B, activeText2TV,
     * activeName2TV. This order differs from the one used by the groups after it.
     */
    public final LinearLayout active2LL;
    public final ImageView activeIcon2IV;
    public final Button addDevice2B;
    public final TextView activeText2TV;
    public final TextView activeName2TV;
    /**
     * Then come groups 1, 3, 4 and 5, in that order. Each runs addDeviceNB, activeTextNTV,
     * activeNameNTV, activeIconNIV, activeNLL.
     */
    public final Button addDevice1B;
    public final TextView activeText1TV;
    public final TextView activeName1TV;
    public final ImageView activeIcon1IV;
    public final LinearLayout active1LL;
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
     * The same editor goes to every call. Nothing here applies or commits its changes.
     */
    public final SharedPreferences.Editor editor;

    /**
     * References are kept as passed, without null checks, and never change because every field is
     * final.
     */
    public SecondDeviceTouchListener(AddingNewDevice activity, MediaPlayer mediaPlayer, LinearLayout active2LL, ImageView activeIcon2IV, Button addDevice2B, TextView activeText2TV, TextView activeName2TV, Button addDevice1B, TextView activeText1TV, TextView activeName1TV, ImageView activeIcon1IV, LinearLayout active1LL, Button addDevice3B, TextView activeText3TV, TextView activeName3TV, ImageView activeIcon3IV, LinearLayout active3LL, Button addDevice4B, TextView activeText4TV, TextView activeName4TV, ImageView activeIcon4IV, LinearLayout active4LL, Button addDevice5B, TextView activeText5TV, TextView activeName5TV, ImageView activeIcon5IV, LinearLayout active5LL, SharedPreferences.Editor editor) {
        // The parameter order copies onSecondDeviceTouch's argument order, less the activity, so
        // the caller's list and the handler's can be compared directly. Reordering these
        // assignments changes nothing.
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.active2LL = active2LL;
        this.activeIcon2IV = activeIcon2IV;
        this.addDevice2B = addDevice2B;
        this.activeText2TV = activeText2TV;
        this.activeName2TV = activeName2TV;
        this.addDevice1B = addDevice1B;
        this.activeText1TV = activeText1TV;
        this.activeName1TV = activeName1TV;
        this.activeIcon1IV = activeIcon1IV;
        this.active1LL = active1LL;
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
     * Android invokes this on each event for whichever view the listener is attached to. That view
     * is passed through so one listener could be reused across views.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Keep this order identical to onSecondDeviceTouch. Many neighbours share a type, so a
        // swap compiles but passes the wrong view. The handler's boolean is returned unchanged:
        // true keeps the gesture on this view, and false after a down event ends delivery.
        return this.activity.onSecondDeviceTouch(this.mediaPlayer, this.active2LL, this.activeIcon2IV, this.addDevice2B, this.activeText2TV, this.activeName2TV, this.addDevice1B, this.activeText1TV, this.activeName1TV, this.activeIcon1IV, this.active1LL, this.addDevice3B, this.activeText3TV, this.activeName3TV, this.activeIcon3IV, this.active3LL, this.addDevice4B, this.activeText4TV, this.activeName4TV, this.activeIcon4IV, this.active4LL, this.addDevice5B, this.activeText5TV, this.activeName5TV, this.activeIcon5IV, this.active5LL, this.editor, view, motionEvent);
    }
}
