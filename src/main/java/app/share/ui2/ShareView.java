/*
 * Declares what the share presenter asks of its screen: a title, a video, progress and dialogs.
 */
package app.share.ui2;

import app.mvp.BaseView;

public interface ShareView extends BaseView {

    void setTitle(int shareType);

    void showVideo(String img, String videoUrl);

    void showProgress();

    void hideProgress();

    void showWechatDialog();

    void showQqDialog();
}
