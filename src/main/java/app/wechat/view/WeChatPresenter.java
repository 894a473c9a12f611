/*
 * Declares the presenter action that selects a schedule tab by its position.
 */
package app.wechat.view;

import app.mvp.BasePresenter;

public interface WeChatPresenter extends BasePresenter {

    // 选中
    void selectItem(int index);

}
