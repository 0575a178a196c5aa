/*
 * Handles an incoming SMS broadcast and puts the first six characters of the message body into one
 * static `EditText`, then tells its listener whether that happened. `setOneEdtTxt` must be called
 * first, and because the field is static, every instance shares the most recent box.
 */
package com.sydalio.android.Setting.dialog.sms_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

public class OTPReceiverLogin extends BroadcastReceiver
{
    public static EditText codeEdtText;
    public LoginMessageReceiveListener loginMessageReceiveListener;

    public interface LoginMessageReceiveListener
    {
        void onLoginMessageReceive(boolean isSuccessFul);
    }

    public OTPReceiverLogin( LoginMessageReceiveListener loginMessageReceiveListener)
    {
        this.loginMessageReceiveListener = loginMessageReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean codeSet = false;
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent))
        {
            String smsMessageStr = message.getMessageBody();
            // Parts shorter than six characters are skipped without touching the box.
            if (smsMessageStr == null || smsMessageStr.length() < 6)
            {
                continue;
            }
            // A body of "123456 code" sets the box to "123456". A later part of at least six
            // characters overwrites it.
            codeEdtText.setText(smsMessageStr.substring(0, 6));
            codeSet = true;
        }

        // Reports once per broadcast, with false if no part qualified.
        loginMessageReceiveListener.onLoginMessageReceive(codeSet);
    }

    public void setOneEdtTxt(EditText codeEdtText)
    {
        OTPReceiverLogin.codeEdtText = codeEdtText;
    }
}
