/*
 * Implements CodeRepository over the shared AccountApiClient, mapping each raw API response to an
 * ApiStatusResult with ApiResponseTransformer.
 */
package app.auth.ui.verify;

import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

/**
 * The repository to send Code
 */
public class CodeRepositoryImpl implements CodeRepository {

    @Override
    public Observable<ApiStatusResult> sendCode(String phone) {
        return AccountApiClient.INSTANCE.getApi().getCode(phone, "")
                .map(new ApiResponseTransformer<>());
    }

    /**
     * 注册
     */
    @Override
    public Observable<ApiStatusResult> register(String phone, String code, String password) {
        // Sends only phone, code and password; no confirmation field is part of this request.
        return AccountApiClient.INSTANCE.getApi().register(phone, code, password)
                .map(new ApiResponseTransformer<>());
    }

}
