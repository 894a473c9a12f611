package app.clockin.service;

import app.data.model.BaseResponse;
import app.data.model.ClockSettings;
import app.data.model.PagedResult;
import app.data.model.Picture;
import app.data.model.StoreInfo;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.List;

/**
 * Calls used by the clock-in presenter.
 */
public interface ClockInService {

    f_2<ClockSettings> fetchConfig();

    f_2<PagedResult<StoreInfo>> fetchRecord(String id);

    /**
     * resourceId carries the uploaded picture URLs joined with "|".
     */
    f_2<BaseResponse> clockIn(String id, String clockType, String address, String coordinates, String resourceId);

    f_2<List<Picture>> uploadPhotos(List<MultipartBody.Part> parts);

}
