package app.city.data;

import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;

import h.a.f_2;

import java.util.Map;

/**
 * Company statistics, detail and submit calls. Callers never pass an account id.
 */
public interface RemoteApi {

    f_2<CompanyInfo.CompanyStatistics> queryPage(String startDate, String endDate, String merchantId, String area);

    f_2<CompanyInfo> queryDetail(String id);

    f_2<AmountSummary2> submit(Map<String, String> map);
}
