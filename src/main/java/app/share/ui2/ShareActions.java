/*
 * Declares the share screen's presenter operations: setup with a type and article, a share request
 * with a progress listener, and per-target shares.
 */
package app.share.ui2;

import app.mvp.BasePresenter;
import app.data.model.ShareArticle;
import app.net.ProgressListener;

public interface ShareActions extends BasePresenter {

    void init(int shareType, ShareArticle shareUtils);

    void onShareRequested(ProgressListener progressListener);

    void shareWechatFriend();

    void shareQqFriend();

    void shareWechatTimeline();

    void shareQzone();

    void shareQq();
}
