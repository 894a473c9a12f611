/*
 * Holds one dimension resource id as a compile-time int constant.
 */
package app.preview.res;

public final class DimenRes {

    public static final int sizeId = 2131165568;

}
