/*
 * Requests the share tabs for the current account's user and the given project from the shared
 * API, converting the response with ApiResponseTransformer.
 */
package app.share.v2.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ShareType;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class TabRepositoryImpl implements TabRepository {
    @Override
    public Observable<List<ShareType>> loadTabs(String projectId) {
        // The user id is read from the account service at call time, so each call uses the account
        // current at that moment.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getShareTabs(userId, projectId).map(new ApiResponseTransformer<>());
    }
}
