package app.profile.data2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.UnreadNotices;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import h.a.f_2;

public class ProfileDataSourceImpl implements ProfileDataSource {
    @Override
    public f_2<UnreadNotices> fetchMessages() {
        // The account and current city are read on each call, so results follow the member and
        // city active at request time.
        String memberId = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi()
                .getUnreadNotices(memberId, cityId)
                .u(new ApiResponseTransformer<>());
    }
}
