package app.home.remote;

import java.util.Map;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.net.convert.ApiResponseTransformer;
import h.a.f_2;

public class RemoteSourceImpl implements RemoteSource {

    @Override
    public f_2<PagedResult<VisitRecord>> fetchList(Map<String, String> params, int page, int pageSize) {
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getProcessData(userId, params, page, pageSize)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<String> fetchCode(String viewLocation, String customerId, String customerName, String phone) {
        String userId = AccountRouter.getService().getAccount().getId();
        String role = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi().submitPublish(userId, role, viewLocation, customerId, customerName, phone)
                .u(new ApiResponseTransformer<>());
    }
}
