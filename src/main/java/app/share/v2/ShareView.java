/*
 * Callbacks for the share screen: toggling the tab bar and building tabs with an initial share
 * type.
 */
package app.share.v2;

import app.data.model.ShareType;

import app.mvp.BaseView;

import java.util.List;

public interface ShareView extends BaseView {
    void setTabsVisible(boolean visible);

    void showTabs(List<ShareType> types, int currPosition);
}
