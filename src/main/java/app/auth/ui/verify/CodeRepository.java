package app.auth.ui.verify;

import app.net.convert.ApiStatusResult;

import h.a.f_2;

/**
 * Repository for verification code
 */
public interface CodeRepository {
    /**
     * The returned stream carries no countdown; RegisterPresenterImpl adds the timer after it.
     */
    f_2<ApiStatusResult> sendCode(String phone);

    /**
     * 注册
     */
    f_2<ApiStatusResult> register(String phone, String code, String password);

}
