package app.project.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CustomerNotice;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Both queries prepend the logged-in member id and pass the response through
 * ApiResponseTransformer.
 */
public class ProjectSourceImpl implements ProjectSource {
    @Override
    public Observable<PagedResult<CustomerNotice>> getNoticesByFilter(HashMap<String, String> params, int templateId, int defaultPage) {
        // The account id is read on every call, so each request uses whichever member is logged in
        // at that moment.
        String memberId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getNoticesByFilter(memberId, params, templateId, defaultPage)
                .map((new ApiResponseTransformer<>()))
                ;
    }

    @Override
    public Observable<PagedResult<CustomerNotice>> getNotices(String templateId, String description, int mediaProType, int count) {
        String memberId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getNotices(memberId, templateId, description, mediaProType, count)
                .map(new ApiResponseTransformer<>())
                ;
    }

}
