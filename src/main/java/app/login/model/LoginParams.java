/*
 * Carries one login attempt's account and password from the login presenter to EventBus
 * subscribers.
 */
package app.login.model;

public class LoginParams {

    public String account;
    public String password;

    public LoginParams(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

}
