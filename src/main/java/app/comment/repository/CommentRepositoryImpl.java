/*
 * Implements the comment lookups by reading the current account's token and user id and the
 * current city id on every call. It passes them to the shared API client together with the
 * caller's arguments, and maps each response through ApiResponseTransformer.
 */
package app.comment.repository;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CountResponse;
import app.data.model.PagedResult;
import app.data.model.VisitorRecord;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class CommentRepositoryImpl implements CommentRepository {
    @Override
    public Observable<PagedResult<VisitorRecord>> getCommentList(String role, int currentPage, int pageSize) {
        // Credentials and city are read each time the method runs, so a request always uses the
        // account and city that are current at that moment.
        String token = AccountRouter.getService().getAccount().getToken();
        String userId = AccountRouter.getService().getAccount().getUserId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        return ApiHolder.INSTANCE.getApi()
                .getCommentList(userId,city,token,role, currentPage, pageSize)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<CountResponse> getCommentInfo() {
        String token = AccountRouter.getService().getAccount().getToken();
        String userId = AccountRouter.getService().getAccount().getUserId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        // This endpoint takes user id, token, then city, which is a different order from
        // getCommentList's user id, city, token.
        return ApiHolder.INSTANCE.getApi()
                .getCommentInfo(userId,token,city)
                .map(new ApiResponseTransformer<>());
    }

}
