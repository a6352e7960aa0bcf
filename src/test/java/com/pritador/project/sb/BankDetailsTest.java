/*
 * Drives the bank-details screen under Robolectric against the test backend through its flow: bank
 * account verification, then UPI, then the Aadhaar OTP and KYC submit. It also covers the document
 * pickers, the first-touch alert and the session check. Each test signs in and opens a fresh
 * activity through open(). The helpers verifyBank, verifyUpi and requestAadhaarOtp must run in
 * that order, because each one waits for the section the next one uses to become visible. Attempt
 * counters live in the ValidationUtils preferences, so tests seed or read keys such as
 * sp_bank_details_count to reach the locked states. The OTP is read from standard output, and
 * smsPdu builds the SMS that carries it back to the screen.
 */
package com.pritador.project.sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pritador.game.two.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z8.ValidationUtils;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsTest extends AppTestBase {
    /**
     * Signs in before launching, since the screen is used as a signed-in user. settle() runs after
     * launch, so every test starts from the state the screen reaches after opening.
     */
    private ActivityBankDetails open() throws InterruptedException {
        signIn();
        ActivityBankDetails activity = launch(ActivityBankDetails.class);
        settle();
        return activity;
    }

    /**
     * Holder and bank names are fixed, and only the account number and IFSC vary. The account
     * number picks the outcome here: one number verifies, while the number used in the failure
     * test gets "Bank account not found".
     */
    private static void enterBank(ActivityBankDetails activity, String account, String ifsc) {
        activity.holderNameInput.setText("Ramesh Kumar");
        activity.accountNumberInput.setText(account);
        activity.ifscInput.setText(ifsc);
        activity.bankNameInput.setText("State Bank of India");
    }

    /**
     * Completes the bank step with an account the backend accepts. The UPI section turning visible
     * is the sign of success, and verifyUpi needs that section to be showing.
     */
    private static void verifyBank(ActivityBankDetails activity) throws InterruptedException {
        enterBank(activity, "123456789012", "SBIN0001234");
        activity.pressVerifyBankDetails(null);
        assertTrue(waitFor(() -> activity.upiLayout.getVisibility() == View.VISIBLE));
    }

    /**
     * Must follow verifyBank. It waits for the KYC section, which requestAadhaarOtp then uses.
     */
    private static void verifyUpi(ActivityBankDetails activity) throws InterruptedException {
        activity.upiIdInput.setText("ramesh@okbank");
        activity.pressUpiVerify(null);
        assertTrue(waitFor(() -> activity.kycLayout.getVisibility() == View.VISIBLE));
    }

    /** Asks for the Aadhaar OTP and returns the one the backend printed. */
    private static String requestAadhaarOtp(ActivityBankDetails activity) throws InterruptedException {
        // System.out is redirected to an in-memory buffer with autoflush on, so each printed line
        // lands in printed at once. The finally block puts the original stream back even when the
        // wait or the assertion fails.
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.aadhaarNumberInput.setText("234123412341");
            activity.pressAadhaarVerify(null);
            // The pattern is tied to the Aadhaar number entered above. Its group is exactly six
            // digits and is returned as a string, so a leading zero survives.
            Pattern otp = Pattern.compile("OTP for 234123412341 is (\\d{6})");
            assertTrue(waitFor(() -> otp.matcher(printed.toString()).find()));
            // The matcher inside the lambda is not kept, so a new one is made here. find() is sure
            // to succeed once waitFor returned true, and because the buffer is new on every call,
            // an OTP from an earlier call never matches.
            Matcher matcher = otp.matcher(printed.toString());
            matcher.find();
            return matcher.group(1);
        } finally {
            System.setOut(original);
        }
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender with a UCS-2 body. */
    private static byte[] smsPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Packs the sender seven bits per character, lowest bit first, filling bytes from bit 0
        // upward. The array size rounds the bit count up to whole bytes: a nine-character sender
        // such as "AD-ADHAAR" gives 9 × 7 = 63 bits, and (63 + 7) / 8 = 8 bytes.
        byte[] address = new byte[(sender.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < sender.length(); i++) {
            for (int b = 0; b < 7; b++, bit++) {
                if ((sender.charAt(i) >> b & 1) != 0) {
                    // bit / 8 picks the byte and bit % 8 the position inside it, so a character
                    // can straddle two bytes. For example, the character at index 1 fills bits 7
                    // to 13: the first in byte 0 and the rest in byte 1.
                    address[bit / 8] |= 1 << (bit % 8);
                }
            }
        }
        // Big-endian UTF-16 gives two bytes per character, and the single length byte written
        // before the text counts bytes. "Your Aadhaar OTP is 012345." has 27 characters and gives
        // 54; write keeps only the low eight bits, so a body must stay within 255 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(0x00);
        pdu.write(0x04);
        // Counts the packed sender in four-bit units, rounded up: for nine characters, (63 + 3) /
        // 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.writeBytes(address);
        pdu.writeBytes(new byte[]{0x00, 0x08, 0x62, 0x21, 0x51, 0x00, 0x00, 0x00, 0x00});
        pdu.write(text.length);
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }

    @Test
    public void openingPrefillsLocksAndLoads() throws Exception {
        // Gives the first backend user saved bank and UPI details, restarts the backend with them,
        // and also stores the holder and account number locally. The screen is then expected to
        // open prefilled, with its fields disabled.
        JSONObject data = backendData();
        data.getJSONArray("users").getJSONObject(0).put("account_holder_name", "Ramesh Kumar").put("account_number", "123456789012")
                .put("ifsc_code", "SBIN0001234").put("bank_name", "State Bank of India").put("upiid", "ramesh@okbank");
        restartBackend(data);
        ValidationUtils.getPrefs(app).edit().putString("sp_account_holder_name", "Ramesh Kumar").putString("sp_account_number", "123456789012").apply();
        ActivityBankDetails activity = open();
        assertEquals("Ramesh Kumar", activity.holderNameInput.getText().toString());
        assertFalse(activity.holderNameInput.isEnabled());
        assertEquals("SBIN0001234", activity.ifscInput.getText().toString());
        assertFalse(activity.ifscInput.isEnabled());
        assertEquals(View.GONE, activity.verifyBankDetailsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.upiLayout.getVisibility());
        assertEquals("ramesh@okbank", activity.upiIdInput.getText().toString());
        assertFalse(activity.upiIdInput.isEnabled());
        assertEquals("KYC (Pending)", activity.kycStatusText.getText().toString());
    }

    @Test
    public void attemptLockLastsFifteenMinutes() throws Exception {
        // Three attempts, a set reset flag and a reset time of now put the screen into its locked
        // state when it opens.
        SharedPreferences.Editor prefs = ValidationUtils.getPrefs(app).edit().putInt("sp_bank_details_count", 3)
                .putBoolean("sp_bank_details_count_reset_flag", true);
        prefs.putLong("sp_bank_details_count_reset_timestamp", System.currentTimeMillis()).apply();
        ActivityBankDetails locked = open();
        assertEquals(View.VISIBLE, locked.bankVerifySupportText.getVisibility());
        assertFalse(locked.accountNumberInput.isEnabled());
        // The same editor is reused to move only the reset time back 16 minutes, past the
        // 15-minute window. On reopening, the support text is expected to hide and the count to be
        // 0; the default of -1 would reveal a missing key.
        prefs.putLong("sp_bank_details_count_reset_timestamp", System.currentTimeMillis() - 16 * 60 * 1000).apply();
        ActivityBankDetails reset = open();
        assertEquals(View.GONE, reset.bankVerifySupportText.getVisibility());
        assertEquals(0, ValidationUtils.getPrefs(app).getInt("sp_bank_details_count", -1));
    }

    @Test
    public void verifyingBankDetailsSavesLocksAndShowsUpi() throws Exception {
        ActivityBankDetails activity = open();
        enterBank(activity, "987654321098", "HDFC0000123");
        activity.pressVerifyBankDetails(null);
        assertTrue(waitFor(() -> activity.upiLayout.getVisibility() == View.VISIBLE));
        // After verification the holder field shows the name from the backend's reply, not the one
        // typed in.
        assertEquals("A KumarRao", activity.holderNameInput.getText().toString());
        assertFalse(activity.accountNumberInput.isEnabled());
        assertEquals(View.GONE, activity.verifyBankDetailsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.verifyUpiButton.getVisibility());
    }

    @Test
    public void bankFieldErrorsAndLockAfterThreeFailures() throws Exception {
        ActivityBankDetails activity = open();
        // Pressing verify on an empty form only sets field errors and counts no attempt. That is
        // why the loop below expects the counts 1, 2 and 3.
        activity.pressVerifyBankDetails(null);
        assertEquals("Please enter bank holder name", activity.holderNameInput.getError().toString());
        assertEquals("Please enter valid IFSC code", activity.ifscInput.getError().toString());
        for (int i = 1; i <= 3; i++) {
            // The fields are entered again each round with an account the backend doesn't find, so
            // each press adds one failure to sp_bank_details_count.
            enterBank(activity, "111122223333", "SBIN0001234");
            activity.pressVerifyBankDetails(null);
            // Copies i into an effectively final variable so the lambda can read it.
            int attempt = i;
            assertTrue(waitFor(() -> ValidationUtils.getPrefs(app).getInt("sp_bank_details_count", 0) == attempt));
        }
        // After the third failure the last toast is still the not-found message, and the form
        // locks with the support text showing.
        assertEquals("Bank account not found", lastToast());
        assertEquals(View.VISIBLE, activity.bankVerifySupportText.getVisibility());
        assertFalse(activity.holderNameInput.isEnabled());
    }

    @Test
    public void elevenCharacterIfscFillsTheBankName() throws Exception {
        ActivityBankDetails activity = open();
        // Setting an 11-character IFSC is enough to fill the bank name, without pressing any
        // button. The name comes from a later lookup, hence waitFor.
        activity.ifscInput.setText("HDFC0000123");
        assertTrue(waitFor(() -> "HDFC Bank".equals(activity.bankNameInput.getText().toString())));
    }

    @Test
    public void upiVerificationLocksTheFieldOrLocksAfterThreeFailures() throws Exception {
        ActivityBankDetails activity = open();
        verifyBank(activity);
        for (int i = 1; i <= 3; i++) {
            // A malformed id fails on every press, raising sp_upi_verify_count by one each time
            // until the field locks.
            activity.upiIdInput.setText("not a upi");
            activity.pressUpiVerify(null);
            int attempt = i;
            assertTrue(waitFor(() -> ValidationUtils.getPrefs(app).getInt("sp_upi_verify_count", 0) == attempt));
        }
        assertEquals(View.VISIBLE, activity.upiVerifySupportText.getVisibility());
        assertFalse(activity.upiIdInput.isEnabled());
        // Clearing the counter and reopening shows that the lock is read from preferences when the
        // screen opens. The bank details saved by the earlier verify make the UPI section appear
        // again, which verifyUpi needs.
        ValidationUtils.getPrefs(app).edit().putInt("sp_upi_verify_count", 0).apply();
        ActivityBankDetails again = open();
        assertTrue(waitFor(() -> again.upiLayout.getVisibility() == View.VISIBLE));
        verifyUpi(again);
        assertFalse(again.upiIdInput.isEnabled());
        assertEquals("KYC (Pending)", again.kycStatusText.getText().toString());
    }

    @Test
    public void aadhaarOtpSmsFillsTheOtpAndKycSubmitCompletes() throws Exception {
        ActivityBankDetails activity = open();
        verifyBank(activity);
        verifyUpi(activity);
        String otp = requestAadhaarOtp(activity);
        // Asks again until the code begins with a zero, which must reach the server as it is.
        for (int i = 0; i < 200 && !otp.startsWith("0"); i++) {
            otp = requestAadhaarOtp(activity);
        }
        // The loop stops after at most 200 requests, and this assertion fails the test if no code
        // with a leading zero came up.
        assertTrue(otp.startsWith("0"));
        // While the OTP timer text is showing, the Aadhaar verify button is hidden.
        assertEquals(View.VISIBLE, activity.aadhaarOtpTimerText.getVisibility());
        assertEquals(View.GONE, activity.aadhaarVerifyButton.getVisibility());
        // The code reaches the screen as an SMS broadcast in 3gpp format, carrying one PDU from
        // smsPdu with the code in its body.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("AD-ADHAAR", "Your Aadhaar OTP is " + otp + ".")}).putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        String sent = otp;
        // The OTP field must receive the code unchanged, leading zero included. sent is a final
        // copy of otp for the lambda.
        assertTrue(waitFor(() -> sent.equals(activity.aadhaarOtpInput.getText().toString())));
        assertEquals(View.VISIBLE, activity.submitButton.getVisibility());
        assertFalse(activity.aadhaarNumberInput.isEnabled());
        activity.pressSubmit(null);
        // The submit result arrives as an alert dialog, so the test waits for it. Completion also
        // hides the KYC section.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your KYC completed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertEquals(View.GONE, activity.kycLayout.getVisibility());
    }

    @Test
    public void wrongKycOtpShowsTheMessageAndLocksAfterThree() throws Exception {
        ActivityBankDetails activity = open();
        verifyBank(activity);
        verifyUpi(activity);
        requestAadhaarOtp(activity);
        // Advancing the main looper by 121 seconds runs out the OTP timer. The next two checks
        // show the timer text hidden and the verify button back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.GONE, activity.aadhaarOtpTimerText.getVisibility());
        assertEquals(View.VISIBLE, activity.aadhaarVerifyButton.getVisibility());
        for (int i = 1; i <= 3; i++) {
            // "000000" is not the issued code, so each submit adds one to sp_kyc_upload_count.
            activity.aadhaarOtpInput.setText("000000");
            activity.pressSubmit(null);
            int attempt = i;
            assertTrue(waitFor(() -> ValidationUtils.getPrefs(app).getInt("sp_kyc_upload_count", 0) == attempt));
        }
        assertEquals("Invalid OTP", lastToast());
        // Three wrong codes hide the KYC section and show the contact-support text.
        assertEquals(View.VISIBLE, activity.contactSupportText.getVisibility());
        assertEquals(View.GONE, activity.kycLayout.getVisibility());
    }

    @Test
    public void documentRadiosStartCaptureOrPickAndCancelUnchecks() throws Exception {
        ActivityBankDetails activity = open();
        // Checking a radio is enough to start a request. Camera and gallery choices use different
        // actions and request codes, as checked below.
        activity.cameraFrontRadio.setChecked(true);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1001, capture.requestCode);
        // The camera gets a content:// address that it can write the picture to.
        Uri picture = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", picture.getScheme());
        // Writing through the returned address checks that it can be opened for output, as a
        // camera would need.
        try (OutputStream camera = app.getContentResolver().openOutputStream(picture)) {
            camera.write(new byte[]{1, 2, 3});
        }
        // A cancelled result unchecks the radio, so the same choice can be made again.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.cameraFrontRadio.isChecked());
        activity.galleryBackRadio.setChecked(true);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1004, pick.requestCode);
    }

    @Test
    public void firstTouchAlertBackAndChangeRequestForm() throws Exception {
        ActivityBankDetails activity = open();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the Aadhaar field is enough to show the alert, which is then
        // found as the latest dialog.
        activity.aadhaarNumberInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.kyc_verify_aadhaar_alert_string), ((TextView) alert.findViewById(R.id.tvDialogText)).getText().toString());
        alert.findViewById(R.id.btnOk).performClick();
        assertFalse(alert.isShowing());
        // The change-request button starts its form screen, and back finishes this activity.
        activity.pressBankAccountChangeRequestForm(null);
        assertEquals(ActivityBankAccountChangeRequestForm.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.back(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replyFromAnotherDeviceEndsTheSession() throws Exception {
        // The device's ANDROID_ID is changed before opening. The screen is then expected to start
        // Sign_in and remove sp_emp_id from preferences.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000111122223333");
        ActivityBankDetails activity = open();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(Sign_in.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(ValidationUtils.getPrefs(app).contains("sp_emp_id"));
    }
}
