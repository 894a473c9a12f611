/*
 * Implements the home calls against the shared API client. Each call reads the current account id,
 * and every call except the withdrawal call also reads the current city id. Each response is
 * mapped through ApiResponseTransformer, which unwraps the body into the declared type.
 */
package app.home.data2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.Article;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.data.model.RedbagConfig;
import app.data.model.RedbagWithdrawal;
import app.data.model.TitledItem;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRepository implements HomeApi {
    @Override
    public Observable<List<Article>> getProjectList() {
        // Both ids are read when the method is called, not when the result is subscribed to. A
        // change of account or city therefore only affects Observables created afterwards.
        String account = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();

        return ApiHolder.INSTANCE.getApi().fetchArticles(account, city, "1", "1").map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagWithdrawal> getBannerList() {
        String account = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().fetchRedbagWithdrawal(account).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagConfig> getCityInfo() {
        String account = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();

        return ApiHolder.INSTANCE.getApi().fetchCityInfo(account, city).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<List<TitledItem>> getNewsList() {
        String account = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();

        // After unwrapping, only the rows of the paged result are emitted and the paging data is
        // dropped.
        return ApiHolder.INSTANCE.getApi().fetchNewsList(account, city)
                .map(new ApiResponseTransformer<>())
                .map(PagedResult::getRows);
    }

    @Override
    public Observable<PagedResult<ProjectItem>> getTopicPage(int pageNumber, int pageSize) {
        String account = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        // A new map is built on every call. hot is fixed to "1", the page number goes into the
        // map, and the page size is passed as a separate argument.
        Map<String, String> params = new HashMap<>();
        params.put("hot", "1");
        params.put("pageNo", String.valueOf(pageNumber));

        return ApiHolder.INSTANCE.getApi()
                .fetchProjects(account, city, "1", params, pageSize)
                .map(new ApiResponseTransformer<>());
    }
}
