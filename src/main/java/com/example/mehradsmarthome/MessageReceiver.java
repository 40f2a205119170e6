package com.example.mehradsmarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = MySmsReceiver.class.getSimpleName();
    DataBase newDB = new DataBase();

    public static final String pdu_type = "pdus";

    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    // the open screen that shows the active device's replies, if any
    static MessageListener listener = null;

    int currActiveDevice = DataBase.noDevDefined;

    String currEditDeviceSimNum = null, currEditDeviceSimPass = null;
    String askQuestionToSendData = null, receivedSimNumber = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        newDB.sharedPrefs =  context.getSharedPreferences("preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();

        try{
            if(newDB.sharedPrefs.contains("currActDevKey"))
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",DataBase.noDevDefined);

            if(currActiveDevice != DataBase.noDevDefined){
                if(newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]))
                    currEditDeviceSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice],null);

                if(newDB.sharedPrefs.contains(DataBase.simcardPasswordKey[currActiveDevice]))
                    currEditDeviceSimPass = newDB.sharedPrefs.getString(DataBase.simcardPasswordKey[currActiveDevice],null);

                if(newDB.sharedPrefs.contains(DataBase.askQuesToSendDataKey[currActiveDevice]))
                    askQuestionToSendData = newDB.sharedPrefs.getString(DataBase.askQuesToSendDataKey[currActiveDevice],null);
            }
        }catch (Exception e){
            Message.message(context,"اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Get Action
        if (intent.getAction().equals(SMS_RECEIVED)) {

            // Bundle Represents a mapping String keys to various Parcelable values
            Bundle bundle = intent.getExtras();

            if (bundle != null) {

                // bundle.get(KEY) function returns an object associated with a given key .
                // A map containing the PDUs (protocol data unit) of the SMS (Short Message Service) message.
                // Also pdu is the standard format for SMS messages and is necessary to send or receive an SMS message.

                // Get Format for API level 23 and above
                // A String indicating the format of the SMS message  a string either "3gpp" for GSM/UMTS/LTE messages in 3GPP format
                // or "3gpp2" for CDMA/LTE messages in 3GPP2 format
                String format = bundle.getString("format");

                // Get the pdu (protocol data unit) format object from the bundle of this intent which is broadcasted
                Object[] pdus = (Object[]) bundle.get(pdu_type);
                if (pdus != null) {

                    // Fill the msg object with pdu (protocol data unit) of the SMS (Short Message Service)
                    // message.Android messages is associated with pdu because it is the standard format for SMS messages and 
                    // is necessary to send or receive an SMS message
                    // Check Android version
                    boolean isVersionM = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
                    SmsMessage[] msgs = new SmsMessage[pdus.length];

                    // Initial String to save the received SMS 
                    String msgStr = "";
                    String smsBody = "";
                    for (int i = 0; i < msgs.length; i++) {

                        // If Android version M or newer:
                        if (isVersionM) {

                            // Create a msg object from a pdu (protocol data unit) of the SMS format
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                        }
                        // If Android version L or older:
                        else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        }

                        receivedSimNumber = msgs[i].getOriginatingAddress();
                        receivedSimNumber = receivedSimNumber.replace("+98","0");

                        // Build the msg showing the simcard number who sent the msg
                        msgStr += "SMS from " + receivedSimNumber;

                        // Build the msg showing the msg body
                        msgStr += " :" + msgs[i].getMessageBody() + "\n";

                        smsBody += msgs[i].getMessageBody();

                    }

                    // Show Alert message
                    if (currEditDeviceSimNum != null && currEditDeviceSimNum.equals(receivedSimNumber)) {
                        Message.message(context,msgStr);
                        editor.putString(DataBase.smsReceivedString[currActiveDevice], smsBody);
                        editor.apply();
                        if (listener != null)
                            listener.messageReceived(smsBody);
                    }
                }
            }
        }
    }

}
