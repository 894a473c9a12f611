/*
 * Declares a source that streams the account's phone visibility setting.
 */
package app.account.source2;

import app.data.model.PhoneVisibility;

import io.reactivex.Observable;

public interface AccountSource {
    Observable<PhoneVisibility> fetchAccount();

}
