package app.auth.ui;

import app.mvp.BasePresenter;

/**
 * The presenter for {@link RegisterView}
 */
public interface RegisterPresenter extends BasePresenter {

    /**
     * Register with the specified phone, code and password
     *
     * @param phone    The phone to register
     * @param code     The code to verify
     * @param password The user's password
     */
    void register(String phone, String code, String password);

    /**
     * Request a code for the given phone
     *
     * @param phone The user's phone number
     */
    void requestCode(String phone);
}
