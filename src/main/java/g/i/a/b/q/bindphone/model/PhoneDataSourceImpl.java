/*
 * Implements the phone data source: code requests go through the account service, and binding goes
 * to the shared API with the current account id.
 */
package g.i.a.b.q.bindphone.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

public class PhoneDataSourceImpl implements PhoneDataSource {

    @Override
    public Observable<ApiStatusResult> fetchCode(String phone) {
        return AccountRouter.getService().getCode(phone, "1");
    }

    @Override
    public Observable<BaseResponse> bindPhone(String phone, String code) {
        // The account id is read when bindPhone is called, before anyone subscribes.
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi().bindPhone(accountId, phone, code)
                .map(new ApiResponseTransformer<>());
    }
}
