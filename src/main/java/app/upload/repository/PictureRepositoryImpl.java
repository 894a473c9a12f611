/*
 * Implements the picture repository over two remote API entry points, mapping each raw response
 * through ApiResponseTransformer.
 */
package app.upload.repository;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class PictureRepositoryImpl implements PictureRepository {
    @Override
    public Observable<List<Picture>> uploadHeadPictures(List<MultipartBody.Part> partList) {
        // The user id is read when the method is called, not when the returned Observable is
        // subscribed, and uploads are filed under the head category.
        String account = AccountRouter.getService().getAccount().getUserId();
        return ServiceLocator.getService().uploadPictures(account,"head",partList).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchHeadPicture(String type){
        String account = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().updateHeadPhoto(account,type).map(new ApiResponseTransformer<>());
    }
}
