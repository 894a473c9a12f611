/*
 * Supplies a HouseDetail for a city code as an Observable.
 */
package app.map.location.repo;

import app.data.model.HouseDetail;

import io.reactivex.Observable;

public interface LocationRepository {

    Observable<HouseDetail> fetchLocation(String cityCode);

}
