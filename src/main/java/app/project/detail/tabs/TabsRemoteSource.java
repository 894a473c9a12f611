package app.project.detail.tabs;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.TypeItem;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

import java.util.List;

public class TabsRemoteSource implements TabsDataSource {
    @Override
    public f_2<List<TypeItem>> loadTabs(String projectId) {
        // Tabs are requested for the signed-in account, whose id is read on every call.
        final String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchTabs(accountId, projectId)
                .u(new ApiResponseTransformer<>());
    }
}
