/*
 * Sends one SMS through the default SmsManager and checks the send-SMS permission, reporting each
 * outcome with a toast through Message.message.
 */
package com.example.mehradsmarthome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.app.ActivityCompat;

class SendSMSMessage {

    /**
     * Sends nothing and shows a warning toast when either argument is null; any exception from
     * SmsManager, such as a missing permission, is caught and reported with a failure toast.
     */
    static void sendSMS(Context context, String phoneNumber, String message) {
        try {
            if (!(phoneNumber == null) && !(message == null)) {
                SmsManager smsManager = SmsManager.getDefault();
                // No sent or delivery intents are passed, so the success toast only means the text
                // was handed to the system.
                smsManager.sendTextMessage(phoneNumber, null, message, null, null);
                Message.message(context, "پیامک به دستگاه گیرنده ارسال شد...");
            } else {
                Message.message(context, "لطفا ابتدا از قسمت تنظیمات، دستگاه را اضافه نمائید...");
            }
        } catch (Exception e) {
            Message.message(context, "پیامک ارسال نشد...");
        }
    }

    /**
     * context must be an Activity, since it is cast for requestPermissions with request code 1;
     * the toast reports only the permission state at call time, not the user's later answer.
     */
    static void checkForSmsPermission(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.SEND_SMS},
                    1);
            Message.message(context, "دسترسی به ارسال پیام کوتاه وجود ندارد...");
        } else
            Message.message(context, "اجازه ارسال پیام کوتاه وجود دارد...");
    }
}
