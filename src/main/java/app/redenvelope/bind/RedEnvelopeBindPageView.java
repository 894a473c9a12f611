/*
 * Callbacks the bind presenter uses to drive the screen's title, tip, countdown and send button.
 */
package app.redenvelope.bind;

import app.mvp.BaseView;

public interface RedEnvelopeBindPageView extends BaseView {
    void showTip(String phone);

    void close();

    void showCountdown(int count);

    void disableSendButton();

    void enableSendButton();

    void setTitle(int title);
}
