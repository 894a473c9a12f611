// Shortened name of com.orhanobut.logger.AndroidLogAdapter (logger 2.2.0): b = isLoggable, which
// subclasses override under the short name.
package g.s.a;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public class a extends AndroidLogAdapter {

    public a(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }

    public boolean b(int priority, String tag) {
        return super.isLoggable(priority, tag);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return b(priority, tag);
    }
}
