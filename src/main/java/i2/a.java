package i2;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.Gson;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Small helpers the compiler outlined from the app's screens. */
public class a {
    public static String J(EditText et) {
        return et.getText().toString().trim();
    }

    public static StringBuilder o(String s) {
        return new StringBuilder(s);
    }

    public static OkHttpClient.Builder y(HttpLoggingInterceptor interceptor, HttpLoggingInterceptor.Level level, HttpLoggingInterceptor interceptor2) {
        interceptor.setLevel(level);
        return new OkHttpClient.Builder().addInterceptor(interceptor2);
    }

    /** The system property backend.url, when set, replaces the built-in base URL. */
    public static Retrofit.Builder z(String baseUrl) {
        return new Retrofit.Builder().baseUrl(System.getProperty("backend.url", baseUrl));
    }

    public static GsonConverterFactory A(List<Converter.Factory> d, ScalarsConverterFactory scalars, Gson gson) {
        d.add(scalars);
        return GsonConverterFactory.create(gson);
    }

    public static <T> T G(List<Converter.Factory> d, GsonConverterFactory gsonFactory, Retrofit.Builder builder, OkHttpClient client, Class<T> service) {
        d.add(gsonFactory);
        Handler main = new Handler(Looper.getMainLooper());
        return builder.client(client).callbackExecutor(main::post).build().create(service);
    }
}
