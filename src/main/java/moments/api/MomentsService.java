package moments.api;

import app.data.model.ApiMessage;
import app.data.model.Group;
import app.data.model.Picture;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers pass only paging, content and place fields; the implementation adds the account and
 * city.
 */
public interface MomentsService {

    f_2<List<Picture>> uploadPictures4(List<MultipartBody.Part> parts);

    f_2<ApiMessage> queryMoments(String pageNo, String pageSize);

    f_2<ArrayList<Group>> getNearbyVenues();

    f_2<ApiMessage> publishMoment(String content, String pictureIds, String shopId, String shopName, String latitude, String longitude);
}
