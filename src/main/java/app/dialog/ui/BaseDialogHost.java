package app.dialog.ui;

import app.base.ui.fragment.generic.BaseGenericFragment;

public abstract class BaseDialogHost<T> extends BaseGenericFragment<T> {
    /**
     * Subclasses get LoadingDialogFragment from this factory method.
     */
    @Override
    public d.m.a.c_2 createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
