/*
 * Implements each query by reading account ids, calling one method of the shared API from
 * ApiHolder, and mapping each emitted response through a new ApiResponseTransformer. Nothing is
 * cached between calls.
 */
package app.customer.remote;

import app.api.ApiHolder;
import app.account.api.AccountRouter;
import app.net.convert.ApiResponseTransformer;
import app.data.model.HotProjectResult;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.service.ServiceLocator;

import io.reactivex.Observable;

/**
 * Every request carries the signed-in member id and shop id, read again from the account
 * service on each call.
 */
public class CustomerRepositoryImpl implements CustomerRepository
{

    @Override
    public Observable<PagedResult<HotProjectResult>> fetchCustomerList()
    {
        // Unlike the other two queries, this one also sends the current city id from
        // ServiceLocator, with an empty string as the third argument.
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String webshopId = AccountRouter.getService().getAccount().getWebshopId();
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        return ApiHolder.INSTANCE.getApi()
            .getSupermarket(memberId, webshopId, "", cityId)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchCustomerDetail(String customerId)
    {
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String webshopId = AccountRouter.getService().getAccount().getWebshopId();
        // The customer id goes in as the third argument, followed by a fixed "0".
        return ApiHolder.INSTANCE.getApi()
            .sortProjects(memberId, webshopId, customerId, "0")
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> searchCustomers(String customerName, String contactPhone)
    {
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String webshopId = AccountRouter.getService().getAccount().getWebshopId();
        // The name and phone are passed unchanged as the third and fourth arguments.
        return ApiHolder.INSTANCE.getApi()
            .hotPush(memberId, webshopId, customerName, contactPhone)
            .map(new ApiResponseTransformer<>());
    }
}
