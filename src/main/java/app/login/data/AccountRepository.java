package app.login.data;

import app.account.model.Account;

import app.net.convert.ApiStatusResult;

import h.a.f_2;

import java.util.List;

/**
 * Account operations; every method returns its result wrapped in f_2.
 */
public interface AccountRepository {
    f_2<ApiStatusResult> requestVerifyCode(String phone);

    f_2<Account> register(String phone, String name, String pwd, String code);

    f_2<Boolean> saveAccount(final Account account);

    f_2<List<Account>> loadAccounts(int limit);
}
