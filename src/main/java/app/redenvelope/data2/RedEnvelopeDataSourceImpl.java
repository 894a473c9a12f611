package app.redenvelope.data2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import h.a.f_2;

import java.util.List;
import java.util.Map;

/**
 * User and city are read at each call, so an account or city change applies to the next request.
 */
public class RedEnvelopeDataSourceImpl implements RedEnvelopeDataSource {
    @Override
    public f_2<PagedResult<ProjectItem>> fetchHistoryPage(Map<String, String> params, int pageNumber, int pageSize) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        // The params map is forwarded unchanged along with pageSize.
        return ApiHolder.INSTANCE.getApi().fetchProjects(userId, cityId, "1", params, pageSize).u(
                new ApiResponseTransformer<>()
        );
    }

    @Override
    public f_2<List<CheckItem>> fetchDateTypes() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        return ApiHolder.INSTANCE.getApi().getLabels(userId, cityId, "1", "1").u(
                new ApiResponseTransformer<>()
        );
    }
}
