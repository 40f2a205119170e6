package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

/**
 * Forwards clicks on any of the three mode options to onModeOptionClick, with the clicked view
 * last.
 */
public final class SetOutputsModeClickListener implements View.OnClickListener {
    public final SetOutputsMode activity;
    public final RadioButton modeOption1;
    /**
     * The editor comes second, after modeOption1, to match the handler's positional parameter
     * order.
     */
    public final SharedPreferences.Editor editor;
    public final RadioButton modeOption2;
    public final RadioButton modeOption3;

    public SetOutputsModeClickListener(SetOutputsMode activity, RadioButton modeOption1, SharedPreferences.Editor editor, RadioButton modeOption2, RadioButton modeOption3) {
        this.activity = activity;
        this.modeOption1 = modeOption1;
        this.editor = editor;
        this.modeOption2 = modeOption2;
        this.modeOption3 = modeOption3;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onModeOptionClick(this.modeOption1, this.editor, this.modeOption2, this.modeOption3, view);
    }
}
