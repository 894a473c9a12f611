/*
 * Implements TradeRepository over remote APIs and maps each response through
 * ApiResponseTransformer to its payload type. Every method except fetchBargain reads the current
 * user id first and passes it as the first argument. That id is read when the method is called,
 * not when the request is subscribed. uploadImages goes through ServiceLocator's service with the
 * fixed category "popular", while the other calls go through ApiHolder.
 */
package g.i.a.b.q.trade.data;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.data.model.TradeDetailWrapper;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

public class RemoteTradeRepository implements TradeRepository {
    @Override
    public Observable<List<Picture>> uploadImages(List<MultipartBody.Part> parts) {
        // The account service must already hold an account when this is called.
        String id = AccountRouter.getService().getAccount().getUserId();
        return ServiceLocator.getService().uploadPictures(id, "popular", parts)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<List<CheckItem>> fetchOptions(String type) {
        String id = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getDictList(id, type)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResponse2> submitForm(HashMap<String, String> params) {
        String id = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().saveAdjustApply(id, params)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<TradeDetailWrapper> fetchDetail(String tradeId) {
        String id = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().findAdjustApply(id, tradeId)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResponse2> submitWithId(HashMap<String, String> params, String ids) {
        String id = AccountRouter.getService().getAccount().getUserId();
        // ids is the "|" joined list of picture URLs, or empty when nothing was uploaded.
        return ApiHolder.INSTANCE.getApi().saveTrade(id, params, ids)
            .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<TradeDetailWrapper> fetchBargain(String tradeId) {
        // Unlike the other calls, this sends only the trade id, without the user id.
        return ApiHolder.INSTANCE.getApi().findTrade(tradeId)
            .map(new ApiResponseTransformer<>());
    }
}
