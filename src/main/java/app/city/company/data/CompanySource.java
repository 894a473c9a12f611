/*
 * Contract for loading a WithdrawSummary as an RxJava Observable.
 */
package app.city.company.data;

import app.data.model.WithdrawSummary;

import io.reactivex.Observable;

public interface CompanySource {
    Observable<WithdrawSummary> loadCompanies();
}
