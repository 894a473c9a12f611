/*
 * Presenter contract for validating and submitting a password change.
 */
package app.password.ui;

import app.mvp.BasePresenter;

public interface ChangePasswordPresenter extends BasePresenter {
    void submitPasswordChange(String oldPassword, String newPassword, String confirmPassword);
}
