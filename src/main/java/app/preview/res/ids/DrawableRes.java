/*
 * Holds one drawable resource id as a compile-time int constant.
 */
package app.preview.res.ids;

public final class DrawableRes {

    public final static int iconId = 2131230951;

}
