package i2;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Small helpers the compiler outlined from the app's screens. */
public class a {
    public static String J(EditText et) {
        return et.getText().toString().trim();
    }

    public static StringBuilder o(String s) {
        return new StringBuilder(s);
    }

    public static t9.e0_2.a y(ha.a interceptor, ha.a.a_2 level, ha.a interceptor2) {
        interceptor.c(level);
        t9.e0_2.a builder = new t9.e0_2.a();
        builder.b.addInterceptor(interceptor2);
        return builder;
    }

    public static <T> ArrayList<T> u(List<T> factories, List<T> hierarchyFactories) {
        ArrayList<T> all = new ArrayList<>(factories);
        all.addAll(hierarchyFactories);
        return all;
    }

    /** The system property backend.url, when set, replaces the built-in base URL. */
    public static oa.o_2.b z(String baseUrl) {
        return new oa.o_2.b(System.getProperty("backend.url", baseUrl));
    }

    public static pa.a A(List<Converter.Factory> d, qa.k_2 scalars, i8.e_2 gson) {
        d.add(scalars);
        return new pa.a(gson);
    }

    public static Object G(List<Converter.Factory> d, pa.a gsonFactory, oa.o_2.b builder, t9.e0_2 client, Class<?> service) {
        d.add(gsonFactory);
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(builder.c)
                .client(client.b)
                .addCallAdapterFactory(new oa.a())
                .callbackExecutor(main::post);
        for (Converter.Factory f : d) {
            retrofit.addConverterFactory(f);
        }
        return retrofit.build().create(service);
    }
}
