/*
 * Sends the current account's user id with the old and new passwords to the shared API. The raw
 * response is then mapped through ApiResponseTransformer.
 */
package app.password.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class PasswordModelImpl implements PasswordModel {
    @Override
    public Observable<BaseResponse> changePassword(String oldPwd, String newPwd) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .updatePassword(userId, oldPwd, newPwd)
                .map(new ApiResponseTransformer<>());
    }
}
