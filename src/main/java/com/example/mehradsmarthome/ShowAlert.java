/*
 * Builds and shows an alert dialog that cannot be cancelled, with three buttons, a custom font and
 * a fixed text size. The caller gives the message, the positive and negative captions and one
 * listener shared by all three buttons. That listener must therefore tell the buttons apart by
 * their which argument, and the neutral caption is fixed.
 */
package com.example.mehradsmarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

public class ShowAlert
{
    public void ShowDialog(Context context, String message, String btnCaption1, String btnCaption2, DialogInterface.OnClickListener listener)
    {
        AlertDialog dialog;

        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnCaption1, listener)
                .setNegativeButton(btnCaption2, listener)
                .setNeutralButton("خروج", listener);

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The message view and the buttons can be styled only after show(), so the styling below
        // has to follow this call.
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        float typeSize = 14;
        textView.setTextSize(typeSize);
        textView.setTypeface(myFont);

        Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn1.setTextSize(typeSize);
        btn1.setTypeface(myFont);

        Button btn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setTextSize(typeSize);
        btn2.setTypeface(myFont);

        Button btn3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        btn3.setTextSize(typeSize);
        btn3.setTypeface(myFont);
    }
}
