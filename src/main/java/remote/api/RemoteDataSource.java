package remote.api;

import app.data.model.CustomerResponse;

import h.a.f_2;

/**
 * Remote project and city lookups; callers pass only location filters, never account data.
 */
public interface RemoteDataSource {

    f_2<String> searchProjects(String userId, String provinceCode, String cityCode, String zoneCode);

    f_2<CustomerResponse> loadCityList(String cityCode);
}
