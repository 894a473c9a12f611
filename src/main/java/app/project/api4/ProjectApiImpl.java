/*
 * Implements ProjectApi by forwarding each call to the shared network API. Each call adds the
 * logged-in account's id, and each response passes through ApiResponseTransformer before it
 * reaches the caller.
 */
package app.project.api4;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.PathCode;
import app.data.model.ShareArticle;
import app.data.model.ShareType;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProjectApiImpl implements ProjectApi {
    @Override
    public Observable<PathCode> search(String id) {
        // The account id is read on every call, so a change of account applies to the next
        // request.
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getPathCode(accountId, id).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<ShareArticle>> listPage(ShareType type, int page, int rows) {
        String accountId = AccountRouter.getService().getAccount().getId();
        // The share type supplies both the project id and the type value; page and rows pass
        // through unchanged.
        return ApiHolder.INSTANCE.getApi()
                .getShareArticles(accountId, type.getProjectId(), type.getType(), page, rows)
                .map(new ApiResponseTransformer<>());
    }
}
