/*
 * Callbacks for showing the bind state and opening the bind page with a JSON payload.
 */
package app.wechat.bind;

import app.mvp.BaseView;

public interface WechatBindView extends BaseView {
    void showBindState(boolean isBound);

    void startWechatBind(String json, boolean isBind);
}
