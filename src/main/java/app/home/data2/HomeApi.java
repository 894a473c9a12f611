package app.home.data2;

import app.data.model.Article;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.data.model.RedbagConfig;
import app.data.model.RedbagWithdrawal;
import app.data.model.TitledItem;

import java.util.List;

/**
 * Home screen requests. HomeRepository reads the account and city again on every call.
 */
public interface HomeApi {
    h.a.f_2<List<Article>> getProjectList();

    h.a.f_2<RedbagWithdrawal> getBannerList();

    h.a.f_2<RedbagConfig> getCityInfo();

    h.a.f_2<List<TitledItem>> getNewsList();

    h.a.f_2<PagedResult<ProjectItem>> getTopicPage(int pageNumber, int pageSize);
}
