/*
 * API contract with two keyword lookups, each returning an Observable of the decoded response.
 */
package app.city.search;

import app.data.model.RedbagListResponse;
import app.data.model.ShareStatistics;

import io.reactivex.Observable;

public interface CitySearchApi {
    Observable<ShareStatistics> searchCities(String keyword);

    Observable<RedbagListResponse> searchAreas(String keyword);
}
