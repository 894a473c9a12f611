/*
 * Imports contacts for the signed-in account. The user id is read when loadContact is called, sent
 * with the JSON to importCustomers, and the response is mapped through ApiResponseTransformer.
 */
package user.contact;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import io.reactivex.Observable;

public class ContactRepositoryImpl implements ContactRepository {

    @Override
    public Observable<BaseResponse> loadContact(String json) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().importCustomers(userId, json)
                .map(new ApiResponseTransformer<>());
    }
}
