/*
 * Implements the intention data source over the shared API client. Each call reads the current
 * account id from AccountRouter's service at call time. It passes that id with the call's own
 * arguments to the matching API method and maps the raw reply through ApiResponseTransformer.
 */
package app.intention.data;

import com.brinoza.business.city.api.CustomerDict;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.CustomerResponse;

import io.reactivex.Observable;

import java.util.Map;

public class IntentionRepositoryImpl implements IntentionRepository {

    @Override
    public Observable<CustomerResponse> fetchDetail(String id) {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getCustomerDetails(accountId, id)
                .map(new ApiResponseTransformer<>());
    }


    @Override
    public Observable<CustomerDict> fetchDictionary() {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getCustomerDict(accountId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> submitIntention(String contactName, String contactPhone, String sex, Map<String, String> params) {
        String accountId = AccountRouter.getService().getAccount().getId();
        // params is forwarded as given; the presenter fills it before calling this.
        return ApiHolder.INSTANCE.getApi().addCustomer(accountId, contactName, contactPhone, sex, params)
                .map(new ApiResponseTransformer<>());
    }
}
