/*
 * Implements both profile queries against the shared API and maps each reply through
 * ApiResponseTransformer. queryPage adds the current account id and the current city code. Both
 * are read at call time, so each page follows whichever account and city are active when it is
 * requested.
 */
package app.profile.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ErrorInfo;
import app.data.model.PagedResult;
import app.data.model.ProjectInfo;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class ProfileSourceImpl implements ProfileSource {


    public ProfileSourceImpl() {
    }

    @Override
    public Observable<ErrorInfo> queryProfile(ShareTracingData shareTracingData) {
        // The tracing data is sent as given, with no account or city attached.
        return ApiHolder.INSTANCE.getApi().getShareTracing(shareTracingData)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<ProjectInfo>> queryPage(int index, int size) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String city = ServiceLocator.getService().getCurrentCity().getCode();
        return ApiHolder.INSTANCE.getApi().getProjectPage(accountId, city, index,size)
                .map(new ApiResponseTransformer<>());
    }

}
