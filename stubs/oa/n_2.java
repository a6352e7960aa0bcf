// Stand-in for Retrofit's Response: the body and whether the HTTP status was 2xx.
package oa;

import retrofit2.Response;

public class n_2<T> {
    public final T b;
    private final boolean ok;

    public n_2(Response<T> response) {
        b = response.body();
        ok = response.isSuccessful();
    }

    public boolean a() {
        return ok;
    }
}
