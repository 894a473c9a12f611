package app.weibo.res;

/**
 * This is a compile-time constant that callers inline. Changing it requires recompiling them.
 */
public final class ShareLayoutRes {
    public static final int layout = (int) 2131493365;
}
