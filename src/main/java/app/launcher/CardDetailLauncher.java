package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls a contact from a list row: opens the dialer with the number filled in.
 */
public class CardDetailLauncher {

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The same as dial. */
    public static void launch(Context context, String phone) {
        dial(context, phone);
    }

    /** The same as dial. */
    public static void start(Context context, String phone) {
        dial(context, phone);
    }
}
