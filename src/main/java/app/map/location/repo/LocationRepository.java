package app.map.location.repo;

import app.data.model.HouseDetail;

import h.a.f_2;

public interface LocationRepository {

    /**
     * Fetches the detail record for the given city code.
     */
    f_2<HouseDetail> fetchLocation(String cityCode);

}
