package app.phone.bind.source;

import app.data.model.BaseResponse;

import h.a.f_2;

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
    f_2<BaseResponse> fetchSmsCode(String phoneNumber);
}
