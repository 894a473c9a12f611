/*
 * Account operations that other modules reach through AccountRouter. They cover the login flag,
 * reading the stored account and refreshing it from the server. They also cover requesting a
 * verification code, opening the login page, and changing single fields of the stored account.
 */
package app.account.api;

import android.content.Context;

import io.reactivex.Observable;

import app.account.model.Account;
import app.net.convert.ApiStatusResult;

public interface AccountService {

    boolean isLogin();

    void notifyLogin();

    void notifyLogout();

    Observable<Account> getUserInfo();

    Account getAccount();

    Observable<ApiStatusResult>  getCode(String phone,String type);

    void startLogin(Context context);

    void updateAccountGender(String id, String gender);

    void updateAccountHead(String id, String head);

    void updateAccountNumberHide(String id, String hiddenPhone, String viewFullNumber, String digit);

    void updateAccountPassword(String id, String password);

    void updateAccountPhone(String id, String phone);
}
