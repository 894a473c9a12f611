/*
 * Fills a format resource with the first three characters and the eighth-onward characters of a
 * phone number, so 13812345678 gives 138 and 5678. On any error, the input is returned unchanged.
 */
package app.launcher;

import android.content.Context;

import com.app.modules.base.R;

public class PhoneFormatter {
    public static String formatPhone(Context context, String phone) {
        try {
            return String.format(context.getString(R.string.hide_phone), phone.substring(0, 3), phone.substring(7));
        } catch (Exception e) {
            return phone;
        }
    }
}
