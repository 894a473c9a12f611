/*
 * Declares the setters a binding screen receives for its account number, profile fields, bind
 * state, countdown and success or error outcome.
 */
package app.pritaria;

import app.mvp.BasePresenter;

public interface BindView extends BasePresenter {
    void showAccount(String accountSN);

    void setPhone(String phone);

    void setCity(String city);

    void setTip(String tip);

    void setAvatar(String imageUrl);

    void setNickname(String nickname);

    void setBindState(boolean isShownAfterStatisticsLoaded, String type);

    void setCountdown(int countdown);

    void showSuccess();

    void showError(String message);

    void onBindDone();
}
