/*
 * Contract for loading the user's partner companies as an Observable.
 */
package app.city.company.ui.data;

import app.data.model.PartnerCompany;

import io.reactivex.Observable;

import java.util.List;

public interface CompanyListRepository {
    Observable<List<PartnerCompany>> loadCompanies();
}
