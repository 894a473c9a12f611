// Shortened name of com.orhanobut.logger.DiskLogAdapter (logger 2.2.0).
package g.s.a;

import com.orhanobut.logger.DiskLogAdapter;

public class c_2 extends DiskLogAdapter {
}
