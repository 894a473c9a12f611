/*
 * Implements AccountService on top of three stores: the login flag in LoginPrefs, the account rows
 * in AccountDbHelper and the remote AccountApi. getAccount reads the local table on each call. The
 * update methods change only that table and send nothing to the server. getUserInfo is the path
 * that brings server data in: it takes the user id from the stored account and the city from
 * ServiceLocator. It then saves the returned profile over the stored row.
 */
package app.account.service;

import android.content.Context;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;

import app.account.api.AccountRouter;
import app.account.api.AccountService;
import app.account.db.AccountDbHelper;
import app.account.model.Account;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import app.account.db.LoginPrefs;

@RouterService
public class AccountServiceImpl implements AccountService {

    @Override
    public boolean isLogin() {
        return LoginPrefs.getInstance().isLoggedIn();
    }

    @Override
    public void notifyLogin() {
        LoginPrefs.getInstance().markLoggedIn();
    }

    @Override
    public void notifyLogout() {
        // Logout clears only the flag; the account row stays in the table.
        LoginPrefs.getInstance().markLoggedOut();
    }

    @Override
    public Observable<Account> getUserInfo() {
        // The user id, the city id and the old account are read when getUserInfo is called, not
        // when the Observable is subscribed. old is loaded through the router's AccountService.
        String userId = getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        Account old = AccountRouter.getService().getAccount();
        return AccountApiClient.INSTANCE.getApi()
                .getUserInfo(userId, cityId)
                .map(new ApiResponseTransformer<>())
                .doOnNext(account -> copyAccount(old, account));
    }

    // keeps the locally stored fields the server does not return, then saves
    private void copyAccount(Account old, Account account) throws Exception {
        // Password, timestamp and show are re-read from the table when the response arrives, while
        // the three number-hide values come from the snapshot taken at call time.
        Account newAccount = getAccount();
        account.setPassword(newAccount.getPassword());
        account.setTimestamp(newAccount.getTimestamp());
        account.setShow(newAccount.isShow());

        account.setDigit(old.getDigit());
        account.setViewFullNumber(old.getViewFullNumber());
        account.setHiddenPhone(old.getHiddenPhone());
        // saveAccount replaces the whole row, so a field the server omitted is stored as NULL
        // unless it was copied above.
        AccountDbHelper.getInstance().saveAccount(account);
    }

    @Override
    public Observable<ApiStatusResult> getCode(String phone, String type) {
        return AccountApiClient.INSTANCE.getApi()
                .getCode(phone, type).map(new ApiResponseTransformer<>());
    }

    @Override
    public Account getAccount() {
        // Loads the newest row on every call with no caching; an empty table yields an Account
        // with a null id.
        return AccountDbHelper.getInstance().loadAccount();
    }

    @Override
    public void startLogin(Context context) {
        // Opens whatever page the router maps to "/start_login".
        Router.startUri(context, "/start_login");
    }

    @Override
    public void updateAccountGender(String id, String gender) {
        AccountDbHelper.getInstance().updateGender(id, gender);
    }

    @Override
    public void updateAccountHead(String id, String head) {
        AccountDbHelper.getInstance().updateHead(id, head);
    }

    @Override
    public void updateAccountNumberHide(String id, String hiddenPhone, String viewFullNumber, String digit) {
        AccountDbHelper.getInstance().updateNumberHide(id, hiddenPhone, viewFullNumber, digit);
    }

    @Override
    public void updateAccountPassword(String id, String password) {
        AccountDbHelper.getInstance().updatePassword(id, password);
    }

    @Override
    public void updateAccountPhone(String id, String phone) {
        AccountDbHelper.getInstance().updatePhone(id, phone);
    }
}
