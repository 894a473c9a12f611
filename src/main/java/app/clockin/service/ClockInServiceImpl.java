/*
 * Implements the clock-in calls against the app's network APIs. Each call except the settings
 * fetch reads the signed-in user's id from the account service when it is made, and every result
 * passes through ApiResponseTransformer. Settings are requested for the current city's code.
 */
package app.clockin.service;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.ClockSettings;
import app.data.model.PagedResult;
import app.data.model.Picture;
import app.data.model.StoreInfo;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class ClockInServiceImpl implements ClockInService {
    @Override
    public Observable<List<Picture>> uploadPhotos(List<MultipartBody.Part> parts) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Photos go up with the fixed string "clock_in" next to the user id.
        return ServiceLocator.getService().uploadPictures(userId, "clock_in", parts)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> clockIn(String id, String clockType, String address, String coordinates, String resourceId) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().storeClock(userId, id,
                clockType,
                address,
                coordinates,
                resourceId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<StoreInfo>> fetchRecord(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The record query sends the fixed values "" and "1" after the id.
        return ApiHolder.INSTANCE.getApi().getStoreList(userId, id, "", "1")
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ClockSettings> fetchConfig() {
        String code = ServiceLocator.getService().getCurrentCity().getCode();
        return ApiHolder.INSTANCE.getApi().getClockSetting(code).map(new ApiResponseTransformer<>());
    }
}
