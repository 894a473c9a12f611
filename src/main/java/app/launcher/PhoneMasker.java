/*
 * Holds a check that two flags are both "1" and a masker that replaces chosen positions of an
 * 11-character string with '*'.
 */
package app.launcher;

import android.content.Context;
import android.text.TextUtils;

public class PhoneMasker {

    public static boolean bothFlagsSet(String first, String second) {
        return "1".equals(first) && "1".equals(second);
    }

    public static String maskDigits(Context context, String enable, String context5, String index, String miniUrl) {
        StringBuffer miniUrl1 = new StringBuffer();
        miniUrl1.append(miniUrl);
        // Masking applies only to 11-character input with enable set to "1". Each comma-separated
        // index replaces one character, so index "3,4,5,6" turns 13812345678 into 138****5678. In
        // every other case, the input comes back as is.
        if (!TextUtils.isEmpty(miniUrl) && 11 == miniUrl.length()) {
            if ("1".equals(enable)) {
                String index1 = index;
                String[] indexs = index1.split(",");
                for (String index2 : indexs) {
                    miniUrl1.replace(Integer.parseInt(index2)
                            , Integer.parseInt(index2) + 1, "*");
                }
            }
        }

        return miniUrl1.toString();
    }
}
