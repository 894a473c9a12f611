/*
 * Implements the moments calls by reading the signed-in account from AccountRouter's service and
 * passing its data, along with the caller's arguments, to the shared API. Each method maps the API
 * observable through ApiResponseTransformer, so callers get the converted payload rather than the
 * raw response.
 */
package app.moments.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AgentCustomer;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class MomentsServiceImpl implements MomentsService {
    @Override
    public Observable<String> publishMoment(String title, String assetType,
                                     String descriptionText, String attachmentIds) {
        // The account id and role are read when the method is called, not when the returned
        // observable is subscribed.
        String agentId = AccountRouter.getService().getAccount().getId();
        String accountType = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi()
                .submitPublish(agentId, accountType, title, assetType, descriptionText, attachmentIds)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<AgentCustomer>> fetchMomentList(int pageNo, int pageSize) {
        String agentId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getMomentList(agentId, pageNo, pageSize)
                .map(new ApiResponseTransformer<>());
    }
}
