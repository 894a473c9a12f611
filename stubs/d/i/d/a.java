/** Stands for androidx.core.app.ActivityCompat under its shortened name (thin). */
package d.i.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a {

    private a() {
    }

    /** requestPermissions */
    public static void o(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
