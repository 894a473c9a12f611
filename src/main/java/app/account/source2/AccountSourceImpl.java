package app.account.source2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PhoneVisibility;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class AccountSourceImpl implements AccountSource {

    @Override
    public f_2<PhoneVisibility> fetchAccount(){
        // The lookup key is the id of the account held by AccountRouter's service, and the raw
        // response goes through ApiResponseTransformer.
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getPhoneHiddenSetting(id)
                .u(new ApiResponseTransformer<>());
    }

}
