/*
 * Loads a ProductListResponse for the signed-in account in the currently selected city. It reads
 * the account id and city id from their services, passes them to the API's getRedbagActivityList
 * call, and maps the reply through ApiResponseTransformer.
 */
package app.account.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ProductListResponse;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

/**
 * 账户数据的网络数据源实现。
 *
 * @see AccountSource 账户数据契约
 */
public class NetworkAccountSource implements AccountSource {

    /**
     * 使用当前账户 ID 和当前城市 ID 请求接口，并转换响应。
     *
     * @return 异步结果
     * @see ApiResponseTransformer 响应转换
     */
    @Override
    public Observable<ProductListResponse> load() {
        String userId = AccountRouter.getService().getAccount().getId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getRedbagActivityList(userId, cityCode)
                .map(new ApiResponseTransformer<>());
    }
}
