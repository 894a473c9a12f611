/*
 * Network operations behind clock-in: loading the distance and interval settings, fetching a
 * record's entries, uploading photo parts that return pictures, and posting a clock-in with its
 * type, address, coordinates and joined URLs.
 */
package app.clockin.service;

import app.data.model.BaseResponse;
import app.data.model.ClockSettings;
import app.data.model.PagedResult;
import app.data.model.Picture;
import app.data.model.StoreInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public interface ClockInService {

    Observable<ClockSettings> fetchConfig();

    Observable<PagedResult<StoreInfo>> fetchRecord(String id);

    Observable<BaseResponse> clockIn(String id, String clockType, String address, String coordinates, String resourceId);

    Observable<List<Picture>> uploadPhotos(List<MultipartBody.Part> parts);

}
