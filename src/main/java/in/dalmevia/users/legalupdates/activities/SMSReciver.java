/*
 * Receives incoming SMS broadcasts and turns each PDU into a message. Only bodies from four fixed
 * sender addresses are passed, one at a time, to a single static listener set through
 * bindListener.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import in.dalmevia.users.legalupdates.interfaces.SmsListener;

public class SMSReciver extends BroadcastReceiver {

    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String address = smsMessage.getDisplayOriginatingAddress();
            //only forward messages from the known OTP senders
            if(address.equals("ID-vendor") || address.equals("HP-vendor") || address.equals("MM-vendor") || address.equals("IM-vendor")){
                String messageBody = smsMessage.getMessageBody();
                mListener.messageReceived(messageBody);
            }
        }
    }

    public static void bindListener(SmsListener smsListener) {
        mListener = smsListener;
    }
}
