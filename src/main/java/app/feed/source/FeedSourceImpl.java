/*
 * Maps a tab index to one of three API list calls, each keyed by the signed-in user's id, and
 * passes every response through ApiResponseTransformer to yield a list of StoreInfo3.
 */
package app.feed.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.StoreInfo3;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.List;

public class FeedSourceImpl implements FeedSource {

    @Override
    public Observable<List<StoreInfo3>> loadFeed(int tabIndex) {
        // Any other tab index has no source
        switch (tabIndex) {
            case 0:
                // Tabs 0, 1 and 2 share the project-list call and differ only in the category
                // string; tab 2 sends an empty one.
                return loadByCategory("1");
            case 1:
                return loadByCategory("2");
            case 2:
                return loadByCategory("");
            case 3:
                return loadSubmitted();
            case 4:
                return loadMine();
            default:
                // Callers must handle a null Observable for any index outside 0 to 4.
                return null;
        }
    }

    public final Observable<List<StoreInfo3>> loadMine() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getMapCompanyList(userId)
                .map(new ApiResponseTransformer<>());
    }

    public final Observable<List<StoreInfo3>> loadByCategory(String category) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Besides the user id, the project list is filtered by the code of the current city from
        // ServiceLocator, read each time the method is called.
        String cityCode = ServiceLocator.getService().getCurrentCity().getCode();
        return ApiHolder.INSTANCE.getApi().getMapProjectList(userId, cityCode, category)
                .map(new ApiResponseTransformer<>());
    }

    public final Observable<List<StoreInfo3>> loadSubmitted() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getMapStoreList(userId)
                .map(new ApiResponseTransformer<>());
    }
}
