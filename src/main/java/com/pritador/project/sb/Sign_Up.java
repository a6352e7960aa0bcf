/*
 * Runs the sign-up screen of an Android app: it binds the form, loads settings, bank lookup data
 * and a bonus banner from the server, and then collects a location so the account can be
 * registered. Pressing sign up sets signUpClicked and goes through the location permission to
 * startLocationUpdates, which fills the coordinates and address fields and then calls
 * validateAndSignUp. Once the checks pass, a mobile-number check is sent, and the flow continues
 * through the callback classes to signUpRequest. On a 200 reply, signUpRequest saves the profile
 * and opens the OTP screen. Every value sent to apiService is encrypted, encoded and trimmed, and
 * replies are decrypted with the same Encryptor instance.
 */
package com.pritador.project.sb;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.two.R;
import com.pritador.project.sb.pojo.SaveData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import p8.BankLookupCallback;
import p8.BonusCallback;
import p8.BonusOkListener;
import p8.BonusImageCallback;
import p8.CaptchaRefresher;
import p8.LoadingDialog;
import p8.Encryptor;
import p8.LocationRationaleListener;
import p8.LocationSettingsListener;
import p8.AccountNumberWatcher;
import p8.IfscWatcher;
import p8.ConfigCallback;
import p8.DeviceSignUpCallback;
import p8.ValidatedSignUpCallback;
import p8.TermsCallback;
import p8.VerifyCallback;
import p8.VpnOkListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import a9.ApiService;
import z8.ValidationUtils;

public class Sign_Up extends AppCompatActivity implements LocationListener {
   /**
    * Empty by default, so the chat link opens with no number until some other code assigns this
    * field.
    */
   public String whatsappNumber = "";
   /**
    * Holds 0 while the referral field is hidden and 1 while it is shown; looking_around flips it.
    */
   public int referralState;
   public MaterialCheckBox termsCheckBox;
   public TextView termsLabel;
   /**
    * Kept equal to the checkbox state by the listener set in onCreate; validateAndSignUp reads
    * this flag rather than the checkbox itself.
    */
   public boolean termsAccepted;
   public TextView verifyCountText;
   public TextView callNumber;
   public TextInputEditText emailEt;
   public TextInputEditText passwordEt;
   public TextInputEditText confirmPasswordEt;
   public TextInputEditText mobileEt;
   public TextInputEditText nameEt;
   public TextInputEditText lastNameEt;
   public TextInputEditText referralEt;
   public ImageView signUpButton;
   public LoadingDialog loadingDialog;
   public ApiService apiService;
   public String countryName;
   public String adminArea;
   /**
    * Latitude and longitude stay 0 until a last-known location is read; validateAndSignUp treats 0
    * in either one as "no location" and reads the saved value instead.
    */
   public double latitude;
   public double longitude;
   public LocationManager locationManager;
   /**
    * addressLine, locality, adminArea, countryName and postalCode are filled only by geocoding in
    * startLocationUpdates, and stay null if geocoding returns nothing.
    */
   public String addressLine;
   public String locality;
   public String postalCode;
   public boolean gpsEnabled = false;
   public boolean networkEnabled = false;
   public Location lastLocation;
   public LocationRequest locationRequest;
   public TextInputLayout referralLayout;
   public CaptchaImageView captchaImage;
   public AlertDialog bonusDialog;
   public ImageView regenButton;
   /**
    * Set by sign_up so that startLocationUpdates goes on to validation once it has a location;
    * without it, the location refresh run from onCreate never submits the form.
    */
   public boolean signUpClicked;
   public RelativeLayout rootView;
   public TextInputEditText accountHolderEt;
   public TextInputEditText accountNumberEt;
   public TextInputEditText ifscEt;

   /**
    * Parses the "data" array and loads each banner into the dialog's single image view at
    * 1000x1000. The dialog is built only once, so every entry reuses it. Each entry shows or
    * dismisses the dialog depending on whether its banner URL is present, so the last entry
    * decides the final state. Any parse error is printed and ignored.
    */
   public static void showBonusDialog(Sign_Up activity, String response, AlertDialog.Builder builder, View view) {
      try {
         JSONObject jsonObject = new JSONObject(response);
         JSONArray jsonArray = jsonObject.getJSONArray("data");

         for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject bonus = jsonArray.getJSONObject(i);
            ImageView bonusImage = view.findViewById(R.id.ivBonusAlert);
            String bannerUrl = bonus.getString("banner_url");
            RequestCreator request = Picasso.get().load(bannerUrl);
            request.resize(1000, 1000);
            request.into(bonusImage, new BonusImageCallback(activity));
            if (activity.bonusDialog == null) {
               activity.bonusDialog = builder.create();
            }
            if (ValidationUtils.isPresent(bannerUrl)) {
               activity.bonusDialog.show();
            } else {
               activity.bonusDialog.dismiss();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Reads the account holder name from "data", puts it into the holder field, and runs the
    * required-field check on it. String.replace removes every occurrence, not just a leading one:
    * "Mr.  Ravi Kumar" becomes "Ravi Kumar", and "Mr Ravi" is changed only by the last replace,
    * giving "Ravi". The match is case-sensitive.
    */
   public static void setBankName(Sign_Up activity, String response) {
      try {
         JSONObject jsonObject = new JSONObject(response);
         // Strip the honorific prefix from the returned holder name
         String bankName = jsonObject.getString("data").replace("Mr.  ", "").trim().replace("Mr  ", "").trim().replace("Mr. ", "").trim().replace("Mr ", "").trim();
         activity.accountHolderEt.setText(bankName);
         ValidationUtils.validateRequired(activity.accountHolderEt, "Please enter bank name");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Called with the checked form values. With no android_id, it registers straight away through
    * signUpRequest. Otherwise it shows the loader and sends the encrypted ID to checkDeviceId, and
    * DeviceSignUpCallback receives all the fields to carry the flow on. If building the request
    * throws, only the loader is dismissed.
    */
   public static void signUpWithDeviceId(Sign_Up activity, String email, String fName, String lName, String passwd, String confirmPassword, String appId, String mobNo, String deviceModel, String referral, String imeiNo) {
      try {
         String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
         if (androidId == null) {
            activity.signUpRequest(email, fName, lName, passwd, confirmPassword, appId, mobNo, deviceModel, referral, imeiNo);
         } else {
            activity.loadingDialog.dialog.show();
            Encryptor encryptor = new Encryptor();
            activity.apiService.checkDeviceId(Encryptor.encode(encryptor.encrypt(androidId)).trim()).enqueue(new DeviceSignUpCallback(activity, encryptor, email, fName, lName, passwd, confirmPassword, appId, mobNo, deviceModel, referral, imeiNo));
         }
      } catch (Exception exp) {
         activity.loadingDialog.dismiss();
      }

   }

   // Asks the user to turn on location services
   public final void requestLocationSettings() {
      // The request asks for high accuracy, with updates every 5000 ms and no faster than every
      // 2000 ms; it is used only to ask the system whether location settings meet that level.
      locationRequest = LocationRequest.create();
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      locationRequest.setInterval(5000);
      locationRequest.setFastestInterval(2000);

      ArrayList<LocationRequest> locationRequestsList = new ArrayList<>();
      if (locationRequest != null) {
         locationRequestsList.add(locationRequest);
      }
      // setAlwaysShow(true) asks for the settings dialog to be shown even if the user turned it
      // down before.
      Task<LocationSettingsResponse> result = new SettingsClient(getApplicationContext()).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestsList).setAlwaysShow(true).build());
      result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
         @Override
         public void onComplete(Task<LocationSettingsResponse> task) {
            try {
               LocationSettingsResponse response = task.getResult(ApiException.class);
            } catch (ApiException e) {
               // Only RESOLUTION_REQUIRED can be fixed in the app: it opens the system dialog with
               // request code 10001, and onActivityResult handles the answer. Other failure codes
               // are ignored silently.
               if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                  ResolvableApiException resolvable = (ResolvableApiException) e;
                  try {
                     resolvable.startResolutionForResult(Sign_Up.this, 10001);
                  } catch (IntentSender.SendIntentException e1) {
                     e1.printStackTrace();
                  }
               }

            }
         }
      });
   }

   /**
    * Checks the form one rule at a time and shows a Snackbar with the first failure. The sign-up
    * button is enabled again first, so a failed check leaves it usable; it is disabled only once
    * the request is about to go out.
    */
   public void validateAndSignUp(View view) {
      // Fall back to the last saved location
      if (latitude == 0 || longitude == 0) {
         SharedPreferences prefs = ValidationUtils.getPrefs(Sign_Up.this);
         String savedLocation = prefs.getString("sp_location", "");
         // The saved value has the form "lat,lon", for example "12.5,77.25" gives 12.5 and 77.25.
         // An empty saved string splits into one empty part, so the length check skips parsing and
         // both coordinates stay 0.
         String[] parts = savedLocation.split(",");
         if (parts.length >= 2) {
            String lati = parts[0].trim();
            String longi = parts[1].trim();
            latitude = Double.parseDouble(lati);
            longitude = Double.parseDouble(longi);
         }
      }
      signUpButton.setEnabled(true);
      String firstName = i2.ScreenHelpers.trimmedText(nameEt);
      String lastName = i2.ScreenHelpers.trimmedText(lastNameEt);
      String email = i2.ScreenHelpers.trimmedText(emailEt);
      String refer_code = i2.ScreenHelpers.trimmedText(referralEt);
      String et_confirmPassword = i2.ScreenHelpers.trimmedText(confirmPasswordEt);
      String et_password = i2.ScreenHelpers.trimmedText(passwordEt);
      String et_mobile = i2.ScreenHelpers.trimmedText(mobileEt);
      String deviceName = ValidationUtils.getDeviceName(Sign_Up.this);
      // Allows only ASCII letters and spaces, so "Ravi" passes and "Ravi2" or "José" fail; the
      // length check that follows needs at least four characters.
      Pattern pattern = Pattern.compile("^[a-zA-Z ]+$");
      Matcher matcher = pattern.matcher(firstName);
      boolean matchFound = matcher.matches();


      if (!firstName.isEmpty()) {
         if (matchFound) {
            if (firstName.length() > 3) {
               if (!lastName.isEmpty()) {
                  if (!email.isEmpty()) {
                     Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
                     Matcher matchers = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
                     boolean isEmail = matchers.matches();
                     if (isEmail) {
                        // The postal code and address line are part of this check, so the form
                        // cannot be sent until geocoding in startLocationUpdates has filled them.
                        if (ValidationUtils.isPresent(firstName, lastName, et_confirmPassword, et_password, et_mobile, "sattabet", postalCode, addressLine)) {
                           if (et_password.length() >= 6) {
                              if (et_password.equals(et_confirmPassword)) {
                                 if (ValidationUtils.isValidMobile(et_mobile)) {
                                    if (termsAccepted) {
                                       try {
                                          signUpButton.setEnabled(false);
                                          loadingDialog.dialog.show();
                                          Encryptor encryptor = new Encryptor();
                                          // The mobile number is checked with the server first;
                                          // ValidatedSignUpCallback gets the same Encryptor and
                                          // all the fields needed to carry on.
                                          apiService
                                                .checkMobile(Encryptor.encode(encryptor.encrypt(et_mobile)).trim())
                                                .enqueue(new ValidatedSignUpCallback(Sign_Up.this, encryptor, firstName, lastName, email, et_password, et_mobile, "sattabet", deviceName, refer_code, postalCode, addressLine));
                                       } catch (Exception exp) {
                                          loadingDialog.dismiss();
                                       }
                                    } else {
                                       Snackbar.make(view, "Please Accept terms & conditions!", Snackbar.LENGTH_LONG).show();
                                    }

                                 } else {
                                    Snackbar.make(view, "PLEASE ENTER VALID MOBILE NUMBER!", Snackbar.LENGTH_LONG).show();
                                 }

                              } else {
                                 Snackbar.make(view, "PASSWORD MISMATCH!", Snackbar.LENGTH_LONG).show();
                              }

                           } else {
                              Snackbar.make(view, "PASSWORD LENGTH IS MINIMUM 6 CHARACTER", Snackbar.LENGTH_LONG).show();
                           }

                        } else {
                           Snackbar.make(view, "FIELDS CAN'T BE EMPTY!", Snackbar.LENGTH_LONG).show();
                        }

                     } else {
                        Snackbar.make(view, "Please enter valid email id", Snackbar.LENGTH_LONG).show();
                     }

                  } else {
                     Snackbar.make(view, "Please enter email id", Snackbar.LENGTH_LONG).show();
                  }

               } else {
                  Snackbar.make(view, "Please enter last name", Snackbar.LENGTH_LONG).show();
               }

            } else {
               Snackbar.make(view, "First name field accept min. 4 character", Snackbar.LENGTH_LONG).show();
            }

         } else {
            Snackbar.make(view, "First name field accept only alphabet character", Snackbar.LENGTH_LONG).show();
         }

      } else {
         Snackbar.make(view, "Please enter first name", Snackbar.LENGTH_LONG).show();
      }
   }

   /**
    * Sends the full registration, with each argument encrypted and encoded. The order of values
    * must match the parameters of apiService.signUp exactly, because they are passed by position;
    * locality and adminArea are each sent twice. The anonymous callback uses the same encryptor to
    * decrypt the reply.
    */
   public final void signUpRequest(String email, String fName, String lName, String passwd, String confirmPassword, String appId, String mobNo, String deviceModel, String referral, String imeiNo) {
      try {
         loadingDialog.dialog.show();
         String deviceName = ValidationUtils.getDeviceName(Sign_Up.this);
         String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
         Encryptor encryptor = new Encryptor();
         apiService.signUp(Encryptor.encode(encryptor.encrypt(email)).trim(),
               Encryptor.encode(encryptor.encrypt(fName)).trim(),
               Encryptor.encode(encryptor.encrypt(lName)).trim(),
               Encryptor.encode(encryptor.encrypt(passwd)).trim(),
               Encryptor.encode(encryptor.encrypt(confirmPassword)).trim(),
               Encryptor.encode(encryptor.encrypt(appId)).trim(),
               Encryptor.encode(encryptor.encrypt(mobNo)).trim(),
               Encryptor.encode(encryptor.encrypt("25.0")).trim(),
               Encryptor.encode(encryptor.encrypt(adminArea)).trim(),
               Encryptor.encode(encryptor.encrypt(locality)).trim(),
               Encryptor.encode(encryptor.encrypt(deviceModel)).trim(),
               Encryptor.encode(encryptor.encrypt(deviceName)).trim(),
               Encryptor.encode(encryptor.encrypt(androidId)).trim(),
               Encryptor.encode(encryptor.encrypt(String.valueOf(latitude))).trim(),
               Encryptor.encode(encryptor.encrypt(String.valueOf(longitude))).trim(),
               Encryptor.encode(encryptor.encrypt(imeiNo)).trim(),
               Encryptor.encode(encryptor.encrypt(referral)).trim(),
               Encryptor.encode(encryptor.encrypt(locality)).trim(),
               Encryptor.encode(encryptor.encrypt(adminArea)).trim(),
               Encryptor.encode(encryptor.encrypt(countryName)).trim(),
               Encryptor.encode(encryptor.encrypt(postalCode)).trim()
         ).enqueue(new Callback<SaveData>() {

            @Override
            public void onResponse(Call<SaveData> call, Response<SaveData> response) {
               try {
                  loadingDialog.dismiss();
                  if (response.isSuccessful()) {
                     SaveData saveData = response.body();
                     // Code 200 decrypts the returned profile, stores it with contact status
                     // "Inactive", and opens OtpVerfications with from=1. The activity finishes,
                     // so back does not return to this form.
                     if (saveData.getCode().equals("200")) {
                        String emp_name = new String(encryptor.decrypt(saveData.getData().getName())).trim();
                        String emp_last_name = new String(encryptor.decrypt(saveData.getData().getLastName())).trim();
                        String emp_mobile = new String(encryptor.decrypt(saveData.getData().getMobile())).trim();
                        String emp_otp = new String(encryptor.decrypt(saveData.getData().getOtp())).trim();
                        String dp_id = new String(encryptor.decrypt(saveData.getData().getDpId())).trim();
                        String emp_email = new String(encryptor.decrypt(saveData.getData().getEmail())).trim();
                        String emp_state = new String(encryptor.decrypt(saveData.getData().getState())).trim();
                        String emp_city = new String(encryptor.decrypt(saveData.getData().getCity())).trim();
                        String emp_addres = new String(encryptor.decrypt(saveData.getData().getAddress())).trim();
                        String pin = new String(encryptor.decrypt(saveData.getData().getPincode())).trim();
                        SharedPreferences prefs = ValidationUtils.getPrefs(Sign_Up.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("sp_emp_id", dp_id);
                        editor.putString("sp_email", emp_email);
                        editor.putString("sp_emp_name", emp_name);
                        editor.putString("sp_emp_last_name", emp_last_name);
                        editor.putString("sp_emp_state", emp_state);
                        editor.putString("sp_emp_contact", emp_mobile);
                        editor.putString("sp_emp_contact_status", "Inactive");
                        editor.putString("sp_postcode", pin);
                        editor.putString("sp_city", emp_city);
                        editor.putString("sp_address", emp_addres);
                        editor.apply();
                        Intent intent = new Intent(Sign_Up.this, OtpVerfications.class);
                        intent.putExtra("phone", emp_mobile);
                        intent.putExtra("otp", emp_otp);
                        intent.putExtra("app", appId);
                        intent.putExtra("name", emp_name);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                        finish();
                     } else if (saveData.getCode().equals("204")) {
                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                        referralEt.setText("");
                        signUpButton.setEnabled(true);
                     } else if (saveData.getCode().equals("203")) {
                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                        signUpButton.setEnabled(true);
                     } else {
                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                        signUpButton.setEnabled(true);
                     }

                  } else {
                     ValidationUtils.showNetworkError(Sign_Up.this);
                     signUpButton.setEnabled(true);
                  }
               } catch (Exception exp) {
                  exp.printStackTrace();
                  ValidationUtils.showNetworkError(Sign_Up.this);
                  signUpButton.setEnabled(true);
               }

            }

            @Override
            public void onFailure(Call<SaveData> call, Throwable t) {
               loadingDialog.dismiss();
               ValidationUtils.showNetworkError(Sign_Up.this);
               signUpButton.setEnabled(true);
            }
         });
      } catch (Exception exp) {
         loadingDialog.dismiss();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_sign_up);
      getSupportActionBar().hide();
      this.rootView = findViewById(R.id.rootView);
      this.termsCheckBox = findViewById(R.id.checkBox);
      this.termsLabel = findViewById(R.id.lblTerms);

      this.verifyCountText = findViewById(R.id.tvBankDetailsVerifyCount);
      // Shows how many bank verification attempts are left: a stored count of 1 means 2 left, 2
      // means 1 left, and 3 or more means contact support. A count of 0 leaves the layout's text
      // unchanged.
      SharedPreferences prefs1 = ValidationUtils.getPrefs(Sign_Up.this);
      int verifyCount = prefs1.getInt("sp_bank_details_verify_count", 0);
      if (verifyCount == 1) {
         verifyCountText.setText("You have 2 attempts to verify your account");
      } else if (verifyCount == 2) {
         verifyCountText.setText("You have 1 attempts to verify your account");
      } else if (verifyCount >= 3) {
         verifyCountText.setText("Please contact customer support");
      }

      callNumber = (TextView) findViewById(R.id.txt_call);
      callNumber.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // getPackageInfo throws NameNotFoundException when the messaging app package is not
            // installed; that is used as the test before the link is opened in that app.
            String url = new StringBuilder("https://api.whatsapp.com/send?phone=+").append(whatsappNumber).toString();
            try {
               PackageManager pm = getPackageManager();
               pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setPackage("com.whatsapp");
               i.setData(Uri.parse(url));
               startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
               Toast.makeText(Sign_Up.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
               e.printStackTrace();
            }
         }
      });

      this.termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            termsAccepted = isChecked;
         }
      });

      this.termsLabel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The loader is shown here and TermsCallback is expected to close it when the terms
            // arrive.
            loadingDialog.dialog.show();
            apiService.fetchTerms().enqueue(new TermsCallback(Sign_Up.this));
         }
      });
      this.termsLabel.setPaintFlags(termsLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      this.regenButton = findViewById(R.id.regen);
      this.signUpButton = findViewById(R.id.sign_up_button);
      final TextInputEditText captchaInput = findViewById(R.id.captchaInput);
      captchaImage = findViewById(R.id.image);
      captchaImage.setIsDotNeeded(true);

      regenButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The refresh is posted to the captcha view, so it runs on the UI thread after the
            // current click is handled.
            captchaImage.post(new CaptchaRefresher(captchaImage));
         }
      });

      Button btnVerify = findViewById(R.id.btnVerify);

      // When a VPN is active, only a blocking dialog is shown. The form fields, loadingDialog and
      // apiService are never set up, so the later steps in onCreate, and any handler that uses
      // them, will not run normally.
      if (ValidationUtils.isVpnEnabled(this)) {
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
         builder.setCancelable(false);
         Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
         builder.setIcon(icon);
         builder.setTitle("Vpn Enabled");
         builder.setMessage("Vpn is enabled in your device. Please turn it off to using this app.");
         builder.setPositiveButton("Ok", new VpnOkListener(this));
         builder.create().show();
      } else {
         emailEt = findViewById(R.id.txtEmail);
         passwordEt = findViewById(R.id.create_password_et);
         confirmPasswordEt = findViewById(R.id.conform_password_et);
         mobileEt = findViewById(R.id.user_mobile_et);
         nameEt = findViewById(R.id.name_edt);
         lastNameEt = findViewById(R.id.last_name_edt);
         referralEt = findViewById(R.id.create_Referal_code_et);
         referralLayout = findViewById(R.id.referral_code_text);

         accountHolderEt = findViewById(R.id.etAccountHolderName);
         accountNumberEt = findViewById(R.id.etAccountNumber);
         ifscEt = findViewById(R.id.etIFSCCode);
         TextInputEditText bankNameEt = findViewById(R.id.etBankName);

         loadingDialog = new LoadingDialog(this);

         HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
         // Logging level NONE is passed, so the interceptor is attached but records nothing.
         OkHttpClient okHttpClient = i2.ScreenHelpers.loggingClientBuilder(interceptor, HttpLoggingInterceptor.Level.NONE).build();
         // The lenient Gson accepts slightly malformed JSON, and the scalars converter lets
         // endpoints return plain strings, such as the ones the static parse helpers read.
         Gson gson = new GsonBuilder().setLenient().create();
         Retrofit.Builder builder = i2.ScreenHelpers.retrofitBuilder("https://app.example/");
         GsonConverterFactory factory = i2.ScreenHelpers.addScalarsAndCreateGsonFactory(builder, ScalarsConverterFactory.create(), gson);
         apiService = i2.ScreenHelpers.createService(factory, builder, okHttpClient, ApiService.class);

         try {
            loadingDialog.dialog.show();
            Encryptor encryptor = new Encryptor();
            // fetchConfig, fetchBankLookup and fetchBonus are all sent from onCreate and run at
            // the same time, each showing the same loader before it is sent.
            apiService.fetchConfig(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new ConfigCallback(Sign_Up.this, encryptor));
         } catch (Exception exp) {
            loadingDialog.dismiss();
         }


         // The account number and IFSC watchers receive the activity, so they can work on its
         // fields as the user types.
         accountNumberEt.addTextChangedListener(new AccountNumberWatcher(Sign_Up.this));
         ifscEt.addTextChangedListener(new IfscWatcher(Sign_Up.this));

         try {
            loadingDialog.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.fetchBankLookup(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new BankLookupCallback(Sign_Up.this, encryptor));
         } catch (Exception exp) {
            loadingDialog.dismiss();
         }


         Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS;
         AccountManager manager = AccountManager.get(this);
         Account[] accounts = manager.getAccountsByType("com.google");


         // Every Google account that is a valid address ending in "@gmail.com" is written into the
         // email field, so the last match wins. The field is then locked so the user cannot change
         // it.
         for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches() && account.name.contains("@gmail.com")) {
               emailEt.setText(account.name);
               emailEt.setEnabled(false);
            }
         }

         if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
               PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
         } else {
            // 1221 is the request code that onRequestPermissionsResult checks for; sign_up uses it
            // too.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
         }
      }

      try {
         final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
         final View view = getLayoutInflater().inflate(R.layout.item_bonus, null);
         View btnOk = view.findViewById(R.id.btnOk);
         btnOk.setOnClickListener(new BonusOkListener(Sign_Up.this));
         builder1.setCancelable(false);
         builder1.setView(view);
         builder1.create();

         loadingDialog.dialog.show();
         Encryptor encryptor = new Encryptor();
         apiService.fetchBonus(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new BonusCallback(Sign_Up.this, encryptor, builder1, view));
      } catch (Exception exp) {
         // loadingDialog is null here when the VPN branch ran, so this guard keeps the catch block
         // itself from throwing.
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode,
                                          String[] permissions, int[] grantResults) {
      // The permission is read again rather than taken from grantResults. A denial enables the
      // button again and shows one of two dialogs: the rationale listener when the system allows
      // another request, and the settings listener when it does not.
      if (requestCode == 1221) {
         if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
               PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
         } else {
            signUpButton.setEnabled(true);
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
               builder.setCancelable(false);
               Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
               builder.setIcon(icon);
               builder.setTitle("Location Permission");
               builder.setMessage("Allow location permission");
               builder.setPositiveButton("Ok", new LocationRationaleListener(Sign_Up.this));
               builder.create().show();
            } else {
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
               builder.setCancelable(false);
               Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
               builder.setIcon(icon);
               builder.setTitle("Location Permission");
               builder.setMessage("Allow location permission");
               builder.setPositiveButton("Ok", new LocationSettingsListener(Sign_Up.this));
               builder.create().show();
            }
         }
      }
   }

   /**
    * Checks the account number and IFSC, then raises the stored attempt count before sending. A
    * stored 2 becomes 3, which still sends a request while showing "contact support". A stored 3
    * becomes 4 and returns without a request, so at most three verification requests are ever
    * sent.
    */
   public void pressVerify(View view) {
      if (!ValidationUtils.validateAccountNumber(accountNumberEt, true, "Please enter valid bank account number")) {
         Toast.makeText(this, "Please enter valid bank account number", Toast.LENGTH_SHORT).show();
         return;
      }

      if (!ValidationUtils.validateIfsc(ifscEt, true, "Please enter valid IFSC code")) {
         Toast.makeText(this, "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
         return;
      }

      SharedPreferences prefs = ValidationUtils.getPrefs(Sign_Up.this);
      SharedPreferences.Editor editor = prefs.edit();

      int verifyCount = prefs.getInt("sp_bank_details_verify_count", 0);
      verifyCount++;
      editor.putInt("sp_bank_details_verify_count", verifyCount);
      editor.apply();
      if (verifyCount == 1) {
         verifyCountText.setText("You have 2 attempts to verify your account");
      } else if (verifyCount == 2) {
         verifyCountText.setText("You have 1 attempts to verify your account");
      } else if (verifyCount == 3) {
         verifyCountText.setText("Please contact customer support");
      } else {
         verifyCountText.setText("Please contact customer support");
         Toast.makeText(this, "Please contact customer support", Toast.LENGTH_SHORT).show();
         return;
      }

      try {
         loadingDialog.dialog.show();
         Encryptor encryptor = new Encryptor();
         // Only the account number is trimmed before encryption; the IFSC text is sent as typed.
         apiService.verifyBankDetails(Encryptor.encode(encryptor.encrypt(accountNumberEt.getText().toString().trim())).trim(), Encryptor.encode(encryptor.encrypt(ifscEt.getText().toString())).trim()).enqueue(new VerifyCallback(Sign_Up.this, encryptor));
      } catch (Exception exp) {
         loadingDialog.dismiss();
      }
   }


   /**
    * Reads the last known network location first, and uses GPS only if that gave nothing; each fix
    * found is saved as "lat,lon" under sp_location. If both providers are off, it asks to change
    * settings and returns without geocoding or validation; onActivityResult calls it again. Any
    * exception is printed and ends the method, skipping validation.
    */
   public void startLocationUpdates() {
      try {
         locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
         gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
         if (!gpsEnabled && !networkEnabled) {
            requestLocationSettings();
         } else {
            if (networkEnabled) {
               try {
                  // Registering for updates (every 60000 ms or 10 m) makes this activity a
                  // listener, which onDestroy removes; the coordinates themselves come only from
                  // getLastKnownLocation.
                  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                  if (locationManager != null) {
                     lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                     if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        String locationn = latitude + "," + longitude;
                        SharedPreferences prefs = ValidationUtils.getPrefs(Sign_Up.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("sp_location", locationn);
                        editor.apply();
                     }
                  }
               } catch (SecurityException e) {
                  e.printStackTrace();
               }
            }

            if (gpsEnabled && lastLocation == null) {
               try {
                  locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                  if (locationManager != null) {
                     lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                     if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        String locationn = latitude + "," + longitude;
                        SharedPreferences prefs = ValidationUtils.getPrefs(Sign_Up.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("sp_location", locationn);
                        editor.apply();
                     }
                  }
               } catch (SecurityException e) {
                  e.printStackTrace();
               }
            }

            // Locale.US returns place names in English, which the country comparison below depends
            // on. With no fix, this geocodes 0,0 or a value loaded earlier.
            Geocoder geocoder = new Geocoder(Sign_Up.this, Locale.US);
            List<Address> addresses = null;
            try {
               addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
               e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
               Address address = addresses.get(0);
               locality = address.getLocality();
               adminArea = address.getAdminArea();
               countryName = address.getCountryName();
               postalCode = address.getPostalCode();
               addressLine = address.getAddressLine(0);
               // Uses the locality when the geocoder returns no first address line, so the later
               // "fields can't be empty" check can still pass.
               if (!ValidationUtils.isPresent(addressLine)) {
                  addressLine = locality;
               }
               // Locations outside India get placeholder city and state
               if (!countryName.equalsIgnoreCase("India")) {
                  // Both values are replaced with a fixed text for any country other than India,
                  // so the server never gets a real city or state from outside India.
                  locality = "XyzAbc";
                  adminArea = "XyzAbc";
               }
            }

            // Only a sign-up press continues to validation, with rootView as the Snackbar anchor.
            if (signUpClicked) {
               validateAndSignUp(rootView);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Opens Sign_in and finishes this screen.
    */
   public void Log_in(View view) {
      startActivity(new Intent(Sign_Up.this, Sign_in.class));
      finish();
   }

   /**
    * Each press toggles the referral field between visible and gone, keeping referralState at 0 or
    * 1.
    */
   public void looking_around(View view) {
      if (referralState == 0) {
         referralState++;
         referralLayout.setVisibility(View.VISIBLE);
      } else {
         referralLayout.setVisibility(View.GONE);
         referralState = 0;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      switch (requestCode) {
         // 10001 is the settings-resolution request code. When the user accepts, location is read
         // again after 3000 ms, which gives the providers time to start. Otherwise the sign-up
         // button is enabled again.
         case 10001:
            if (resultCode == RESULT_OK) {
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     startLocationUpdates();
                  }
               }, 3000);
            } else {
               signUpButton.setEnabled(true);
            }
            break;
      }
   }


   /**
    * Updates from the registered providers are ignored; startLocationUpdates reads the coordinates
    * only when it runs.
    */
   @Override
   public void onLocationChanged(Location location) {

   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {

   }

   @Override
   public void onProviderEnabled(String provider) {

   }

   @Override
   public void onProviderDisabled(String provider) {

   }

   @Override
   public void onDestroy() {
      // Stops the updates requested in startLocationUpdates. locationManager stays null if that
      // method never ran.
      if (locationManager != null) {
         locationManager.removeUpdates(this);
      }
      super.onDestroy();
   }

   /**
    * Opens MainActivity and finishes, instead of the default back behaviour.
    */
   public void onBack(View view) {
      startActivity(new Intent(Sign_Up.this, MainActivity.class));
      finish();
   }

   /**
    * Starts a submit: the flag makes startLocationUpdates go on to validation, and the button
    * stays disabled until validation, a denial or a failure enables it again.
    */
   public void sign_up(View view) {
      signUpClicked = true;
      signUpButton.setEnabled(false);

      if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
         startLocationUpdates();
      } else {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
      }
   }
}
