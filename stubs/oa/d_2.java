// Stand-in for Retrofit's Callback: b on a response, a on a failure.
package oa;

public interface d_2<T> {
    void b(b<T> call, n_2<T> response);

    void a(b<T> call, Throwable t);
}
