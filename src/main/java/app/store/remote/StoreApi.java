package app.store.remote;

import app.data.model.ApiResponse;
import app.data.model.Picture;
import app.data.model.StoreResponse;
import app.data.model.StoreStatus;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

/**
 * 门店相关接口
 */
public interface StoreApi {
    /**
     * 上传店铺相关图片
     */
    Observable<List<Picture>> uploadStorePictures(List<MultipartBody.Part> parts);

    /**
     * 获取门店信息信息
     */
    Observable<StoreStatus> fetchStoreInfo();

    /**
     * 获取门店信息
     */
    Observable<StoreResponse> fetchStore(String agentId);

    /**
     * 保存修改后的商店
     */
    Observable<ApiResponse> saveStore(HashMap<String, String> store);
}
