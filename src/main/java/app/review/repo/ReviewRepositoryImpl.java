/*
 * Fetches review counts from the shared ApiHolder API. It sends the current account's id plus the
 * caller's parameter map, and maps the response through ApiResponseTransformer.
 */
package app.review.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AccessReport;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;

public class ReviewRepositoryImpl implements ReviewRepository {
    @Override
    public Observable<AccessReport> fetchCounts(HashMap<String, String> params) {
            return ApiHolder.INSTANCE.getApi()
            .fetchCounts(AccountRouter.getService().getAccount().getId(), params)
            .map(new ApiResponseTransformer<>());
    }
}
