package app.profile.data2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.UnreadNotices;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class ProfileDataSourceImpl implements ProfileDataSource {
    @Override
    public Observable<UnreadNotices> fetchMessages() {
        // The account and current city are read on each call, so results follow the member and
        // city active at request time.
        String memberId = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi()
                .getUnreadNotices(memberId, cityId)
                .map(new ApiResponseTransformer<>());
    }
}
