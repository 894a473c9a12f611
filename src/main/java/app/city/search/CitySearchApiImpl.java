/*
 * Implements CitySearchApi by calling the shared API from ApiHolder.INSTANCE and passing each
 * response through ApiResponseTransformer.
 */
package app.city.search;

import app.api.ApiHolder;
import app.data.model.RedbagListResponse;
import app.data.model.ShareStatistics;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

/**
 * 城市搜索接口请求类
 */
public class CitySearchApiImpl implements CitySearchApi {
    @Override
    public Observable<ShareStatistics> searchCities(String keyword) {
        // searchCities forwards its keyword to getRedbagProvideDetail, and searchAreas forwards
        // its keyword to getRedbagProvideDetailList.
        return ApiHolder.INSTANCE.getApi().getRedbagProvideDetail(keyword).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagListResponse> searchAreas(String keyword) {
        return ApiHolder.INSTANCE.getApi().getRedbagProvideDetailList(keyword).map(new ApiResponseTransformer<>());
    }
}
