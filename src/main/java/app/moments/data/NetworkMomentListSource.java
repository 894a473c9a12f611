/*
 * Fetches the current account's login logs from the shared API holder, mapping the response
 * through ApiResponseTransformer into the list that loadMoments emits.
 */
package app.moments.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.LoginLog;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class NetworkMomentListSource implements MomentListSource {
    @Override
    public Observable<List<LoginLog>> loadMoments() {
        String user = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getLoginLogs(user).map(new ApiResponseTransformer<>());
    }
}
