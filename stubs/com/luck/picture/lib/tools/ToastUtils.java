// Stand-in for PictureSelector's com.luck.picture.lib.tools.ToastUtils (io.github.lucksiege:
// pictureselector v2 needs AndroidX versions that are not served): s shows a short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
