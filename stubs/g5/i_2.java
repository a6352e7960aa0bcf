// Stand-in for Play services' Task: a finished result or failure, handed to listeners on the main thread.
package g5;

import android.os.Handler;
import android.os.Looper;

public class i_2<T> {
    private final T result;
    private final Exception failure;

    public i_2(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public i_2<T> b(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    /** The result, or the failure thrown as the given type. */
    public <X extends Throwable> T j(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new RuntimeException(failure);
    }
}
