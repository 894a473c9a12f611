/* Stands for BGAQRCode's BGAQRCodeUtil (not served) under its shortened name: dp to pixels. */
package f.a.a.a;

import android.content.Context;

public final class a {

    private a() {
    }

    /** dp2px */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
