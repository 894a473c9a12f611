/*
 * Presenter type for the invite screen; it adds nothing to BasePresenter.
 */
package app.invite;

import app.mvp.BasePresenter;

public interface InvitePresenter extends BasePresenter {
}
