/*
 * Sends a gender update for the current account through the shared API. It reads the account id on
 * each call and maps the reply through ApiResponseTransformer.
 */
package app.gender.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class GenderRepositoryImpl implements GenderRepository {

    @Override
    public Observable<BaseResponse> fetchGenderInfo(String gender) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi()
                .updateSex(accountId,gender)
                .map(new ApiResponseTransformer<>());
    }
}
