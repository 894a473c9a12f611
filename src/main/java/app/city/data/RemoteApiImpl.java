/*
 * Implements RemoteApi by passing each call to the shared ApiHolder API with the current account's
 * id added as the first argument, then mapping each response through ApiResponseTransformer.
 */
package app.city.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class RemoteApiImpl implements RemoteApi {
    @Override
    public Observable<CompanyInfo.CompanyStatistics> queryPage(String startDate, String endDate, String merchantId, String area) {
        // The account id is read each time a method is called, so whichever account is current at
        // that moment is the one sent.
        return ApiHolder.INSTANCE.getApi().queryPage(AccountRouter.getService().getAccount().getId(), startDate, endDate, merchantId, area).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<CompanyInfo> queryDetail(String accessTag) {
        return ApiHolder.INSTANCE.getApi().queryDetail(AccountRouter.getService().getAccount().getId(), accessTag).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<AmountSummary2> submit(Map<String, String> map) {
        return ApiHolder.INSTANCE.getApi().submit(AccountRouter.getService().getAccount().getId(), map).map(new ApiResponseTransformer<>());
    }
}
