package app.city.company.data;

import app.data.model.WithdrawSummary;

import h.a.f_2;

/**
 * Loads the withdraw summary for the current account's user id.
 */
public interface CompanySource {
    f_2<WithdrawSummary> loadCompanies();
}
