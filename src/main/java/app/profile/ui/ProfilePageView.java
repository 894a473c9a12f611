/*
 * Lets the presenter display an avatar URL or a full account.
 */
package app.profile.ui;

import app.account.model.Account;
import app.mvp.BaseView;

public interface ProfilePageView extends BaseView {

    void showAvatar(String url);

    void showUserInfo(Account account);
}
