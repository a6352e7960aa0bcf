/*
 * Static helpers the screens call directly. The field validators share checkPattern and check,
 * which put the message on the EditText as its error or clear it, and return whether the field
 * passed.
 */
package z8;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;

import java.util.regex.Pattern;

/** Preference access, field checks and device facts shared by the screens. */
public class ValidationUtils {
    /**
     * 9 to 18 digits and nothing else, e.g. 123456789 passes and 12345678 fails.
     */
    private static final Pattern ACCOUNT_NUMBER = Pattern.compile("^\\d{9,18}$");
    /**
     * Four capitals, a zero, then six capitals or digits, eleven characters in all; lowercase
     * input fails because the text is trimmed but not upper-cased.
     */
    private static final Pattern IFSC = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");
    /**
     * Ten digits, the first 6 to 9, with no country code, spaces or other characters.
     */
    private static final Pattern MOBILE = Pattern.compile("^[6-9]\\d{9}$");

    /** The app's one preference store. */
    public static SharedPreferences getPrefs(Context context) {
        // Each call wraps the private file sb_prefs anew, so every caller reads and writes the
        // same store.
        return new EncryptedSharedPreferences(context.getSharedPreferences("sb_prefs", Context.MODE_PRIVATE));
    }

    /** True when every value is non-null and not blank. */
    public static boolean isPresent(String... values) {
        // With no values at all the loop never runs and the result is true.
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static boolean validateRequired(EditText field, String message) {
        return check(field, isPresent(field.getText().toString()), message);
    }

    public static boolean validateAccountNumber(EditText field, boolean required, String message) {
        return checkPattern(field, ACCOUNT_NUMBER, required, message);
    }

    public static boolean validateIfsc(EditText field, boolean required, String message) {
        return checkPattern(field, IFSC, required, message);
    }

    public static boolean isValidMobile(String mobile) {
        // Null gives false; unlike the field checks, nothing is trimmed, so a trailing space
        // fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** This device's id, the one sent at sign-up. */
    public static String getMacId(Context context) {
        // Reads ANDROID_ID from the secure settings; the test base writes its own value there so
        // tests see a fixed id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName(Context context) {
        // Avoids repeating the maker: with maker Acme and model Acme X1 the result is Acme X1, and
        // with model X1 it is also Acme X1. The prefix test is case-sensitive.
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isVpnEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities come back null, and the result is false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static void showNetworkError(Context context) {
        showToast(context, "Please check your internet connection", Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    private static boolean checkPattern(EditText field, Pattern pattern, boolean required, String message) {
        String text = field.getText().toString().trim();
        // An empty field passes only when not required; otherwise the trimmed text must match the
        // whole pattern.
        return check(field, text.isEmpty() ? !required : pattern.matcher(text).matches(), message);
    }

    private static boolean check(EditText field, boolean valid, String message) {
        // A null error clears an earlier message, so a corrected field loses its mark.
        field.setError(valid ? null : message);
        return valid;
    }
}
