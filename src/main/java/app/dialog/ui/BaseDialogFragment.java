/*
 * Fragment base whose dialog fragment is always a fresh, non-cancelable LoadingDialogFragment
 * built by its newInstance factory.
 */
package app.dialog.ui;

import androidx.fragment.app.DialogFragment;

import app.mvp.BaseFragment;

public class BaseDialogFragment extends BaseFragment {
    @Override
    public DialogFragment createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
