package app.clockin.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.RedbagSummary;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class RemoteDataSource implements DataSource {

    @Override
    public f_2<RedbagSummary> loadItems() {
        // The user id is read on every call, so each load follows the account that is signed in at
        // that moment.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .getRedbagReceiveStatistics(userId)
                .u(new ApiResponseTransformer<>());
    }
}
