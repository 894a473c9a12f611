package app.card.share;

import app.data.model.ProjectInfo;
import app.mvp.list.BaseListView;

/**
 * 分享卡片列表页面的View接口
 * 定义分享卡片列表页面的UI操作方法
 */
public interface CardListView extends BaseListView<ProjectInfo> {

    /**
     * 显示空状态视图
     */
    void showEmpty();

    /**
     * 列表加载成功后回调
     */
    void onShareRequested();
}
