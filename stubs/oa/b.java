// Stand-in for Retrofit's Call: wraps a real retrofit2.Call and enqueues it with D.
package oa;

import java.util.concurrent.Executor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class b<T> {
    private final Call<T> call;
    private final Executor executor;

    public b(Call<T> call, Executor executor) {
        this.call = call;
        this.executor = executor;
    }

    public void D(final d_2<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                executor.execute(() -> callback.b(b.this, new n_2<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                executor.execute(() -> callback.a(b.this, t));
            }
        });
    }
}
