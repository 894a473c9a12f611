/*
 * Presenter contract for the about screen's sharing, upgrade and operator actions.
 */
package app.about.ui;

import app.mvp.BasePresenter;

public interface AboutPresenter extends BasePresenter {
    void shareWechatFriend();//分享给微信好友

    void shareWechatMoments();// 分享到微信朋友圈

    void shareQq();// 分享到qq好友

    void checkUpgrade();

    void openOperatorPage();
}
