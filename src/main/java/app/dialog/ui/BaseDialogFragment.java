package app.dialog.ui;

import app.mvp.BaseFragment;

public class BaseDialogFragment extends BaseFragment {
    /**
     * Subclasses get LoadingDialogFragment from this factory method.
     */
    @Override
    public d.m.a.c_2 createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
