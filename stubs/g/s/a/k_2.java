// Shortened name of com.orhanobut.logger.PrettyFormatStrategy (logger 2.2.0), whose constructor is
// package-private: a FormatStrategy that hands on to a real one. k = newBuilder; b = its Builder
// (b = tag, a = build).
package g.s.a;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

public class k_2 implements FormatStrategy {

    private final PrettyFormatStrategy strategy;

    private k_2(PrettyFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static b k() {
        return new b(PrettyFormatStrategy.newBuilder());
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class b {

        private final PrettyFormatStrategy.Builder builder;

        b(PrettyFormatStrategy.Builder builder) {
            this.builder = builder;
        }

        public b b(String tag) {
            builder.tag(tag);
            return this;
        }

        public k_2 a() {
            return new k_2(builder.build());
        }
    }
}
