package app.city.search;

import app.api.ApiHolder;
import app.data.model.RedbagListResponse;
import app.data.model.ShareStatistics;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

/**
 * 城市搜索接口请求类
 */
public class CitySearchApiImpl implements CitySearchApi {
    @Override
    public f_2<ShareStatistics> searchCities(String keyword) {
        // Both responses pass through an ApiResponseTransformer before subscribers see them.
        return ApiHolder.INSTANCE.getApi().getRedbagProvideDetail(keyword).u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<RedbagListResponse> searchAreas(String keyword) {
        return ApiHolder.INSTANCE.getApi().getRedbagProvideDetailList(keyword).u(new ApiResponseTransformer<>());
    }
}
