package app.auth.ui;

import app.mvp.BaseView;

/**
 * The view that uses {@link RegisterPresenter}
 */
public interface RegisterView extends BaseView {

    /**
     * Shows the countdown seconds
     *
     * @param seconds The countdown seconds
     */
    void showCountdown(int seconds);

    /**
     * Disables the send code button
     */
    void disableSendCode();

    /**
     * Enables the send code button
     */
    void enableSendCode();

    /**
     * Finish with {@link android.app.Activity#RESULT_OK} and {@code password} extra
     *
     * @param password The registered password
     */
    void finishWithPassword(String password);
}
