// Stand-in for Retrofit's call adapter for oa.b: interface methods return oa.b<T>, replying through the callback executor.
package oa;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class a extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != b.class) {
            return null;
        }
        final Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Executor executor = retrofit.callbackExecutor();
        return new CallAdapter<Object, b<Object>>() {
            @Override
            public Type responseType() {
                return body;
            }

            @Override
            public b<Object> adapt(Call<Object> call) {
                return new b<>(call, executor);
            }
        };
    }
}
