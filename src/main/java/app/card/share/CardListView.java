package app.card.share;

import app.data.model.ProjectInfo;
import common.mvp.list.ItemListView;

/**
 * 分享卡片列表页面的View接口
 * 定义分享卡片列表页面的UI操作方法
 */
public interface CardListView extends ItemListView<ProjectInfo> {

    /**
     * 显示空状态视图
     */
    void showEmpty();

    /**
     * 列表加载成功后回调
     */
    void onShareRequested();
}
