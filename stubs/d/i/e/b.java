/** Stands for androidx.core.content.ContextCompat under its shortened name (thin). */
package d.i.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class b {

    private b() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getDrawable */
    public static android.graphics.drawable.Drawable d(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
