/*
 * Shows short toasts that use a custom gray rounded TextView in the BYekan font, with the text
 * wrapped in parentheses. It keeps a weak reference to the latest toast so messageCancel can
 * cancel that toast if it still exists.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class Message {
    private static WeakReference<Toast> lastToast;
//#### CUSTOM-STYLED TOAST MESSAGES ####//

    //--------------- TOAST (CUSTOMIZED)_START
    static void message(Context c,String str){
        Toast toastMessage = Toast.makeText(c, str, Toast.LENGTH_SHORT);

        TextView toastMessageView = new TextView(c);
        toastMessageView.setBackgroundResource(R.drawable.rounded_corner_text_gray);
        toastMessageView.setTextColor(Color.WHITE);
        toastMessageView.setTextSize((float)(13));
        final Typeface myCustomFontType = Typeface.createFromAsset(c.getAssets(), "fonts/BYekan.ttf");
        toastMessageView.setTypeface(myCustomFontType);
        str = " ( " + str + " ) ";
        toastMessageView.setText(str);

        toastMessage.setView(toastMessageView);
        toastMessage.show();
        // The toast is held weakly, so it can be garbage-collected. messageCancel then gets null
        // and does nothing.
        lastToast = new WeakReference<>(toastMessage);
    }

    static void messageCancel(Context c,String str){
        Toast toastMessage = lastToast == null ? null : lastToast.get();
        if (toastMessage != null) {
            toastMessage.cancel();
        }
    }
    //--------------- TOAST (CUSTOMIZED)_END

}
