/*
 * Sends clicks on the output-mode options of SetOutputsMode to onModeOptionClick with the three
 * radio buttons, the editor and the clicked view, all captured once at construction.
 */
package com.example.mehradsmarthome;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

public final class SetOutputsModeClickListener implements View.OnClickListener {
    public final SetOutputsMode activity;
    public final RadioButton latchRB;
    /**
     * The editor comes second, after latchRB, to match the handler's positional parameter
     * order.
     */
    public final SharedPreferences.Editor editor;
    public final RadioButton momentRB;
    public final RadioButton toggleRB;

    public SetOutputsModeClickListener(SetOutputsMode activity, RadioButton latchRB, SharedPreferences.Editor editor, RadioButton momentRB, RadioButton toggleRB) {
        this.activity = activity;
        this.latchRB = latchRB;
        this.editor = editor;
        this.momentRB = momentRB;
        this.toggleRB = toggleRB;
    }

    @Override
    public final void onClick(View view) {
        // latchRB, momentRB and toggleRB share one type, so the handler matches them only by
        // position and a swap compiles.
        this.activity.onModeOptionClick(this.latchRB, this.editor, this.momentRB, this.toggleRB, view);
    }
}
