package house.detail.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class HouseSourceImpl implements HouseSource {

    @Override
    public Observable<BaseResponse> loadHouseInfo() {
        // The user id comes from the current account, so the result follows whichever account
        // is active.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().isWeChat(userId)
                .map(new ApiResponseTransformer<>());
    }

}
