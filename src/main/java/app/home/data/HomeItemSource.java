/*
 * Loads the home screen's tree items from the shared API as city regions for the current account
 * and city, unwrapping each response through ApiResponseTransformer.
 */
package app.home.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.service.ServiceLocator;
import app.data.model.TreeNode;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class HomeItemSource implements ItemSource {
    @Override
    public Observable<List<TreeNode>> loadItems() {
        // The account and city are read when loadItems is called, not when the stream is
        // subscribed.
        String accountId = AccountRouter.getService().getAccount().getId();
        String cityName = ServiceLocator.getService().getCurrentCity().getName();
        return ApiHolder.INSTANCE
                .getApi().getProjectCityRegions(accountId, cityName, "1")
                .map(new ApiResponseTransformer<>());
    }
}
