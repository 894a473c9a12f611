/*
 * Implements the moments operations by calling the shared API client or the located service and
 * mapping each response into its payload type. The account id is read once, when the instance is
 * built, and reused by every call. The current city id is read on each call that needs it.
 */
package moments.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiMessage;
import app.data.model.Group;
import app.data.model.Picture;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

public class MomentsServiceImpl implements MomentsService {
    /**
     * A field initializer, so it runs during construction; an account switch after that is not
     * seen by this instance.
     */
    public String accountId = AccountRouter.getService().getAccount().getId();

    @Override
    public Observable<List<Picture>> uploadPictures4(List<MultipartBody.Part> parts) {
        // Uploads under the fixed "moments" string, passed to uploadPictures alongside the account
        // id.
        return ServiceLocator.getService().uploadPictures(accountId, "moments", parts).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ApiMessage> queryMoments(String pageNo, String pageSize) {
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().saveEconomicCircle(accountId, pageNo, pageSize, cityId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ArrayList<Group>> getNearbyVenues() {
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getCompanyGroup(cityId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ApiMessage> publishMoment(String content, String pictureIds, String shopId, String shopName, String latitude, String longitude) {
        // The arguments are reordered here: the account id goes between shopId and shopName in the
        // API call.
        return ApiHolder.INSTANCE.getApi().addHousesDynamic(content, pictureIds, shopId, accountId, shopName, latitude, longitude).map(new ApiResponseTransformer<>());
    }
}
