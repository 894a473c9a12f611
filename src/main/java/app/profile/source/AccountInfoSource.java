/*
 * Source contract that returns pending counts as an Observable.
 */
package app.profile.source;

import app.data.model.PendingCounts;

import io.reactivex.Observable;

public interface AccountInfoSource {
    Observable<PendingCounts> getProfile();
}
