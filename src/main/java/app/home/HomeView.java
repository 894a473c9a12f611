/*
 * Contract the presenter uses to drive the home screen: navigation to the map, the project owner
 * and the simple project list; header content such as banners, grid, marquee, notice and project
 * count; the red-packet dialog; picker dismissal; and index posting.
 */
package app.home;

import android.view.View;

import app.data.model.Article;
import app.data.model.ProjectItem;
import app.home.data2.ItemClickState;
import app.project.repository.CompanyInfoForm;

import app.mvp.list.BaseListView;

import java.util.List;

//门店，公司首页View
public interface HomeView extends BaseListView<ProjectItem> {

    void openMap(int viewType);

    void dismissPicker();

    void openProjectOwner();

    void setBanners(List<Article> top);

    void postIndex(int index);

    void setGridInfo(List<ItemClickState> data);

    void showRedPackageDialog(CompanyInfoForm data, boolean fromHome);

    void playMarquee(int[] resids, String[] texts, View.OnClickListener[] onClickListeners);

    void setNoticeVisible(String flag);

    void openProjectSimpleList(boolean isLocal);

    void setProjectNum(String projectNum);

}
