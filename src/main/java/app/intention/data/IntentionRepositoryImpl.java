package app.intention.data;

import com.brinoza.business.city.api.CustomerDict;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.CustomerResponse;

import h.a.f_2;

import java.util.Map;

/**
 * Each call reads the signed-in account id at call time and passes the response through
 * ApiResponseTransformer.
 */
public class IntentionRepositoryImpl implements IntentionRepository {

    @Override
    public f_2<CustomerResponse> fetchDetail(String id) {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getCustomerDetails(accountId, id)
                .u(new ApiResponseTransformer<>());
    }


    @Override
    public f_2<CustomerDict> fetchDictionary() {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getCustomerDict(accountId)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<BaseResponse> submitIntention(String contactName, String contactPhone, String sex, Map<String, String> params) {
        String accountId = AccountRouter.getService().getAccount().getId();
        // params is passed on as given; IntentionPresenter fills it before the call and clears it
        // once the call completes.
        return ApiHolder.INSTANCE.getApi().addCustomer(accountId, contactName, contactPhone, sex, params)
                .u(new ApiResponseTransformer<>());
    }
}
