/*
 * Fetches share data through the shared API holder and maps each raw response with
 * ApiResponseTransformer. fetchList sends the given data as is, while fetchById adds the current
 * member id and city id to the project code.
 */
package app.project.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ErrorInfo;
import app.data.model.ShareContent;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class RemoteSourceImpl implements RemoteSource {

    @Override
    public Observable<ErrorInfo> fetchList(ShareTracingData data) {
        return ApiHolder.INSTANCE.getApi()
                .getShareTracing(data)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ShareContent> fetchById(String projectCode) {
        // Read when fetchById is called, not when the Observable is subscribed, so later account
        // or city changes do not reach it.
        String memberId = AccountRouter.getService().getAccount().getMemberId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getCityId();
        return ApiHolder.INSTANCE.getApi()
                .getNewsDetails(memberId, cityCode, projectCode)
                .map(new ApiResponseTransformer<>());
    }

}
