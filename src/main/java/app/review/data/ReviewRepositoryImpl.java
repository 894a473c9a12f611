/*
 * Fetches the current account's reviews from the shared API, either plain or by status. Both
 * methods read the account id at call time and pass the caller's query map. They add "2147483647"
 * (Integer.MAX_VALUE as text) as the third argument, and unwrap each response with
 * ApiResponseTransformer.
 */
package app.review.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.StoreInfo2;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 点评
 */
public class ReviewRepositoryImpl implements ReviewRepository {

    @Override
    public Observable<PagedResult<StoreInfo2>> fetchReviews(Map<String, String> query) {
        final String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getReviews(id, query, String.valueOf(Integer.MAX_VALUE))
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<StoreInfo2>> fetchReviewsByStatus(Map<String, String> query) {
        final String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getReviewsByStatus(id, query, String.valueOf(Integer.MAX_VALUE))
                .map(new ApiResponseTransformer<>());
    }
}
