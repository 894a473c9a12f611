/*
 * Actions asked of the profile presenter: upload chosen images, reload account.
 */
package app.profile.ui;

import app.mvp.BasePresenter;

import java.util.List;

/**
 * 个人资料
 */
public interface ProfileView extends BasePresenter {

    void onImagesSelected(List<String> images);

    void getUserInfo();
}
