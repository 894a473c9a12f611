package app.password.data;

import app.data.model.BaseResponse;

import h.a.f_2;

public interface PasswordModel {
    /**
     * Sends the old and new password for the current account's user.
     */
    f_2<BaseResponse> changePassword(String oldPwd, String newPwd);
}
