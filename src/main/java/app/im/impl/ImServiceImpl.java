/*
 * Router-registered ImService that keeps login state in LoginPrefs and passes login events to a
 * list of observers. Success writes the logged-in flag and then calls the observers. Failure only
 * calls the observers. Logout ends the NIM session, turns off its notifications and clears the
 * flag. startIM routes to "/start_im" with account and token as extras.
 */
package app.im.impl;

import androidx.fragment.app.Fragment;

import app.im.api.ImService;
import app.im.api.ImService.LoginObserver;
import app.im.storage.LoginPrefs;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.sankuai.waimai.router.annotation.RouterService;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.ArrayList;

@RouterService
public class ImServiceImpl implements ImService {

    private final ArrayList<LoginObserver> mObservers = new ArrayList<>();

    private LoginObserver[] getObservers() {
        // toArray returns a new array, so an observer that registers or unregisters during a
        // callback doesn't change the loop being run.
        return mObservers.toArray(new LoginObserver[0]);
    }

    @Override
    public void startIM(Fragment fragment, String account, String token) {
        DefaultUriRequest builder = new PostcardRequest(fragment, "/start_im");
        builder.putExtra("account", account);
        builder.putExtra("token", token);
        Router.startUri(builder);
    }
    @Override
    public boolean isLogin() {
        return LoginPrefs.getInstance().isLoggedIn();
    }

    @Override
    public void notifyLoginSuccess() {
        // The flag is written before any observer runs, so isLogin() already returns true inside
        // onLoginSuccess.
        LoginPrefs.getInstance().setLoggedIn();
        LoginObserver[] observers = getObservers();
        // Observers are notified from the most recently registered one
        for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onLoginSuccess();
        }
    }

    @Override
    public void notifyLoginFailed() {
        LoginObserver[] observers = getObservers();
        for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onLoginFailed();
        }
    }

    @Override
    public void notifyLogout() {
        //退出网易号登录
        NimUIKit.logout();
        NIMClient.toggleNotification(false);
        LoginPrefs.getInstance().setLoggedOut();
    }

    @Override
    public void registerObserver(LoginObserver observer) {
        // Null and repeated registrations are ignored, so each observer is called at most once per
        // event.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void unregisterObserver(LoginObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }
}
