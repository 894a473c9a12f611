/*
 * Network-backed RecordSource that looks up the signed-in account id on each call, forwards it
 * with the caller's arguments to the shared API, and unwraps each reply through
 * ApiResponseTransformer.
 */
package g.i.a.b.q.area;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AccountStats;
import app.data.model.PagedResult;
import app.data.model.ProjectDetail;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RecordSourceImpl implements RecordSource {
    @Override
    public Observable<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize) {
        // The account is read when the method is called, not when the returned Observable is
        // subscribed, so it reflects the account at call time.
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi().getRecordList(accountId,"",page,pageSize)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<AccountStats> submitRecord(String projectId, String projectName, String companyName) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        return ApiHolder.INSTANCE.getApi().submitRecord(accountId, projectId, projectName, companyName)
                .map(new ApiResponseTransformer<>());
    }
}
