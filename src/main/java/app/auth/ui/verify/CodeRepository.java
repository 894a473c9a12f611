/*
 * Declares the two network calls used by registration, each emitting an ApiStatusResult.
 */
package app.auth.ui.verify;

import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

/**
 * Repository for verification code
 */
public interface CodeRepository {
    /**
     * Requests a verification code for the given phone.
     */
    Observable<ApiStatusResult> sendCode(String phone);

    /**
     * 注册
     */
    Observable<ApiStatusResult> register(String phone, String code, String password);

}
