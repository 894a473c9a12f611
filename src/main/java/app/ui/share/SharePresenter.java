/*
 * A list presenter for share articles that also takes the share type and handles share clicks.
 */
package app.ui.share;

import app.data.model.ShareArticle;
import app.data.model.ShareType;

import app.mvp.list.ListPresenter;

public interface  SharePresenter extends ListPresenter<ShareArticle> {

    void setShareType(ShareType shareType);

    void onShareItemClick(ShareArticle item);
}
