package app.review.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AccessReport;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

import java.util.HashMap;

public class ReviewRepositoryImpl implements ReviewRepository {
    @Override
    public f_2<AccessReport> fetchCounts(HashMap<String, String> params) {
            // The account id is read on every call and sent along with the filter map.
            return ApiHolder.INSTANCE.getApi()
            .fetchCounts(AccountRouter.getService().getAccount().getId(), params)
            .u(new ApiResponseTransformer<>());
    }
}
