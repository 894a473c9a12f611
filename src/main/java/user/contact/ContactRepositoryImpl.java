package user.contact;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import h.a.f_2;

public class ContactRepositoryImpl implements ContactRepository {

    @Override
    public f_2<BaseResponse> loadContact(String json) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().importCustomers(userId, json)
                .u(new ApiResponseTransformer<>());
    }
}
