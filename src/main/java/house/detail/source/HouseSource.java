package house.detail.source;

import app.data.model.BaseResponse;

import h.a.f_2;

public interface HouseSource {

    /**
     * Implemented by HouseSourceImpl using the current account's project id.
     */
    f_2<BaseResponse> loadHouseInfo();

}
