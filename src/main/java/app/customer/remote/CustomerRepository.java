/*
 * Declares three reactive queries: a paged list, a lookup by customer id, and a lookup by customer
 * name and contact phone.
 */
package app.customer.remote;

import app.data.model.HotProjectResult;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface CustomerRepository
{

    Observable<PagedResult<HotProjectResult>> fetchCustomerList();

    Observable<BaseResponse> fetchCustomerDetail(String customerId);

    Observable<BaseResponse> searchCustomers(String customerName, String contactPhone);
}
