// Stand-in for the SMS code reader's receiver: hands the body of each SMS from the set sender to the set listener.
package swarajsaaj.smscodereader.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import swarajsaaj.smscodereader.interfaces.OTPListener;

public class OtpReader extends BroadcastReceiver {
    public static OTPListener otpListener;
    public static String receiverString;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || receiverString == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message.getOriginatingAddress().contains(receiverString)) {
                otpListener.otpReceived(message.getMessageBody());
            }
        }
    }
}
