package house.detail.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class HouseSourceImpl implements HouseSource {

    @Override
    public f_2<BaseResponse> loadHouseInfo() {
        // The project id comes from the current account, so the result follows whichever account
        // is active.
        String prjId = AccountRouter.getService().getAccount().getProjectId();
        return ApiHolder.INSTANCE.getApi().getHouseInfo(prjId)
                .u(new ApiResponseTransformer<>());
    }

}
