package app.login.data;

import app.account.model.Account;

import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * Account operations; every method returns its result wrapped in Observable.
 */
public interface AccountRepository {
    Observable<ApiStatusResult> requestVerifyCode(String phone);

    Observable<Account> register(String phone, String name, String pwd, String code);

    Observable<Boolean> saveAccount(final Account account);

    Observable<List<Account>> loadAccounts(int limit);
}
