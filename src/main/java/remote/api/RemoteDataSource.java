/*
 * Declares two remote queries, project search and a city-coded customer lookup, each returned as
 * an RxJava Observable.
 */
package remote.api;

import app.data.model.CustomerResponse;

import io.reactivex.Observable;

public interface RemoteDataSource {

    Observable<String> searchProjects(String userId, String provinceCode, String cityCode, String zoneCode);

    Observable<CustomerResponse> loadCityList(String cityCode);
}
