package app.auth.remote;

import app.account.model.StatusResult;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class RegisterServiceImpl implements RegisterService {

    @Override
    public f_2<StatusResult> register(String phone, String code, String password, String confirm) {
        // The confirm value is sent as given; nothing here checks that it matches password.
        return AccountApiClient.INSTANCE.getApi().registerWithConfirm(phone, code, password, confirm)
                .u(new ApiResponseTransformer<>());
    }

}
