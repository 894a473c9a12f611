/*
 * Defines three observable calls: a statistics page filtered by date range, merchant and area, a
 * detail lookup by one id, and a submission of a string map.
 */
package app.city.data;

import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface RemoteApi {

    Observable<CompanyInfo.CompanyStatistics> queryPage(String startDate, String endDate, String merchantId, String area);

    Observable<CompanyInfo> queryDetail(String id);

    Observable<AmountSummary2> submit(Map<String, String> map);
}
