/*
 * Declares two reactive loads: the current city's share statistics, and one page of RedbagProject
 * items.
 */
package app.city.remote;

import app.data.model.PagedResult;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;

import io.reactivex.Observable;

public interface CityDataSource {
    Observable<ShareStatsResponse> fetchCity();

    Observable<PagedResult<RedbagProject>> fetchPage(int pageNo, int pageSize);
}
