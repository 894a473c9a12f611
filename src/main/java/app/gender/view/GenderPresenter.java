/*
 * Declares the presenter action for submitting a chosen gender.
 */
package app.gender.view;

import app.mvp.BasePresenter;

public interface GenderPresenter extends BasePresenter {

    // 修改性别
    void setGender(String gender);
}
