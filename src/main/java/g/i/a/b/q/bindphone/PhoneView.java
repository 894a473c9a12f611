/*
 * Callbacks the phone-binding presenter uses to drive the screen: closing it, showing the
 * countdown, and toggling the send button.
 */
package g.i.a.b.q.bindphone;

import app.mvp.BaseView;

public interface PhoneView extends BaseView {

    /**
     *  关闭界面
     */
    void close();

    /**
     *  验证码发送倒计时
     */
    void showCountdown(int countdown);

    /**
     *  验证码发送按钮不可以点击了
     */
    void disableSendButton();

    /**
     *  验证码发送按钮可以点击了
     */
    void enableSendButton();
}
