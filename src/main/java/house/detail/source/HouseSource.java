package house.detail.source;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface HouseSource {

    /**
     * Implemented by HouseSourceImpl using the current account's user id.
     */
    Observable<BaseResponse> loadHouseInfo();

}
