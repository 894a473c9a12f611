/*
 * View contract for the login screen; it adds nothing to BaseView.
 */
package app.login.ui2;

import app.mvp.BaseView;

public interface LoginView extends BaseView {

}
