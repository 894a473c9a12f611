package app.weibo.res;

/**
 * This is a compile-time constant that callers inline. Changing it requires recompiling them.
 */
public final class ShareLayoutRes {
    public static final int layout = 2131493365;

    /** The last cell of an image grid that has more images than it shows. */
    public static final int item_square_more = app.R.layout.item_square_more;
}
