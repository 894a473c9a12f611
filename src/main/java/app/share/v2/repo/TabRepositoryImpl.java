package app.share.v2.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ShareType;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

import java.util.List;

public class TabRepositoryImpl implements TabRepository {
    @Override
    public f_2<List<ShareType>> loadTabs(String projectId) {
        // The user id is read from the current account on every call, not cached.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getShareTabs(userId, projectId).u(new ApiResponseTransformer<>());
    }
}
