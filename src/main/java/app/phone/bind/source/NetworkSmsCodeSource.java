package app.phone.bind.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

/**
 * 通过 API 提交手机号码的网络数据源。
 *
 * @see SmsCodeSource 数据契约
 */
public class NetworkSmsCodeSource implements SmsCodeSource {

    /**
     * 使用当前账户 ID 和手机号码请求接口，并转换响应。
     *
     * @param phoneNumber 用于绑定的手机号码
     * @return 包含提交结果的 Observable 操作符
     */
    @Override
    public Observable<BaseResponse> fetchSmsCode(String phoneNumber) {
        // The account ID is read at submit time, so the number goes with whichever account is
        // current then. A missing account throws before the request.
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().updateWechatNumber(userId, phoneNumber)
                .map(new ApiResponseTransformer<>());
    }

}
