package g.i.a.b.q.bindphone.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;

import h.a.f_2;

/**
 * Code requests go through the account service; binding uses the current account id.
 */
public class PhoneDataSourceImpl implements PhoneDataSource {

    @Override
    public f_2<ApiStatusResult> fetchCode(String phone) {
        // The second argument is always "1".
        return AccountRouter.getService().getCode(phone, "1");
    }

    @Override
    public f_2<BaseResponse> bindPhone(String phone, String code) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi().bindPhone(accountId, phone, code)
                .u(new ApiResponseTransformer<>());
    }
}
