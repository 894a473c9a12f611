package app.project.api4;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.PathCode;
import app.data.model.ShareArticle;
import app.data.model.ShareType;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class ProjectApiImpl implements ProjectApi {
    @Override
    public f_2<PathCode> search(String id) {
        // The account id is read on each call, so a search uses whoever is signed in at that
        // moment.
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getPathCode(accountId, id).u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<PagedResult<ShareArticle>> listPage(ShareType type, int page, int rows) {
        // The share type supplies both the project id and the type sent along with page and rows.
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getShareArticles(accountId, type.getProjectId(), type.getType(), page, rows)
                .u(new ApiResponseTransformer<>());
    }
}
