/*
 * Callbacks the presenter uses to update the moments tab screen: publish and back button
 * visibility, the tab list, the selected tab position and the title resource.
 */
package app.moments.tabs;

import app.mvp.BaseView;
import app.moments.types.MomentType;

import java.util.List;

public interface MomentsTabsView extends BaseView {
    /**
     * 显示发布按钮
     */
    void showPublishButton();

    /**
     * 隐藏发布按钮
     */
    void hidePublishButton();
    /**
     * 是否显示返回按钮
     */
    void setBackVisible(boolean visible);
    /**
     * 显示tabs
     */
    void showTabs(List<MomentType> moments);

    /**
     * 选中某一个tab
     */
    void selectTab(int position);

    /**
     * 设置标题
     */
    void setTitle(int titleRes);
}
