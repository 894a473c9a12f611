package app.auth.code;

import app.data.model.BaseResponse;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

/**
 * Phone verification code operations: requesting a code, then binding WeChat with that code.
 */
public interface CodeSource {
    /**
     * 请求验证码
     * @param phone     手机号码
     */
    Observable<ApiStatusResult> requestCode(String phone);

    /**
     * @param userPhone 手机号码
     * @param captcha 验证码
     * @param type "1" 绑定, "0" 解除绑定
     * @param wechatData 微信授权数据
     */
    Observable<BaseResponse> verify(String userPhone, String captcha, String type, String wechatData);
}
