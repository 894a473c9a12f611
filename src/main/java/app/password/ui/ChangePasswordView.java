/*
 * View contract for the change-password screen, adding a way to close it.
 */
package app.password.ui;

import app.mvp.BaseView;

public interface ChangePasswordView extends BaseView {
    void close();
}
