/*
 * Implements CompanyDataSource over the shared API from ApiHolder: fetchCompany unwraps the
 * response through ApiResponseTransformer and maps failures, while fetchCompanyList passes the raw
 * response through with the current account's id added.
 */
package app.company.remote2;

import app.net.convert.ApiResponse;
import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CompanyUser;

import io.reactivex.Observable;

public class CompanyDataSourceImpl implements CompanyDataSource {
    @Override
    public Observable<CompanyUser> fetchCompany(String companyId) {
        return ApiHolder.INSTANCE.getApi().queryCompanyUser(companyId)
            .map(new ApiResponseTransformer<>())
            .onErrorResumeNext(throwable -> {
                // an empty result surfaces as NullPointerException and yields an empty user
                if (throwable instanceof NullPointerException) {
                    return Observable.just(new CompanyUser());
                }
                // Any other error is wrapped in a checked Exception and thrown, so the returned
                // stream ends with that error.
                throw new Exception(throwable);
            });
    }

    @Override
    public Observable<ApiResponse<String>> fetchCompanyList(String companyId) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi().queryAccountCompany(accountId, companyId);
    }
}
