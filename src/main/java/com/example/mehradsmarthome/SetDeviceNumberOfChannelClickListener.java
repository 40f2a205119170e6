/*
 * Connects clicks on the channel-count options of SetDeviceNumberOfChannel to
 * onChannelOptionClick, handing over all eight radio buttons, the preferences editor and the
 * clicked view. The references are fixed at construction and forwarded unchanged on every click.
 */
package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

public final class SetDeviceNumberOfChannelClickListener implements View.OnClickListener {
    public final SetDeviceNumberOfChannel activity;
    /**
     * All eight option buttons share the type RadioButton, so their order in both argument lists
     * is the only thing tying each one to its parameter; a swap still compiles.
     */
    public final RadioButton channel2RB;
    /**
     * The editor sits between channel2RB and channel4RB, both in the constructor and in the
     * forwarded call. Keep that position, since both argument lists are positional and the
     * handler expects it there.
     */
    public final SharedPreferences.Editor editor;
    public final RadioButton channel4RB;
    public final RadioButton channel8RB;
    public final RadioButton channel12RB;
    public final RadioButton channel16RB;
    public final RadioButton channel18RB;
    public final RadioButton channel24RB;
    public final RadioButton channel32RB;

    public SetDeviceNumberOfChannelClickListener(SetDeviceNumberOfChannel activity, RadioButton channel2RB, SharedPreferences.Editor editor, RadioButton channel4RB, RadioButton channel8RB, RadioButton channel12RB, RadioButton channel16RB, RadioButton channel18RB, RadioButton channel24RB, RadioButton channel32RB) {
        this.activity = activity;
        this.channel2RB = channel2RB;
        this.editor = editor;
        this.channel4RB = channel4RB;
        this.channel8RB = channel8RB;
        this.channel12RB = channel12RB;
        this.channel16RB = channel16RB;
        this.channel18RB = channel18RB;
        this.channel24RB = channel24RB;
        this.channel32RB = channel32RB;
    }

    @Override
    public final void onClick(View view) {
        // With the full set of buttons and the clicked view, one instance can serve every option
        // and the handler can tell which one was clicked.
        this.activity.onChannelOptionClick(this.channel2RB, this.editor, this.channel4RB, this.channel8RB, this.channel12RB, this.channel16RB, this.channel18RB, this.channel24RB, this.channel32RB, view);
    }
}
