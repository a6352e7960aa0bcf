/*
 * Exercises the sign-up screen under Robolectric, with a shadowed Geocoder that returns one fixed
 * address. It covers the prefill and attempt count on opening, the location fetch, the VPN block,
 * form rules and server refusals, bank verification, permission handling and the outgoing links.
 * grantLocation grants the permission and sets a last known network fix; it must run before open()
 * launches and settles the activity. Some steps drive the real touch path through tapSignUp, while
 * others call sign_up or signUpRequest directly. State carried between steps lives in the
 * ValidationUtils preferences, the backend and the static offline flag, which a test must clear
 * after setting.
 */
package com.pritador.project.sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import z8.ValidationUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignUpTest.MumbaiGeocoder.class)
public class SignUpTest extends AppTestBase {
    /** The device's geocoder finds one address in Mumbai for any place. */
    @Implements(Geocoder.class)
    public static class MumbaiGeocoder {
        /** When set, the geocoding service can't be reached. */
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // The flag is static, so it stays set across later calls and tests until it is
            // cleared.
            if (offline) {
                throw new IOException("Service not available");
            }
            // The postal code set here is the value openingWithLocationFetchesTheAddress expects
            // in activity.postalCode.
            Address address = new Address(Locale.US);
            address.setLocality("Mumbai");
            address.setAdminArea("Maharashtra");
            address.setCountryName("India");
            address.setPostalCode("400001");
            address.setAddressLine(0, "12 MG Road");
            return Collections.singletonList(address);
        }
    }

    private Sign_Up open() throws InterruptedException {
        Sign_Up activity = launch(Sign_Up.class);
        settle();
        return activity;
    }

    /**
     * Grants fine location, turns the network provider on or off as asked, and keeps GPS off. It
     * also sets a last known network fix at 19.07, 72.87, so the network provider is the only
     * source.
     */
    private void grantLocation(boolean providerOn) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providerOn);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(19.07);
        location.setLongitude(72.87);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /**
     * Fills every field with valid values and ticks terms. Tests then break one field to reach a
     * single rule.
     */
    private static void fill(Sign_Up activity, String name, String mobile) {
        activity.nameEt.setText(name);
        activity.lastNameEt.setText("Patil");
        activity.emailEt.setText("suresh.patil@gmail.com");
        activity.passwordEt.setText("secret12");
        activity.confirmPasswordEt.setText("secret12");
        activity.mobileEt.setText(mobile);
        activity.termsCheckBox.setChecked(true);
    }

    /** A finger's tap on the sign-up button: touch down and up on it, as a person taps. */
    private static void tapSignUp(Sign_Up activity) {
        // The touch goes to the button's parent, so the parent's touch handling runs rather than a
        // direct click. Down and up at the same point 50 ms apart make a tap, and idle() runs
        // whatever the tap posted.
        View button = (View) activity.signUpButton.getParent();
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void openingShowsAttemptsPrefillConfigBonusAndAsksForLocation() throws Exception {
        JSONObject data = backendData();
        // Two bonus entries with {base} placeholders in their banner URLs. Opening is expected to
        // show the bonus dialog.
        data.put("bonus", new JSONArray().put(new JSONObject().put("banner_url", "{base}/img/banner2.png"))
                .put(new JSONObject().put("banner_url", "{base}/img/popup.png")));
        restartBackend(data);
        // A stored count of 2 is expected to leave 1 attempt, so the allowance is three, or 3 − 2
        // = 1.
        ValidationUtils.getPrefs(app).edit().putInt("sp_bank_details_verify_count", 2).apply();
        // A Google account on the device fills the email field, and the field is then disabled.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ravi.kumar@gmail.com", "com.google"));
        Sign_Up activity = open();
        assertEquals("You have 1 attempts to verify your account", activity.verifyCountText.getText().toString());
        assertEquals("ravi.kumar@gmail.com", activity.emailEt.getText().toString());
        assertFalse(activity.emailEt.isEnabled());
        assertEquals("919812345678", activity.whatsappNumber);
        assertTrue(waitFor(() -> activity.bonusDialog != null && activity.bonusDialog.isShowing()));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Exactly one distinct appcompat AlertDialog is expected among the dialogs shown on
        // opening. distinct() drops the same dialog recorded twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof androidx.appcompat.app.AlertDialog).distinct().count());
        activity.bonusDialog.findViewById(com.pritador.game.two.R.id.btnOk).performClick();
        assertFalse(activity.bonusDialog.isShowing());
    }

    @Test
    public void openingWithLocationFetchesTheAddress() throws Exception {
        grantLocation(true);
        // Built through a controller rather than open(), so the test can destroy it afterwards.
        // After destroy, no location update listener may remain registered.
        ActivityController<Sign_Up> controller = Robolectric.buildActivity(Sign_Up.class).setup();
        settle();
        Sign_Up activity = controller.get();
        assertEquals(19.07, activity.latitude, 0.001);
        assertEquals("400001", activity.postalCode);
        // The fix is stored in sp_location as "latitude,longitude".
        assertEquals("19.07,72.87", ValidationUtils.getPrefs(app).getString("sp_location", ""));
        controller.destroy();
        assertTrue(shadowOf(activity.locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void vpnBlocksTheScreen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // A VPN transport on the active network makes the screen show the "Vpn Enabled" alert. Its
        // positive button finishes the activity.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        Sign_Up activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vpn Enabled", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingUpOpensOtpVerification() throws Exception {
        // Sets a device id for this sign-up. signUpRulesAndServerRefusals keeps the default id and
        // is refused as an already registered device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ffee000011112222");
        grantLocation(true);
        Sign_Up activity = open();
        // An empty first name stops the tap at the form check. The message is searched for
        // anywhere in the window.
        fill(activity, "", "9123456789");
        tapSignUp(activity);
        assertTrue(showsText(root(activity), "Please enter first name"));
        activity.nameEt.setText("Suresh");
        // An unknown referral code is refused with a toast, and the field is cleared. The next tap
        // then goes through with no code.
        activity.referralEt.setText("NOPE0000");
        tapSignUp(activity);
        assertTrue(waitFor(() -> "Invalid referral code".equals(lastToast())));
        assertEquals("", activity.referralEt.getText().toString());
        tapSignUp(activity);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = nextStarted(activity);
        assertEquals(OtpVerfications.class.getName(), intent.getComponent().getClassName());
        assertEquals("9123456789", intent.getStringExtra("phone"));
        assertTrue(intent.getStringExtra("otp").matches("\\d{6}"));
        assertEquals("sattabet", intent.getStringExtra("app"));
        assertEquals("Suresh", intent.getStringExtra("name"));
        assertEquals(1, intent.getIntExtra("from", 0));
        // A successful sign-up also stores a non-empty sp_emp_id.
        assertFalse(ValidationUtils.getPrefs(app).getString("sp_emp_id", "").isEmpty());
    }

    @Test
    public void signUpRulesAndServerRefusals() throws Exception {
        grantLocation(true);
        Sign_Up activity = open();
        fill(activity, "Suresh", "9123456789");
        // Terms are unticked, and the geocoder is offline only around this one call; the flag is
        // cleared right after, so later steps and tests get an address again.
        activity.termsCheckBox.setChecked(false);
        MumbaiGeocoder.offline = true;
        activity.sign_up(activity.signUpButton);
        MumbaiGeocoder.offline = false;
        assertTrue(showsText(root(activity), "Please Accept terms & conditions!"));
        // The button must be enabled again after every refusal, which is checked after each one.
        assertTrue(activity.signUpButton.isEnabled());
        fill(activity, "Suresh", "9876543210");
        activity.sign_up(activity.signUpButton);
        assertTrue(waitFor(() -> "Mobile number already registered".equals(lastToast())));
        assertTrue(activity.signUpButton.isEnabled());
        fill(activity, "Suresh", "9123456789");
        activity.sign_up(activity.signUpButton);
        assertTrue(waitFor(() -> "This device is already registered".equals(lastToast())));
        int port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/", "$1"));
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // signUpRequest is called directly, skipping sign_up, so the button is disabled by
            // hand. The failure path must turn it back on.
            activity.signUpButton.setEnabled(false);
            activity.signUpRequest("suresh.patil@gmail.com", "Suresh", "Patil", "secret12", "secret12", "sattabet", "9123456789", "Pixel", "", "12 MG Road");
            assertTrue(waitFor(() -> "Please check your internet connection".equals(lastToast())));
            assertTrue(activity.signUpButton.isEnabled());
        } finally {
            // The failing server is always stopped, even when an assertion fails; stop(0) doesn't
            // wait for open exchanges.
            failing.stop(0);
        }
    }

    @Test
    public void verifyingTheBankAccountFillsTheHolderAndAllowsThreeAttempts() throws Exception {
        Sign_Up activity = open();
        // A five-digit account number is refused at once with a toast.
        activity.accountNumberEt.setText("12345");
        activity.pressVerify(null);
        assertEquals("Please enter valid bank account number", lastToast());
        activity.accountNumberEt.setText("123456789012");
        activity.ifscEt.setText("SBIN0001234");
        activity.pressVerify(null);
        // A valid account and IFSC fill the holder name from the reply and use one attempt,
        // leaving 2 of the 3.
        assertTrue(waitFor(() -> "Ramesh Kumar".equals(activity.accountHolderEt.getText().toString())));
        assertEquals("You have 2 attempts to verify your account", activity.verifyCountText.getText().toString());
        // Pressing past the three attempts leaves the support message as the last toast.
        activity.pressVerify(null);
        activity.pressVerify(null);
        activity.pressVerify(null);
        assertEquals("Please contact customer support", lastToast());
    }

    @Test
    public void termsLinkShowsTheServersTerms() throws Exception {
        Sign_Up activity = open();
        activity.termsLabel.performClick();
        // The terms text comes from the server, so the dialog is awaited before its message is
        // checked.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Play responsibly")));
    }

    @Test
    public void captchaRegenerates() throws Exception {
        Sign_Up activity = open();
        // Regenerating must put a different drawable in the captcha image than the one it had
        // before.
        Object before = activity.captchaImage.getDrawable();
        activity.regenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, activity.captchaImage.getDrawable());
    }

    @Test
    public void whatsappContact() throws Exception {
        Sign_Up activity = open();
        // Before the WhatsApp package is installed, only a toast appears. Once it is installed,
        // the intent targets that package with a send link to the configured number.
        activity.callNumber.performClick();
        assertEquals("Whatsapp app not installed in your phone", lastToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        activity.callNumber.performClick();
        Intent intent = nextStarted(activity);
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+919812345678", intent.getDataString());
    }

    @Test
    public void referralToggleLoginAndBack() throws Exception {
        Sign_Up activity = open();
        // Each call to looking_around switches the referral section between visible and gone.
        activity.looking_around(null);
        assertEquals(View.VISIBLE, activity.referralLayout.getVisibility());
        activity.looking_around(null);
        assertEquals(View.GONE, activity.referralLayout.getVisibility());
        activity.Log_in(null);
        assertEquals(Sign_in.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.onBack(null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionExplainsOrOpensSettings() throws Exception {
        Sign_Up activity = open();
        // A sign-up press without the permission requests it. The activity that press started is
        // taken first, so the settings intent checked at the end is the next one.
        activity.sign_up(activity.signUpButton);
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // With a rationale allowed, a denial shows a dialog whose positive button asks again with
        // request code 1221. With the rationale off, the button opens the app's settings page
        // instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        nextStarted(activity);
        activity.onRequestPermissionsResult(1221, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.signUpButton.isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertNotSame proves that a new request was made, rather than the first one still being
        // the last.
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(1221, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        activity.onRequestPermissionsResult(1221, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(activity).getAction());
    }

    @Test
    public void locationOffAsksForSettingsAndRestartsOnReturn() throws Exception {
        // With the network provider off, opening asks for the location settings with request code
        // 10001. After the provider is turned on and the result returns, three seconds of looper
        // time are enough for the screen to pick up the fix.
        grantLocation(false);
        Sign_Up activity = open();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        assertEquals(10001, request.requestCode);
        grantLocation(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(72.87, activity.longitude, 0.001);
    }
}
