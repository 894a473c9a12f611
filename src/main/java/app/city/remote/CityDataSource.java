package app.city.remote;

import app.data.model.PagedResult;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;

import h.a.f_2;

/**
 * Remote source for the current city's share stats and its paged red-bag projects.
 */
public interface CityDataSource {
    f_2<ShareStatsResponse> fetchCity();

    f_2<PagedResult<RedbagProject>> fetchPage(int pageNo, int pageSize);
}
