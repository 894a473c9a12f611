/*
 * Declares what the project screen asks of its presenter: set the project id, open details, record
 * a share, share to three channels, list site images and preview one of them.
 */
package app.project.ui;

import app.mvp.BasePresenter;

public interface ProjectPresenter extends BasePresenter {

    void setProjectId(String projectId);

    /**
     * 提交申请入口！！！
     */
    void submitApply();

    /**
     * 点击了标题项目，跳转详情
     */
    void onDetailsClicked();

    /**
     * 分享到朋友圈
     */
    void shareMoments();

    /**
     * 分享到会话
     */
    void shareSession();

    /**
     * 加载工地配图
     */
    void loadImages();

    /**
     * 分享到QQ空间
     */
    void shareQzone();

    /**
     * 查看某个工地图片
     * @param position 工地图片index
     */
    void onImageItemClick(int position);
}
