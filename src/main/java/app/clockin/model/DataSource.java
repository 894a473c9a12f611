/*
 * Supplies a stream of red-bag summary data.
 */
package app.clockin.model;

import app.data.model.RedbagSummary;

import io.reactivex.Observable;

public interface DataSource {
    Observable<RedbagSummary> loadItems();

}
