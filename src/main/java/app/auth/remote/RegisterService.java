package app.auth.remote;

import app.account.model.StatusResult;

import h.a.f_2;

/**
 * The service for registration
 */
public interface RegisterService {

    /**
     * @return A {@link f_2} that emits the status of the request
     */
    f_2<StatusResult> register(String phone, String code, String password, String confirm);

}
