package app.city.company.ui.data;

import app.data.model.PartnerCompany;

import h.a.f_2;

import java.util.List;

/**
 * Loads the partner companies for the current account.
 */
public interface CompanyListRepository {
    f_2<List<PartnerCompany>> loadCompanies();
}
