/*
 * Declares a single call that returns an Observable of CommonLanguages data.
 */
package app.broker.source;

import app.data.model.CommonLanguages;

import io.reactivex.Observable;

public interface BrokerSource {
    Observable<CommonLanguages> loadBrokers();
}
