package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

/**
 * Forwards clicks on any of the eight channel options to onChannelOptionClick. The clicked view
 * goes last, so the handler can tell which option fired.
 */
public final class SetDeviceNumberOfChannelClickListener implements View.OnClickListener {
    public final SetDeviceNumberOfChannel activity;
    public final RadioButton channelOption1;
    /**
     * The editor sits between option 1 and option 2, both in the constructor and in the forwarded
     * call. Keep that position, since both argument lists are positional and the handler expects
     * it there.
     */
    public final SharedPreferences.Editor editor;
    public final RadioButton channelOption2;
    public final RadioButton channelOption3;
    public final RadioButton channelOption4;
    public final RadioButton channelOption5;
    public final RadioButton channelOption6;
    public final RadioButton channelOption7;
    public final RadioButton channelOption8;

    /**
     * Every option is a RadioButton, so swapping two compiles silently and misnumbers the
     * channels.
     */
    public SetDeviceNumberOfChannelClickListener(SetDeviceNumberOfChannel activity, RadioButton channelOption1, SharedPreferences.Editor editor, RadioButton channelOption2, RadioButton channelOption3, RadioButton channelOption4, RadioButton channelOption5, RadioButton channelOption6, RadioButton channelOption7, RadioButton channelOption8) {
        this.activity = activity;
        this.channelOption1 = channelOption1;
        this.editor = editor;
        this.channelOption2 = channelOption2;
        this.channelOption3 = channelOption3;
        this.channelOption4 = channelOption4;
        this.channelOption5 = channelOption5;
        this.channelOption6 = channelOption6;
        this.channelOption7 = channelOption7;
        this.channelOption8 = channelOption8;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onChannelOptionClick(this.channelOption1, this.editor, this.channelOption2, this.channelOption3, this.channelOption4, this.channelOption5, this.channelOption6, this.channelOption7, this.channelOption8, view);
    }
}
