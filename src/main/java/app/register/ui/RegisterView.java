/*
 * Callbacks the registration presenter uses to report success, the agreement state and the refusal
 * dialog.
 */
package app.register.ui;

import app.mvp.BaseView;

public interface RegisterView extends BaseView {
    /**
     * 注册成功回调
     */
    void onRegisterSuccess(String phone);

    /**
     * 展示是否同意
     */
    void showAgreed(boolean agreed);

    /**
     * 注册用户不允许，弹出提示框
     */
    void showServiceDialog(String phone, String msg);
}
