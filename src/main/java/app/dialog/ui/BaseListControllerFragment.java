package app.dialog.ui;

import app.base.ui.fragment.generic.BaseGenericFragment;
import app.mvp.list.ListPresenter;

/**
 * A list screen whose presenter is held in mPresenter; otherwise BaseGenericFragment.
 */
public abstract class BaseListControllerFragment<T> extends BaseGenericFragment<T> {

    public ListPresenter<T> mPresenter;

    @Override
    public ListPresenter<T> listPresenter() {
        return mPresenter;
    }

    @Override
    public d.m.a.c_2 createDialogFragment() {
        return LoadingDialogFragment.newInstance();
    }
}
