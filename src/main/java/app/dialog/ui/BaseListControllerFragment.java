package app.dialog.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.base.ui.fragment.generic.BaseGenericFragment;
import app.mvp.list.ListPresenter;

/**
 * A list screen whose presenter is held in mPresenter and started once the view is made;
 * otherwise BaseGenericFragment.
 */
public abstract class BaseListControllerFragment<T> extends BaseGenericFragment<T> {

    public ListPresenter<T> mPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public ListPresenter<T> listPresenter() {
        return mPresenter;
    }

    @Override
    public DialogFragment createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
