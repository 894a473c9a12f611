package app.phone.bind.source;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

/**
 * 手机号提交数据源接口。
 *
 * @see NetworkSmsCodeSource 网络实现类
 */
public interface SmsCodeSource {

    /**
     * 以当前账户提交手机号码。
     *
     * @param phoneNumber 用于绑定的手机号码
     * @return 包含提交结果的异步操作符
     */
    Observable<BaseResponse> fetchSmsCode(String phoneNumber);
}
