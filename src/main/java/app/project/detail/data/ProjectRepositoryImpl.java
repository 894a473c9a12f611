package app.project.detail.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HouseInfo;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

import java.util.List;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public f_2<List<HouseInfo>> loadTabs(String projectId) {
        // The current account's user id is sent with every tab request.
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The getProjectTabs call is passed through ApiResponseTransformer before it is returned.
        f_2<List<HouseInfo>> observable = ApiHolder.INSTANCE.getApi().getProjectTabs(userId, projectId).u(new ApiResponseTransformer<>());
        return observable;
    }
}
