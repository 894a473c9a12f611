package app.auth.remote;

import app.account.model.StatusResult;

import io.reactivex.Observable;

/**
 * The service for registration
 */
public interface RegisterService {

    /**
     * @return A {@link Observable} that emits the status of the request
     */
    Observable<StatusResult> register(String phone, String code, String password, String confirm);

}
