/*
 * Declares the callbacks the gender presenter uses to mark a selection and to close.
 */
package app.gender.view;

import app.mvp.BaseView;

public interface GenderView extends BaseView {

    void close();

    void showGender(String gender);
}
