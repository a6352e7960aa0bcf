// Stand-in for the SMS code reader's listener: receives the body of a matching SMS.
package swarajsaaj.smscodereader.interfaces;

public interface OTPListener {
    void otpReceived(String messageText);
}
