/*
 * Empty AuthModel implementation that LoginRegisterFragment gives to its presenter.
 */
package app.login.event;

public class AuthModelImpl implements AuthModel{
}
