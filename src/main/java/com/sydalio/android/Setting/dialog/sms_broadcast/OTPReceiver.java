/*
 * Handles an incoming SMS broadcast and spreads the first six characters of the message body over
 * six `EditText` boxes, one character each. Those boxes are static fields set through
 * `setOneEdtTxt`, so that call must come before any broadcast arrives. Because the fields are
 * static, every instance shares them and the last call wins. After looking at all message parts,
 * it tells its listener whether any part filled the boxes.
 */
package com.sydalio.android.Setting.dialog.sms_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

public class OTPReceiver extends BroadcastReceiver
{
    public static EditText oneEdtTxt, twoEdtTxt, threeEdtTxt, fourEdtTxt, fiveEdtTxt, sixEdtTxt;
    public MessageReceiveListener messageReceiveListener;

    public interface MessageReceiveListener
    {
        void onMessageReceive(boolean isSuccessFul);
    }

    public OTPReceiver( MessageReceiveListener messageReceiveListener)
    {
        this.messageReceiveListener = messageReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean filled = false;
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent))
        {
            String code = message.getMessageBody();
            // Bodies shorter than six characters are skipped, and the boxes keep whatever they
            // held.
            if (code == null || code.length() < 6)
            {
                continue;
            }
            // Takes the first six characters whatever they are. A body of "482913 is your code"
            // fills 4, 8, 2, 9, 1, 3 in order. A later qualifying part overwrites an earlier one.
            oneEdtTxt.setText(code.substring(0, 1));
            twoEdtTxt.setText(code.substring(1, 2));
            threeEdtTxt.setText(code.substring(2, 3));
            fourEdtTxt.setText(code.substring(3, 4));
            fiveEdtTxt.setText(code.substring(4, 5));
            sixEdtTxt.setText(code.substring(5, 6));
            filled = true;
        }

        // Called once per broadcast, with false when no part was long enough.
        messageReceiveListener.onMessageReceive(filled);
    }

    public void setOneEdtTxt(EditText oneEdtTxt, EditText twoEdtTxt, EditText threeEdtTxt, EditText fourEdtTxt,
                             EditText fiveEdtTxt, EditText sixEdtTxt)
    {
        OTPReceiver.oneEdtTxt = oneEdtTxt;
        OTPReceiver.twoEdtTxt = twoEdtTxt;
        OTPReceiver.threeEdtTxt = threeEdtTxt;
        OTPReceiver.fourEdtTxt = fourEdtTxt;
        OTPReceiver.fiveEdtTxt = fiveEdtTxt;
        OTPReceiver.sixEdtTxt = sixEdtTxt;
    }
}
