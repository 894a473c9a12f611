/*
 * Generic counterpart of BaseDialogFragment: a BaseGenericFragment subclass whose
 * createDialogFragment returns a new LoadingDialogFragment on each call.
 */
package app.dialog.ui;

import androidx.fragment.app.DialogFragment;

import app.base.ui.fragment.generic.BaseGenericFragment;

public abstract class BaseDialogHost<T> extends BaseGenericFragment<T> {
    @Override
    public DialogFragment createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
