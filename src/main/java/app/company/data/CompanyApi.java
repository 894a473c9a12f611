package app.company.data;

import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;

import h.a.f_2;

import java.util.HashMap;

/**
 * Each call is scoped to the signed-in account, whose id the implementation supplies.
 */
public interface CompanyApi {
    f_2<AmountSummary2> addCompany(HashMap<String, String> param);

    f_2<StatisticsResponse.CountStatistics> addStore(HashMap<String, String> par);

    f_2<AgentReport> queryCompany(String yearMonth);
}
