/*
 * Loads the response for one share id by reading the current account's token and passing both to
 * the api's updateName call, then mapping the result through ApiResponseTransformer.
 */
package app.data.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteDataSource implements DataSource {
    @Override
    public Observable<BaseResponse> load(String shareId) {
        String ntfytoken = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi().updateName(ntfytoken,shareId).map(new ApiResponseTransformer<>());
    }
}
