/*
 * Implements AccountRepository by sending verify-code and registration requests through
 * AccountApiClient's API, and by using AccountDbHelper for stored accounts. Each network response
 * passes through ApiResponseTransformer, which converts it into the returned type. getLocalIp
 * supplies the address that is sent with a registration.
 */
package app.login.data;

import android.os.Build;

import app.account.db.AccountDbHelper;
import app.account.model.Account;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class AccountRepositoryImpl implements AccountRepository {
    @Override
    public Observable<ApiStatusResult> requestVerifyCode(String phone) {
        // Each emission from the API call is converted by ApiResponseTransformer into an
        // ApiStatusResult.
        return AccountApiClient.INSTANCE.getApi().getCode(phone, "").map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<Account> register(String phone, String name, String pwd, String code) {
        // Besides the form fields, the request sends the device model from Build.MODEL and the
        // address from getLocalIp, which is an empty string when no address qualifies.
        return AccountApiClient.INSTANCE.getApi().register(phone, name, pwd, Build.MODEL, getLocalIp(), code).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<Boolean> saveAccount(final Account account) {
        return Observable.just(account.getId()).map(s -> {
            AccountDbHelper.getInstance().deleteAccount(s);
            return true;
        });
    }

    @Override
    public Observable<List<Account>> loadAccounts(int limit) {
        // The list is read when this method runs, not when the returned Observable is consumed.
        return Observable.just(AccountDbHelper.getInstance().listRecentAccounts(limit));
    }

    /**
     * Returns the first address that is neither loopback nor link-local, or an empty string.
     */
    public final String getLocalIp() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = enNetI.nextElement().getInetAddresses();
                // Scans this interface's addresses in order; the outer loop moves to the next
                // interface only after every address here has been rejected.
                while (true) {
                    if (!enumIpAddr.hasMoreElements()) {
                        break;
                    }
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces or addresses ends the search, and the method
            // falls through to the empty-string result.
            e.printStackTrace();
        }
        return "";
    }
}
