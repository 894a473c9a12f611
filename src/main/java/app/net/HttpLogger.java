package app.net;

import g.k.c.j_2;
import g.k.c.o_2;
import g.s.a.i_2;

import j.k0.j.h_2;

/**
 * @desc： 网络请求的日志管理
 */

public class HttpLogger implements j.l0.a.b {

    /**
     * A null element or any parse exception counts as false, so logging never throws from here.
     */
    public static boolean isJsonLog(String message) {
        try {
            o_2 parser = new o_2();
            j_2 element = parser.c(message);
            if (element == null) {
                return false;
            } else {
                return element.f() || element.d();
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void log(String message) {
        // JSON messages and plain messages go to separate outputs.
        if (isJsonLog(message)) {
            i_2.d(message);
        } else {
            h_2.g().k(message, 4, null);
        }
    }
}
