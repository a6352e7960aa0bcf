// Stand-in for HttpLoggingInterceptor: delegates to the real okhttp3 logging interceptor.
package ha;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class a implements Interceptor {
    private final HttpLoggingInterceptor real = new HttpLoggingInterceptor();

    public enum a_2 { NONE, BODY }

    public void c(a_2 level) {
        real.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return real.intercept(chain);
    }
}
