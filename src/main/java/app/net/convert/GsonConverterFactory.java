package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import j.f0;
import j.h0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import o.h_2;
import o.u;

public class GsonConverterFactory extends h_2.a {

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;

    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        // A null gson is rejected here with "gson == null" rather than at the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    @Override
    public h_2<?, f0> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u retrofit) {
        TypeAdapter<?> adapter = gson.m(g.k.c.x.a.b(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public h_2<h0, ?> d(Type type, Annotation[] annotations, u retrofit) {
        // The adapter is passed along, but the response converter keeps only gson and type and
        // parses with those.
        TypeAdapter<?> adapter = gson.m(g.k.c.x.a.b(type));
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }
}
