/*
 * Implements RemoteDataSource by reading the current account from AccountRouter on every call,
 * calling the shared API from ApiHolder and passing each response through ApiResponseTransformer.
 */
package remote.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CustomerResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteDataSourceImpl implements RemoteDataSource {


    @Override
    public Observable<String> searchProjects(String userId, String provinceCode,
                                                    String cityCode, String zoneCode) {
        // The account id and token are read at call time, so a change of account applies to the
        // next search without rebuilding this object.
        final String accountId = AccountRouter.getService().getAccount().getUserId();
        final String accountToken = AccountRouter.getService().getAccount().getToken();

        return ApiHolder.INSTANCE
                .getApi()
                .submitPublish(accountId, accountToken, userId, provinceCode, cityCode, zoneCode)
                .map(new ApiResponseTransformer<>());
    }


    @Override
    public Observable<CustomerResponse> loadCityList(String cityCode) {
        // Only the account id goes with this query; no token is sent.
        final String accountId = AccountRouter.getService().getAccount().getUserId();

        return ApiHolder.INSTANCE
                .getApi()
                .getCustomerDetails(accountId, cityCode)
                .map(new ApiResponseTransformer<>());
    }

}
