/*
 * Presenter contract for the registration form: submit the form and toggle agreement.
 */
package app.register.ui;

import app.mvp.BasePresenter;

public interface RegisterPresenter extends BasePresenter {
    void register(String phone, String name, String pwd, String confirm);

    void toggleAgreement();
}
