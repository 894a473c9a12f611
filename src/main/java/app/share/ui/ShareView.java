/*
 * Presenter contract that ShareFragment drives; in SharePresenter, setShareParams must run before
 * subscribe, since subscribe builds the page link from those parameters.
 */
package app.share.ui;

import app.mvp.BasePresenter;
import app.data.model.ShareArticle;

public interface ShareView extends BasePresenter {

    void setShareTitle(String title);

    void share();

    void setShareParams(int shareType, ShareArticle shareInfo);

    void savePicture();

    void shareWechatFriend();

    void shareWechatMoments();

    void shareQqZone();

    void shareQqFriend();

    void shareQzone();
}
