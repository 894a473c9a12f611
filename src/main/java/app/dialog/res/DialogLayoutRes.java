/*
 * Holds the layout resource id that LoadingDialogFragment inflates for its view.
 */
package app.dialog.res;

public final class DialogLayoutRes {

    public final static int dialogLayout = 2131492999;

}
