/*
 * Two resource ids as compile-time constants, inlined into the code that uses them.
 */
package app.weibo.res;

public final class ShareStringRes {
    public static final int titleRes = 2131296642;

    public static final int contentRes = 2131297482;
}
