/*
 * Implements PictureApi by reading the signed-in user's id on each call, sending it with the
 * caller's arguments to a backend call, and mapping the reply through ApiResponseTransformer.
 * Queries and share submission go through ApiHolder; uploads go through ServiceLocator.
 */
package app.share.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

public class PictureApiImpl implements PictureApi {

    @Override
    public Observable<List<CheckItem>> queryPictures(String type) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getDictList(userId, type).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResponse2> submitShare(HashMap<String, String> map, String imagePath) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The share form and image path are sent through the backend's saveEarnestMoney call. No
        // separate share endpoint is used.
        return ApiHolder.INSTANCE.getApi().saveEarnestMoney(userId, map, imagePath).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<List<Picture>> uploadPictures6(List<MultipartBody.Part> parts) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The fixed string "popular" is passed as the upload category, so callers cannot choose
        // another.
        return ServiceLocator.getService().uploadPictures(userId, "popular", parts).map(new ApiResponseTransformer<>());
    }
}
