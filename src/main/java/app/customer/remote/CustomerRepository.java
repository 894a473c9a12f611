package app.customer.remote;

import app.data.model.HotProjectResult;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;

import h.a.f_2;

/**
 * Remote customer queries, each made on behalf of the signed-in account.
 */
public interface CustomerRepository
{

    f_2<PagedResult<HotProjectResult>> fetchCustomerList();

    f_2<BaseResponse> fetchCustomerDetail(String customerId);

    f_2<BaseResponse> searchCustomers(String customerName, String contactPhone);
}
