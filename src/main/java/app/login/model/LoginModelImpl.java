/*
 * Implements LoginModel, which declares nothing, so it adds no behaviour.
 */
package app.login.model;

public class LoginModelImpl implements LoginModel {
}
