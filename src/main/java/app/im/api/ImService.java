/*
 * Contract for starting the IM screen, reading login state, and broadcasting login success,
 * failure or logout to registered LoginObserver instances.
 */
package app.im.api;

import androidx.fragment.app.Fragment;

public interface ImService {
    interface LoginObserver {
        void onLoginFailed();
        void onLoginSuccess();
    }

    void startIM(Fragment fragment, String account, String token);

    boolean isLogin();

    void registerObserver(LoginObserver observer);

    void unregisterObserver(LoginObserver observer);

    void notifyLoginSuccess();

    void notifyLoginFailed();

    void notifyLogout();
}
