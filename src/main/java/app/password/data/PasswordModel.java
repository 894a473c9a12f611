/*
 * Contract for requesting a password change from the old and new passwords.
 */
package app.password.data;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface PasswordModel {
    Observable<BaseResponse> changePassword(String oldPwd, String newPwd);
}
