package app.auth.code;

import app.data.model.BaseResponse;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

/**
 * Phone verification code operations: requesting a code, then changing the password with that
 * code.
 */
public interface CodeSource {
    /**
     * 请求验证码
     * @param phone     手机号码
     */
    Observable<ApiStatusResult> requestCode(String phone);

    /**
     * @param newPassword 新密码
     * @param resetCode 请求密码重置时的验证码
     * @param seq 会话ID
     * @param sourcePassword 原密码
     */
    Observable<BaseResponse> verify(String newPassword, String resetCode, String seq, String sourcePassword);
}
