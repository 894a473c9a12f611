// Stand-in for WeChat Pay (billing), which can't be had here: a payment WeChat is asked for
// answers unpaid, unless a test's own call (setPaying) lets payments through; the orders paid are
// kept, and the app's server asks here whether an order (by its prepay id) was paid.
package standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatPay {

    private static volatile boolean paying;
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private WeChatPay() {
    }

    /** Only a test calls this: whether the next payments go through. */
    public static void setPaying(boolean value) {
        paying = value;
    }

    /** Pays the order of that prepay id; false (unpaid) unless a test let payments through. */
    public static boolean pay(String prepayId) {
        if (!paying || prepayId == null) return false;
        paid.add(prepayId);
        return true;
    }

    public static boolean isPaid(String prepayId) {
        return prepayId != null && paid.contains(prepayId);
    }
}
