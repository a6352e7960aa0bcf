/*
 * Runs a screen where the user enters bank account details, a UPI ID and Aadhaar data, and each
 * part is checked by a server call through ApiService. onCreate prefills fields from
 * SharedPreferences, builds the service and calls loadBankDetails. That reply fills and locks the
 * bank fields and then chains to loadKycStatus, which shows the KYC section only once both
 * bankDetailsVerified and upiVerified are true. Outgoing values are encrypted and encoded with an
 * Encryptor, and most replies handled here compare their "macid" with the device value; a mismatch
 * posts a SessionMismatchEvent, which ends the session and logs out. Bank, UPI and KYC attempts
 * are counted in SharedPreferences: after three, the matching controls lock and a timestamp is
 * stored, and the load methods clear the count once fifteen minutes have passed.
 */
package com.pritador.project.sb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.two.R;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import helpers.IfscLookupCallback;
import helpers.AadhaarOtpCallback;
import helpers.AadhaarVerifyCallback;
import helpers.BankVerifyCallback;
import helpers.KycCompletedListener;
import helpers.OtpCountDownTimer;
import helpers.SessionMismatchEvent;
import helpers.UpiVerifyCallback;

import swarajsaaj.smscodereader.interfaces.OTPListener;
import swarajsaaj.smscodereader.receivers.OtpReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import a9.ApiService;
import p8.Encryptor;
import p8.LoadingDialog;
import z8.ValidationUtils;

/**
 * Registers itself both as the SMS reader's listener (otpReceived) and as the OTP entry view's
 * listener (onOtpEntered); both paths write into aadhaarOtpInput. The view fields are public and
 * are only assigned in onCreate, and the static response handlers below write to them directly, so
 * nothing may touch them before onCreate has run.
 */
public class ActivityBankDetails extends BaseActivity implements OTPListener, OTPEditText.OtpListener {
    public TextInputEditText holderNameInput, accountNumberInput, ifscInput, bankNameInput, aadhaarNumberInput, aadhaarOtpInput, upiIdInput;
    public Button submitButton;

    /**
     * One loading dialog is shared by every request. Each request method shows it before
     * enqueueing and dismisses it in onFailure, in onResponse, or in its own catch if building the
     * request throws. Overlapping requests share it, so the first reply to arrive dismisses it
     * while others may still be pending.
     */
    public LoadingDialog progressDialog;
    public Button aadhaarVerifyButton, verifyBankDetailsButton, verifyUpiButton;

    /**
     * Becomes true when loadBankDetails gets Code 200 or onBankDetailsVerifyResponse gets a
     * successful reply, and false on Code 201 in loadBankDetails. It decides whether three failed
     * bank attempts lock the form and whether the UPI lock is checked. Together with upiVerified,
     * it decides whether loadKycStatus changes anything.
     */
    public boolean bankDetailsVerified;

    /**
     * Set by loadKycStatus from the "kyc" field, where "0" means pending, and cleared by a status
     * 1 reply in submitKyc. The three-upload lock in both methods applies only while this is true,
     * so a successful upload never triggers it.
     */
    public boolean kycPending;

    /**
     * Becomes true when loadBankDetails finds a UPI ID in its data or onUpiVerifyResponse gets
     * status "200". It becomes false when no UPI ID is found or on status "201". loadKycStatus
     * returns early while this is false.
     */
    public boolean upiVerified;

    //    Layouts
    public LinearLayout kycLayout, bankVerifySupportLayout, upiLayout, upiVerifySupportLayout;

    //    TextView
    public TextView kycStatusText, contactSupportText, bankVerifySupportText, upiVerifySupportText, aadhaarOtpTimerText;

    public static final int DEFAULT_INT = 0;

    //    Image sources for the front and back side of the document
    public RadioButton cameraFrontRadio, galleryFrontRadio, cameraBackRadio, galleryBackRadio;

    /**
     * Content URIs that the camera writes into; they are set only when a camera radio is checked,
     * and request codes 1001 and 1003 in onActivityResult read them. Gallery picks are read
     * straight from the result intent and are not stored here.
     */
    public Uri frontImageUri, backImageUri;

    /**
     * Overwritten in onCreate from the "sp_emp_id" preference, which gives null when that key is
     * missing. Only saveBankDetails and loadBankDetails read this field; the other request methods
     * read the preference again into their own locals.
     */
    public String employeeId = "";

    /**
     * Each of these flags lets its explanatory dialog appear on the first touch of its field only.
     * They start true again only when a new instance of the screen is created.
     */
    public boolean upiAlertPending = true;

    public boolean aadhaarAlertPending = true;

    /**
     * submitKyc encrypts this value as the Aadhaar number instead of reading the current text of
     * aadhaarNumberInput, so it must hold a value before submitKyc runs.
     */
    public String pendingAadhaarNumber;

    /**
     * Built in onCreate just before loadBankDetails is called; every request method uses it, so
     * none may run earlier.
     */
    public ApiService apiService;

    // Handles the bank account verification response; locks the form after three failed attempts
    public static void onBankDetailsVerifyResponse(ActivityBankDetails activity, String response) {
        // Parses the reply as plain JSON, with no decryption and no "macid" check. Any exception,
        // such as a non-JSON body or a missing "Code", ends the method before the attempt counter
        // is touched, so such replies never count toward the lock.
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getInt("Code") == 200) {
                activity.bankVerifySupportLayout.setVisibility(View.GONE);
                activity.verifyBankDetailsButton.setVisibility(View.GONE);
                activity.bankVerifySupportText.setVisibility(View.GONE);
                // Strips honorifics, dots, hyphens and commas anywhere in the returned name,
                // trimming after each step. Example: "Mr. A-B, C." loses "Mr. " to give "A-B, C.",
                // then the dot, hyphen and comma are removed, leaving "AB C".
                String holderName = responseObject.getString("data").replace("Mr.  ", "").trim().replace("Mr  ", "").trim()
                        .replace("Mr. ", "").trim().replace("Mr ", "").trim().replaceAll("\\.", "").trim()
                        .replaceAll("-", "").trim().replaceAll(",", "").trim();
                activity.holderNameInput.setText(holderName);
                // Runs the same validators as pressVerifyBankDetails before each field is
                // disabled. It then marks the details verified and hands them to saveBankDetails,
                // whose Code 200 reply reloads the screen from the server.
                ValidationUtils.validateRequired(activity.holderNameInput, "Please enter bank holder name");
                activity.holderNameInput.setEnabled(false);
                ValidationUtils.validateAccountNumber(activity.accountNumberInput, true, "Please enter valid bank account number");
                activity.accountNumberInput.setEnabled(false);
                ValidationUtils.validateIfsc(activity.ifscInput, true, "Please enter valid IFSC code");
                activity.ifscInput.setEnabled(false);
                ValidationUtils.validateRequired(activity.bankNameInput, "Please enter bank name");
                activity.bankNameInput.setEnabled(false);
                activity.bankDetailsVerified = true;
                activity.saveBankDetails();
            } else if (responseObject.getInt("Code") == 201) {
                ValidationUtils.showToast(activity, responseObject.getString("message"), Toast.LENGTH_SHORT);
            }
            SharedPreferences prefsUtil = ValidationUtils.getPrefs(activity);
            SharedPreferences.Editor editor = prefsUtil.edit();
            // Every reply that reaches this point counts, successful ones included. A success does
            // not lock, because bankDetailsVerified is already true. Example: two failures and
            // then a success leave the count at 3 with the form open.
            int bankDetailsCount = prefsUtil.getInt("sp_bank_details_count", 0) + 1;
            editor.putInt("sp_bank_details_count", bankDetailsCount);
            editor.apply();
            // On a third failed attempt the lock time and flag are stored. loadBankDetails clears
            // the count once fifteen minutes have passed since this timestamp; until then it
            // re-applies the same disabled state on each load.
            if (bankDetailsCount >= 3 && !activity.bankDetailsVerified) {
                SharedPreferences.Editor resetEditor = prefsUtil.edit();
                long currentTimeMillis = System.currentTimeMillis();
                resetEditor.putLong("sp_bank_details_count_reset_timestamp", currentTimeMillis);
                resetEditor.putBoolean("sp_bank_details_count_reset_flag", true);
                resetEditor.apply();
                activity.bankVerifySupportLayout.setVisibility(View.GONE);
                activity.verifyBankDetailsButton.setVisibility(View.GONE);
                activity.holderNameInput.setEnabled(false);
                activity.accountNumberInput.setEnabled(false);
                activity.ifscInput.setEnabled(false);
                activity.bankNameInput.setEnabled(false);
                activity.bankVerifySupportText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the UPI verification response; locks the UPI field after three failed attempts
    public static void onUpiVerifyResponse(ActivityBankDetails activity, String response) {
        // Unlike the bank handler, this checks "macid" first. A mismatch posts the event, but
        // processing of the reply continues.
        try {
            JSONObject responseObject = new JSONObject(response);
            if (!responseObject.optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(activity))) {
                EventBus.getDefault().post(new SessionMismatchEvent());
            }
            // A verified UPI ID locks the field and calls loadKycStatus, which goes further only
            // if bankDetailsVerified is also true.
            if (responseObject.getString("status").equals("200")) {
                activity.upiVerified = true;
                activity.upiIdInput.setText(activity.upiIdInput.getText().toString().trim());
                activity.upiIdInput.setEnabled(false);
                activity.verifyUpiButton.setVisibility(View.GONE);
                activity.upiVerifySupportText.setVisibility(View.GONE);
                activity.upiVerifySupportLayout.setVisibility(View.GONE);
                activity.loadKycStatus();
            } else if (responseObject.getString("status").equals("201")) {
                ValidationUtils.showToast(activity, responseObject.getString("message"), Toast.LENGTH_LONG);
                activity.upiVerified = false;
                activity.upiIdInput.setText(activity.upiIdInput.getText().toString().trim());
                activity.verifyUpiButton.setVisibility(View.VISIBLE);
                activity.upiVerifySupportText.setVisibility(View.GONE);
                activity.upiVerifySupportLayout.setVisibility(View.VISIBLE);
            }
            SharedPreferences prefsUtil = ValidationUtils.getPrefs(activity);
            SharedPreferences.Editor editor = prefsUtil.edit();
            // Counted like the bank attempts: each parsed reply adds one, and the lock applies
            // only while upiVerified is false. loadBankDetails runs this counter's fifteen-minute
            // reset only when the bank details are verified.
            int upiVerifyCount = prefsUtil.getInt("sp_upi_verify_count", 0) + 1;
            editor.putInt("sp_upi_verify_count", upiVerifyCount);
            editor.apply();
            if (upiVerifyCount >= 3 && !activity.upiVerified) {
                activity.upiIdInput.setText(activity.upiIdInput.getText().toString().trim());
                activity.upiIdInput.setEnabled(false);
                activity.verifyUpiButton.setVisibility(View.GONE);
                activity.upiVerifySupportLayout.setVisibility(View.GONE);
                activity.upiVerifySupportText.setVisibility(View.VISIBLE);
                SharedPreferences.Editor resetEditor = prefsUtil.edit();
                long currentTimeMillis = System.currentTimeMillis();
                resetEditor.putLong("sp_upi_verify_count_reset_timestamp", currentTimeMillis);
                resetEditor.putBoolean("sp_upi_verify_count_reset_flag", true);
                resetEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        // The SMS reader keeps its listener in a static field, so the screen created most recently
        // receives OTP messages. onDestroy clears the field only if it still points at this
        // instance.
        OtpReader.otpListener = this;
        OtpReader.receiverString = "ADHAAR";

        getSupportActionBar().hide();

        progressDialog = new LoadingDialog(this);

        holderNameInput = findViewById(R.id.txtName);
        accountNumberInput = findViewById(R.id.txtAcNo);
        ifscInput = findViewById(R.id.txtIfsc);
        bankNameInput = findViewById(R.id.txtBankName);

        // A Code 200 reply from loadBankDetails later replaces these preference values with the
        // decrypted server values. If that reply never arrives, the saved values stay shown and
        // locked.
        SharedPreferences prefsUtil = ValidationUtils.getPrefs(this);

        String accountHolderName = prefsUtil.getString("sp_account_holder_name", "");
        String accountNumber = prefsUtil.getString("sp_account_number", "");
        String ifscCode = prefsUtil.getString("sp_ifsc_code", "");
        String bankName = prefsUtil.getString("sp_bank_name", "");

        if (!accountHolderName.isEmpty()) {
            // Prefill and lock the fields that already have saved values
            holderNameInput.setText(accountHolderName);
            holderNameInput.setEnabled(false);
        }

        if (!accountNumber.isEmpty()) {
            accountNumberInput.setText(accountNumber);
            accountNumberInput.setEnabled(false);
        }

        if (!ifscCode.isEmpty()) {
            ifscInput.setText(ifscCode);
            ifscInput.setEnabled(false);
        }

        if (!bankName.isEmpty()) {
            bankNameInput.setText(bankName);
            bankNameInput.setEnabled(false);
        }

        aadhaarNumberInput = findViewById(R.id.txtAadhaarNumber);
        aadhaarOtpInput = findViewById(R.id.txtAadhaarVerifyOtp);

        upiIdInput = findViewById(R.id.txtUpiId);

        kycLayout = findViewById(R.id.llKYC);
        bankVerifySupportLayout = findViewById(R.id.llBankDetailsVerifySupport);
        upiLayout = findViewById(R.id.llUpi);
        upiVerifySupportLayout = findViewById(R.id.llUpiVerifySupport);

        kycStatusText = findViewById(R.id.tvKyc);
        contactSupportText = findViewById(R.id.tvContactSupport);
        bankVerifySupportText = findViewById(R.id.tvBankDetailsVerifySupport);
        upiVerifySupportText = findViewById(R.id.tvUpiVerifySupport);
        aadhaarOtpTimerText = findViewById(R.id.tvAadhaarOtpTimer);

        cameraFrontRadio = findViewById(R.id.radio_camera_front);
        galleryFrontRadio = findViewById(R.id.radio_gallery_front);

        cameraBackRadio = findViewById(R.id.radio_camera_back);
        galleryBackRadio = findViewById(R.id.radio_gallery_back);

        submitButton = findViewById(R.id.btnSubmit);

        MaterialButton changeBankAccountRequestFormButton = findViewById(R.id.btnBankAccountChangeRequestForm);

        aadhaarVerifyButton = findViewById(R.id.btnAadhaarVerify);

        verifyBankDetailsButton = findViewById(R.id.btnVerifyBankDetails);

        verifyUpiButton = findViewById(R.id.btnVerifyUpiId);

        // A missing key gives null rather than the empty default of the field, and that null is
        // what saveBankDetails and loadBankDetails then pass to the Encryptor.
        employeeId = prefsUtil.getString("sp_emp_id", null);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // The logging interceptor is passed level NONE, so this client logs no requests or bodies.
        OkHttpClient.Builder clientBuilder = i2.ScreenHelpers.loggingClientBuilder(httpLoggingInterceptor, HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = clientBuilder.build();

        // The lenient Gson accepts loosely formed JSON. The scalars converter lets the service
        // return raw String bodies, which each callback in this class parses itself with
        // JSONObject.
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder retrofitBuilder = i2.ScreenHelpers.retrofitBuilder("https://service.example/");
        ScalarsConverterFactory scalarsConverterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonConverterFactory = i2.ScreenHelpers.addScalarsAndCreateGsonFactory(retrofitBuilder, scalarsConverterFactory, gson);

        apiService = i2.ScreenHelpers.createService(gsonConverterFactory, retrofitBuilder, okHttpClient, ApiService.class);

        // Must follow the service setup above. Its reply fills the bank fields and then chains to
        // loadKycStatus.
        loadBankDetails();

        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires whenever the text becomes exactly 11 characters, the length of an IFSC
                // code; pasting a longer string does not trigger it. Text set by the reply of
                // loadBankDetails arrives after this watcher is attached, so a saved 11-character
                // code also triggers a lookup. The preference prefill runs before the watcher
                // exists and does not trigger one.
                if (charSequence.toString().length() == 11) {
                    pressIfscLookup();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        aadhaarNumberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the dialog only on the first touch and stores it in alertDialog so its OK
                // button can dismiss it; the dialog is not cancelable, so OK is the only way out.
                // Returning false lets the touch still reach the field and focus it.
                if (aadhaarAlertPending) {
                    aadhaarAlertPending = false;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityBankDetails.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.kyc_verify_alert_dialog, null);
                    TextView dialogTextView = dialogView.findViewById(R.id.tvDialogText);
                    dialogTextView.setText(R.string.kyc_verify_aadhaar_alert_string);
                    dialogView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.create();
                    alertDialog = dialogBuilder.show();
                }
                return false;
            }
        });

        aadhaarNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        aadhaarOtpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Six characters reveal the submit button. It stays visible if digits are then
                // deleted, and pressSubmit checks this field only with validateRequired.
                if (charSequence.toString().length() == 6) {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        upiIdInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same one-time, non-cancelable alert as on the Aadhaar field, with the UPI
                // text.
                if (upiAlertPending) {
                    upiAlertPending = false;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityBankDetails.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.kyc_verify_alert_dialog, null);
                    TextView dialogTextView = dialogView.findViewById(R.id.tvDialogText);
                    dialogTextView.setText(R.string.kyc_verify_upi_alert_string);
                    dialogView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.create();
                    alertDialog = dialogBuilder.show();
                }
                return false;
            }
        });

        upiIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Front side camera radio button listener
        cameraFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each capture writes to the same cache file, so retaking a photo overwrites the
                // last one. The URI comes from the FileProvider authority built from the package
                // name, and request code 1001 routes the result in onActivityResult.
                if (isChecked) {
                    // Open camera to capture front side image
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(getCacheDir(), "Pic.jpg");
                    Uri outputFileUri = FileProvider.getUriForFile(ActivityBankDetails.this, getPackageName() + ".fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    frontImageUri = outputFileUri;
                    startActivityForResult(intent, 1001);
                }
            }
        });

        // Front side gallery radio button listener
        galleryFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Opens a JPEG-only picker. The chosen URI is read only in onActivityResult and is
                // not kept in a field.
                if (isChecked) {
                    // Open gallery to select front side image
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 1002);
                }
            }
        });

        // Back side camera radio button listener
        cameraBackRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Open camera to capture back side image
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Works like the front camera listener, but with its own cache file and
                    // request code 1003, so the front and back photos do not overwrite each other.
                    File file = new File(getCacheDir(), "PicBack.jpg");
                    Uri outputFileUri = FileProvider.getUriForFile(ActivityBankDetails.this, getPackageName() + ".fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    backImageUri = outputFileUri;
                    startActivityForResult(intent, 1003);
                }
            }
        });

        // Back side gallery radio button listener
        galleryBackRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Open gallery to select back side image
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 1004);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1001 to 1004 match the four radio listeners. A successful result only
        // opens and closes the image stream, and a file that cannot be read ends in a logged
        // IOException; nothing is uploaded here. Results other than OK or CANCELED are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) { // Camera image captured for front side
            try {
                getContentResolver().openInputStream(frontImageUri).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1001 && resultCode == RESULT_CANCELED) { // Camera capture cancelled for front side
            // Unchecking is needed because a radio fires onCheckedChanged only when its state
            // changes. Left checked after a cancel, tapping it again would not reopen the camera.
            cameraFrontRadio.setChecked(false);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) { // Front side image selected from gallery
            try {
                // Gallery results carry the picked URI in the intent's data. The camera results
                // use the URI stored when their intent was built.
                getContentResolver().openInputStream(data.getData()).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_CANCELED) { // Front side image selection cancelled from gallery
            galleryFrontRadio.setChecked(false);
        } else if (requestCode == 1003 && resultCode == RESULT_OK) { // Camera image captured for back side
            try {
                getContentResolver().openInputStream(backImageUri).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1003 && resultCode == RESULT_CANCELED) { // Camera capture cancelled for back side
            cameraBackRadio.setChecked(false);
        } else if (requestCode == 1004 && resultCode == RESULT_OK) { // Back side image selected from gallery
            try {
                getContentResolver().openInputStream(data.getData()).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1004 && resultCode == RESULT_CANCELED) { // Back side image selection cancelled from gallery
            galleryBackRadio.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The SMS reader must not hand messages to a closed screen.
        if (OtpReader.otpListener == this) {
            OtpReader.otpListener = null;
        }
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    public void pressBankAccountChangeRequestForm(View view) {
        Intent intent = new Intent(this, ActivityBankAccountChangeRequestForm.class);
        startActivity(intent);
    }

    /**
     * All six validators run even after one fails, so every field is checked in a single press.
     * The request then sends the Aadhaar number and account number to verifyAadhaar, and
     * AadhaarOtpCallback receives the reply; submitKyc is a separate method.
     */
    public void pressSubmit(View view) {
        boolean isValid = true;
        if (!ValidationUtils.validateRequired(holderNameInput, "Please enter bank holder name")) {
            isValid = false;
        }
        if (!ValidationUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number")) {
            isValid = false;
        }
        if (!ValidationUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code")) {
            isValid = false;
        }
        if (!ValidationUtils.validateRequired(bankNameInput, "Please enter bank name")) {
            isValid = false;
        }
        if (!ValidationUtils.validateRequired(aadhaarNumberInput, "Enter Aadhaar Number")) {
            isValid = false;
        }
        if (!ValidationUtils.validateRequired(aadhaarOtpInput, "Aadhaar Verify Otp")) {
            isValid = false;
        }

        if (isValid) {
            String aadhaarNumber = i2.ScreenHelpers.trimmedText(aadhaarNumberInput);
            String accountNumber = getAccountNumber();

            try {
                progressDialog.dialog.show();

                Encryptor encryptor = new Encryptor();

                apiService.verifyAadhaar(Encryptor.encode(encryptor.encrypt(aadhaarNumber.trim())).trim(), Encryptor.encode(encryptor.encrypt(accountNumber.trim())).trim()).enqueue(new AadhaarOtpCallback(this, encryptor));
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends the employee id, the four bank fields, pendingAadhaarNumber and the OTP, each
     * encrypted and encoded separately with one Encryptor. The same instance later decrypts the
     * reply.
     */
    public final void submitKyc() {
        try {
            progressDialog.dialog.show();

            String bankHolderName = holderNameInput.getText().toString().trim();
            String accountNumber = getAccountNumber();
            String bankIfscCode = ifscInput.getText().toString().trim();
            String bankName = bankNameInput.getText().toString().trim();
            // A non-numeric OTP makes parseInt throw. The outer catch then only dismisses the
            // dialog, and no request is sent. The OTP goes as typed, so a leading zero stays.
            String aadhaarOtp = aadhaarOtpInput.getText().toString().trim();
            int aadhaarOtpNumber = Integer.parseInt(aadhaarOtp);

            SharedPreferences prefsUtil = ValidationUtils.getPrefs(this);
            // Reads the employee id from preferences again, into a local that hides the field of
            // the same name.
            String employeeId = prefsUtil.getString("sp_emp_id", null);

            Encryptor encryptor = new Encryptor();

            apiService.submitKyc(Encryptor.encode(encryptor.encrypt(employeeId)).trim(), Encryptor.encode(encryptor.encrypt(bankHolderName)).trim(), Encryptor.encode(encryptor.encrypt(accountNumber)).trim(), Encryptor.encode(encryptor.encrypt(bankIfscCode)).trim(), Encryptor.encode(encryptor.encrypt(bankName)).trim(), Encryptor.encode(encryptor.encrypt(pendingAadhaarNumber)).trim(), Encryptor.encode(encryptor.encrypt(aadhaarOtp)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.d("ActivityBank", "onFailure: " + t.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                // The body is decrypted before parsing. A body that fails to
                                // decrypt or parse ends in the inner catch, and the upload counter
                                // is skipped.
                                String responseString = new String(encryptor.decrypt(response.body())).trim();
                                JSONObject responseObject = new JSONObject(responseString);

                                if (!responseObject.optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new SessionMismatchEvent());
                                }

                                // "Code" is read before "status", so a reply without "Code" throws
                                // here and skips both the status branches and the counter.
                                // Statuses other than 1, 2 and 5 change nothing but still count as
                                // an upload.
                                if (responseObject.getInt("Code") == 401) {
                                    String responseMessage = responseObject.getString("message");
                                    Toast.makeText(ActivityBankDetails.this, responseMessage, Toast.LENGTH_SHORT).show();
                                } else if (responseObject.getInt("status") == 1) {

                                    // Status 1 completes the KYC. kycPending is cleared before the
                                    // counter check below, so this reply never triggers the lock.
                                    kycLayout.setVisibility(View.GONE);
                                    kycPending = false;

                                    submitButton.setVisibility(View.GONE);

                                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ActivityBankDetails.this);
                                    alertDialogBuilder.setCancelable(false);
                                    Drawable warningIcon = getResources().getDrawable(R.drawable.ic_warning_20);
                                    alertDialogBuilder.setIcon(warningIcon);
                                    alertDialogBuilder.setTitle("KYC");
                                    alertDialogBuilder.setMessage("Your KYC completed");
                                    // Inside this anonymous class, this refers to the Callback
                                    // instance, so that is what the listener receives, not the
                                    // activity.
                                    KycCompletedListener okListener = new KycCompletedListener(this);
                                    alertDialogBuilder.setPositiveButton("Ok", okListener);
                                    alertDialogBuilder.create().show();
                                } else if (responseObject.getInt("status") == 2) {
                                    String responseMessage = responseObject.getString("message");
                                    Toast.makeText(ActivityBankDetails.this, responseMessage, Toast.LENGTH_SHORT).show();
                                } else if (responseObject.getInt("status") == 5) {
                                    String responseMessage = responseObject.getString("message");
                                    Toast.makeText(ActivityBankDetails.this, responseMessage, Toast.LENGTH_SHORT).show();
                                }

                                // Count upload attempts; after three while KYC is pending, lock the form for a while
                                SharedPreferences prefsUtil = ValidationUtils.getPrefs(ActivityBankDetails.this);
                                SharedPreferences.Editor editor = prefsUtil.edit();
                                // Example: with two earlier uploads stored, this reply makes 3. If
                                // KYC is still pending, the form hides, the support text shows,
                                // and the stored timestamp starts the fifteen-minute wait that
                                // loadKycStatus checks.
                                int kycUploadCount = prefsUtil.getInt("sp_kyc_upload_count", 0);
                                kycUploadCount++;
                                editor.putInt("sp_kyc_upload_count", kycUploadCount);
                                editor.apply();

                                if (kycUploadCount >= 3) {
                                    if (kycPending) {
                                        kycLayout.setVisibility(View.GONE);
                                        submitButton.setVisibility(View.GONE);
                                        contactSupportText.setVisibility(View.VISIBLE);

                                        editor = prefsUtil.edit();
                                        editor.putLong("sp_kyc_upload_count_reset_timestamp", System.currentTimeMillis());
                                        editor.putBoolean("sp_kyc_upload_count_reset_flag", true);
                                        editor.apply();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    /**
     * The one place every request reads the account number from, through the trimming helper.
     */
    public final String getAccountNumber() {
        return i2.ScreenHelpers.trimmedText(accountNumberInput);
    }

    //    Upi Click event
    public void pressUpiVerify(View view) {
        // Sends the UPI ID, the holder name and the employee id; UpiVerifyCallback receives the
        // reply.
        if (ValidationUtils.validateRequired(upiIdInput, "Enter Upi Id")) {
            try {
                progressDialog.dialog.show();

                SharedPreferences prefsUtil = ValidationUtils.getPrefs(this);
                String employeeId = prefsUtil.getString("sp_emp_id", null);

                Encryptor encryptor = new Encryptor();

                apiService.verifyUpi(Encryptor.encode(encryptor.encrypt(upiIdInput.getText().toString().trim())).trim(), Encryptor.encode(encryptor.encrypt(holderNameInput.getText().toString().trim())).trim(), Encryptor.encode(encryptor.encrypt(employeeId)).trim()).enqueue(new UpiVerifyCallback(this, encryptor));
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

    //    Verify Bank details click event
    public void pressVerifyBankDetails(View view) {
        // Runs the same four bank validators as pressSubmit, all of them, so each field reports
        // its own error. Only the account number and IFSC are sent; the holder name and bank name
        // just have to pass validation.
        boolean isValid = true;
        if (!ValidationUtils.validateRequired(holderNameInput, "Please enter bank holder name")) {
            isValid = false;
        }
        if (!ValidationUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number")) {
            isValid = false;
        }
        if (!ValidationUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code")) {
            isValid = false;
        }
        if (!ValidationUtils.validateRequired(bankNameInput, "Please enter bank name")) {
            isValid = false;
        }
        if (isValid) {

            try {
                progressDialog.dialog.show();

                Encryptor encryptor = new Encryptor();

                apiService.verifyBankAccount(Encryptor.encode(encryptor.encrypt(getAccountNumber())).trim(), Encryptor.encode(encryptor.encrypt(ifscInput.getText().toString().trim())).trim()).enqueue(new BankVerifyCallback(this, encryptor));
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

    //    Aadhaar No Verify click Event
    public void pressAadhaarVerify(View view) {
        // Hides the verify button and starts a 120-second countdown that ticks every second before
        // the request is sent, so the timer runs even if the request later fails.
        if (ValidationUtils.validateRequired(aadhaarNumberInput, "Enter Aadhaar Number")) {
            try {
                progressDialog.dialog.show();

                aadhaarVerifyButton.setVisibility(View.GONE);
                aadhaarOtpTimerText.setVisibility(View.VISIBLE);

                new OtpCountDownTimer(this, 120000L, 1000L).start();

                Encryptor encryptor = new Encryptor();

                apiService.sendAadhaarOtp(Encryptor.encode(encryptor.encrypt(aadhaarNumberInput.getText().toString().trim())).trim()).enqueue(new AadhaarVerifyCallback(this, encryptor));
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

    //    Looks up the entered IFSC code
    private void pressIfscLookup() {
        try {
            // Validates again because the watcher only checks the length. The dialog appears only
            // when validation passes, and this method is reached from the IFSC watcher in
            // onCreate.
            if (ValidationUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code")) {
                progressDialog.dialog.show();

                Encryptor encryptor = new Encryptor();

                String ifscCode = ifscInput.getText().toString().trim();

                apiService.lookupIfsc(Encryptor.encode(encryptor.encrypt(ifscCode)).trim()).enqueue(new IfscLookupCallback(this, encryptor));
            }
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    // Extracts a six-digit OTP from the received SMS
    @Override
    public void otpReceived(String message) {
        // The first alternative in the group is empty, so the pattern matches the first run of six
        // digits anywhere in the message, not only at its start. Example: "code 1234567 valid"
        // yields "123456", the first six of the seven digits.
        Matcher matcher = Pattern.compile("(|^)\\d{6}").matcher(message);
        String otp;
        if (matcher.find()) {
            otp = matcher.group(0);
        } else {
            otp = null;
        }
        // A message without a six-digit match is ignored. Otherwise the OTP field is filled, which
        // also fires its watcher, the Aadhaar number is locked and submit is shown.
        if (!ValidationUtils.isPresent(otp)) {
            return;
        }
        aadhaarOtpInput.setText(otp);
        aadhaarOtpInput.setSelection(aadhaarOtpInput.length());
        aadhaarNumberInput.setEnabled(false);
        aadhaarVerifyButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOtpEntered(String otp) {
        // Copies only four-character codes; null and other lengths are ignored. Four characters
        // never reach six, so the OTP watcher does not reveal submit for these.
        if (otp != null) {
            if (otp.length() == 4) {
                aadhaarOtpInput.setText(otp);
                aadhaarOtpInput.setSelection(aadhaarOtpInput.length());
            }
        }
    }

    /**
     * onBankDetailsVerifyResponse calls this after a verified account, and it uses the employeeId
     * field read in onCreate. A Code 200 reply runs loadBankDetails again, which relocks the
     * fields from the server and chains to loadKycStatus.
     */
    public final void saveBankDetails() {
        try {
            progressDialog.dialog.show();

            String bankHolderName = holderNameInput.getText().toString().trim();
            String accountNumber = getAccountNumber();
            String bankIfscCode = ifscInput.getText().toString().trim();
            String bankName = bankNameInput.getText().toString().trim();

            Encryptor encryptor = new Encryptor();

            apiService.saveBankDetails(Encryptor.encode(encryptor.encrypt(employeeId)).trim(), Encryptor.encode(encryptor.encrypt(bankHolderName)).trim(), Encryptor.encode(encryptor.encrypt(accountNumber)).trim(), Encryptor.encode(encryptor.encrypt(bankIfscCode)).trim(), Encryptor.encode(encryptor.encrypt(bankName)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a failed request, only the network error is shown. bankDetailsVerified
                    // stays true and the fields stay disabled on this screen.
                    progressDialog.dismiss();
                    ValidationUtils.showNetworkError(ActivityBankDetails.this);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            JSONObject responseObject = new JSONObject(new String(encryptor.decrypt(response.body())).trim());

                            if (!responseObject.optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(ActivityBankDetails.this))) {
                                EventBus.getDefault().post(new SessionMismatchEvent());
                            }

                            if (responseObject.getInt("Code") == 200) {
                                loadBankDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    // A reply named another device: the session ends once for this screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionMismatch(SessionMismatchEvent event) {
        // Unregisters before ending the session, so further mismatch events, including one that
        // the reply to endSession may post, do not start endSession again.
        EventBus.getDefault().unregister(this);
        endSession();
    }

    // Ends the session on the server, then logs out
    public final void endSession() {
        try {
            progressDialog.dialog.show();

            Encryptor encryptor = new Encryptor();

            String employeeId = ValidationUtils.getPrefs(this).getString("sp_emp_id", null);

            apiService.endSession(Encryptor.encode(encryptor.encrypt(employeeId)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    ValidationUtils.showNetworkError(ActivityBankDetails.this);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String responseString = new String(encryptor.decrypt(response.body())).trim();
                            try {
                                if (!new JSONObject(responseString).optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new SessionMismatchEvent());
                                }
                                logout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the stored bank record for employeeId. onCreate calls it, and saveBankDetails calls
     * it again after a Code 200 save.
     */
    public final void loadBankDetails() {
        try {
            progressDialog.dialog.show();

            // A one-element array lets the anonymous callback store the UPI ID, which the lock
            // code further down reuses.
            final String[] upiId = new String[1];

            Encryptor encryptor = new Encryptor();

            apiService.getBankDetails(Encryptor.encode(encryptor.encrypt(employeeId)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    ValidationUtils.showNetworkError(ActivityBankDetails.this);
                }

                @SuppressLint("ApplySharedPref")
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                // The reply body is parsed as plain JSON; only the values inside
                                // "data" are decrypted, one by one.
                                JSONObject responseObject = new JSONObject(response.body());

                                if (!responseObject.optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new SessionMismatchEvent());
                                }

                                Integer statusCode = responseObject.getInt("Code");

                                // Code 200 means the server already holds bank details: they
                                // replace the prefilled values, the fields lock and
                                // bankDetailsVerified becomes true. Code 201 shows the verify
                                // controls instead.
                                if (statusCode.equals(200)) {
                                    JSONObject responseData = responseObject.getJSONObject("data");

                                    holderNameInput.setText(new String(encryptor.decrypt(responseData.getString("account_holder_name"))).trim());
                                    accountNumberInput.setText(new String(encryptor.decrypt(responseData.getString("account_number"))).trim());
                                    ifscInput.setText(new String(encryptor.decrypt(responseData.getString("ifsc_code"))).trim());
                                    // bank_name and upiid are read with optString, so a missing
                                    // key still goes on to decrypt. The other three use getString
                                    // and throw when missing, which skips everything below,
                                    // loadKycStatus included.
                                    bankNameInput.setText(new String(encryptor.decrypt(responseData.optString("bank_name"))).trim());

                                    holderNameInput.setEnabled(false);
                                    accountNumberInput.setEnabled(false);
                                    ifscInput.setEnabled(false);
                                    bankNameInput.setEnabled(false);

                                    bankVerifySupportLayout.setVisibility(View.GONE);
                                    verifyBankDetailsButton.setVisibility(View.GONE);
                                    bankVerifySupportText.setVisibility(View.GONE);
                                    bankDetailsVerified = true;

                                    upiId[0] = new String(encryptor.decrypt(responseData.optString("upiid"))).trim();

                                    // When isPresent accepts the decrypted ID, UPI counts as
                                    // verified and locks. Otherwise the UPI section is shown with
                                    // its verify controls.
                                    if (ValidationUtils.isPresent(upiId[0])) {
                                        upiVerified = true;
                                        upiIdInput.setText(upiId[0]);
                                        upiIdInput.setEnabled(false);
                                        upiLayout.setVisibility(View.VISIBLE);
                                        verifyUpiButton.setVisibility(View.GONE);
                                        upiVerifySupportLayout.setVisibility(View.GONE);
                                    } else {
                                        upiVerified = false;
                                        upiLayout.setVisibility(View.VISIBLE);
                                        verifyUpiButton.setVisibility(View.VISIBLE);
                                        upiVerifySupportLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (statusCode.equals(201)) {
                                    bankVerifySupportLayout.setVisibility(View.VISIBLE);
                                    verifyBankDetailsButton.setVisibility(View.VISIBLE);
                                    bankVerifySupportText.setVisibility(View.GONE);
                                    bankDetailsVerified = false;
                                }

                                // Reset the attempt counters once the fifteen-minute lock has expired
                                SharedPreferences prefsUtil = ValidationUtils.getPrefs(ActivityBankDetails.this);

                                // Lock expiry: with the flag set, a load more than 900000 ms (15 ×
                                // 60 × 1000) after the stored timestamp clears the flag and zeroes
                                // the count. Example: locked at T, a load at T + 10 minutes keeps
                                // the count at 3 and locks again, while a load at T + 16 minutes
                                // resets it to 0.
                                long resetTimestamp = prefsUtil.getLong("sp_bank_details_count_reset_timestamp", 0);
                                boolean hasReset = prefsUtil.getBoolean("sp_bank_details_count_reset_flag", false);
                                long currentTimestamp = System.currentTimeMillis();
                                long fifteenMinutesInMillis = 15 * 60 * 1000;

                                if (hasReset && currentTimestamp > resetTimestamp + fifteenMinutesInMillis) {
                                    SharedPreferences.Editor editor = prefsUtil.edit();
                                    editor.putBoolean("sp_bank_details_count_reset_flag", false);
                                    editor.putInt("sp_bank_details_count", 0);
                                    // commit writes synchronously before the count is read just
                                    // below.
                                    editor.commit();
                                }

                                int bankDetailsCount = prefsUtil.getInt("sp_bank_details_count", 0);
                                // Three or more attempts without verified details re-apply the
                                // same lock that onBankDetailsVerifyResponse sets.
                                if (bankDetailsCount >= 3) {
                                    if (!bankDetailsVerified) {
                                        bankVerifySupportLayout.setVisibility(View.GONE);
                                        verifyBankDetailsButton.setVisibility(View.GONE);
                                        holderNameInput.setEnabled(false);
                                        accountNumberInput.setEnabled(false);
                                        ifscInput.setEnabled(false);
                                        bankNameInput.setEnabled(false);
                                        bankVerifySupportText.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The UPI counter is reset and checked only when the bank details
                                // are verified; otherwise the UPI lock state is left as it is.
                                if (bankDetailsVerified) {
                                    resetTimestamp = prefsUtil.getLong("sp_upi_verify_count_reset_timestamp", 0);
                                    hasReset = prefsUtil.getBoolean("sp_upi_verify_count_reset_flag", false);
                                    currentTimestamp = System.currentTimeMillis();
                                    fifteenMinutesInMillis = 15 * 60 * 1000;

                                    if (hasReset && currentTimestamp > resetTimestamp + fifteenMinutesInMillis) {
                                        SharedPreferences.Editor editor = prefsUtil.edit();
                                        editor.putBoolean("sp_upi_verify_count_reset_flag", false);
                                        editor.putInt("sp_upi_verify_count", 0);
                                        editor.commit();
                                    }

                                    int upiVerifyCount = prefsUtil.getInt("sp_upi_verify_count", 0);
                                    if (upiVerifyCount >= 3) {
                                        if (!upiVerified) {
                                            // upiId[0] is assigned only in the Code 200 branch
                                            // above.
                                            upiIdInput.setText(upiId[0]);
                                            upiIdInput.setEnabled(false);
                                            verifyUpiButton.setVisibility(View.GONE);
                                            upiVerifySupportLayout.setVisibility(View.GONE);
                                            upiVerifySupportText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // Runs after every reply that parses, whatever its Code, so the
                                // KYC section refreshes on each load.
                                loadKycStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    //    Loading KYC status
    public final void loadKycStatus() {
        try {
            // Called from loadBankDetails after each parsed reply, and from onUpiVerifyResponse
            // after a verified UPI ID.
            progressDialog.dialog.show();

            SharedPreferences prefsUtil = ValidationUtils.getPrefs(ActivityBankDetails.this);

            String employeeId = prefsUtil.getString("sp_emp_id", null);

            Encryptor encryptor = new Encryptor();

            apiService.getKycStatus(Encryptor.encode(encryptor.encrypt(employeeId)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    ValidationUtils.showNetworkError(ActivityBankDetails.this);
                }

                @SuppressLint("ApplySharedPref")
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String responseString = new String(encryptor.decrypt(response.body())).trim();
                            JSONObject responseObject = new JSONObject(responseString);

                            if (!responseObject.optString("macid").equalsIgnoreCase(ValidationUtils.getMacId(ActivityBankDetails.this))) {
                                EventBus.getDefault().post(new SessionMismatchEvent());
                            }

                            // The KYC section stays as it is until both the bank details and the
                            // UPI ID are verified. The "macid" check above still runs first.
                            if (!bankDetailsVerified || !upiVerified) {
                                return;
                            }

                            String kycStatus = responseObject.getString("kyc");

                            if (kycStatus.equals("0")) {
                                kycPending = true;
                                kycLayout.setVisibility(View.VISIBLE);

                                SpannableString spannableString = new SpannableString("KYC (Pending)");
                                // Colours "(Pending)" red. The closing parenthesis sits at index
                                // 12 of "KYC (Pending)", so the span runs from index 4 to 13,
                                // which is the end of the string.
                                int closingBraceIndex = "KYC (Pending)".indexOf(")", 4);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                                spannableString.setSpan(colorSpan, 4, closingBraceIndex + 1, 0);
                                kycStatusText.setText(spannableString);
                            } else {
                                kycPending = false;
                                kycLayout.setVisibility(View.GONE);
                            }

                            // The same fifteen-minute expiry as the bank counter, applied to the
                            // KYC upload count that submitKyc writes.
                            long resetTimestamp = prefsUtil.getLong("sp_kyc_upload_count_reset_timestamp", 0);
                            boolean hasReset = prefsUtil.getBoolean("sp_kyc_upload_count_reset_flag", false);
                            long currentTimestamp = System.currentTimeMillis();
                            long fifteenMinutesInMillis = 15 * 60 * 1000;

                            if (hasReset && currentTimestamp > resetTimestamp + fifteenMinutesInMillis) {
                                SharedPreferences.Editor editor = prefsUtil.edit();
                                editor.putBoolean("sp_kyc_upload_count_reset_flag", false);
                                editor.putInt("sp_kyc_upload_count", 0);
                                editor.commit();
                            }

                            int kycUploadCount = prefsUtil.getInt("sp_kyc_upload_count", 0);
                            // Three uploads while still pending hide the KYC form and show the
                            // contact-support text. submitKyc applies the same lock when the reply
                            // to the third upload arrives.
                            if (kycUploadCount >= 3) {
                                if (kycPending) {
                                    kycLayout.setVisibility(View.GONE);
                                    contactSupportText.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the server to log out. On a successful reply with a body, it removes only "sp_emp_id"
     * and opens Sign_in with NEW_TASK and CLEAR_TASK, which drops every activity in the task.
     * Saved bank values and attempt counters stay in preferences, and a failed request shows the
     * network error and leaves the user on this screen.
     */
    public final void logout() {
        try {
            progressDialog.dialog.show();

            Encryptor encryptor = new Encryptor();

            SharedPreferences prefsUtil = ValidationUtils.getPrefs(ActivityBankDetails.this);

            String employeeId = prefsUtil.getString("sp_emp_id", null);

            apiService.logoutApi(Encryptor.encode(encryptor.encrypt(employeeId)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    ValidationUtils.showNetworkError(ActivityBankDetails.this);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            SharedPreferences prefsUtil = ValidationUtils.getPrefs(ActivityBankDetails.this);
                            SharedPreferences.Editor editor = prefsUtil.edit();
                            editor.remove("sp_emp_id");
                            editor.apply();

                            Intent intent = new Intent(ActivityBankDetails.this, Sign_in.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }
}
