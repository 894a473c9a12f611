/*
 * Provides the phone-code operations. Code requests go to the account service, and WeChat binding
 * calls go to the shared API, which is keyed by the current account's user ID.
 */
package app.auth.code;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

public class CodeSourceImpl implements CodeSource {
    @Override
    public Observable<ApiStatusResult> requestCode(String phone) {
        return AccountRouter.getService().getCode(phone, "");
    }

    @Override
    public Observable<BaseResponse> verify(String userPhone, String captcha, String type, String wechatData) {
        // The user ID is read on each call, so binding uses whichever account is current at that
        // moment.
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The WeChat binding call is passed through ApiResponseTransformer before it is returned.
        return ApiHolder.INSTANCE.getApi().bindWechat(userId, userPhone, captcha, type, wechatData).map(new ApiResponseTransformer<>());
    }
}
