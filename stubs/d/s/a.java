// Shortened name of androidx.multidex.MultiDex (multidex 2.0.1): l = install.
package d.s;

import android.content.Context;

import androidx.multidex.MultiDex;

public class a {

    public static void l(Context context) {
        MultiDex.install(context);
    }
}
