/*
 * Login model contract; it declares no methods.
 */
package app.login.model;

public interface LoginModel {
}
