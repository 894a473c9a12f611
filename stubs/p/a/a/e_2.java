// Shortened name of Luban (top.zibin.luban.Luban, whose stand-in is in stubs/top): e_2.l(context)
// = Luban.with, b.k(path) = load, b.h(path) = get (thin, hands on to the stand-in).
package p.a.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;

public class e_2 {

    public static b l(Context context) {
        return new b(Luban.with(context));
    }

    public static class b {
        private final Luban.Builder builder;

        b(Luban.Builder builder) {
            this.builder = builder;
        }

        public b k(String path) {
            builder.load(path);
            return this;
        }

        public File h(String path) throws IOException {
            return builder.get(path);
        }
    }
}
