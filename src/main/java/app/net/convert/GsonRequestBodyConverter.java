package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import j.a0;
import j.f0;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import o.h_2;

public class GsonRequestBodyConverter<T> implements h_2<T, f0> {

    /**
     * The body is encoded with CHARSET, and this label names the same charset. Both constants must
     * agree.
     */
    public static final a0 MEDIA_TYPE = a0.d("application/json; charset=UTF-8");
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0 a(T value) throws IOException {
        k.e_2 buffer = new k.e_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.R(), CHARSET);
        g.k.c.y.c_2 jsonWriter = gson.r(writer);
        adapter.d(jsonWriter, value);
        // OutputStreamWriter buffers characters, so the writer chain must be closed before the
        // buffer's bytes are taken.
        jsonWriter.close();
        return f0.d(MEDIA_TYPE, buffer.Z());

    }
}
