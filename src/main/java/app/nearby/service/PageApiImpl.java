/*
 * Implements PageApi by forwarding each call to the shared API client from ApiHolder and mapping
 * every response through ApiResponseTransformer. Each request also carries the account id that was
 * captured when the object was built. The paged fetch also reads the current city code on every
 * call and uses the status to pick one of several list endpoints.
 */
package app.nearby.service;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.LikedItem;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class PageApiImpl implements PageApi {
  /**
   * Read in the field initializer, so it is fixed for the life of this instance and requires the
   * account service to return an account at construction time.
   */
  public final String account = AccountRouter.getService().getAccount().getAccountId();
  public String city;

  @Override
  public Observable<ApiStatusResult> fetchNearby(int status, String latitude, String longitude) {
    return ApiHolder.INSTANCE.getApi().fetchNearby(account, status, latitude, longitude)
        .map(new ApiResponseTransformer<>());
  }

  @Override
  public Observable<LikedItem> fetchSearchTips(String keyword) {
    return ApiHolder.INSTANCE.getApi().fetchSearchTips(account, keyword, "1", "")
        .map(new ApiResponseTransformer<>());
  }

  @Override
  public Observable<LikedItem> fetchSuggestions(String keyword) {
    return ApiHolder.INSTANCE.getApi().fetchSuggestions(account, keyword, "1", "")
        .map(new ApiResponseTransformer<>());
  }

  @Override
  public Observable<PagedResult<?>> fetchNearbyPage(int status, int pageindex, int pageSize) {
    // Refreshed on every page request, so this field always holds the city used by the most recent
    // request.
    city = ServiceLocator.getService().getCurrentCity().getCode();
    // Statuses 0 and 1 each use their own list endpoint, while 2, 3 and 4 share
    // fetchPageListByType with type codes 0, 2 and 5. For example, status 3 requests type 2.
    switch (status) {
      case 0:
        return ApiHolder.INSTANCE.getApi().fetchPageList(account, city, pageindex, pageSize)
                    .map(new ApiResponseTransformer<>());
      case 1:
        return ApiHolder.INSTANCE.getApi().fetchAlternatePageList(account, city, pageindex, pageSize)
                    .map(new ApiResponseTransformer<>());
      case 2:
        return ApiHolder.INSTANCE.getApi().fetchPageListByType(account, city, 0, pageindex, pageSize)
                    .map(new ApiResponseTransformer<>());
      case 3:
        return ApiHolder.INSTANCE.getApi().fetchPageListByType(account, city, 2, pageindex, pageSize)
            .map(new ApiResponseTransformer<>());
      case 4:
        return ApiHolder.INSTANCE.getApi().fetchPageListByType(account, city, 5, pageindex, pageSize)
            .map(new ApiResponseTransformer<>());
      // Any status outside 0 to 4 returns null instead of an Observable, so a caller that chains
      // on the result must pass only 0 to 4.
      default:
        return null;
    }
  }
}
