// Shortened name of com.orhanobut.logger.Logger (logger 2.2.0), which is final, so this holder
// hands on: a = addLogAdapter, b = d (debug), d = json.
package g.s.a;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

public class i_2 {

    public static void a(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void b(String message) {
        Logger.d(message);
    }

    public static void d(String json) {
        Logger.json(json);
    }
}
