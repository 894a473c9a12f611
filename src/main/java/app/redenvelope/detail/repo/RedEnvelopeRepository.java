/*
 * Contract for fetching one red envelope's use record by its id as a stream.
 */
package app.redenvelope.detail.repo;

import app.data.model.RedBagUseRecord;

import io.reactivex.Observable;

public interface RedEnvelopeRepository {
    Observable<RedBagUseRecord> fetchEnvelope(String redEnvelopeId);
}
