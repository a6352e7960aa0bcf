// Stand-in for Retrofit and its Builder: the builder holds the base url and the converter factories.
package oa;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Converter;

public class o_2 {
    public static class b {
        public final String c;
        public final List<Converter.Factory> d = new ArrayList<>();

        public b(String baseUrl) {
            c = baseUrl;
        }
    }
}
