/*
 * Retrofit converter factory that turns request and response bodies to and from JSON with Moshi.
 * Each converter method looks up a Moshi adapter for the declared type plus its JsonQualifier
 * annotations, wraps it by the three option flags in a fixed order, and hands it to the matching
 * request or response converter. The only constructor sets all three flags to false, so adapters
 * are used as Moshi returns them.
 */
package app.json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonMarshaller extends Converter.Factory {

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only annotations meta-annotated with JsonQualifier take part, so the same type can
        // resolve to different adapters under different qualifiers.
        Set qualifiersOf = qualifiersOf(annotations);
        JsonAdapter adapter = this.moshi.adapter(type, qualifiersOf, null);
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (this.serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new MoshiResponseBodyConverter(adapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        // Qualifiers come from the parameter annotations only; the method annotations in
        // annotationArr2 are not consulted.
        Set qualifiersOf = qualifiersOf(annotationArr);
        JsonAdapter adapter = this.moshi.adapter(type, qualifiersOf, null);
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (this.serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new MoshiRequestBodyConverter(adapter);
    }

    /**
     * Fails fast with a NullPointerException whose message is "moshi == null".
     */
    public static JsonMarshaller create(Moshi moshi) {
        Objects.requireNonNull(moshi, "moshi == null");
        return new JsonMarshaller(moshi);
    }

    /**
     * Collects qualifier annotations in declaration order and allocates the set only once one is
     * found. With no qualifiers, or an empty array, it returns the shared empty set; otherwise it
     * returns an unmodifiable view, so callers cannot change it.
     */
    public static Set<? extends Annotation> qualifiersOf(Annotation[] annotationArr) {
        Set set = null;
        for (Annotation annotation : annotationArr) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        return set != null ? Collections.unmodifiableSet(set) : Collections.emptySet();
    }

    /**
     * Takes the Moshi instance without a null check; create adds that check.
     */
    public JsonMarshaller(Moshi moshi) {
        this.moshi = moshi;
        this.lenient = false;
        this.failOnUnknown = false;
        this.serializeNulls = false;
    }

    public final Moshi moshi;
    public final boolean lenient;
    public final boolean failOnUnknown;
    public final boolean serializeNulls;
}
