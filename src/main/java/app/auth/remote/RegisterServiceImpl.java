/*
 * Sends a four-field registration request through the shared account API client and converts its
 * response with ApiResponseTransformer.
 */
package app.auth.remote;

import app.account.model.StatusResult;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RegisterServiceImpl implements RegisterService {

    @Override
    public Observable<StatusResult> register(String phone, String code, String password, String confirm) {
        // Unlike CodeRepositoryImpl, this path also sends the confirm value.
        return AccountApiClient.INSTANCE.getApi().registerWithConfirm(phone, code, password, confirm)
                .map(new ApiResponseTransformer<>());
    }

}
