// Stand-in for OkHttpClient and its Builder: builds a real okhttp3.OkHttpClient.
package t9;

import okhttp3.OkHttpClient;

public class e0_2 {
    public final OkHttpClient b;

    public e0_2(a builder) {
        b = builder.b.build();
    }

    public static class a {
        public final OkHttpClient.Builder b = new OkHttpClient.Builder();
    }
}
