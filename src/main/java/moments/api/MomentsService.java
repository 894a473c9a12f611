/*
 * Declares the moments network operations, each returning an Observable. They cover uploading
 * picture parts, paging through moments, listing nearby venues, and publishing a moment with text,
 * picture ids, a shop and a location.
 */
package moments.api;

import app.data.model.ApiMessage;
import app.data.model.Group;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

public interface MomentsService {

    Observable<List<Picture>> uploadPictures4(List<MultipartBody.Part> parts);

    Observable<ApiMessage> queryMoments(String pageNo, String pageSize);

    Observable<ArrayList<Group>> getNearbyVenues();

    Observable<ApiMessage> publishMoment(String content, String pictureIds, String shopId, String shopName, String latitude, String longitude);
}
