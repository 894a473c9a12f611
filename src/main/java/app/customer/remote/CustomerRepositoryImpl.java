package app.customer.remote;

import app.api.ApiHolder;
import app.account.api.AccountRouter;
import app.net.convert.ApiResponseTransformer;
import app.data.model.HotProjectResult;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.service.ServiceLocator;

import h.a.f_2;

/**
 * Every request carries the signed-in member id and auth token, read again from the account
 * service on each call.
 */
public class CustomerRepositoryImpl implements CustomerRepository
{

    @Override
    public f_2<PagedResult<HotProjectResult>> fetchCustomerList()
    {
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String authToken = AccountRouter.getService().getAccount().getAuthToken();
        // The customer list is also scoped to the city selected at the moment the request is
        // built.
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        return ApiHolder.INSTANCE.getApi()
            .fetchCustomerList(memberId, authToken, "", cityId)
            .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<BaseResponse> fetchCustomerDetail(String customerId)
    {
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String authToken = AccountRouter.getService().getAccount().getAuthToken();
        // The last request argument is always the fixed string "0".
        return ApiHolder.INSTANCE.getApi()
            .fetchCustomerDetail(memberId, authToken, customerId, "0")
            .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<BaseResponse> searchCustomers(String customerName, String contactPhone)
    {
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String authToken = AccountRouter.getService().getAccount().getAuthToken();
        // Name and phone are passed through unchanged, with no trimming or empty check here.
        return ApiHolder.INSTANCE.getApi()
            .searchCustomers(memberId, authToken, customerName, contactPhone)
            .u(new ApiResponseTransformer<>());
    }
}
