/*
 * Contract for a source that emits an AmountSummary stream on request.
 */
package app.customer.repo;

import app.data.model.AmountSummary;

import io.reactivex.Observable;

public interface CustomerSource {

    Observable<AmountSummary> loadCustomers();
}
