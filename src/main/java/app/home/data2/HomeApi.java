/*
 * Home screen data calls, each returning an RxJava Observable: articles, redbag withdrawal data,
 * city redbag config, titled news items, and one page of project items chosen by page number and
 * size.
 */
package app.home.data2;

import app.data.model.Article;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.data.model.RedbagConfig;
import app.data.model.RedbagWithdrawal;
import app.data.model.TitledItem;

import java.util.List;
import io.reactivex.Observable;

public interface HomeApi {
    Observable<List<Article>> getProjectList();

    Observable<RedbagWithdrawal> getBannerList();

    Observable<RedbagConfig> getCityInfo();

    Observable<List<TitledItem>> getNewsList();

    Observable<PagedResult<ProjectItem>> getTopicPage(int pageNumber, int pageSize);
}
