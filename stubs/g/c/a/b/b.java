// Stand-in for Android-PickerView's time select listener (shortened name; not served): the date the
// wheels were confirmed at.
package g.c.a.b;

import java.util.Date;

public interface b {

    void a(Date date);
}
