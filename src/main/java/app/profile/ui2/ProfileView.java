package app.profile.ui2;

import app.account.model.Account;
import app.mvp.BaseView;

/**
 * showCacheSize takes megabytes; showUnreadCount hides the badge on zero.
 */
public interface ProfileView extends BaseView {
    void showUnreadCount(int count);

    void showCacheSize(float size);

    void showUserInfo(Account account);
}
