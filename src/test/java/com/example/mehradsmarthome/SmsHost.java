package com.example.mehradsmarthome;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

import stubs.SmsInbox;

/**
 * The phone's SMS part that Android itself provides and Robolectric leaves out: the inbox, the
 * user's SMS permissions, and a board's answer arriving as a real SMS. Robolectric's own SMS shadow
 * records what the app sends. Nothing of the app is replaced here.
 */
final class SmsHost {
    private SmsHost() {}

    /** The inbox at content://sms, and READ_SMS, RECEIVE_SMS and SEND_SMS granted as a user would. */
    static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS);
    }

    /**
     * An SMS from the number arrives as on a phone: the SMS_RECEIVED broadcast with its PDU goes to
     * the app's receivers, and the message is filed in the inbox.
     */
    static void receive(String from, String text) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .setPackage(app.getPackageName())
                .putExtra("pdus", new byte[][]{deliverPdu(from, text)})
                .putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        ContentValues message = new ContentValues();
        message.put("address", from);
        message.put("body", text);
        message.put("date", System.currentTimeMillis());
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 3GPP SMS-DELIVER PDU (TS 23.040): no service centre, the sender's number (a leading '+'
     * makes it international), the time stamp, and the text in UCS-2, one PDU of at most 70 chars.
     */
    static byte[] deliverPdu(String from, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        if (body.length > 140) throw new IllegalArgumentException("longer than one SMS: " + text);
        boolean international = from.startsWith("+");
        String digits = international ? from.substring(1) : from;
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                          // no service centre address
        pdu.write(0x04);                          // SMS-DELIVER, no more messages to send
        pdu.write(digits.length());
        pdu.write(international ? 0x91 : 0x81);   // type of number, ISDN plan
        semiOctets(pdu, digits);
        pdu.write(0x00);                          // protocol identifier
        pdu.write(0x08);                          // data coding: UCS-2
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        semiOctets(pdu, String.format("%02d%02d%02d%02d%02d%02d00", now.get(Calendar.YEAR) % 100,
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /** Digits two to an octet, the first in the low nibble, an odd last one padded with F. */
    private static void semiOctets(ByteArrayOutputStream out, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | low);
        }
    }
}
