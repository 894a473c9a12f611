/*
 * Presenter contract for the moments tab screen: preselect setup, selecting a tab by type, and a
 * company-switch callback.
 */
package app.moments.tabs;

import app.mvp.BasePresenter;

public interface MomentsPagerView extends BasePresenter {
    /**
     * 初始化配置信息
     */
    void init(boolean isSingle, int typeId);

    /**
     * 选中某一个
     */
    void selectMoment(int typeId);

    /**
     * 切换公司的回调
     */
    void onCompanySwitched();
}
