package app.profile.ui2;

import app.mvp.BasePresenter;

/**
 * Driven by ProfileFragment, which calls refresh(true) on resume and on events.
 */
public interface ProfilePresenter extends BasePresenter {

    void getUserInfo();

    void clearCache();

    void refresh(boolean is_delay);
}
