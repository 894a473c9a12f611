package app.password.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class PasswordModelImpl implements PasswordModel {
    @Override
    public f_2<BaseResponse> changePassword(String oldPwd, String newPwd) {
        // The user id is read at call time, so it matches the account active at submission.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .updatePassword(userId, oldPwd, newPwd)
                .u(new ApiResponseTransformer<>());
    }
}
