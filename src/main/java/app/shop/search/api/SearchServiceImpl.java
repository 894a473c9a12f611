/*
 * Runs the shop search calls on the shared API and fills in the account, webshop and current city
 * ids from app services. searchShops fetches a page of projects filtered by webshop and an
 * optional name. searchStores adds a project with the given name.
 */
package app.shop.search.api;

import android.text.TextUtils;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.service.ServiceLocator;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SearchServiceImpl implements SearchService {

    @Override
    public Observable<PagedResult<ProjectItem>> searchShops(String name, int page, int pageNumber) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String webshopId = AccountRouter.getService().getAccount().getWebshopId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        String companyId = "";
        Map<String, String> criterion = new HashMap<>();
        criterion.put("webshopId", webshopId);
        // TextUtils.isEmpty is true for both null and "", so searchName is sent only for real
        // text, while webshopId is always in the map.
        if (!TextUtils.isEmpty(name)) {
            criterion.put("searchName", name);
        }
        return ApiHolder.INSTANCE.getApi()
                .fetchProjects(accountId, city, companyId, criterion, pageNumber)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> searchStores(String name) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String webshopId = AccountRouter.getService().getAccount().getWebshopId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        // Sends the name together with the account, webshop and city ids, and maps the response
        // the same way searchShops does.
        return ApiHolder.INSTANCE.getApi()
                .addProject(accountId, webshopId, name, city)
                .map(new ApiResponseTransformer<>());
    }
}
