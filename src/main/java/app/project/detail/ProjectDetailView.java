/*
 * Declares a project detail contract that extends BasePresenter rather than BaseView. It pairs
 * show and hide calls for content, retry, cover, banner, empty action, dialog, loading, menu and
 * error state, and adds share and reload hooks.
 */
package app.project.detail;

import app.mvp.BasePresenter;
import app.wechat.AuthEvent;

public interface ProjectDetailView extends BasePresenter {
    void showHeader();

    void showContent();

    void showFooter();

    void showSubtitle(String text);

    void hideContent();

    void showRetry();

    void hideRetry();

    void showCover();

    void showProgressCount(int count);

    void hideCover();

    void reload();

    void showTitleBar();

    void showBanner();

    void hideBanner();

    void showName(String name);

    void showCount(String name, int status);

    void showEmptyAction();

    void hideEmptyAction();

    void showDialog();

    void dismissDialog();

    void showLoading();

    void hideLoading();

    void showPrompt();

    void showError();

    void clearError();

    void showSuccess();

    void showStatus(int status);

    void showEmpty();

    /**
     * Takes an AuthEvent from app.wechat, so opening the share dialog depends on that event type.
     */
    void showShareDialog(AuthEvent event);

    void showTabIndex(int index);

    void showMenu();

    void hideMenu();

    void showTips();

    void prepareShare();
}
