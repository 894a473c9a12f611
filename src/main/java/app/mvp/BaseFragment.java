package app.mvp;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * The screens' fragment base: toasts and the loading dialog that createDialogFragment makes.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private DialogFragment loadingDialog;

    /** The loading dialog; the app's LoadingDialogFragment unless a screen makes its own. */
    public DialogFragment createDialogFragment() {
        return app.dialog.ui.LoadingDialogFragment.newInstance();
    }

    @Override
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastById(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    @Override
    public void showLoading() {
        // a screen hidden under another (its state saved) loads without the dialog
        if (loadingDialog == null && isAdded() && !isStateSaved()) {
            loadingDialog = createDialogFragment();
            loadingDialog.show(getChildFragmentManager(), "loading");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
