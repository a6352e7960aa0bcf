// Stand-in for Gson: builds a real com.google.gson.Gson from the same settings through GsonBuilder.
package i8;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapterFactory;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class e_2 {
    public final Gson a;

    public e_2(k8.o_2 excluder, c_2 naming, Map<Type, Object> instanceCreators, boolean serializeNulls,
            boolean complexMapKeys, boolean nonExecutableJson, boolean htmlSafe, boolean pretty, boolean lenient,
            boolean specialFloats, x_2 longPolicy, List<TypeAdapterFactory> factories) {
        GsonBuilder g = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.valueOf(naming.name()))
                .setLongSerializationPolicy(LongSerializationPolicy.valueOf(longPolicy.name()));
        for (Map.Entry<Type, Object> e : instanceCreators.entrySet()) {
            g.registerTypeAdapter(e.getKey(), e.getValue());
        }
        for (TypeAdapterFactory f : factories) {
            g.registerTypeAdapterFactory(f);
        }
        if (serializeNulls) g.serializeNulls();
        if (complexMapKeys) g.enableComplexMapKeySerialization();
        if (nonExecutableJson) g.generateNonExecutableJson();
        if (!htmlSafe) g.disableHtmlEscaping();
        if (pretty) g.setPrettyPrinting();
        if (lenient) g.setStrictness(Strictness.LENIENT);
        if (specialFloats) g.serializeSpecialFloatingPointValues();
        a = g.create();
    }
}
