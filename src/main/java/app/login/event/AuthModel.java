/*
 * Empty marker interface for the model passed to the login presenter.
 */
package app.login.event;

public interface AuthModel {
}
