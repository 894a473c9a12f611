package app.city.search;

import app.data.model.RedbagListResponse;
import app.data.model.ShareStatistics;

import h.a.f_2;

public interface CitySearchApi {
    /**
     * Each method issues one request for the given keyword.
     */
    f_2<ShareStatistics> searchCities(String keyword);

    f_2<RedbagListResponse> searchAreas(String keyword);
}
