/*
 * Implements StoreApi by reading the current account token on each call, passing it to a backend
 * request and mapping the result through ApiResponseTransformer. Picture uploads go through
 * ServiceLocator's service with the fixed "addstore" type. The other three requests go through
 * ApiHolder's API.
 */
package app.store.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiResponse;
import app.data.model.Picture;
import app.data.model.StoreResponse;
import app.data.model.StoreStatus;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

public class StoreApiImpl implements StoreApi {


    @Override
    public Observable<List<Picture>> uploadStorePictures(List<MultipartBody.Part> parts) {
        // The token is read when the method is called, not when the Observable is subscribed, so
        // it reflects the account at call time.
        String token = AccountRouter.getService().getAccount().getToken();
        return ServiceLocator.getService()
                .uploadPictures(token, "addstore", parts)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<StoreStatus> fetchStoreInfo() {
        String token = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi()
                .fetchStoreInfo(token)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<StoreResponse> fetchStore(String agentId) {
        String token = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi()
                .fetchStore(token,agentId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ApiResponse> saveStore(HashMap<String, String> store) {
        String token = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi()
                .saveStore(token,store)
                .map(new ApiResponseTransformer<>());
    }


}
