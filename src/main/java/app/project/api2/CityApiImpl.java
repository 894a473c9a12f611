/*
 * Implements CityApi by reading the signed-in account from AccountRouter on each call. It adds the
 * account's id to each request, and its role as well when publishing, before calling the shared
 * ApiHolder API. Each raw response is mapped through ApiResponseTransformer into the bare payload.
 */
package app.project.api2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.DisplayRecord;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class CityApiImpl implements CityApi{
    @Override
    public Observable<String> submitPublish(String nickName, String contactName, String contactPhone, String formId) {
        // The account is read when this method is invoked, not when the Observable is subscribed,
        // so an account change in between is not seen.
        String createBy = AccountRouter.getService().getAccount().getId();
        String identity = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi().submitPublish(createBy, identity, nickName, contactName, contactPhone, formId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<DisplayRecord>> fetchPageList(int pageIndex, int pageSize) {
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchPageList(userId, pageIndex, pageSize).map(new ApiResponseTransformer<>());
    }
}
