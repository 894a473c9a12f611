/*
 * Holds one resource id as a compile-time constant, inlined into the code that uses it.
 */
package app.weibo.res;

public final class ShareIconRes {
    public static final int icon = 2131231637;
}
