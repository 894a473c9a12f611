/*
 * Presenter contract that adds a state reload and a bind step driven by an auth event.
 */
package app.wechat.bind;

import app.wechat.AuthEvent;
import app.mvp.BasePresenter;

public interface WechatBindPresenter extends BasePresenter {
    void refresh();

    void bindWechat(AuthEvent event);
}
