/*
 * Holds a trim helper for text fields and the steps that build a Retrofit service. Call the steps
 * in this order: set up the logging client, make the Retrofit builder, add the scalars converter,
 * then call createService with the Gson factory, the builder and the built client. createService
 * adds Gson after scalars and sets the callback thread before building.
 */
package i2;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Helpers the screens share: a field's trimmed text and the steps that build the backend service. */
public class ScreenHelpers {
    public static String trimmedText(EditText et) {
        // Cuts leading and trailing whitespace, so " 12 " gives "12" and a field holding only
        // spaces gives "".
        return et.getText().toString().trim();
    }

    public static OkHttpClient.Builder loggingClientBuilder(HttpLoggingInterceptor interceptor, HttpLoggingInterceptor.Level level) {
        // Sets the level on the interceptor the caller passed in, so every client sharing that
        // interceptor gets the same level.
        interceptor.setLevel(level);
        return new OkHttpClient.Builder().addInterceptor(interceptor);
    }

    /** The system property backend.url, when set, replaces the built-in base URL. */
    public static Retrofit.Builder retrofitBuilder(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/". The relative paths in
        // ApiService, such as api/wallet, are resolved against it.
        return new Retrofit.Builder().baseUrl(System.getProperty("backend.url", baseUrl));
    }

    public static GsonConverterFactory addScalarsAndCreateGsonFactory(Retrofit.Builder builder, ScalarsConverterFactory scalars, Gson gson) {
        // Scalars is added first on purpose. Retrofit tries converters in order, so String replies
        // stay raw text and only other types, such as SaveData, reach Gson.
        builder.addConverterFactory(scalars);
        // The Gson factory is returned but not added here. createService adds it later, which
        // keeps it after scalars.
        return GsonConverterFactory.create(gson);
    }

    public static <T> T createService(GsonConverterFactory gsonFactory, Retrofit.Builder builder, OkHttpClient client, Class<T> service) {
        // Callbacks are posted through a Handler on the main looper, so Retrofit's onResponse and
        // onFailure run on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        return builder.addConverterFactory(gsonFactory).client(client).callbackExecutor(main::post).build().create(service);
    }
}
