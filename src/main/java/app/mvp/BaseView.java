package app.mvp;

/**
 * What every screen offers its presenter: short messages and the loading dialog.
 */
public interface BaseView {

    void showToast(String message);

    void showToastById(int resId);

    void showLoading();

    void hideLoading();
}
