/*
 * Requests the house detail for the code from the shared API client and maps each response through
 * ApiResponseTransformer into a HouseDetail.
 */
package app.map.location.repo;

import app.net.convert.ApiResponseTransformer;
import app.api.ApiHolder;
import app.data.model.HouseDetail;

import io.reactivex.Observable;

public class LocationRepositoryImpl implements LocationRepository {
    @Override
    public Observable<HouseDetail> fetchLocation(String cityCode) {
        return ApiHolder.INSTANCE.getApi().getHouseDetail(cityCode)
                .map(new ApiResponseTransformer<>());
    }
}
