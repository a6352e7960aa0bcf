// Stand-in for GsonConverterFactory: delegates to the real one over the wrapped Gson.
package pa;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class a extends Converter.Factory {
    private final GsonConverterFactory real;

    public a(i8.e_2 gson) {
        real = GsonConverterFactory.create(gson.a);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return real.responseBodyConverter(type, annotations, retrofit);
    }
}
