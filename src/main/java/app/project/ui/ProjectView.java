/*
 * Lets the presenter drive the project screen: display a loaded detail, list image names, preview
 * one image and open project details.
 */
package app.project.ui;

import app.data.model.ShareContent;
import app.mvp.BaseView;

import java.util.List;

public interface ProjectView extends BaseView {
    /**
     * 查看大图
     */
    void previewImage(String url);

    /**
     * 进入项目详情页
     */
    void startProjectDetails(String projectId);

    void showImages(List<String> data);

    void showDetail(ShareContent detail);
}
