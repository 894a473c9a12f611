/* Stands for BGAQRCode's BGAQRCodeUtil (cn.bingoogolapple qrcode-core, not served): dp to pixels. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
