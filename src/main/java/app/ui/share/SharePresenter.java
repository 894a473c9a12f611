package app.ui.share;

import app.data.model.ShareArticle;
import app.data.model.ShareType;

import common.base.list.BaseListPresenter;

public interface  SharePresenter extends BaseListPresenter<ShareArticle> {

    /**
     * Must be called before start(), which reads the share type.
     */
    void setShareType(ShareType shareType);

    void onShareItemClick(ShareArticle item);
}
