/*
 * Retrofit converter factory sharing one Gson. For each type Retrofit asks about, it looks up
 * Gson's TypeAdapter and builds a converter. Request bodies become UTF-8 JSON, and responses go
 * through GsonResponseBodyConverter, which checks the envelope code first. It returns a converter
 * for every type, so factories added after it are never consulted for bodies.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;

    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The type is passed on because the response converter parses by type rather than with
        // this adapter.
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }
}
